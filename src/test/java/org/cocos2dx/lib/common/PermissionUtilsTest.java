/*
 * Tests PermissionUtils.checkPermission against a set-up MqhyAppActivity, adding each answer given
 * to the callback to answers in order. Requests are answered by passing the recorded request to
 * the activity's onRequestPermissionsResult, so the answer travels from the activity back to
 * PermissionUtils as a user's would.
 */
package org.cocos2dx.lib.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.cocos2dx.javascript.MqhyAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final List<Boolean> answers = new ArrayList<>();
    private MqhyAppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MqhyAppActivity.class).setup().get();
    }

    private void check(String name, String[] group) {
        PermissionUtils.checkPermission(activity, name, group, answers::add);
    }

    /** Answers the last request as the user would, through the activity. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Checks that the request carries the PERMISSION_RESULT code before answering it.
        assertEquals(PermissionConstant.PERMISSION_RESULT, request.requestCode);
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the group gets the same result.
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void theUsersAnswerReachesTheCallback() {
        check(PermissionConstant.NAME_APPLOG, PermissionConstant.APPLOG_PERMISSION);
        assertArrayEquals(PermissionConstant.APPLOG_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(PackageManager.PERMISSION_GRANTED);
        startApp(); // an activity holds one request at a time
        check(PermissionConstant.NAME_CALENDDAE, PermissionConstant.CALENDDAE_PERMISSION);
        answer(PackageManager.PERMISSION_DENIED);
        // The grant gave true and the denial false, in that order.
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void aGrantedGroupAnswersAtOnceAndAGroupAskedBeforeIsNotAskedAgain() {
        shadowOf(activity.getApplication()).grantPermissions(PermissionConstant.CALENDDAE_PERMISSION);
        check(PermissionConstant.NAME_CALENDDAE, PermissionConstant.CALENDDAE_PERMISSION);
        // An already granted group makes no request.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        check(PermissionConstant.NAME_APPLOG, PermissionConstant.APPLOG_PERMISSION);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The first APPLOG request is still unanswered. Checking the same group again makes no new
        // request and answers false at once. With the true from the granted group, that gives
        // [true, false] without any user answer.
        check(PermissionConstant.NAME_APPLOG, PermissionConstant.APPLOG_PERMISSION);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(true, false), answers);
    }
}
