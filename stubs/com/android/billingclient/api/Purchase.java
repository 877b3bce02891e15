// Stand-in for Google Play Billing's Purchase: made by BillingClient from the bought SkuDetails.
// originalJson holds orderId, packageName, productId, purchaseTime, purchaseState and purchaseToken;
// the signature is the Base64 (NO_WRAP) SHA-256 digest of originalJson.
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId;
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String originalJson;
    private final String signature;
    final String skuType;

    Purchase(String packageName, SkuDetails skuDetails) {
        Random random = new Random();
        orderId = String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000));
        skuType = skuDetails.type;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", orderId);
        json.put("packageName", packageName);
        json.put("productId", skuDetails.getSku());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", PurchaseState.PURCHASED);
        json.put("purchaseToken", purchaseToken);
        originalJson = new JSONObject(json).toString();
        try {
            // This is a plain digest, not the RSA signature Google Play makes, so checking it
            // against the app's public key fails.
            signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        // This is fixed at false here, whereas the library reads the acknowledged flag from the
        // purchase data.
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
