/*
 * Declares no members and serves only as a named type.
 */
package com.evvivan.sdk.result;

public interface AdResultCode {
}
