/*
 * Singleton entry point for the permission flow. requestPermissions builds a list of phone-state
 * and storage permissions and submits a named event with empty content. It then asks
 * PermissionHelper to request them for the given Activity with request code 1. The caller's
 * callback is wrapped in a PermissionResultListener, which routes grants, denials and rationale
 * cases to posted tasks. getPermissionLabel supplies the display names those tasks show.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.meltalix.sdk.YeeKooSDK;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.lib.permissionutil.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionManager {
    private final int requestCode = 1;
    private ArrayList buildPermissionList(){
        ArrayList list = new ArrayList();
        list.add(Manifest.permission.READ_PHONE_STATE);
        // READ_EXTERNAL_STORAGE is added only on API 28 (P) and later, so the list has three
        // entries there and two below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return list;
    }

    final String getPermissionLabel(String type){
        Map<String, String> map = new HashMap<>();
        map.put(Manifest.permission.READ_PHONE_STATE, "電話");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "儲存空間");
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "儲存空間");
        // Unknown permissions map to an empty label. Both storage permissions share one label,
        // which ShowForbiddenDialogTask relies on to list storage once.
        if(map.containsKey(type)) return map.get(type);
        else return "";
    }

    public void requestPermissions(Context context, PermissionCallback callback){
        Log.d(TAG, "a");
        ArrayList permissions = buildPermissionList( );
        /*
         * 權限檢查
         * */
        if(permissions.size() > 0) {
            Log.d(TAG, "b");
            YeeKooSDK.UserEventInfo userEventInfo = new YeeKooSDK.UserEventInfo();
            userEventInfo.eventContent = new HashMap<String, Object>();
            YeeKooSDK.submitEventInfo("af_beforeRequestPermission", userEventInfo);
            // The context is cast to Activity, so callers must pass an Activity; the same list and
            // context are kept on the listener for later retries and dialogs.
            PermissionHelper.request((Activity) context, requestCode, permissions, new PermissionResultListener(PermissionManager.this, callback, context, permissions));
        }
        else BasePlugin.post(new NotifySkippedTask(PermissionManager.this, callback));
    }

    private PermissionManager(){}

    private static PermissionManager instance;
    private static final String TAG = "BasicPermissionManager";

    public static PermissionManager getInstance(){
        if(instance == null) instance = new PermissionManager();
        return instance;
    }
}
