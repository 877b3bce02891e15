package com.meltalix.sdk.plugin.yeekoo.pay;

import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * @Title 最终结果回调
 */
public interface OnResultCallListenter extends ConfigMarker {
    /**
     * Codes passed as payResult to onSuccess. onSuccess therefore also carries failed and pending
     * outcomes, and callers must check the code.
     */
    int PAY_VERIFICATION_IN_PROGRESS =1;        //支付验证中
    int PAY_SUCCESS = 2;                        //支付成功
    int PAY_FAIL = 3;                           //支付失败
    int PAY_ORDER_CREDENTIALS_USED = 4;         //支付凭据已使用
    int PAY_ORDER_NOT_RECEIVE_CREDENTIALS = 5;  //订单未收到支付凭据
    int PAY_ORDER_NOT_EXIST = 6;                //订单不存在
    int PAY_ORDER_HAD_FIND_NOT_ALLOW = 7;       //服务中已存在该订单查询，不允许再次查询
    int PAY_ORDER_REQUEST_FAIL = 8;             //请求异常

    /**
     * @param payResult 支付结果码
     * @param msg 成功回调提示消息
     */
    void onSuccess(int payResult, String msg) ;

    /**
     * @param msg 支付失败回调提示
     */
    void onFail(String msg);
}
