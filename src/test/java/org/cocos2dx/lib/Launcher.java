/*
 * Drives the game by hand under Robolectric. run points the activity's token check at the local
 * login server, gives the window focus, and then feeds each command to perform. perform maps
 * lifecycle words onto the ActivityController, answers permission requests, prints or clicks
 * dialogs, and opens started activities. Any other first word goes to call, which finds a public
 * method by name and argument count and converts each word through argument. Every command is
 * followed by settle(500), so background results print before the next command.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Button;

import com.c.yueyou.Logs;
import com.c.yueyou.server.LoginServer;
import com.tellelix.CpApplication;
import com.veltevio.sdk.plugin.PluginGPApi;

import org.cocos2dx.javascript.MqhyAppActivity;
import org.cocos2dx.lib.common.PermissionConstant;
import org.cocos2dx.lib.common.PermissionUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.Arrays;

/**
 * The start: Robolectric is the Android host. It starts the login-server stand-in, builds the app
 * and MqhyAppActivity from the manifest, then carries out the ';'-separated commands of
 * -Dgame.commands as the engine's script bridge and the device would (see the README).
 * Its name matches no test pattern, so mvn test runs it only when -Dtest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Buttons are searched in this order, so if two buttons share a label, the positive one is
     * clicked before the neutral and negative ones.
     */
    private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
    private ActivityController<MqhyAppActivity> controller;

    @Test
    public void run() throws Exception {
        LoginServer server = LoginServer.start();
        controller = Robolectric.buildActivity(MqhyAppActivity.class);
        ((MqhyActivity) controller.get()).ID_URL = server.verifyTokenUrl();
        // Focus is given because, as MqhyActivityTest shows, the back key asks no question without
        // it.
        controller.setup().windowFocusChanged(true);
        Logs.settle(300);
        // The game's exit ends the process: here it ends the run instead.
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets everything else through, so this manager blocks exit
            // calls and nothing more.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process ended with status " + status);
            }
        });
        try {
            // An unset property yields a single empty command, which the emptiness check skips.
            // Trimming lets spaces around ';' be used freely.
            for (String command : System.getProperty("game.commands", "").split(";")) {
                if (!command.trim().isEmpty()) {
                    System.out.println("> " + command.trim());
                    perform(command.trim());
                    Logs.settle(500);
                }
            }
        } catch (SecurityException e) {
            System.out.println(e.getMessage());
        } finally {
            // Runs even if a command throws something else, so the manager is always removed and
            // the server stopped.
            System.setSecurityManager(null);
            server.stop();
        }
    }

    private void perform(String command) throws Exception {
        MqhyActivity game = controller.get();
        // Splits on runs of whitespace: words[0] picks the action and the remaining words are its
        // arguments.
        String[] words = command.split("\\s+");
        switch (words[0]) {
            case "back":
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "stop":
                controller.stop();
                break;
            case "restart":
                controller.restart();
                break;
            case "destroy":
                controller.destroy();
                break;
            case "grant":
            case "deny":
                answerPermissions(game, words[0].equals("grant"));
                break;
            case "dialog":
            case "click":
                // Both words act alike: with no text after them the dialog is printed, and with
                // text, for example "click OK", the button labelled OK is clicked.
                dialog(command.substring(words[0].length()).trim());
                break;
            case "open":
                Intent started = null;
                // Drains every started intent and keeps the last one that names a component, since
                // no activity class can be built from an intent without one.
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started = next.getComponent() != null ? next : started;
                }
                if (started == null) {
                    System.out.println("  nothing was started");
                } else {
                    Class<?> page = Class.forName(started.getComponent().getClassName());
                    // The page is built with the intent that started it, so its extras reach
                    // onCreate.
                    Robolectric.buildActivity(page.asSubclass(Activity.class), started).setup();
                    System.out.println("  opened " + page.getName());
                }
                break;
            default:
                call(game, words);
        }
    }

    /** Answers the last permission request as the system would. */
    private static void answerPermissions(Activity game, boolean grant) throws Exception {
        // Only the latest request is answered; earlier ones stay unanswered.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        if (request == null) {
            System.out.println("  no permission was asked for");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The application's permission state is updated first, so later permission checks
            // agree with the result being delivered.
            shadowOf(game.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // This non-public Activity method takes the names and results as the system's intent
        // extras and passes them on to onRequestPermissionsResult, the same path a real answer
        // takes.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(game, request.requestCode, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Prints the latest dialog, or clicks its button that reads click. */
    private static void dialog(String click) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            System.out.println("  no dialog");
            return;
        }
        if (click.isEmpty()) {
            System.out.println("  " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage()
                    + (dialog.isShowing() ? "" : " (closed)"));
        }
        for (int which : BUTTONS) {
            Button button = dialog.getButton(which);
            // Missing buttons and buttons with empty labels are neither listed nor matched.
            if (button == null || button.getText().length() == 0) {
                continue;
            }
            if (click.isEmpty()) {
                System.out.println("  [" + button.getText() + "]");
            } else if (click.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        if (!click.isEmpty()) {
            System.out.println("  no button " + click);
        }
    }

    /** Calls a public method as the game's script does through the engine's bridge. */
    private static void call(Activity game, String[] words) throws Exception {
        // With no dot, the method is looked up on the activity itself. A name such as
        // "PluginGPApi.login" picks one of the four listed classes by its simple name.
        Object target = game;
        Class<?> type = game.getClass();
        String name = words[0];
        int dot = name.indexOf('.');
        if (dot > 0) {
            type = null;
            // An unknown prefix leaves type null, so no methods are searched and the "no such
            // call" line is printed.
            for (Class<?> known : new Class<?>[]{PermissionUtils.class, Cocos2dxNotification.class, CpApplication.class, PluginGPApi.class}) {
                if (known.getSimpleName().equals(name.substring(0, dot))) {
                    type = known;
                }
            }
            // Instance methods need a target: CpApplication gets a new object and PluginGPApi its
            // singleton. The other two classes get null, which suits static methods.
            target = type == CpApplication.class ? new CpApplication() : type == PluginGPApi.class ? PluginGPApi.getInstance() : null;
            name = name.substring(dot + 1);
        }
        for (Method method : type == null ? new Method[0] : type.getMethods()) {
            // The first public method with that name and that number of parameters wins. Overloads
            // with the same count are not told apart.
            if (method.getName().equals(name) && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = argument(game, types[i], words[i + 1]);
                }
                // Static methods are invoked with a null target, whatever target was chosen.
                Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
                if (method.getReturnType() != void.class) {
                    // Any non-void result is printed, and a null result prints as null.
                    System.out.println("  = " + result);
                }
                return;
            }
        }
        System.out.println("  no such call: " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    /**
     * Converts one word by parameter type. int and boolean are parsed (boolean is true only for
     * "true", in any case), and a String is used as is. A String[] names a public
     * PermissionConstant field. A parameter the activity fits receives the activity, and an
     * interface gets a printing proxy. Anything else is built with its public no-argument
     * constructor, ignoring the word.
     */
    private static Object argument(Activity game, Class<?> type, String word) throws Exception {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String.class) {
            return word;
        } else if (type == String[].class) {
            return PermissionConstant.class.getField(word).get(null);
        } else if (type.isInstance(game)) {
            return game;
        } else if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                // Object's own methods are answered here, so the proxy can be compared, hashed and
                // printed without reaching the printing code.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "callback " + type.getSimpleName();
                }
                StringBuilder received = new StringBuilder("  " + type.getSimpleName() + "." + method.getName());
                for (Object arg : args == null ? new Object[0] : args) {
                    received.append(' ').append(arg);
                    // Public fields of arguments outside java.* are appended, so result objects
                    // show their values; java.* values print through toString.
                    for (Field field : arg == null || arg.getClass().getName().startsWith("java.") ? new Field[0] : arg.getClass().getFields()) {
                        received.append(' ').append(field.getName()).append('=').append(field.get(arg));
                    }
                }
                System.out.println(received);
                return null;
            });
        }
        return type.getConstructor().newInstance();
    }
}
