package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.yueyou.Logs;
import com.c.yueyou.R;
import com.c.yueyou.server.LoginServer;
import com.rhsdk.platform.RhPlatform;
import com.sun.net.httpserver.HttpServer;
import com.tellelix.common.IMidHandler;
import com.tellelix.entity.result.MidResult;

import org.cocos2dx.javascript.MqhyAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MqhyActivityTest {
    private final List<String> results = new ArrayList<>();
    private ActivityController<MqhyAppActivity> controller;
    private MqhyActivity activity;

    @Before
    public void startApp() {
        // Some tests turn these switches on, so every test starts with both of them off.
        RhPlatform.getInstance().setPaysForTest(false);
        RhPlatform.getInstance().setExitGameDialogForTest(false);
        controller = Robolectric.buildActivity(MqhyAppActivity.class);
        activity = controller.get();
        // The wrap is installed between build and setup, so even the onInit result sent during
        // creation is recorded.
        final IMidHandler game = activity.handler;
        // Notes each result the game's handler gets, then hands it on.
        activity.handler = (IMidHandler) Proxy.newProxyInstance(IMidHandler.class.getClassLoader(),
                new Class<?>[]{IMidHandler.class}, (proxy, method, args) -> {
                    // Assumes every handler method's first argument is a MidResult and records its
                    // ret field.
                    results.add(method.getName() + " " + ((MidResult) args[0]).ret);
                    return method.invoke(game, args);
                });
        controller.setup();
    }

    private List<String> roleCalls() {
        List<String> calls = Logs.calls("RhPlatform");
        // retainAll keeps order and repeats, so the list is the exact sequence of role events.
        calls.retainAll(Arrays.asList("createNewRole", "enterGame", "roleLevelUp"));
        return calls;
    }

    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startUpShowsTheEngineAndLaunchImageAndInitsTheChannel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView welcome = (ImageView) content.getChildAt(1);
        // Child 0 is the engine view and child 1 the launch image, which the removeLaunchImage
        // test relies on.
        assertEquals(R.drawable.welcome, shadowOf(welcome.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("onCreate", "init"), Logs.calls("RhPlatform").subList(0, 2));
        assertEquals("onInit 0", results.get(0));
        assertEquals("10086", activity.config.midId);
    }

    @Test
    public void loginPostsTheTokenAndGivesTheGameItsUserId() throws Exception {
        LoginServer server = LoginServer.start();
        try {
            activity.ID_URL = server.verifyTokenUrl();
            activity.login();
            // The token is posted off the main thread, so the test waits for the script-bridge
            // result.
            Logs.waitFor("Cocos2dxHelper", "sdkLoginResult");
        } finally {
            server.stop();
        }
        assertTrue(Logs.has("LoginServer", "\"AppId\":\"10086\""));
        assertTrue(Logs.has("LoginServer", "channel_uid"));
        // The first message is "sdkSetUserId <id>". The id is cut off after the prefix and must
        // reappear in the success message.
        String userId = Logs.of("Cocos2dxHelper").get(0).substring("sdkSetUserId ".length());
        assertFalse(userId.isEmpty());
        assertEquals("sdkLoginResult success," + userId, Logs.of("Cocos2dxHelper").get(1));
        // Index 1 because index 0 holds the onInit result from startup.
        assertEquals("onLogin 0", results.get(1));
    }

    @Test
    public void aFailedPostOrAnAnswerWithoutDataGivesAFailedLoginResult() throws Exception {
        // Port 0 lets the system choose a free port. Every path answers 200 with the 2-byte body
        // "{}", a reply without data.
        HttpServer noData = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noData.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        noData.start();
        activity.ID_URL = "http://127.0.0.1:" + noData.getAddress().getPort() + "/API/verifyToken";
        activity.login();
        Logs.waitFor("Cocos2dxHelper", "sdkLoginResult fail");
        assertEquals(Arrays.asList("sdkLoginResult fail"), Logs.of("Cocos2dxHelper"));
        noData.stop(0);
        // With the server stopped, the second post fails outright. Clearing the log keeps only
        // that attempt's output for the check below.
        ShadowLog.clear();
        activity.login();
        Logs.waitFor("Cocos2dxHelper", "sdkLoginResult fail");
        // The handler got onLogin 0 both times while the script was told fail, so a bad or failed
        // post changes only the game's result.
        assertEquals(Arrays.asList("onInit 0", "onLogin 0", "onLogin 0"), results);
        assertEquals(Arrays.asList("sdkLoginResult fail"), Logs.of("Cocos2dxHelper"));
    }

    @Test
    public void logoutClearsTheUserAndRestartsTheGame() throws Exception {
        activity.logout();
        Logs.waitFor("Cocos2dxHelper", "sdkRestartGame");
        // The user id is cleared by sending it empty (the message ends in a space) before the
        // restart is requested.
        assertEquals(Arrays.asList("sdkSetUserId ", "sdkRestartGame"), Logs.of("Cocos2dxHelper"));
        assertEquals("onLogout 0", results.get(1));
    }

    @Test
    public void payReachesTheChannelUnpaidUnlessItsBillingPays() {
        // The role stored here (server 7, role r1, level 10, server name S7, name hero, vip 3)
        // must appear in the pay call below.
        activity.updateRoleinfo(1, "7", "r1", 10, "S7", "hero", 3);
        activity.payForProductID("p6", "Gold", 6, "o-1");
        // Finds the first pay message through its index in the parallel list of first words.
        String pay = Logs.of("RhPlatform").get(Logs.calls("RhPlatform").indexOf("pay"));
        for (String value : new String[]{"price=6.0", "productId=p6", "roleId=r1", "roleLevel=10", "roleName=hero",
                "serverId=7", "serverName=S7", "vip=3", "cpOrderId=o-1"}) {
            assertTrue(pay, pay.contains(value));
        }
        assertTrue(Logs.has("MidLog", "unpaid"));
        assertFalse(results.contains("onPay 0"));

        RhPlatform.getInstance().setPaysForTest(true);
        activity.payForProductID("p6", "Gold", 6, "o-2");
        assertTrue(results.contains("onPay 0"));
    }

    @Test
    public void roleEventsReachTheChannelWithTheRole() {
        // Type 0 with a server id sends createNewRole and then enterGame. levelUp(12) then sends
        // roleLevelUp with the stored role and the new level.
        activity.updateRoleinfo(0, "7", "r1", 1, "S7", "hero", 0);
        activity.levelUp(12);
        assertEquals(Arrays.asList("createNewRole", "enterGame", "roleLevelUp"), roleCalls());
        String levelUp = Logs.of("RhPlatform").get(Logs.calls("RhPlatform").indexOf("roleLevelUp"));
        assertTrue(levelUp, levelUp.contains("roleID=r1") && levelUp.contains("roleLevel=12") && levelUp.contains("serverID=7"));
    }

    @Test
    public void roleEventsWithoutServerIdOrOfOtherTypesSendNothing() {
        // Type 5, and type 0 with an empty server id, send nothing; the enterGame call after them
        // sends nothing either.
        activity.updateRoleinfo(5, "7", "r1", 1, "S7", "hero", 0);
        activity.updateRoleinfo(0, "", "r1", 1, "S7", "hero", 0);
        activity.enterGame();
        assertTrue(roleCalls().isEmpty());
    }

    @Test
    public void exitWithTheChannelsDialogSendsTheExitEventAndFinishes() {
        // With the channel's dialog on, exiting goes through the channel: its exit call, an onExit
        // 0 result recorded last, then finish.
        RhPlatform.getInstance().setExitGameDialogForTest(true);
        activity.exitGame();
        assertTrue(Logs.calls("RhPlatform").contains("exit"));
        assertEquals("onExit 0", results.get(results.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutTheChannelsDialogAsksTheGame() {
        pressBack();
        assertNull("no focus, no question", ShadowAlertDialog.getLatestAlertDialog());
        // With focus, the same key now raises the game's exit question.
        controller.windowFocusChanged(true);
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        // The positive button keeps the game running, as the unfinished activity shows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        pressBack();
        // The neutral button ends the process with status 0. The manager turns that into an
        // exception so the test JVM survives, and its empty checkPermission allows everything
        // else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reaching fail means the exit was never attempted.
            fail("the process should end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so exits elsewhere in the JVM are no longer blocked.
            System.setSecurityManager(null);
        }
        // The activity was finished before the exit was attempted.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityCallbacksReachTheChannel() {
        controller.newIntent(new Intent("again"));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        // Drives the whole lifecycle after setup so each callback is forwarded at least once;
        // containsAll ignores order and repeats.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertTrue(Logs.calls("RhPlatform").containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onRequestPermissionResult", "onPause", "onStop", "onRestart", "onDestroy")));
    }

    @Test
    public void removeLaunchImageStoresCutoutModeAndHidesTheImage() {
        activity.removeLaunchImage();
        // The launch image is hidden through the main looper, which must be idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The cutout mode is written to local storage under the key cutout_mode.
        assertTrue(Logs.has("Cocos2dxLocalStorage", "setItem cutout_mode=" + activity.cutout_mode));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
    }

    @Test
    public void notificationOpensTheLauncherAndTheSameIdReplacesIt() {
        // Both notifications use id 7, so the second replaces the first and the manager holds one,
        // titled with the later text.
        Cocos2dxNotification.doNotify(activity, activity.getPackageName(), "gift", "Gift", "ready", 7);
        Cocos2dxNotification.doNotify(activity, activity.getPackageName(), "gift", "Gift 2", "ready", 7);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Gift 2", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // Tapping the notification reopens MqhyAppActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MqhyAppActivity.class.getName(), opens.getComponent().getClassName());
    }
}
