/*
 * Runs the program under Robolectric in one JUnit test, then prints whether the SDK set its static
 * init-complete flag.
 */
package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program in its host: Robolectric builds YeeKooApplication and LoongcheerSAActivity
 * from the manifest, ProgramHost does the host's and the user's part, and the app's log is printed.
 * Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ProgramHost.start();
        // The flag is read only after ProgramHost.start has returned.
        System.out.println("StartProgram: SDK init complete = " + YkSDKUserHelper.sdkInitComplete);
    }
}
