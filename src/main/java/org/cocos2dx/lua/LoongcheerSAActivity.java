/*
 * Bridges the Cocos2d-x Lua game to the Android platform and the third-party SDKs it embeds.
 * Lifecycle callbacks are forwarded to the superclass and then to the YeeKooSDK, whose listeners
 * are registered once permissions are granted. Lua calls the static methods to schedule local push
 * reminders through WorkManager, with each reminder's data written to a file keyed by its
 * work-request id. Results flow back to Lua through callback ids that are run on the GL thread.
 * The static map of pause reminders links setOnPauseAction, onPause and onResume: reminders are
 * scheduled when the game pauses and cancelled when it resumes.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.velbedor.AppsFlyerHelper;
import com.velbedor.FirebaseHelper;
import com.velbedor.NotificationSetUtil;
import com.velbedor.PauseAction;
import com.velbedor.PayCallBack;
import com.velbedor.PushDataCache;
import com.velbedor.PushWorker;
import com.velbedor.maxheroes.R;
import com.facebook.CallbackManager;
import com.meltalix.sdk.YeeKooSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LoongcheerSAActivity extends AppActivity {
    private static final String EXP_PATH = "/Android/obb/";
    /**
     * Reminders registered with type 1, keyed by name so that registering the same name again
     * replaces the entry; static, so it survives activity recreation.
     */
    private static Map<String, PauseAction> mPauseMap = new ConcurrentHashMap<>();
    /**
     * Lua callback id used when the app is opened from a notification; 0 means nothing is
     * registered, and openBackToLua ignores it.
     */
    private static int m_OpenNoticId = 0;
    /**
     * Guard so the SDK listeners are registered, and YeeKooSDK.onCreate is called, once per
     * activity instance; a recreated activity registers itself again.
     */
    private boolean ykSDKHaveInited = false;
    private static CallbackManager callbackManager = null;
    private static PayCallBack fackbookLoginCallback = null;
    /**
     * Saved state kept from onCreate so that onPermissionGranted, which runs later, can hand it to
     * YeeKooSDK.onCreate.
     */
    private Bundle instanceState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.instanceState = savedInstanceState;
        //Toponmax 初始化
        ATRewardVideoAd toponAd = new ATRewardVideoAd(this, "");

        ATSDK.init(this,"YOUR_TOPON_APP_ID","YOUR_TOPON_APP_KEY");

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // Bugly is initialised here on the Java side, so the native helper is told not to
        // initialise it again.
        JavaCallCPlusPlusHelper.setInitBugly(false);
    }

    @Override
    protected void initOther(){
        // Build version and channel are set before super.initOther runs, so the superclass sees
        // these values.
        BUILD_VERSION = 1;
        channelId = CHANNEL.MANOR_CHANNEL_LOOGCHEERSA;

        FirebaseHelper.InitFirebaseHelper(this);
        AppsFlyerHelper.AppsFlyerInit(this);

        // Runs the launch intent through the overridden setIntent, so a cold start from a push
        // notification is reported to AppsFlyer and Lua like a warm one.
        setIntent(getIntent());

        NotificationSetUtil.CheckNotificationSetting(this);

        String[] permission = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        addPermission(permission);

        super.initOther();

    }

    public static boolean OpenFacebookPage(String userId, String params) {
        String openUrl = String.format("fb://%s/%s",  params, userId);

        try {
            Intent apiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            instance.startActivity(apiIntent);
            return true;
        }
        catch (Exception ex) {
            Log.e("OpenFacebookPage", "Open facebook failed: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Scans the running services for one whose class name matches exactly, and logs the outcome
     * either way.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The login result goes to the Facebook callback manager only while a login callback is
        // pending.
        if(fackbookLoginCallback != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

        YeeKooSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YeeKooSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AppActivity answers its own request; the SDK waits for the answers to the requests it made.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            YeeKooSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(Context context){
        // The guard matters because permission grants can arrive more than once; without it the
        // listeners would be set again and the SDK's onCreate would repeat.
        if (ykSDKHaveInited) {
            return;
        }

        YkSDKAdHelper adHelper = new YkSDKAdHelper(LoongcheerSAActivity.this);
        YkSDKUserHelper userHelper = new YkSDKUserHelper(LoongcheerSAActivity.this);
        YkSDKPayHelper payHelper = new YkSDKPayHelper(LoongcheerSAActivity.this);

        YeeKooSDK.setUserListener(getApplicationContext(), userHelper);
        YeeKooSDK.setPayListener(getApplicationContext(), payHelper);
        YeeKooSDK.setAdListener(getApplicationContext(), adHelper);
        YeeKooSDK.onCreate(instance, instanceState);
        ykSDKHaveInited = true;
    }

    /**
     * Parses a reminder from Lua JSON with the keys name, time, des, title and type. Type 0
     * schedules it now, type 1 stores it to be scheduled at the next pause, and any other type is
     * ignored. Malformed JSON or a missing key is dropped silently.
     */
    public static void setOnPauseAction(String jsonAction){
        Log.d("IAP", "setOnPauseTime");
        try {
            JSONObject jsonObject = new JSONObject(jsonAction);
            String name = jsonObject.getString("name");
            double pauseTime = jsonObject.getDouble("time");
            String pauseDes = jsonObject.getString("des");
            String pauseTitle = jsonObject.getString("title");
            int type = jsonObject.getInt("type");
            if (type == 0) {
                addwork(pauseTime, name, pauseTitle, pauseDes);
            }else if (type == 1) {
                PauseAction action = new PauseAction(pauseTime, name, pauseTitle, pauseDes);
                mPauseMap.put(name, action);
            }

        } catch (JSONException e) {
        }
    }

    public static void getFirebaseToken(int callBackId){
        FirebaseHelper.setFirebaseTokenChange(callBackId);
    }

    /**
     * Clears the pause reminders and cancels every WorkManager job this app has queued, including
     * those already scheduled with type 0.
     */
    public static void cleanOnPauseAction(){
        mPauseMap.clear();
        WorkManager.getInstance().cancelAllWork();
    }

    public static void setOpenByNotice(int backId){
        m_OpenNoticId = backId;
    }

    /**
     * Returns "" when the package info can't be read, external storage isn't mounted, or the OBB
     * directory is missing. For example, versionCode 12 and package a.b give
     * <external>/Android/obb/a.b/main.12.a.b.obb.
     */
    static String getAPKExpansionFilePath(){
        String packageName;
        PackageInfo packageInfo;
        try {
            packageName = context.getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return "";
        }

        String apkFilePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            File dir = new File(path.toString() + EXP_PATH + packageName);
            if (dir.exists()) {
                apkFilePath = dir + File.separator + "main." + packageInfo.versionCode + "." + packageName + ".obb";
            }
        }

        return apkFilePath;
    }

    public static void sendNotification(String title, String des, PendingIntent intent){
        // The channel id comes from resources, so the builder and the channel created below use
        // the same id.
        String channelId = context.getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(des)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(intent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Uses a fixed notification id of 0, so each call replaces the notification it showed
        // before instead of stacking a new one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Lua can only be called on the GL thread, so the call is posted there. A backId of 0 means no
     * Lua function is registered.
     */
    public void openBackToLua(final int backId, final String value) {
        if (backId == 0){
            return;
        }

        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(backId, value);
            }
        });
    }

    public static void addwork(double pauseTime, String name, String pauseTitle, String pauseDes){

        // The time is in minutes and is truncated, so 30.9 schedules the work after 30 minutes.
        long delayTime = (long) pauseTime;
        try {

            PauseAction action = new PauseAction(pauseTime, name, pauseTitle, pauseDes);
            OneTimeWorkRequest simpleRequest =
                    new OneTimeWorkRequest.Builder(PushWorker.class)
                            .setInitialDelay(delayTime, TimeUnit.MINUTES)
                            .addTag(name)
                            .build();

            // Unique work named after the reminder with REPLACE, so scheduling the same name again
            // drops the pending request and restarts its delay from now.
            WorkContinuation workContinuation =
                    WorkManager.getInstance()
                            .beginUniqueWork(name, ExistingWorkPolicy.REPLACE, simpleRequest);


            // The reminder data is written under the request's UUID before the work is enqueued.
            // If the write throws IOException, the work is never enqueued.
            PushDataCache.getSingleton().writeFile(instance, simpleRequest.getId().toString(), action);
            Log.d("PushWorker", "add work id is :"+simpleRequest.getId().toString());
            workContinuation.enqueue();
        } catch (IOException e) {
            Log.e("PushWorker", "writePushFile is filed");
        }
    }

    public static void ShowExitView () {

        YeeKooSDK.showExitView(instance, null, new YeeKooSDK.YkSDKUserListener() {
            @Override
            public void onFinished(YeeKooSDK.YkResult result) {
                // 4: the user confirmed the exit
                if(result.code == 4) {
                    // The process is killed from a main-looper post 100 ms later, not inside the
                    // SDK callback itself.
                    Runnable killRunnable = new Runnable() {
                        @Override
                        public void run() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    };
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(killRunnable, 100);
                }
                else{
                    Log.d("YKSDK", "User cancel exit.");
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        YeeKooSDK.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YeeKooSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YeeKooSDK.onRestart(this);
    }

    /**
     * Reports the launch source to Lua: an FCM message id means "server" and the TimePush extra
     * means "local". The server check wins when both are present. Intents without extras or
     * without either key report nothing.
     */
    @Override
    public void setIntent(Intent newIntent) {
        if (newIntent.getExtras() != null) {
            String backDes = "";
            if (newIntent.hasExtra("google.message_id")) {
                backDes = "server";
            }else if (newIntent.hasExtra("TimePush")) {
                backDes = "local";
            }
            if (!backDes.isEmpty()){
                AppsFlyerHelper.AppsFlyerOpenByPush();
                openBackToLua(m_OpenNoticId, backDes);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels each pending pause reminder by name, so reminders scheduled at the last pause
        // don't fire while the game is in the foreground.
        if (!mPauseMap.isEmpty()){
            Iterator<Map.Entry<String, PauseAction>> it = mPauseMap.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, PauseAction> entry = it.next();
                PauseAction action = entry.getValue();
                WorkManager.getInstance().cancelUniqueWork(action.getName());
            }
        }
        YeeKooSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("PushWorker", "onPause");
        if (!mPauseMap.isEmpty()){
            Iterator<Map.Entry<String, PauseAction>> it = mPauseMap.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, PauseAction> entry = it.next();
                PauseAction action = entry.getValue();
                // Schedules each stored reminder again. Because addwork uses REPLACE, every pause
                // restarts each reminder's countdown from this moment.
                addwork(action.getTime(), action.getName(), action.getTitle(), action.getDes());
            }
        }
        YeeKooSDK.onPause(this);
    }

    @Override
    public void onDestroy() {
        Log.d("PushWorker", "onDestroy");
        super.onDestroy();
        YeeKooSDK.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YeeKooSDK.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        YeeKooSDK.onNewIntent(intent);
    }

    public float getPriceByProductId(String productId) {
        // Lua returns the price as an integer in hundredths, so 499 becomes 4.99f.
        int ret = Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("getPriceByProductIdForGoogle", productId);
        return 1.0f*ret/100;
    }
}
