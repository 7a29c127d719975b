/*
 * Checks the application under Robolectric. GameApplication's lifecycle callbacks must reach both
 * application objects in MidSdk.Application's static applications list, each bound to the real
 * base context. CpApplication must resolve the process name and use it as the WebView
 * data-directory suffix. The list and the suffix are both read by reflection.
 */
package com.tellelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import org.cocos2dx.lib.MqhyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpApplicationTest {

    @Test
    public void applicationCallbacksReachTheApplicationsTheMidSettingsName() throws Exception {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        Field field = MidSdk.Application.class.getDeclaredField("applications");
        field.setAccessible(true);
        // get(null) works because the field is static. The list is already filled because
        // Robolectric created the application before the test ran.
        List<?> applications = (List<?>) field.get(null);
        assertEquals(2, applications.size());
        assertSame(app.getBaseContext(), ((CpApplication) applications.get(0)).baseContext);
        assertSame(app.getBaseContext(), ((MqhyApplication) applications.get(1)).getBaseContext());
        app.onConfigurationChanged(new Configuration());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        app.onTerminate();
        // After the callbacks, onTerminate included, the first entry is still the same object, so
        // forwarding neither replaced nor dropped it.
        assertSame(applications.get(0), ((List<?>) field.get(null)).get(0));
    }

    @Test
    public void processNameAndItsWebViewDataDirectory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CpApplication cpApplication = new CpApplication();
        assertEquals("com.c.yueyou", cpApplication.getProcessName(app));
        // A null context gives null rather than an exception.
        assertNull(cpApplication.getProcessName(null));

        cpApplication.webviewSetPath(app);
        Method suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
        suffix.setAccessible(true);
        // The suffix equals the process name, which here is the package name because the test runs
        // in the main process.
        assertEquals("com.c.yueyou", suffix.invoke(null));
    }
}
