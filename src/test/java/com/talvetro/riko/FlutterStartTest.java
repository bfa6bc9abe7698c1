/*
 * Starts the Flutter host MainActivity and checks that init announced itself with notify code
 * 4097. It then checks that the setup, device id, channel, app key and platform version queries
 * answer over the method channel in agreement with the core SDK's sync actions. Finally it checks
 * that a second initSDK call fails with code -12001.
 */
package com.talvetro.riko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.core.callback.MSLDCallback;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterStartTest {

    @Test
    public void initAndConfigQueries() {
        final List<Integer> codes = new ArrayList<>();
        // The listener is registered before start so notifications sent during init are captured.
        MsldNotifyListener.get().register(new IMsldNotify() {
            @Override
            public void notify(MsldMessage msg) {
                codes.add(msg.code);
            }
        });
        MainActivity activity = FlutterExample.start();

        assertTrue(codes.contains(4097));
        assertEquals(true, FlutterExample.call(activity, "setup", null).value);
        String deviceId = MSLDSDK.syncAction(activity, "coreData/getDeviceID", null);
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, FlutterExample.call(activity, "getDeviceID", null).value);
        assertEquals("1001", FlutterExample.call(activity, "getChannel", null).value);
        assertEquals("riko-app-key", FlutterExample.call(activity, "getAppKey", null).value);
        assertEquals("Android 15", FlutterExample.call(activity, "getPlatformVersion", null).value);
        assertEquals("10001", MSLDSDK.syncAction(activity, "coreData/getAppID", null));

        // A one-element array, so the callback can record the failure code; it stays 0 if
        // onSuccess runs instead.
        final int[] again = {0};
        MSLDSDK.initSDK(activity, new MSLDCallback() {
            @Override
            public void onSuccess(String message, Object data) {
            }

            @Override
            public void onFail(int code, String message, Object data) {
                again[0] = code;
            }
        });
        assertEquals(-12001, again[0]);
    }
}
