/*
 * Tests PluginGPApi, the facade that holds calls until its plug-in has loaded and then passes them
 * on. Each test starts from a new singleton. The first test makes calls while loading is blocked,
 * checks that the loading PluginActivity was started, then lets the load run and counts the calls
 * the plug-in logged. The second test waits for a load recorded in preferences and checks that
 * calls go straight through.
 */
package com.veltevio.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.c.yueyou.Logs;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.view.PluginActivity;
import com.veltevio.sdkf.loader.PluginLoader;
import com.veltevio.sdkf.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginGPApiTest {
    private final List<Integer> uploadCodes = new ArrayList<>();
    private Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = PluginGPApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new facade, so one test's queued
        // calls and loaded state never leak into the next.
        instance.set(null, null);
    }

    private int plugin(String call) {
        // Counts the GPApiPlugin messages whose first word is the call name, that is, how often
        // the plug-in received that call.
        return Collections.frequency(Logs.calls("GPApiPlugin"), call);
    }

    @Test
    public void callsBeforeTheLoadWaitThenReachThePluginOnceEach() throws Exception {
        PluginGPApi api;
        Activity page;
        synchronized (PluginLoader.class) { // holds the loader: the plug-in cannot load yet
            api = PluginGPApi.getInstance();
            assertEquals(PluginVersion.getDefaultVersion(), api.getVersion());
            api.initSdk(app, "app-1", "key-1", null);
            api.login(app, null);
            api.login(app, null);
            api.buy(new GPSDKGamePayment(), null);
            api.setSDKInnerEventObserver(null);
            api.logout();
            // While unloaded, the upload is answered at once through its callback instead of being
            // queued.
            api.uploadPlayerInfo(new GPSDKPlayerInfo(), result -> uploadCodes.add(result.mResultCode));
            assertFalse(api.isLogin());
            assertNull(api.getLoginUin());
            Intent loading = shadowOf(app).getNextStartedActivity();
            assertEquals(PluginActivity.class.getName(), loading.getComponent().getClassName());
            page = Robolectric.buildActivity(PluginActivity.class, loading).setup().get();
            assertEquals(page, PluginActivity.loadingActivity);
        }
        // Exactly one result, code 1: the upload made before the load failed at once and was not
        // replayed after the load.
        assertEquals(Collections.singletonList(1), uploadCodes);

        // Waits up to about five seconds for the five queued calls to reach the plug-in: initSdk,
        // two logins, buy and the observer. settle(200) then gives any extra replay time to
        // appear, so the exact counts below also catch duplicates.
        for (int i = 0; i < 250 && plugin("buy") + plugin("login") + plugin("initSdk") + plugin("setSDKInnerEventObserver") < 5; i++) {
            Logs.settle(20);
        }
        Logs.settle(200);
        assertEquals(1, plugin("initSdk"));
        // The plug-in received the app id and key given before the load.
        assertTrue(Logs.has("GPApiPlugin", "app-1, key-1"));
        assertEquals(2, plugin("login"));
        assertEquals(1, plugin("buy"));
        assertEquals(1, plugin("setSDKInnerEventObserver"));
        // The logout made before the load was not replayed, so the replayed logins leave the user
        // logged in below.
        assertEquals(0, plugin("logout"));
        // Once loaded, the facade finishes the loading page and clears its static reference.
        assertTrue(page.isFinishing());
        assertNull(PluginActivity.loadingActivity);
        assertTrue(api.isLogin());
    }

    @Test
    public void onceLoadedCallsGoStraightToThePlugin() throws Exception {
        PluginGPApi api = PluginGPApi.getInstance();
        // The load is complete once the loader has stored the current plug-in version in
        // preferences.
        for (int i = 0; i < 250 && PrefUtil.getString("PLUGIN_INFO_CUR_VERSION") == null; i++) {
            Logs.settle(20);
        }
        assertEquals("2.1.0", PrefUtil.getString("PLUGIN_INFO_CUR_VERSION"));
        assertEquals("2.1.0", api.getVersion());
        api.reLogin(app, null);
        assertTrue(api.isLogin());
        assertEquals("player_" + api.getLoginUin(), api.getAccountName());
        assertTrue(api.getLoginToken().length() > 0);
        api.uploadPlayerInfo(new GPSDKPlayerInfo(), result -> uploadCodes.add(result.mResultCode));
        // Once loaded, the upload reaches the plug-in and answers with code 0.
        assertEquals(Collections.singletonList(0), uploadCodes);
        api.exit(null);
        api.queryCertInfo(null);
        api.openCertWindow(null);
        api.logout();
        assertFalse(api.isLogin());
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(plugin("exit"), plugin("queryCertInfo"), plugin("openCertWindow"), plugin("logout")));
        assertEquals("guopan", api.getChannelName());
        // No activity was started in this test, where every call came after the load.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
