/*
 * Wraps Firebase Analytics, instance-ID tokens and messaging topics for the game's Lua side.
 * InitFirebaseHelper must run first: TrackingEvent skips events until then, while
 * TrackingRevenueEvent uses the analytics instance without a check. Token requests go through
 * setFirebaseTokenChange, which stores a Lua callback handle and then asks for the token.
 * firebaseResult, also reached from the messaging service's onNewToken, hands the token to that
 * handle once, on the GL thread.
 */
package com.velbedor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class FirebaseHelper {
    private static FirebaseAnalytics firebaseAnalytics = null;
    private static Context context = null;

    public static void InitFirebaseHelper(Context context){
        // Only the first call takes effect; later calls keep the original context.
        if(firebaseAnalytics != null)return;
        FirebaseHelper.context = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseHelper.context);
    }

    /**
     * Requires InitFirebaseHelper to have run, since firebaseAnalytics is used here without a null
     * check.
     */
    public static void TrackingRevenueEvent(String eventName, float revenue, String OrderId, String ProductId)
    {
        Bundle params = new Bundle();
        params.putFloat("price", revenue);
        params.putString("jhdxa_OrderId", OrderId);
        params.putString("jhdxa_ProductId", ProductId);
        firebaseAnalytics.logEvent(eventName, params);
    }

    public static void TrackingEvent(String eventName, String contentStr)
    {
        if(firebaseAnalytics == null)return;
        try {
            Bundle params = new Bundle();
            // Values are read with getString, so {"stage":3} logs stage as the string "3"; a parse
            // error drops the whole event silently.
            JSONObject jsonObject = new JSONObject(contentStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                params.putString(key, value);
            }
            firebaseAnalytics.logEvent(eventName, params);
        }catch (Exception ex){

        }
    }

    /**
     * Holds the latest token fetched successfully by getFirebaseToken.
     */
    private static String mtoken = "";
    public static void getFirebaseToken() {
        //获取 token
        Log.d("FirebaseToken","getFirebaseToken");
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed lookup is only logged, so a registered callback stays pending
                        // and is not told of the failure.
                        if (!task.isSuccessful()) {
                            Log.w("FirebaseToken", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        mtoken = token;
                        firebaseResult(mtoken);
                        Log.d("FirebaseToken", "InstanceID Token: " + token);
                    }
                });

    }

    /**
     * Lua function handle waiting for a token; 0 means none is registered.
     */
    private static int mchangCallBack = 0;
    public static void setFirebaseTokenChange(int _callBack)
    {
        mchangCallBack = _callBack;
        // The handle is stored before the request so that the asynchronous completion finds it.
        getFirebaseToken();
    }

    static public void firebaseResult(final String result) {
        if(mchangCallBack == 0)
        {
            return;
        }
        // The registered function gets one delivery: it is taken here, so a later token waits for
        // the next setFirebaseTokenChange.
        final int callBack = mchangCallBack;
        mchangCallBack = 0;
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, result);
                // Releasing after the call frees the Lua-side reference, so this handle must not
                // be used again.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
            }
        });

    }

    public static void subscribeToTopic(final String _topic)
    {
        // The listener fires on completion whether or not the task succeeded, and nothing is
        // passed back to Lua.
        FirebaseMessaging.getInstance().subscribeToTopic(_topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("FirebaseToken","subscribe " + _topic + " is success");
            }
        });
    }

    public static void unsubscribeFromTopic(final String _topic)
    {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(_topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("FirebaseToken","unsubscribe " + _topic + " is success");
            }
        });
    }

}
