/*
 * Static holder; ready is volatile, so a change made on one thread is seen by the others.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

/**
 * Billing connection state shared by BillingStateListener and UpdateListenerAdapter.
 */
final class BillingState {
    static final String TAG = "GoogleBillingUtil";
    static volatile boolean ready;
}
