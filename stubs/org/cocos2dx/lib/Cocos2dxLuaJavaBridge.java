// Stand-in for the cocos2d-x engine's Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge); no Lua here.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Every call into the game is written to the log under the tag "LuaBridge", so what the program
 * hands the game can be read there.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "LuaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        // Runs nothing and returns 0; the engine calls the Lua function with this id and returns
        // its result.
        Log.i(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
        return 0;
    }

    /**
     * Stands in for the game's global function: the trailing digits of the value are the answer
     * (e.g. "gem_499" gives 499), 0 when it ends in none.
     */
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        String digits = value.replaceAll("^.*?(\\d*)$", "$1");
        int ret = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        Log.i(TAG, "callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ") = " + ret);
        return ret;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "releaseLuaFunction(" + luaFunctionId + ")");
        return 0;
    }
}
