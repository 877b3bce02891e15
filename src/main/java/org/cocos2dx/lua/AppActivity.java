/*
 * Base activity that sets up helpers facing native code and then holds the game's start until
 * runtime permissions are answered. onCreate records the static instance and context, builds
 * DeviceInfo, sends notch data to native code and calls initOther, where subclasses add
 * permissions before calling super.initOther(). Either the permission result or a posted task then
 * calls onPermissionGranted, the hook subclasses override to continue start-up.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.evvivan.sdk.lib.permissionutil.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's base activity. onCreate keeps the instance, starts the device helpers and calls
 * initOther; a subclass's initOther ends with super.initOther(), which asks for the permissions
 * collected with addPermission. onPermissionGranted runs once that answer is in, or after onCreate
 * has returned when nothing needs asking.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * Only results with this request code reach onPermissionGranted; other codes go no further
     * than the superclass.
     */
    protected static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Static so that other code can reach the running activity; each new instance sets it in
     * onCreate and replaces the previous one.
     */
    public static AppActivity instance = null;
    public static Context context = null;
    /**
     * Handed to DeviceInfo inside initOther, so a subclass that changes it must do so before
     * calling super.initOther().
     */
    protected static int BUILD_VERSION = 0;

    public CHANNEL channelId;
    private DeviceInfo deviceInfo;
    /**
     * Filled by addPermission. Duplicates are kept, and only the entries not yet granted are
     * requested.
     */
    private ArrayList<String> permissionList = new ArrayList<>();

    public enum CHANNEL {
        MANOR_CHANNEL_LOOGCHEERSA(1);

        private final int id;
        CHANNEL(int _id) {
            id = _id;
        }

        public int getId() {
            return id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        // DeviceInfo's handler binds to this (UI) thread.
        deviceInfo = new DeviceInfo(this);
        NotchHelper notchHelper = new NotchHelper(this);
        // The notch flag and height are measured once here and passed to native code before
        // initOther starts the permission step.
        JavaCallCPlusPlusHelper.SetNotchInfo(notchHelper.getIsNotch(), notchHelper.getNotchHeight());
        initOther();
    }

    protected void initOther() {
        Log.d(TAG, "initOther");
        deviceInfo.setBuildVersion(BUILD_VERSION);
        ArrayList<String> denied = PermissionUtils.getDeniedPermissions(this, permissionList);
        if (denied.isEmpty()) {
            // Posted, so it runs after the subclass's onCreate has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onPermissionGranted");
                    onPermissionGranted(AppActivity.this);
                }
            });
        } else {
            // Only the denied subset is requested: for example, two added permissions with one
            // already granted send a one-element array.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Must run before super.initOther(), because permissions added later are not part of the
     * request.
     */
    public void addPermission(String[] permissions) {
        permissionList.addAll(Arrays.asList(permissions));
    }

    /**
     * Called once the permission answer is in, granted or not.
     */
    public void onPermissionGranted(Context context) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called whatever grantResults holds, so an override must check the permissions itself if
        // it depends on them.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            Log.d(TAG, "onPermissionGranted");
            onPermissionGranted(this);
        }
    }
}
