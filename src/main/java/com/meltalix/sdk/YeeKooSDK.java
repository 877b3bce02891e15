/*
 * Static facade that game code calls for login, payment, ads, sharing, event reporting and Android
 * lifecycle forwarding. Most calls are wrapped in a Runnable and posted to sApiHandler, so the
 * work reaches getAbstractCooperateManager later, on that handler's thread, in the order it was
 * posted. Optional features are addressed by string keys: callFunction sends a key, and the
 * matching isNeed* method asks isFunctionSupported about the same key right away on the caller's
 * thread. Lifecycle forwards call YeeKooApi directly once hasInit is true; before that, they are
 * queued by name in ApiCallQueue. Listener setters register bridges in CacheManager that copy each
 * Result into a YkResult.
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;
import com.google.gson.Gson;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.utils.ApiCallQueue;
import com.evvivan.sdk.plugin.MetadataValidator;
import com.evvivan.sdk.plugin.PluginListener;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.evvivan.sdk.result.AdResultCode;
import com.evvivan.sdk.result.PayResultCode;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserEventBean;
import com.evvivan.sdk.result.UserListener;
import com.evvivan.sdk.result.UserResultCode;
import com.evvivan.sdk.result.UserRoleInfoBean;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class YeeKooSDK extends BaseSdk {
    /**
     * Log tag shared by every log line in this class and its anonymous runnables.
     */
    private static final String tag = "YeeKooSDK";


    /**
     * 初始化激励视频
     */
    public static void initRewardedVideoAd(final Map<String, Object> param) {
        Log.w(tag, "initRewardedVideoAd, methodName = initRewardedVideoAd");
        // The call returns at once and no result comes back; the key string must stay identical to
        // the one isNeedInitRewardedVideoAd checks.
        callFunction("initRewardedVideoAd", param);
    }

    /**
     * 加载激励视频
     */
    public static void loadRewardedVideoAd() {
        Log.w(tag, "loadRewardedVideoAd, methodName = loadRewardedVideoAd");
        // No parameters are needed, so null is sent as the params map.
        callFunction("loadRewardedVideoAd", null);
    }

    /**
     * 直接弹出激励广告
     */
    public static void showRewardedVideoAd() {
        Log.w(tag, "showRewardedVideoAd, methodName = showRewardedVideoAd");
        callFunction("showRewardedVideoAd", null);
    }

    /**
     * 隐私政策
     */
    public static void showSubsPrivacyPolicy() {
        Log.w(tag, "showSubsPrivacyPolicy, methodName = subs_privacy_policy");
        callFunction("subs_privacy_policy", null);
    }

    /**
     * 自动续订协议
     */
    public static void showSubsAutomaticRenewalAgreement() {
        Log.w(tag, "showSubsPrivacyPolicy, methodName = subs_automatic_renewal_agreement");
        callFunction("subs_automatic_renewal_agreement", null);
    }

    /**
     * 是否需要初始化激励广告
     *
     * @return 是否需要初始化激励广告
     */
    public static boolean isNeedInitRewardedVideoAd() {
        Log.w(tag, "isNeedInitRewardVideo, methodName = initRewardedVideoAd");
        // Runs synchronously on the caller's thread, unlike the posted callFunction, so it can be
        // used to decide whether to call initRewardedVideoAd at all.
        return getAbstractCooperateManager().isFunctionSupported("initRewardedVideoAd");
    }

    /**
     * 是否需加载激励广告
     *
     * @return 是否需加载激励广告
     */
    public static boolean isNeedLoadRewardedVideoAd() {
        Log.w(tag, "isNeedLoadRewardVideo, methodName = loadRewardedVideoAd");
        return getAbstractCooperateManager().isFunctionSupported("loadRewardedVideoAd");
    }

    /**
     * 是否需弹出激励广告
     *
     * @return 是否需要弹出激励广告
     */
    public static boolean isNeedShowRewardedVideoAd() {
        Log.w(tag, "isNeedShowRewardVideo, methodName = showRewardedVideoAd");
        return getAbstractCooperateManager().isFunctionSupported("showRewardedVideoAd");
    }

    /**
     * 是否需要隐私政策
     *
     * @return 是否需要隐私政策
     */
    public static boolean isNeedShowSubsPrivacyPolicy() {
        Log.w(tag, "isNeedShowSubsPrivacyPolicy, methodName = subs_privacy_policy");
        return getAbstractCooperateManager().isFunctionSupported("subs_privacy_policy");
    }

    /**
     * 是否需要自动续订协议
     *
     * @return 是否需要自动续订协议
     */
    public static boolean isNeedShowSubsAutomaticRenewalAgreement() {
        Log.w(tag, "isNeedShowSubsAutomaticRenewalAgreement, methodName = subs_automatic_renewal_agreement");
        return getAbstractCooperateManager().isFunctionSupported("subs_automatic_renewal_agreement");
    }

    /**
     * 是否需要查询激励视频是否准备就绪
     *
     * @return 是否需要查询激励视频是否准备就绪
     */
    public static boolean isNeedIsReadyRewardedVideoAd() {
        Log.w(tag, "isNeedIsReadyRewardedVideoAd, methodName = isReadyRewardedVideoAd");
        // The same key is also the CacheManager entry that isReadyRewardedVideoAd reads, so the
        // two must be renamed together.
        return getAbstractCooperateManager().isFunctionSupported("isReadyRewardedVideoAd");
    }

    /**
     * 激励视频是否准备就绪
     *
     * @return 激励视频是否准备就绪
     */
    public static boolean isReadyRewardedVideoAd() {
        // Blocks the caller until a readiness report has run on sApiHandler's thread, then reads the
        // readiness flag from CacheManager. Never call this on that thread: the posted runnable could
        // not run while await holds it, so the latch would never open.
        final CountDownLatch latch = new CountDownLatch(1);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // reportAdReady runs before countDown, so the cache read after await comes after
                // this report finished.
                AdmobManager.getInstance().reportAdReady();
                latch.countDown();
            }
        };
        sApiHandler.post(runnable);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method stops waiting and reads whatever value the
            // cache holds at that moment.
            e.printStackTrace();
        }
        Object o = CacheManager.requireInstance().getCacheValue("isReadyRewardedVideoAd");
        // A missing entry counts as not ready: with nothing cached yet the result is false.
        return o == null ? false : (boolean) o;
    }

    /**
     * Callback type for setPayListener; each payment result reaches onFinished already copied into
     * a YkResult.
     */
    public abstract static class YkSDKPayListener
            implements PayResultCode {
        public abstract void onFinished(YkResult ykResult);
    }

    /**
     * Callback type for ad results in YkResult form; setAdListener takes an ATRewardVideoListener
     * instead.
     */
    public abstract static class YkSDKAdListener
            implements AdResultCode {
        public abstract void onFinished(YkResult ykResult);
    }

    /**
     * Callback type shared by setUserListener and showExitView.
     */
    public abstract static class YkSDKUserListener
            implements UserResultCode {
        public abstract void onFinished(YkResult ykResult);
    }

    /**
     * Result under this SDK's own name; the no-arg constructor is used by the listener bridges,
     * which fill fields afterwards, and the int constructor by the exit callback.
     */
    public static class YkResult extends Result {
        public YkResult() {
        }

        public YkResult(int code) {
            super(code);
        }
    }

    /**
     * Empty subclass so callers pass role data through a type nested in YeeKooSDK.
     */
    public static class UserRoleInfo extends UserRoleInfoBean {
    }

    /**
     * Empty subclass so callers pass event data through a type nested in YeeKooSDK.
     */
    public static class UserEventInfo extends UserEventBean {
    }

    /**
     * Shared path for all string-keyed features. The params map is captured by reference, not
     * copied, so changes the caller makes before the handler runs are seen by the manager.
     */
    public static void callFunction(final String methodName, final Map<String, Object> params) {
        Runnable runnable = new Runnable() {
            public void run() {
                Log.w(YeeKooSDK.tag, "callFunction:" + methodName);
                getAbstractCooperateManager().callFunction(methodName, params);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void submitUserRoleInfo(final String eventKey, final UserRoleInfo userRoleInfo) {
        Log.w(tag, "submitUserRoleInfo,eventKey:" + eventKey + ",userRoleInfo:" + userRoleInfo);
        Runnable runnable = new Runnable() {
            public void run() {
                getAbstractCooperateManager().submitUserRoleInfo(eventKey, userRoleInfo);
            }
        };
        // The manager submission runs later on the handler thread, while
        // YeeKooApi.OnSubmitRoleInfo on the next line runs at once on the caller's thread, so
        // YeeKooApi receives the role info first.
        YeeKooSDK.sApiHandler.post(runnable);
        YeeKooApi.OnSubmitRoleInfo(eventKey,userRoleInfo);
    }
    public static void submitEventInfo(final String eventId, final UserEventInfo userEventInfo){
        Log.w(tag, "submitEventInfo,eventKey:" + eventId + ",userRoleInfo:" + userEventInfo);
        Runnable runnable = new Runnable() {
            public void run() {
                getAbstractCooperateManager().submitEventInfo(eventId, userEventInfo);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
        // Same split as submitUserRoleInfo: YeeKooApi gets the event immediately and the manager
        // gets it once the posted runnable runs.
        YeeKooApi.OnSubmitEventInfo(eventId,userEventInfo);
    }

    public static void showLogin(final Activity activity, final Map<String, Object> extra) {
        Log.d(tag, "onLogin");
        Runnable runnable = new Runnable() {
            public void run() {
                // extra is turned into JSON only to log it, and this happens on the handler
                // thread, not the caller's.
                Log.i(tag,"callFunction:showLoginView:"+(extra==null?"extra=null":(new Gson().toJson(extra))));
                getAbstractCooperateManager().showLoginView(activity, extra);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void showFloatButton(final Activity activity) {
        Runnable runnable = new Runnable() {
            public void run() {
                Log.w(tag, "showFloatButton:" + String.valueOf(activity));
                getAbstractCooperateManager().showFloatButton(activity);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void hideFloatButton(final Activity activity) {
        Runnable runnable = new Runnable() {
            public void run() {
                Log.w(tag, "hideFloatButton:" + String.valueOf(activity));
                getAbstractCooperateManager().hideFloatButton(activity);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    /**
     * Same path as the two-argument overload, but with null extras and without the JSON log line.
     */
    public static void showLogin(final Activity activity) {
        Log.d(tag, "onLogin");
        Runnable runnable = new Runnable() {
            public void run() {
                getAbstractCooperateManager().showLoginView(activity, null);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void showChargeView(final Activity activity, final PayParams params) {
        Runnable runnable = new Runnable() {
            public void run() {
                Log.w(tag, "showChargeView");
                // A null params is dropped silently on the handler thread; the caller has already
                // returned and gets no signal.
                if (params == null) {
                    return;
                }
                Log.i(tag, params.toString());
                getAbstractCooperateManager().showChargeView(activity, params.getParams());
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void showExitView(final Activity activity, final Map<String, Object> extra, final YkSDKUserListener listener) {
        Runnable runnable = new Runnable() {
            public void run() {
                Log.w(tag, "showExitView:" + String.valueOf(activity));
                // Only result.code is carried into the new YkResult; err_msg and data of the exit
                // result are not copied.
                getAbstractCooperateManager().showExitView(activity, extra, new ResultHandler() {
                    @Override
                    public void onHandleResult(Result result) {
                        // With a null listener the exit result is discarded, but the exit view is
                        // still shown.
                        if (listener != null) {
                            Log.d(tag, "exit call back, code=" + result.code);
                            listener.onFinished(new YkResult(result.code));
                        }
                    }
                });
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void logout(final Activity activity) {
        Log.w(tag, "logout:" + activity);
        Runnable runnable = new Runnable() {
            public void run() {
                getAbstractCooperateManager().logout(activity);
            }
        };
        YeeKooSDK.sApiHandler.post(runnable);
    }

    public static void setUserListener(final Context context, final YkSDKUserListener listener) {
        Log.w(tag, "setUserListener");
        CacheManager.getInstance(context).setUserListener(new UserListener() {
            public void onFinished(Result res) {
                Log.v(tag, "User result:" + res);
                // Code 1 triggers YeeKooApi.onLoginListener before the caller's listener is told,
                // so YeeKooApi sees the login first.
                if (res.code == 1) {
                    YeeKooApi.onLoginListener();
                    UserInfo userInfo = (UserInfo) CacheManager.requireInstance().getUserBasicInfo();
                }
                if (listener != null) {
                    // Fields are copied one by one, so the YkResult shares the same data object as
                    // the original Result.
                    YkResult result = new YkResult();
                    result.code = res.code;
                    result.err_msg = res.err_msg;
                    result.data = res.data;
                    listener.onFinished(result);
                }
            }
        });
    }

    public static void setPayListener(final Context context, final YkSDKPayListener ykSdkayListener) {
        Log.w(tag, "setPayListener");
        // Same bridge as setUserListener but with no special handling for any code.
        CacheManager.getInstance(context).setPayListener(new PluginListener() {
            public void onFinished(Result res) {
                Log.v(tag, "YKResult result:" + res);
                if (ykSdkayListener != null) {
                    YkResult result = new YkResult();
                    result.code = res.code;
                    result.err_msg = res.err_msg;
                    result.data = res.data;
                    ykSdkayListener.onFinished(result);
                }
            }
        });
    }

    public static void setAdListener(final Context context, final ATRewardVideoListener adiListener) {
        Log.w(tag, "setAdListener");
        // The ad listener is passed to CacheManager as given, with no YkResult wrapping, unlike the
        // pay and user listeners.
        CacheManager.getInstance(context).setAdListener(adiListener);
    }

    public static void onCreate(final Activity activity, final Bundle savedInstanceState) {
        Log.w(tag, "onCreate with bundle:" + activity);
        // The current activity is recorded before the branch, so it is set whether or not init has
        // run.
        CacheManager.getInstance(activity).setCurrentActivity(activity);
        // Both branches end in YeeKooApi.onCreate. While hasInit is false, the call is made
        // through ApiCallQueue by method name and parameter types. Renaming that method or
        // changing its signature breaks this path without a compile error. The same applies to the
        // other lifecycle forwards below.
        if (!hasInit) {
            // init runs first, and only then is onCreate queued, so the queued call sits behind
            // whatever init itself triggers.
            init(activity);
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onCreate", new Class[]{Activity.class, Bundle.class}, new Object[]{activity,
                    savedInstanceState});
        } else {
            getChannelType();
            // On the initialised path, onCreate is forwarded directly and synchronously.
            YeeKooApi.onCreate(activity, savedInstanceState);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult");
        if (!hasInit) {
            // Integer.TYPE names the primitive int, so the name-and-types lookup matches the int
            // parameters of YeeKooApi.onActivityResult; Integer.class would not match.
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onActivityResult", new Class[]{Activity.class,
                    Integer.TYPE, Integer.TYPE, Intent.class}, new Object[]{activity, requestCode, resultCode, data});
        } else {
            YeeKooApi.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onStart(Activity activity) {
        Log.d(tag, "onStart");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onStart", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onStart(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.d(tag, "onResume");
        // Uses requireInstance rather than getInstance(activity), so it relies on CacheManager
        // having been created earlier by onCreate or the application hooks; each resume refreshes
        // the current activity.
        CacheManager.requireInstance().setCurrentActivity(activity);
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onResume", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        Log.d(tag, "onPause");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onPause", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        Log.d(tag, "onStop");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onStop", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        Log.d(tag, "onDestroy");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onDestroy", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onDestroy(activity);
        }
    }

    public static void onTerminate(Application application) {
        Log.d(tag, "onTerminate");
        // Unlike the activity hooks, this ignores hasInit and repeats the CacheManager, config and
        // metadata steps of the application hooks before forwarding.
        CacheManager.getInstance(application);
        SdkConfig.loadConfig(application);
        boolean isMetadataSupported = MetadataValidator.getInstance(application).isValid();
        if (!isMetadataSupported) {
            // The exception is thrown before YeeKooApi.onTerminate, so an invalid metadata setup
            // is never forwarded; details are expected in the validator's earlier log output.
            throw new RuntimeException("See logs above");
        }
        YeeKooApi.onTerminate(application);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(tag, "onRequestPermissionsResult");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onRequestPermissionsResult", new Class[]{Activity.class,
                    Integer.TYPE, String[].class, int[].class}, new Object[]{activity, requestCode, permissions, grantResults});
        } else {
            YeeKooApi.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public static void onRestart(Activity activity) {
        Log.d(tag, "onRestart");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onRestart", new Class[]{Activity.class}, new Object[]{activity});
        } else {
            YeeKooApi.onRestart(activity);
        }
    }

    public static void onNewIntent(Intent intent) {
        Log.d(tag, "onNewIntent");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
        } else {
            YeeKooApi.onNewIntent(intent);
        }
    }

    public static void onBackPressed() {
        Log.d(tag, "onBackPressed");
        if (!hasInit) {
            // Empty type and argument arrays select the no-argument YeeKooApi.onBackPressed.
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onBackPressed", new Class[0], new Object[0]);
        } else {
            YeeKooApi.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.d(tag, "onConfigurationChanged");
        if (!hasInit) {
            ApiCallQueue.getInstance().enqueueCall(YeeKooApi.class, null, "onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
        } else {
            YeeKooApi.onConfigurationChanged(newConfig);
        }
    }

    private static void requestPermission() {

    }

    public static void onApplicationAttachBaseContext(Context base) {
        Log.i(tag, "onApplicationAttachBaseContext," + base);
        // Earliest hook in the application's life: CacheManager and config are set up here before
        // anything else in the SDK can use them.
        CacheManager.getInstance(base);
        SdkConfig.loadConfig(base);
        boolean isMetadataSupported = MetadataValidator.getInstance(base).isValid();
        if (!isMetadataSupported) {
            // Throwing here stops application startup, so a metadata problem shows up at launch
            // rather than at the first SDK call.
            throw new RuntimeException("See logs above");
        }
        YeeKooApi.onApplicationAttachBaseContext(base);
    }

    public static void onApplicationCreate(Application application) {
        Log.w(tag, "onApplicationCreate," + application);
        // Repeats the attachBaseContext steps with the Application, so config and validation are
        // in place even if only this hook is wired.
        CacheManager.getInstance(application);
        SdkConfig.loadConfig(application);
        boolean isMetadataSupported = MetadataValidator.getInstance(application).isValid();
        if (!isMetadataSupported) {
            throw new RuntimeException("See logs above");
        }
        YeeKooApi.onApplicationCreate(application);
    }

    public static void showFbShare() {
        Log.w(tag, "showFbshare, methodName = fbshare");
        // No-extras overload; the manager receives null params.
        callFunction("fbshare", null);
    }

    public static void showFbShare(Map<String, Object> extra) {
        Log.w(tag, "showFbshare, methodName = fbshare");
        callFunction("fbshare", extra);
    }

    public static boolean isNeedFbShare() {
        Log.w(tag, "isNeedFbShare, methodName = fbshare");
        // Checks the same fbshare key that both showFbShare overloads send.
        return getAbstractCooperateManager().isFunctionSupported("fbshare");
    }
}
