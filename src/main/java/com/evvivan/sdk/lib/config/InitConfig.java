/*
 * Gson target for the decrypted config JSON, holding the test mode, platform number and debug
 * flag.
 */
package com.evvivan.sdk.lib.config;

import com.evvivan.sdk.common.proguard.ConfigMarker;

public class InitConfig implements ConfigMarker {

    public boolean isTestModel; ///是否是测试模式

    public int pf;

    public boolean debug_version;
}
