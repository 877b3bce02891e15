/*
 * Drives login and account binding as chains of callbacks. For Google and Facebook, signIn first
 * gets a third-party account id and hands it to a ThirdIdListener, which then posts to the login
 * host. Guest login posts the device id straight away. loginRequest stores preferences and caches
 * the account before telling the listener, while bindAccount only replaces the cached account
 * info.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.content.Context;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.internal.okhttp.TypedCallback;
import com.evvivan.sdk.lib.utils.DeviceIdUtils;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.meltalix.sdk.plugin.yeekoo.facebook.FacebookManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.OnFbLoginSuccessListener;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleLoginListener;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleLoginManager;
import com.meltalix.sdk.plugin.yeekoo.login.user.UserBindingListener;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Login and account binding against the SDK's login server. loginType: 1 (or unknown) guest by
 * device id, 3 Google, 4 Facebook. Listeners are called on the main thread.
 */
public class LoginUtils {

    public static void login(Context ctx, boolean switchAccount, final int loginType, final YeeKooUserInfoListener l) {
        // Filled only when the request is about to be sent; for third-party logins that happens
        // later, inside the sign-in callback.
        final Map<String, String> params = new HashMap<>();
        // Any other type, such as 0 or 2, is sent as a guest login and stored as type 1.
        if (loginType == 3 || loginType == 4) {
            // switchAccount is passed on to the sign-in managers, which decide what it does.
            signIn(loginType, switchAccount, l, new ThirdIdListener() {
                @Override
                public void onThirdId(String thirdId) {
                    params.put(ServerApi.LOGIN_TYPE, String.valueOf(loginType));
                    params.put(ServerApi.THIRD_ID, thirdId);
                    loginRequest(ServerApi.THIRD_LOGIN, params, loginType, l);
                }
            });
        } else {
            params.put(ServerApi.DEVICE_ID, DeviceIdUtils.getDeviceId(ctx));
            loginRequest(ServerApi.GUEST_LOGIN, params, 1, l);
        }
    }

    /**
     * Binds the logged-in user to the Google (3) or Facebook (4) account the user signs in with.
     */
    public static void bindAccount(Context ctx, final int loginType, final UserBindingListener l) {
        // The adapter only maps cancel to bindCancle and failure to error code -1; signIn never
        // calls loginSuccess or loginUnBind.
        signIn(loginType, true, new YeeKooUserInfoListener() {
            @Override
            public void loginSuccess(YeeKooUserInfo yeeKooUserInfo) {
            }

            @Override
            public void loginCancle() {
                l.bindCancle();
            }

            @Override
            public void loginFail(String msg) {
                l.error(-1, msg);
            }

            @Override
            public void loginUnBind(String type) {
            }
        }, new ThirdIdListener() {
            @Override
            public void onThirdId(String thirdId) {
                // Reads the cached account for its token, so a user must already be logged in;
                // with no cached account, current is null and reading token throws.
                YeeKooUserInfo current = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
                Map<String, String> params = new HashMap<>();
                params.put(ServerApi.USER_ID, PrefsHelper.getString("userID"));
                params.put(ServerApi.TOKEN, current.token);
                params.put(ServerApi.LOGIN_TYPE, String.valueOf(loginType));
                params.put(ServerApi.THIRD_ID, thirdId);
                // Like login, binding posts to loginHost, not to apiHost.
                OkHttpRequestHelper.getInstance().post(SdkConfig.loginHost + ServerApi.BIND, params, new TypedCallback<YeeKooUserInfo>() {
                    @Override
                    public void onTypedResponse(int errcode, YeeKooUserInfo info) {
                        // On success only the account cache is replaced; the preferences and the
                        // basic-info cache keep their login-time values.
                        if (info.code == ServerApi.CODE_OK) {
                            CacheManager.requireInstance().putCacheValue(CacheManager.KEY_USER_ACCOUNT_INFO, info);
                            l.ok(info.msg);
                        } else if (info.code == ServerApi.CODE_BOUND_ELSEWHERE) {
                            l.hasBind(info.msg);
                        } else {
                            // Every code other than OK and bound-elsewhere ends here, with the
                            // server's own code and message.
                            l.error(info.code, info.msg);
                        }
                    }

                    @Override
                    public void onResponse(int errcode, String response) {
                        // Transport failures report the callback's errcode with the localized
                        // connection text instead of the raw response.
                        l.error(errcode, connectionError());
                    }
                });
            }
        });
    }

    /**
     * A one-method continuation that lets login and bindAccount share signIn while posting
     * different requests.
     */
    private interface ThirdIdListener {
        void onThirdId(String thirdId);
    }

    /** Google or Facebook sign-in; the account id goes to next, cancel and failure to l. */
    private static void signIn(int loginType, boolean switchAccount, final YeeKooUserInfoListener l, final ThirdIdListener next) {
        // Only 3 selects Google; every other value goes to Facebook, which is why login lets only
        // 3 or 4 reach this method.
        if (loginType == 3) {
            GoogleLoginManager.getInstance().login(switchAccount, new GoogleLoginListener() {
                @Override
                public void onSuccess(GoogleSignInAccount account) {
                    // Google's account id becomes the third-party id sent to the server.
                    next.onThirdId(account.getId());
                }

                @Override
                public void onFail(String msg) {
                    l.loginFail(msg);
                }

                @Override
                public void loginCancle() {
                    l.loginCancle();
                }
            });
        } else {
            FacebookManager.getInstance().login(switchAccount, new OnFbLoginSuccessListener() {
                @Override
                public void onSuccess(String userId) {
                    next.onThirdId(userId);
                }

                @Override
                public void onCancel() {
                    l.loginCancle();
                }

                @Override
                public void onError(FacebookException error) {
                    l.loginFail(error.getMessage());
                }
            });
        }
    }

    /**
     * loginType is passed apart from params because the guest path stores 1 while sending no type
     * field.
     */
    private static void loginRequest(String path, Map<String, String> params, final int loginType, final YeeKooUserInfoListener l) {
        OkHttpRequestHelper.getInstance().post(SdkConfig.loginHost + path, params, new TypedCallback<YeeKooUserInfo>() {
            @Override
            public void onTypedResponse(int errcode, YeeKooUserInfo info) {
                if (info.code == ServerApi.CODE_OK) {
                    // Stored before loginSuccess: the success tasks, pay, share and the account
                    // page read these.
                    PrefsHelper.putString2("userID", info.userName);
                    // The stored type is the normalised one, so a guest login always records 1.
                    PrefsHelper.putInt("loginType", loginType);
                    // A smaller UserInfo with only the name and token goes under the basic-info
                    // key, next to the full reply under the account key.
                    UserInfo user = new UserInfo();
                    user.userName = info.userName;
                    user.token = info.token;
                    CacheManager.requireInstance().putCacheValue(CacheManager.KEY_USER_ACCOUNT_INFO, info);
                    CacheManager.requireInstance().putCacheValue(CacheManager.KEY_USER_BASIC_INFO, user);
                    l.loginSuccess(info);
                } else if (info.code == ServerApi.CODE_UNBOUND) {
                    // An unbound account reports the server's message through loginUnBind instead
                    // of as a failure.
                    l.loginUnBind(info.msg);
                } else {
                    l.loginFail(info.msg);
                }
            }

            @Override
            public void onResponse(int errcode, String response) {
                // Any reply not handled as a typed one shows the same connection text, whatever
                // errcode says.
                l.loginFail(connectionError());
            }
        });
    }

    /**
     * Looked up by key from YeekooPlugin's strings on every call.
     */
    static String connectionError() {
        return YeekooPlugin.getInstance().getString("login_dialog_tip_connection_error");
    }
}
