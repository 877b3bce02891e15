/*
 * Runs Android runtime permission requests from an activity in two passes and reports each outcome
 * to a PermissionCallback. The static request methods build a helper, store the request code and
 * callback in static fields, then call checkAndRequest. The first pass asks the system for any
 * denied permissions. The next call reads each permission's rationale flag and either asks again
 * or reports that further prompts are blocked. handleResult takes the permissions from the
 * system's result and reports granted or denied through the same static callback.
 */
package com.evvivan.sdk.lib.permissionutil;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionHelper {

    private static final String LOG_TAG = "PermissionHelper";
    /**
     * Static, so handleResult and the three-argument request reach the callback stored by the most
     * recent four-argument request.
     */
    private static PermissionCallback callback;
    private static int requestCode;
    /**
     * Shared by all helpers, since each request() makes a new one: the request after a denial
     * takes the second pass.
     */
    private static boolean rationalePending = false;

    private ArrayList<String> permissions;

    private Object host;

    public PermissionHelper(Object host) {
        this.host = host;
    }

    /**
     * 发起权限请求
     */
    public static void request(Activity activity, int requestCode, ArrayList permissions, PermissionCallback callback) {
        PermissionHelper.with(activity)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setCallback(callback)
                .checkAndRequest();
    }

    /**
     * 发起权限请求，沿用已设置的回调
     */
    public static void request(Activity activity, int requestCode, ArrayList permissions) {
        // Reuses the static callback from an earlier request, so one must already have been
        // stored.
        PermissionHelper.with(activity)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setCallback(callback)
                .checkAndRequest();
    }

    /**
     * 设置权限
     */
    private PermissionHelper setPermissions(ArrayList permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 设置权限返回
     */
    private PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置请求的code
     */
    private PermissionHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 初始化activity
     */
    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * 初始化 fragment
     */
    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    /**
     * When PermissionUtils reports that no runtime request is needed, onGranted fires at once and
     * the pass flag is left unchanged.
     */
    private void checkAndRequest() {
        // 无需动态申请权限时直接回调成功
        if (!PermissionUtils.isRuntimePermissionRequired()) {
            callback.onGranted(requestCode);
            return;
        }
        ArrayList<String> deniedPermissions = new ArrayList();
        ArrayList<String> rationaleNeed = new ArrayList<>();
        Log.d(LOG_TAG, "1");
        // First pass: the flag is set before asking, so the next call takes the rationale branch.
        if (!rationalePending) {
            rationalePending = true;
            //请求权限
            deniedPermissions = PermissionUtils.getDeniedPermissions((Activity) host, permissions);
            if (deniedPermissions.size() == 0) {
                Log.d(LOG_TAG, "10");
                callback.onGranted(requestCode);
            } else {
                Log.d(LOG_TAG, "12");
                ActivityCompat.requestPermissions(PermissionUtils.getActivity(host), deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            }
        } else {
            Log.d(LOG_TAG, "2");
            //判断权限 并点击拒绝后（拒绝那一次不会走此方法）
            for (String denied : permissions) {
                boolean needShow;
                needShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.host, denied);
                if (!needShow) {
                    deniedPermissions.add(denied);
                } else {
                    rationaleNeed.add(denied);
                }
            }

            // Any plain denial means the system will still prompt, so the denied set is requested
            // again and the flag stays set.
            if (rationaleNeed != null && rationaleNeed.size() > 0) {
                Log.d(LOG_TAG, "3");
                //重新请求
                deniedPermissions = PermissionUtils.getDeniedPermissions((Activity) host, permissions);
                ActivityCompat.requestPermissions(PermissionUtils.getActivity(host), deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            } else if (deniedPermissions != null && deniedPermissions.size() > 0) {
                Log.d(LOG_TAG, "4");
                //判断权限 并点击不再询问
                Log.d(LOG_TAG, "5");
                ArrayList<String> rationale;
                // Checked again because the false-rationale list mixes granted and blocked
                // permissions. Example: CAMERA granted and MIC blocked gives [MIC] and
                // onRationaleNeeded; both granted gives onGranted.
                rationale = PermissionUtils.getDeniedPermissions((Activity) host, permissions);
                if (rationale.size() > 0) {
                    Log.d(LOG_TAG, "6");
                    callback.onRationaleNeeded(requestCode, rationale);
                    // Clearing the flag makes the next call start a fresh first pass.
                    rationalePending = false;
                } else {
                    //成功
                    Log.d(LOG_TAG, "8");
                    callback.onGranted(requestCode);
                }
            } else {
                // Reached only when the permission list is empty.
                Log.d(LOG_TAG, "9");
                callback.onGranted(requestCode);
            }
        }
    }


    /**
     * 处理权限请求结果
     */
    public static void handleResult(Object host, int requestCode, ArrayList<String> permissions) {
        ArrayList<String> deniedPermissions;
        deniedPermissions = PermissionUtils.getHostDeniedPermissions(host, permissions);
        // onGranted receives the code stored by the last request, while onDenied receives the code
        // passed in here.
        if (deniedPermissions.size() == 0) {
            //成功
            Log.d(LOG_TAG, "13");
            callback.onGranted(PermissionHelper.requestCode);
        } else {
            callback.onDenied(requestCode, deniedPermissions);
        }
    }

}
