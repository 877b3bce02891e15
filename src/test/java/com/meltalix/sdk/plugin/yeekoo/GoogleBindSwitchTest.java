/*
 * Binds Google to a guest account, then switches to a different Google-bound account, checking
 * each step against the test server and the account page. The logout callback id 9 is set before
 * the first login. Both the "Bind with" and "Log in with" pages put the Google button at view id
 * 6, and signIn answers whichever sign-in activity the SDK has just started. The server's
 * bound-user table is the source of truth that both the bind and the switch are checked against.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.concurrent.Callable;

import org.cocos2dx.lua.ProgramHost;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

/** From a guest login: bind Google on the account page, then switch to another Google-bound account. */
@RunWith(RobolectricTestRunner.class)
public class GoogleBindSwitchTest {

    @Test
    public void bindingGreysGoogleAndSwitchingSendsLogoutThenTheNewUser() throws Exception {
        final Activity activity = ProgramHost.start().get();
        // The logout callback is registered before any login, so the later switch has id 9 to
        // report on.
        YkSDKUserHelper.SetLogoutCallback(9);
        YkSDKUserHelper.Login(1, 2);
        String guest = new JSONObject(ProgramHost.gameGot(1)).getString("userName");

        YkSDKUserHelper.ShowLogin();
        assertTrue(ProgramHost.runUntil(ProgramHost.taps("Bind account"), 5000));
        final Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Bind with"), 5000));
        final ImageView google = (ImageView) page.findViewById(6);
        // The drawable is kept so the test can prove that binding replaced the button's image.
        Drawable colour = google.getDrawable();
        ProgramHost.idle(600);
        google.performClick();
        signIn(activity, Activity.RESULT_OK, "g-100");
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SdkServer.boundUser(SdkServer.LOGIN_GOOGLE, "g-100") != null;
            }
        }, 5000));
        // Binding attaches the Google id to the current guest account, not to a new one, so the
        // bound user name is the guest's.
        assertEquals(guest, SdkServer.boundUser(SdkServer.LOGIN_GOOGLE, "g-100").userName);
        // This is polled because the button is disabled only after the server's reply arrives.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !google.isClickable();
            }
        }, 5000));
        assertNotSame(colour, google.getDrawable());

        // A second account is bound to "g-200" on the server before the switch, so the switch has
        // an existing account to land on.
        String other = SdkServer.addBoundUser(SdkServer.LOGIN_GOOGLE, "g-200");
        // View id 5 on the same page is clicked, after which the "Switch account" action has to
        // appear.
        page.findViewById(5).performClick();
        assertTrue(ProgramHost.runUntil(ProgramHost.taps("Switch account"), 5000));
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Log in with"), 5000));
        ProgramHost.idle(600);
        page.findViewById(6).performClick();
        signIn(activity, Activity.RESULT_OK, "g-200");
        // The switch reports a logout to the game with an empty string on id 9 before the new user
        // applies.
        assertEquals("", ProgramHost.gameGot(9));
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !page.isShowing();
            }
        }, 5000));

        // Two logins in a row both return the account the switch landed on, so the switch was
        // kept.
        YkSDKUserHelper.Login(5, 6);
        assertEquals(other, new JSONObject(ProgramHost.gameGot(5)).getString("userName"));
        YkSDKUserHelper.Login(7, 8);
        assertEquals(other, new JSONObject(ProgramHost.gameGot(7)).getString("userName"));
        YkSDKUserHelper.ShowLogin();
        // The account page now names Google as the account type instead of Guest.
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Account: google"), 5000));

        // a switch cancelled in the picker signs Google out: the next login asks for an account again
        assertTrue(ProgramHost.runUntil(ProgramHost.taps("Switch account"), 5000));
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Log in with"), 5000));
        ProgramHost.idle(600);
        // The latest dialog is looked up again because the earlier page has closed.
        ShadowDialog.getLatestDialog().findViewById(6).performClick();
        signIn(activity, Activity.RESULT_CANCELED, null);
        YkSDKUserHelper.Login(11, 12);
        // This relies on ProgramHost.started finding a new sign-in intent, which shows the SDK
        // asks for an account again and does not reuse the cancelled one.
        ProgramHost.started(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** The host answers the sign-in activity the SDK started, as Android hands back its result. */
    static void signIn(Activity activity, int resultCode, String accountId) throws Exception {
        // A cancel is answered with no data intent; otherwise the account id travels in the extra
        // that GoogleSignIn defines.
        shadowOf(activity).receiveResult(ProgramHost.started(GoogleSignIn.ACTION_SIGN_IN), resultCode,
                accountId == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ID, accountId));
    }
}
