/*
 * Plays Facebook logins against the test server on a device whose saved login type points at
 * Facebook. Each YkSDKUserHelper.Login(a, b) call answers through one of two callback ids, which
 * ProgramHost.gameGot reads back: a user's JSON arrives on the first id and the cancel message on
 * the second. facebookLogin answers the login activity the SDK has just started, so it must follow
 * a call that starts one. Which account a Facebook id reaches depends on the bound users
 * registered on SdkServer.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.evvivan.sdk.lib.utils.DeviceIdUtils;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.facebook.login.LoginManager;

import java.util.concurrent.Callable;

import org.cocos2dx.lua.ProgramHost;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/**
 * A device whose last login was Facebook: a cancelled Facebook login, one with an unbound id, then a switch to a
 * Facebook-bound account and a Facebook login with the token it left.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void cancelledAndUnboundFacebookLoginsThenSwitchingToABoundFacebookAccount() throws Exception {
        // loginType 4 is written with commit before the program starts, so the SDK already sees it
        // at start and sends the first Login to Facebook.
        RuntimeEnvironment.getApplication().getSharedPreferences("yeekoo_config", Context.MODE_PRIVATE)
                .edit().putInt("loginType", 4).commit();
        Activity activity = ProgramHost.start().get();
        // Only "f-1" is registered as bound, and its account's user name is returned for the
        // checks at the end. "f-x" is never registered, which makes the second login the unbound
        // case.
        String bound = SdkServer.addBoundUser(SdkServer.LOGIN_FACEBOOK, "f-1");

        YkSDKUserHelper.Login(1, 2);
        facebookLogin(activity, Activity.RESULT_CANCELED, null);
        // A cancelled login reaches the game on the second id, 2, and never on the success id.
        assertEquals("user cancel.", ProgramHost.gameGot(2));

        // an id bound to no account: code 2, and the next login is a guest one
        YkSDKUserHelper.Login(3, 4);
        facebookLogin(activity, Activity.RESULT_OK, "f-x");
        // After an unbound id the SDK falls back to login type 1, so Login(5, 6) must produce a
        // guest.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return PrefsHelper.getInt("loginType") == 1;
            }
        }, 5000));
        YkSDKUserHelper.Login(5, 6);
        String guest = new JSONObject(ProgramHost.gameGot(5)).getString("userName");
        // The server derives a guest from the device id, so the guest user name must equal the one
        // computed from the same id.
        assertEquals(SdkServer.guestUser(DeviceIdUtils.getDeviceId(activity)).userName, guest);

        // switching to Facebook on the account page, then a Facebook login with the token it left
        YkSDKUserHelper.SetLogoutCallback(20);
        ProgramHost.idle(600);
        YkSDKUserHelper.ShowLogin();
        assertTrue(ProgramHost.runUntil(ProgramHost.taps("Switch account"), 5000));
        final Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Log in with"), 5000));
        ProgramHost.idle(600);
        // View id 7 on the "Log in with" page is the button that starts the Facebook login
        // answered on the next line.
        page.findViewById(7).performClick();
        facebookLogin(activity, Activity.RESULT_OK, "f-1");
        // A switch first tells the game about a logout by sending an empty string on the logout
        // callback.
        assertEquals("", ProgramHost.gameGot(20));
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !page.isShowing();
            }
        }, 5000));
        // Two logins in a row both return the bound account, so the switch persists instead of
        // applying to a single login.
        YkSDKUserHelper.Login(7, 8);
        assertEquals(bound, new JSONObject(ProgramHost.gameGot(7)).getString("userName"));
        YkSDKUserHelper.Login(9, 10);
        assertEquals(bound, new JSONObject(ProgramHost.gameGot(9)).getString("userName"));
    }

    /** The host answers the Facebook login activity the SDK started. */
    static void facebookLogin(Activity activity, int resultCode, String userId) throws Exception {
        // ProgramHost.started supplies the intent the SDK started for the login action. A null
        // user id sends no data intent, as happens on a cancel.
        shadowOf(activity).receiveResult(ProgramHost.started(LoginManager.ACTION_LOGIN), resultCode,
                userId == null ? null : new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId));
    }
}
