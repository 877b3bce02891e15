/*
 * Runs a sequence of purchases against one started game and checks, for each, what the game's Lua
 * functions receive, what the SDK's server records and whether the store purchase is consumed. The
 * steps depend on one another: login before buying, the unverified cp-3 purchase carried into the
 * cp-4 step, and the recreated activity at the end, so they run in one test in this order.
 * BillingClient.setNextPurchaseResult sets the next charge's outcome, order finds a server order
 * by the game's id, and ownedPurchases shows which store purchases are still unconsumed.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import com.android.billingclient.api.BillingClient;
import com.evvivan.sdk.lib.config.SdkConfig;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * A bill template whose only blank is the order number: String.format(BILL, 2) gives OrderId
     * "cp-2", the id by which the server's order is then looked up.
     */
    static final String BILL = "{\"Name\":\"Gems\",\"Count\":\"1\",\"Desc\":\"60 gems\",\"ServerId\":\"s1\",\"RoleId\":\"r1\","
            + "\"ExtraData\":\"role=r1\",\"OrderType\":\"inapp\",\"OrderId\":\"cp-%d\",\"Price\":\"4.99\"}";

    @Test
    public void purchasesAreOrderedPaidVerifiedAndConsumedAndEveryOutcomeReachesTheGame() throws Exception {
        ActivityController<LoongcheerSAActivity> controller = ProgramHost.start();

        // before login: no stored user, code 2
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 1), 11, 12);
        // The two function numbers are success then failure; the failure function 12 is expected
        // to get "failed", and no order may reach the server.
        assertEquals("failed", ProgramHost.gameGot(12));
        assertTrue(SdkServer.orders().isEmpty());

        YkSDKUserHelper.Login(1, 2);
        // Waits for the login's success function 1, so the user is stored before the next
        // purchase.
        ProgramHost.gameGot(1);

        // a purchase the test lets succeed; a second BuyProduct while it runs starts nothing
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK);
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 2), 21, 22);
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 2), 23, 24);
        // The success JSON is expected at 23, and only one order exists although BuyProduct ran
        // twice; its order_sn keys the server's order map.
        JSONObject paid = new JSONObject(ProgramHost.gameGot(23));
        assertEquals(1, SdkServer.orders().size());
        SdkServer.Order order = SdkServer.orders().get(paid.getString("order_sn"));
        assertTrue(order.isVerified());
        assertEquals("cp-2", order.cpOrderId);
        assertEquals("4.99", paid.getString("order_price"));
        assertEquals("role=r1", paid.getString("extra_info"));
        // No owned purchase left means the verified purchase was consumed.
        assertTrue(ownedPurchases().isEmpty());

        // paid, but the verification cannot reach the server: code 0, the purchase stays unconsumed
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK);
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 3), 31, 32);
        // the order is made on the SDK's api thread; the main looper stays still, so nothing is verified yet
        for (long end = System.currentTimeMillis() + 10000; SdkServer.orders().size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        // the overlay tells of the purchase in the plugin's strings
        assertNotNull(ProgramHost.dialogShowing("Connecting to Google Play for your purchase…"));
        String payHost = SdkConfig.payHost;
        // payHost is static and shared, so the old value is put back as soon as the function
        // answers, before the next purchase.
        SdkConfig.payHost = "http://127.0.0.1:1";
        assertEquals("complete", ProgramHost.gameGot(31));
        SdkConfig.payHost = payHost;
        SdkServer.Order unverified = order("cp-3");
        assertFalse(unverified.isVerified());
        // The unverified purchase is still owned because it was not consumed.
        assertEquals(1, ownedPurchases().size());

        // the next purchase first verifies and consumes the unfinished one; unpaid by default: code 3
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 4), 41, 42);
        // No outcome was set, so the charge is unpaid; the earlier cp-3 purchase is expected to be
        // verified and consumed in the background, which the poll below waits for.
        assertEquals("cancel", ProgramHost.gameGot(42));
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return order("cp-3").isVerified() && ownedPurchases().isEmpty();
            }
        }, 10000));
        // order fails the test if cp-4 has no server order, so this checks that the order exists
        // yet stays unverified.
        assertFalse(order("cp-4").isVerified());

        // any other billing answer fails the charge: code 2, with the store's message
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 5), 51, 52);
        assertEquals("failed", ProgramHost.gameGot(52));
        // The failure's store message is expected as the latest toast.
        assertEquals(GoogleBillingUtil.noProductMessage, ShadowToast.getTextOfLatestToast());

        // the activity made again (its float menu closed with the old one): the login and charge overlays show on the new one
        Activity again = controller.recreate().get();
        YkSDKUserHelper.Login(63, 64);
        ProgramHost.gameGot(63);
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        YkSDKPayHelper.BuyProduct("gem_60", String.format(BILL, 6), 61, 62);
        assertEquals("cancel", ProgramHost.gameGot(62));
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** The server's order for the game's order id. */
    static SdkServer.Order order(String cpOrderId) {
        for (SdkServer.Order order : SdkServer.orders().values()) {
            if (cpOrderId.equals(order.cpOrderId)) {
                return order;
            }
        }
        // No match fails the test, so order doubles as an existence check.
        throw new AssertionError("no order " + cpOrderId);
    }

    /**
     * A fresh client queries in-app purchases, and the list is copied so callers can keep it.
     */
    static List<Object> ownedPurchases() {
        return new ArrayList<Object>(BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
    }
}
