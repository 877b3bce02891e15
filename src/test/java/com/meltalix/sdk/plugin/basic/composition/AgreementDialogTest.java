/*
 * Robolectric test of the agreement dialog shown once the app's permissions are granted. It finds
 * the dialog's combined text and checks that each of its two links covers its title, opens its
 * page in a web view inside the same dialog and returns on back. It then checks that a login in
 * the meantime is refused with code 2 and leaves no overlay. Finally, cancel raises an exit
 * question whose BACK returns to the agreement and whose EXIT kills the process.
 */
package com.meltalix.sdk.plugin.basic.composition;

import static org.cocos2dx.lua.ProgramHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import com.meltalix.sdk.YeeKooSDK;

import org.cocos2dx.lua.ProgramHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void theAgreementShowsItsTextAndPagesAndCancelAsksWhetherToExit() throws Exception {
        Activity activity = ProgramHost.launch().get();
        ProgramHost.grantPermissions(activity);
        final String agree = string("agree_title");
        // Waits up to 10 s for a dialog whose window contains the agree_title text.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ProgramHost.findText(decor(), agree) != null;
            }
        }, 10000));
        Dialog agreement = ShadowDialog.getLatestDialog();

        String terms = string("agreement_dialog_tv_user_terms_of_service");
        String privacy = string("agreement_dialog_tv_user_privacy_policy");
        String text = string("agreement_dialog_tv_text");
        // The body is one TextView holding the base text followed by both link titles.
        TextView content = (TextView) ProgramHost.findText(decor(), text + terms + privacy);
        Spanned spanned = (Spanned) content.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected, the first over the terms title and the second
        // over the privacy title, matching the order of urls.
        assertEquals(2, links.length);
        String[] urls = {"http://www.studio.example/service.html", "http://www.studio.example/privacy.html"};
        for (int i = 0; i < 2; i++) {
            // each link covers its own text, opens its page in the same dialog, and back returns
            String title = i == 0 ? terms : privacy;
            assertEquals(title, spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            ProgramHost.idle(200);
            // The page opens in the agreement dialog itself, so no newer dialog appears, and the
            // body text stays hidden while the web view shows the page.
            assertEquals(agreement, ShadowDialog.getLatestDialog());
            assertNotNull(ProgramHost.findText(decor(), title));
            assertFalse(content.isShown());
            assertEquals(urls[i], shadowOf(find(decor(), WebView.class)).getLastLoadedUrl());
            // The back control, found by its id, hides the page and brings the body text back
            // before the next link is tried.
            decor().findViewById(CustomWebView.BACK_ID).performClick();
            ProgramHost.idle(200);
            assertTrue(content.isShown());
        }

        // a login while the agreement waits is answered "still initialising" and leaves no overlay
        YeeKooSDK.showLogin(activity);
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The log is matched by prefix, so any reply whose JSON begins with code 2 passes.
                return ProgramHost.firstLog("YeeKooSDK", "User result:{\"code\":2") != null;
            }
        }, 5000));
        ProgramHost.idle(200);
        // No connecting dialog remains showing after the refused login.
        assertNull(ProgramHost.dialogShowing("Connecting..."));

        // cancel asks whether to exit: BACK returns to the agreement, EXIT ends the process
        assertTrue(ProgramHost.clickText(string("cancel")));
        ProgramHost.idle(100);
        // The exit question carries the agreement_dialog_tv_user_agreement text.
        assertEquals(string("agreement_dialog_tv_user_agreement"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ProgramHost.clickText(string("BACK")));
        ProgramHost.idle(100);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(agreement.isShowing() && content.isShown());
        // On the second cancel the process must stay alive until EXIT is clicked.
        assertTrue(ProgramHost.clickText(string("cancel")));
        ProgramHost.idle(100);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ProgramHost.clickText(string("EXIT")));
        ProgramHost.idle(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Views are searched in the newest dialog's window, so the result changes when another dialog
     * opens.
     */
    private static View decor() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the root
     * included, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
