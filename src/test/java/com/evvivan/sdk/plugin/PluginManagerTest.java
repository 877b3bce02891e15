/*
 * Robolectric tests of the plugin manager built from the app's plugin asset. The first test checks
 * that getInstance returns one shared manager, that plugins come back in file order and can be
 * filtered by interface or superclass, and that each plugin got its own entry's data. The second
 * test checks that invoke runs a method by reflection, passes on a thrown failure and reaches a
 * method that is not public.
 */
package com.evvivan.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import android.content.Context;

import com.evvivan.sdk.plugin.interfaces.OnActivityResultListener;
import com.evvivan.sdk.plugin.interfaces.OnRequestPermissionsResultListener;
import com.evvivan.sdk.plugin.interfaces.PluginInterface;
import com.meltalix.sdk.plugin.basic.BasicPlugin;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void pluginsFromTheAssetAreServedInFileOrderByNameAndByInterface() {
        // the Application's metadata check already made the manager with the real context
        PluginManager manager = PluginManager.getInstance((Context) null);
        // A null context still returns the existing manager, the same object a real context gets.
        assertSame(manager, PluginManager.getInstance(RuntimeEnvironment.getApplication()));
        assertTrue(manager.isReady());

        PluginInterface basic = BasicPlugin.getInstance();
        PluginInterface yeekoo = YeekooPlugin.getInstance();
        assertEquals(Arrays.asList(basic, yeekoo), manager.getPlugins());
        // The class's simple name is not a key the manager answers to, so this lookup gives null.
        assertNull(manager.getPlugin("BasicPlugin"));

        // Filtering keeps file order and keeps a plugin only if it is an instance of the type:
        // basic alone for permission results, both plugins for activity results, and yeekoo alone
        // for AbstractCooperate.
        assertEquals(Collections.singletonList(basic), manager.getPlugins(OnRequestPermissionsResultListener.class));
        assertEquals(Arrays.asList(basic, yeekoo), manager.getPlugins(OnActivityResultListener.class));
        assertEquals(Collections.singletonList(yeekoo), manager.getPlugins(AbstractCooperate.class));

        // each plugin got its own <plugin> entry
        assertEquals("1.0.6", YeekooPlugin.getInstance().getVersion());
        assertEquals("basic service", BasicPlugin.getInstance().getDescription());
    }

    @Test
    public void invokeRunsAFailingMethodOnceAndReachesNonPublicOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        try {
            // a charge without its order_type fails; a second run would find it charging and return
            YeekooPlugin.getInstance().invoke("createOrder", new Class<?>[]{Activity.class, Map.class},
                    new Object[]{activity, new HashMap<String, Object>()});
            fail("createOrder without order_type succeeded");
        } catch (RuntimeException expected) {
        }
        // onInitialize is not public, yet invoke still runs it; a void method yields null.
        assertNull(BasicPlugin.getInstance().invoke("onInitialize", new Class<?>[]{Context.class},
                new Object[]{RuntimeEnvironment.getApplication()}));
    }
}
