/*
 * Wraps two Lua function handles so that Java code finishing a pay flow can answer the Lua side.
 * Every bridge call is posted to the GL thread through Cocos2dxHelper, so the bridge is only
 * touched on that thread.
 */
package com.velbedor;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Holds a pair of Lua functions, one for success and one for failure. One result goes to one of
 * them on the GL thread, and both are released then.
 */
public class PayCallBack {
    /**
     * Handles come from the Lua bridge and are final, so one PayCallBack serves one request.
     */
    private final int mSuccessCallBack;
    private final int mFailedCallBack;

    public PayCallBack(int successCallBack, int failedCallBack) {
        mSuccessCallBack = successCallBack;
        mFailedCallBack = failedCallBack;
    }

    public void SuccessCallBack(String result) {
        backToLua(mSuccessCallBack, result);
    }

    public void FailedCallBack(String result) {
        backToLua(mFailedCallBack, result);
    }

    /**
     * Meant for a flow that ends without calling either callback: it releases both handles on the
     * GL thread.
     */
    public void ReleaseAllFuns() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mSuccessCallBack);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mFailedCallBack);
            }
        });
    }

    /**
     * Calls the chosen function with result, then releases both handles in the same posted task,
     * because after one answer neither is needed.
     */
    private void backToLua(final int functionId, final String result) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mSuccessCallBack);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mFailedCallBack);
            }
        });
    }
}
