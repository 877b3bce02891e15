/*
 * Launches the program, logs in and works through the float menu with the host's helpers. The
 * version check is offered first at init and repeated on resume, and the server's latest version
 * is set before each check. The menu view is found among the activity's content children, and tap
 * expands its bar when needed before clicking an item's row. Intents the menu starts are read back
 * through ProgramHost.started, so intents from init are cleared first. The scenario ends by hiding
 * the menu and checking that a pause and resume do not bring it back.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvivan.sdk.lib.config.ServiceUrls;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.utils.DeviceIdUtils;
import com.facebook.share.widget.ShareDialog;
import com.meltalix.sdk.YeeKooSDK;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.cocos2dx.lua.LoongcheerSAActivity;
import org.cocos2dx.lua.ProgramHost;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/** From the start, logged in: the float menu and what its items open, the agreement pages and the update check. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /**
     * The package under which the server's latest-version entries are kept.
     */
    private static final String PKG = "com.velbedor.maxheroes";
    /**
     * The page that both the contact dialog's Facebook row and the FB item must open.
     */
    private static final String FB_MAIN = "https://www.facebook.example/game";

    @Test
    public void theMenuOpensItsItemsTheSdkOpensItsPagesAndANewerVersionIsOffered() throws Exception {
        // installed 46: a newer one on the server (set before the SDK's init) is offered at init
        ActivityController<LoongcheerSAActivity> controller = ProgramHost.launch();
        final Activity activity = controller.get();
        // Version 47 is above the installed 46 and is set before init completes, so the check at
        // init offers it.
        SdkServer.setLatestVersion(PKG, 47, "1.0.7");
        // Every poll grants the permissions and clicks Agree, because either prompt may appear
        // before init; the 20 s limit covers both.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                ProgramHost.grantPermissions(activity);
                ProgramHost.clickText("Agree");
                return YkSDKUserHelper.sdkInitComplete;
            }
        }, 20000));
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("A new version is available: 1.0.7"), 5000));
        assertTrue(ProgramHost.clickText("Later"));
        // The version is reset to 46 so later checks find nothing newer. The intents from init are
        // cleared so that started later sees only the menu's intents.
        SdkServer.setLatestVersion(PKG, 46, "1.0.6");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        YkSDKUserHelper.Login(1, 2);
        final FloatMenuView[] menu = new FloatMenuView[1];
        // Every poll scans the content children and keeps the last FloatMenuView. A shown logo
        // means the menu is up.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                for (int i = 0; i < content.getChildCount(); i++) {
                    if (content.getChildAt(i) instanceof FloatMenuView) {
                        menu[0] = (FloatMenuView) content.getChildAt(i);
                    }
                }
                return menu[0] != null && menu[0].logoView.isShown();
            }
        }, 5000));

        // hidden while paused; the first resume after init checks again and finds the same version
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause();
        ProgramHost.idle(500);
        assertFalse(menu[0].isShown());
        controller.resume();
        // the check's reply has been handed to the main looper once the SDK's HTTP client runs no call
        final Dispatcher http = ((OkHttpClient) ReflectionHelpers.getField(OkHttpRequestHelper.getInstance(), "client")).dispatcher();
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A split into 3 pieces means "/app/version" appears twice in the logs, once at
                // init and once on resume. For example, "x/app/versiony/app/versionz" splits into
                // x, y and z.
                return ShadowLog.getLogsForTag("yeekoo:OkHttpRequestHelper").toString().split("/app/version").length == 3
                        && http.runningCallsCount() == 0;
            }
        }, 5000));
        // The idle lets the main looper handle the check's reply before the menu and dialog count
        // are checked.
        ProgramHost.idle(1000);
        assertTrue(menu[0].isShown());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the SDK's public hide and show calls, made from the api thread, reach the menu on the main thread
        YeeKooSDK.hideFloatButton(activity);
        assertTrue(ProgramHost.runUntil(hidden(menu[0], true), 5000));
        YeeKooSDK.showFloatButton(activity);
        assertTrue(ProgramHost.runUntil(hidden(menu[0], false), 5000));

        // contact: the dialog, whose Facebook row opens fb_main
        tap(menu[0], "\u806f\u7cfb");
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Facebook\uff1a" + FB_MAIN), 5000));
        Dialog contact = ProgramHost.dialogShowing("Facebook\uff1a" + FB_MAIN);
        // View id 2 is the Facebook row. Clicking it must both open FB_MAIN and close the contact
        // dialog.
        contact.findViewById(2).performClick();
        assertEquals(FB_MAIN, ProgramHost.started(Intent.ACTION_VIEW).getDataString());
        assertFalse(contact.isShowing());

        // account: the account page
        tap(menu[0], "\u8cec\u6236");
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Account: Guest"), 5000));
        // The page is dismissed so that the next tap reaches the menu and not the dialog.
        ProgramHost.dialogShowing("Account: Guest").dismiss();

        // FB: the page itself
        tap(menu[0], "FB");
        assertEquals(FB_MAIN, ProgramHost.started(Intent.ACTION_VIEW).getDataString());

        // share: the server's content goes to the share dialog; a post id is 11, a cancel 13
        SdkServer.setShareInfo(SdkServer.guestUser(DeviceIdUtils.getDeviceId(activity)).userName, "Join me", "",
                "https://game.example/invite");
        tap(menu[0], "\u5206\u4eab");
        Intent share = ProgramHost.started(ShareDialog.ACTION_SHARE);
        assertEquals("https://game.example/invite", share.getStringExtra(ShareDialog.EXTRA_SHARE_URL));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("facebook_post_id", "post-1"));
        // userLog polls the YkSDKUser log tag until the expected result message appears.
        assertTrue(ProgramHost.runUntil(userLog("\u5206\u4eab\u6210\u529f"), 5000));
        // showFbShare opens the share dialog without going through the menu, and the cancelled
        // result is checked the same way.
        YeeKooSDK.showFbShare();
        share = ProgramHost.started(ShareDialog.ACTION_SHARE);
        shadowOf(activity).receiveResult(share, Activity.RESULT_CANCELED, null);
        assertTrue(ProgramHost.runUntil(userLog("\u5206\u4eab\u53d6\u6d88"), 5000));

        // the two agreement pages
        YeeKooSDK.showSubsPrivacyPolicy();
        assertEquals(ServiceUrls.PRIVACY_URL, ProgramHost.started(Intent.ACTION_VIEW).getDataString());
        YeeKooSDK.showSubsAutomaticRenewalAgreement();
        assertEquals(ServiceUrls.SUB_SERVICE_URL, ProgramHost.started(Intent.ACTION_VIEW).getDataString());

        // hide: gone, and a resume does not bring it back
        tap(menu[0], "\u96b1\u85cf");
        ProgramHost.idle(500);
        assertFalse(menu[0].isShown());
        // Chained pause and resume run the same path that restored the menu earlier; here it must
        // stay hidden.
        controller.pause().resume();
        ProgramHost.idle(500);
        assertFalse(menu[0].isShown());
    }

    /** Opens the bar with the logo when it is closed, then taps the item with this title. */
    private static void tap(FloatMenuView menu, String title) throws Exception {
        // expanded is read directly, so the logo is clicked only when the bar is closed; clicking
        // it on an open bar could close it.
        if (!menu.expanded) {
            menu.logoView.performClick();
        }
        ProgramHost.idle(300);
        // findText returns the title's label, and the clickable item is the label's parent, which
        // is what gets the click.
        View label = ProgramHost.findText(menu, title);
        assertNotNull(title, label);
        ((View) label.getParent()).performClick();
    }

    private static Callable<Boolean> hidden(final FloatMenuView menu, final boolean hidden) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The condition is true when the menu's shown state is the opposite of the hidden
                // flag.
                return menu.isShown() != hidden;
            }
        };
    }

    private static Callable<Boolean> userLog(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ProgramHost.logged("YkSDKUser", text);
            }
        };
    }
}
