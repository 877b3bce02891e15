/*
 * Handles SDK initialisation, login, role reporting and logout for Lua. onFinished ties these
 * together: on code 0 it marks the SDK initialised, starts the ads and shows a login that was
 * requested earlier; codes 1 and 3 settle the pending login; code 7 calls the Lua logout function.
 * sdkInitComplete gates Login and SubmitUserInfo, so a Login made before initialisation is stored
 * and acted on later. Each pending login holds one pair of Lua functions, used once.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.velbedor.PayCallBack;
import com.meltalix.sdk.YeeKooSDK;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class YkSDKUserHelper extends YeeKooSDK.YkSDKUserListener {

    private String tag = null;
    private static Activity activity = null;
    /**
     * Written by Login and by onFinished; volatile makes each write visible to other threads.
     */
    private static volatile PayCallBack loginCallBack = null;
    /**
     * Set only on code 0 and never reset here.
     */
    public static volatile boolean sdkInitComplete = false;
    /**
     * Lua logout function handle; case 7 passes it to the bridge without checking it.
     */
    private static int logoutCallback = -1;

    public YkSDKUserHelper(Activity activity)
    {
        YkSDKUserHelper.activity=activity;
        tag="YkSDKUser";
    }

    public static void Login(int successCallback, int failedCallback)
    {
        // A repeated Login releases the earlier pair of Lua functions, so only the latest request
        // is answered.
        if (loginCallBack != null){
            loginCallBack.ReleaseAllFuns();
            loginCallBack = null;
        }

        loginCallBack = new PayCallBack(successCallback, failedCallback);
        // 等待SDK初始化完成
        // Without blocking the caller: before init success, onFinished shows the login on code 0.
        if (sdkInitComplete) {
            YeeKooSDK.showLogin(activity);
        }
    }

    public static void SubmitUserInfo(String userInfo)
    {
        // Calls made before initialisation are dropped without any report to Lua.
        if(!sdkInitComplete)
            return;

        try {
            // Expects a JSON object with each key read below plus SubmitAction; one missing key
            // throws and skips the whole submission.
            JSONObject jsonObject = new JSONObject(userInfo);

            YeeKooSDK.UserRoleInfo  userRoleInfo = new YeeKooSDK.UserRoleInfo();
            //roleId 角色Id
            userRoleInfo.roleId = jsonObject.getString("RoleId");
            //角色等级
            userRoleInfo.grade = jsonObject.getString("Grade");
            //角色服务类型
            userRoleInfo.serverType =  jsonObject.getString("ServerType");
            //角色名称
            userRoleInfo.nickName =  jsonObject.getString("NickName");
            //角色所在服务器Id
            userRoleInfo.serverId =  jsonObject.getString("ServerId");
            //角色所在服务器名称
            userRoleInfo.serverName =  jsonObject.getString("ServerName");
            //角色货币余额
            userRoleInfo.blance =  jsonObject.getString("Blance");
            //角色所在帮派名称
            userRoleInfo.party =  jsonObject.getString("Party");
            //  vip等级
            userRoleInfo.vip =  jsonObject.getString("Vip");
            //  角色创建时间
            userRoleInfo.createTime =  jsonObject.getString("CreateTime");
            //用户等级更新时间
            userRoleInfo.roleLevelMTime =  jsonObject.getString("RoleLevelMTime");

            //向服务器发送用户角色信息
            YeeKooSDK.submitUserRoleInfo(jsonObject.getString("SubmitAction"), userRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void SetLogoutCallback(int callback)
    {
        logoutCallback  = callback;
    }

    /**
     * Calls the SDK logout; onFinished handles code 7 by calling the Lua logout function.
     */
    public static void ShowLogin()
    {
        YeeKooSDK.logout(activity);
    }

    @Override
    public void onFinished(YeeKooSDK.YkResult ykResult) {
        JSONObject loginJson;
        switch (ykResult.code) {
            case 0:
                // The flag is set before the login is shown, so a Login arriving after this point
                // shows the login directly instead of waiting.
                sdkInitComplete = true;
                // InitAds returns early if the ad helper has not been constructed yet.
                YkSDKAdHelper.InitAds();
                // Shows the login for a Login call that arrived before initialisation finished.
                if (loginCallBack != null) {
                    YeeKooSDK.showLogin(activity);
                }
                break;
            case -1:
                Log.d(tag, "初始化失败");
                break;
            case 1:
                loginJson = new JSONObject();
                try {
                    // On a parse failure loginJson stays empty, so the success callback receives
                    // "{}"; otherwise it receives the SDK data again as JSON.
                    loginJson = new JSONObject(ykResult.data);
                    //获取接口返回的token
                    String token = loginJson.optString("token");
                    String userName = loginJson.optString("userName");

                }catch (JSONException e){
                    e.printStackTrace();
                }
                if (loginCallBack != null) {
                    loginCallBack.SuccessCallBack(loginJson.toString());
                    loginCallBack = null;
                }
                break;
            case 3:
                Log.d(tag, "登录取消");
                if (loginCallBack != null) {
                    loginCallBack.FailedCallBack("user cancel.");
                    loginCallBack = null;
                }
                break;
            case 7:
                Log.d(tag, "注销和切换账号成功,请游戏回到登录界面调用登录接口");
                // The Lua call must run on the GL thread, so it is posted there rather than made
                // from the SDK callback.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logoutCallback, "");
                    }
                });
                break;
            // The share results are only logged and never reach Lua.
            case 11:
                Log.d(tag, "分享成功");
                break;
            case 12:
                Log.d(tag, "分享失败");
                break;
            case 13:
                Log.d(tag, "分享取消");
                break;
        }
    }
}
