/*
 * Empty interface with no methods, used as a tag; InitConfig implements it.
 */
package com.evvivan.sdk.common.proguard;

public interface ConfigMarker {
}
