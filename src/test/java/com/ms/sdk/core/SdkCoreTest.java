/*
 * Tests the SDK core inside a Robolectric MainActivity. The first test covers init waiting on the
 * permission answer, refusal of actions before init ends, routing of unknown paths and forwarding
 * of activity lifecycle hooks. The second covers which notify codes reach the game. Recorder
 * appends the name of each visible-lifecycle and permission hook it hears to a shared list, which
 * the first test compares with the expected order.
 */
package com.ms.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    /**
     * Storage is refused, so init waits on the permission answer, which only reaches the SDK
     * through MainActivity's hook; before init ends, actions are refused.
     */
    @Test
    public void initWaitsForThePermissionAnswerAndRoutesAfterIt() {
        final List<String> hooks = new ArrayList<>();
        // Registered before the activity is built, so onCreate is recorded too.
        MsldLifecycleListener.get().register(new Recorder(hooks));
        // setup runs create, start and resume, which leads MainActivity to ask for permissions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FlutterExample.idle();

        Answer early = new Answer();
        // Sent before the permission answer, while init is still pending, so the action is refused
        // with -12001.
        MSLDSDK.action(activity, "coreData/nothing", null, early);
        assertEquals(-12001, early.code);
        // While init is pending, the Flutter setup call gets no reply.
        assertEquals("no reply", FlutterExample.call(activity, "setup", null).toString());

        // The permissions are read from the shadow, so the answer matches the request MainActivity
        // actually made.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Two denials are passed through MainActivity's own hook, and init goes on in spite of
        // them.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        FlutterExample.idle();
        // Once the answer is in, setup completes with true.
        assertEquals(true, FlutterExample.call(activity, "setup", null).value);

        controller.pause().resume();
        // Expected order: the three hooks from setup, the permission answer, then pause and
        // resume; no onStop, because the activity never stopped.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onRequestPermissionsResult", "onPause", "onResume"), hooks);

        Answer unknown = new Answer();
        MSLDSDK.action(activity, "nowhere/nothing", null, unknown);
        FlutterExample.idle();
        // A path naming no known module answers -11001.
        assertEquals(-11001, unknown.code);
        // syncAction gives null for the same unknown path.
        assertNull(MSLDSDK.syncAction(activity, "nowhere/nothing", null));
    }

    @Test
    public void gameHearsOnlyItsOwnCodes() {
        MainActivity activity = FlutterExample.start();
        final List<Integer> heard = new ArrayList<>();
        MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {
            @Override
            public void notify(int code, String message, Object data) {
                heard.add(code);
            }
        });
        // 4097 and 4098 are posted between 2 and 1 and must not reach the game listener, while 2
        // and 1 arrive in the order they were posted.
        for (int code : new int[]{2, 4097, 4098, 1}) {
            MsldNotifyUpdata.get().post(new MsldMessage(code, "m", null));
        }
        FlutterExample.idle();
        assertEquals(List.of(2, 1), heard);
    }

    static class Recorder implements IMsldLifecycles {
        final List<String> hooks;

        Recorder(List<String> hooks) {
            this.hooks = hooks;
        }

        /**
         * Application hooks do nothing; only activity hooks are recorded.
         */
        public void appAttachBaseContext(Application app, Context base) { }

        public void appOnCreate(Application app) { }

        public void appOnLowMemory(Application app) { }

        public void appOnTrimMemory(Application app, int level) { }

        public void appOnConfigurationChanged(Application app, Configuration newConfig) { }

        public void onCreate(Activity activity, Bundle savedInstanceState) { hooks.add("onCreate"); }

        public void onStart(Activity activity) { hooks.add("onStart"); }

        public void onResume(Activity activity) { hooks.add("onResume"); }

        public void onPause(Activity activity) { hooks.add("onPause"); }

        public void onStop(Activity activity) { hooks.add("onStop"); }

        public void onDestroy(Activity activity) { hooks.add("onDestroy"); }

        public void onRestart(Activity activity) { hooks.add("onRestart"); }

        /**
         * Result, new-intent and save-state hooks record nothing, so they never appear in the list
         * checked above.
         */
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

        public void onNewIntent(Activity activity, Intent newIntent) { }

        public void onSaveInstanceState(Activity activity, Bundle outState) { }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            hooks.add("onRequestPermissionsResult");
        }
    }
}
