/*
 * Starts purchases requested from Lua and reports how they end. BuyProduct replaces any pending
 * callback pair, copies fields from the Lua bill JSON into PayParams and opens the SDK charge
 * view. The SDK then calls onFinished with a result code, which goes to the success or failure Lua
 * function once and clears the pending callback. Only one purchase can be pending at a time.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.velbedor.PayCallBack;
import com.meltalix.sdk.PayParams;
import com.meltalix.sdk.YeeKooSDK;

import org.json.JSONObject;

public class YkSDKPayHelper extends YeeKooSDK.YkSDKPayListener {

    private String tag = null;
    private static Activity activity = null;
    /**
     * Holds the Lua functions of the one pending purchase; onFinished clears it after the first
     * handled result.
     */
    private static PayCallBack payCallBack = null;

    public YkSDKPayHelper(Activity activity)
    {
        YkSDKPayHelper.activity=activity;
        tag="YkSDKPay";
    }

    public static void BuyProduct(String productId, String bill, int successCallback, int failedCallback)
    {
        // The previous purchase's Lua functions are released before they are replaced, so a late
        // result can only reach the new purchase.
        if (payCallBack != null){
            payCallBack.ReleaseAllFuns();
            payCallBack = null;
        }
        payCallBack = new PayCallBack(successCallback, failedCallback);

        PayParams payParams = new PayParams();
        payParams.put("product_id", productId);

        // getString throws when a key is missing, and the catch only logs it, so the charge view
        // still opens with just the fields set up to that point; product_id is always set.
        try {
            JSONObject billJson=new JSONObject(bill);

            payParams.put("name", billJson.getString("Name"));
            //设置购买商品的数量
            payParams.put("count", billJson.getString("Count"));
            //设置商品描述
            payParams.put("description", billJson.getString("Desc"));
            //设置服务器ID
            payParams.put("server_id", billJson.getString("ServerId"));

            payParams.put("role_id", billJson.getString("RoleId"));

            payParams.put("cp_extra", billJson.getString("ExtraData"));

            payParams.put("order_type", billJson.getString("OrderType"));

            payParams.put("cp_order_id", billJson.getString("OrderId"));

            payParams.put("price", billJson.getString("Price"));

        }catch (Exception e){
            e.printStackTrace();
        }

        // Uses the activity stored by the constructor, so an instance must have been created
        // first.
        YeeKooSDK.showChargeView(activity, payParams);
    }

    @Override
    public void onFinished(YeeKooSDK.YkResult ykResult) {
        JSONObject payJson;
		// Code 1 is success with order data, 2 is failure, 3 is cancel and 0 is complete; any
		// other code leaves the pending callback in place.
		switch (ykResult.code) {
			case 1:
                Log.i(tag, "支付成功");
                payJson = new JSONObject();
                // If the data does not parse, payJson keeps the empty object, so the success
                // callback receives "{}".
                try {
                    payJson = new JSONObject(ykResult.data);
                    //获取支付成功后的订单号
                    int order_sn = payJson.optInt("order_sn");
                    //获取支付成功后的订单金额
                    String order_price = payJson.optString("order_price");
                    //获取支付成功后的透传信息
                    String extra_info = payJson.optString("extra_info");
                    Log.e(tag, "orderId=" + order_sn + ",orderPrice=" + order_price
                            + ",extraInfo=" + extra_info);
                }catch (Exception e){
                    e.printStackTrace();
                }
				// The callback is cleared after use, so a second result for the same purchase is
				// ignored.
				if (payCallBack != null) {
					payCallBack.SuccessCallBack(payJson.toString());
					payCallBack = null;
				}
				break;
			case 2:
                Log.i(tag, "支付失败");
				if (payCallBack != null) {
					payCallBack.FailedCallBack("failed");
					payCallBack = null;
				}
				break;
			case 3:
                Log.i(tag, "支付取消");
				if (payCallBack != null) {
					payCallBack.FailedCallBack("cancel");
					payCallBack = null;
				}
				break;
			case 0:
                Log.i(tag, "支付完成");
				if (payCallBack != null) {
					// "complete" goes to the success function rather than the order JSON.
					payCallBack.SuccessCallBack("complete");
					payCallBack = null;
				}
				break;
		}
    }
}
