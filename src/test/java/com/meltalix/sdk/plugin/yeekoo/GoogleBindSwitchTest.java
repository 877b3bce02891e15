package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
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
        YkSDKUserHelper.SetLogoutCallback(9);
        YkSDKUserHelper.Login(1, 2);
        String guest = new JSONObject(ProgramHost.gameGot(1)).getString("userName");

        YkSDKUserHelper.ShowLogin();
        assertTrue(ProgramHost.runUntil(clicked("Bind account"), 5000));
        final Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(ProgramHost.runUntil(shows(page, "Bind with"), 5000));
        ImageView google = (ImageView) page.findViewById(6);
        Drawable colour = google.getDrawable();
        ProgramHost.idle(600);
        google.performClick();
        signIn(activity, Activity.RESULT_OK, "g-100");
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SdkServer.boundUser(SdkServer.LOGIN_GOOGLE, "g-100") != null;
            }
        }, 5000));
        assertEquals(guest, SdkServer.boundUser(SdkServer.LOGIN_GOOGLE, "g-100").userName);
        ProgramHost.idle(100);
        assertFalse(google.isClickable());
        assertNotSame(colour, google.getDrawable());

        String other = SdkServer.addBoundUser(SdkServer.LOGIN_GOOGLE, "g-200");
        page.findViewById(5).performClick();
        assertTrue(ProgramHost.runUntil(clicked("Switch account"), 5000));
        assertTrue(ProgramHost.runUntil(shows(page, "Log in with"), 5000));
        ProgramHost.idle(600);
        page.findViewById(6).performClick();
        signIn(activity, Activity.RESULT_OK, "g-200");
        assertEquals("", ProgramHost.gameGot(9));
        ProgramHost.idle(600);
        assertFalse(page.isShowing());

        YkSDKUserHelper.Login(5, 6);
        assertEquals(other, new JSONObject(ProgramHost.gameGot(5)).getString("userName"));
        YkSDKUserHelper.Login(7, 8);
        assertEquals(other, new JSONObject(ProgramHost.gameGot(7)).getString("userName"));
        YkSDKUserHelper.ShowLogin();
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != page && d.isShowing() && ProgramHost.findText(d.getWindow().getDecorView(), "Account: google") != null;
            }
        }, 5000));
    }

    static Callable<Boolean> shows(final Dialog dialog, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ProgramHost.findText(dialog.getWindow().getDecorView(), text) != null;
            }
        };
    }

    /** A tap on a shown text in the newest dialog, which Android hands to its nearest clickable view. */
    static Callable<Boolean> clicked(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                View view = d == null || !d.isShowing() ? null : ProgramHost.findText(d.getWindow().getDecorView(), text);
                while (view != null && !view.isClickable()) {
                    view = (View) view.getParent();
                }
                return view != null && view.performClick();
            }
        };
    }

    /** The host answers the sign-in activity the SDK started, as Android hands back its result. */
    static void signIn(final Activity activity, int resultCode, String accountId) throws Exception {
        final Intent[] started = new Intent[1];
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                started[0] = next != null && GoogleSignIn.ACTION_SIGN_IN.equals(next.getAction()) ? next : started[0];
                return started[0] != null;
            }
        }, 5000));
        shadowOf(activity).receiveResult(started[0], resultCode,
                accountId == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ID, accountId));
    }
}
