/*
 * Checks that pausing and resuming the activity after init neither sends a second init report nor
 * fetches the service config again.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;

import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.GatewayServer;
import gateway.ReportApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Alone in its class: the activity must be the one that ran init.
 */
@RunWith(RobolectricTestRunner.class)
public class InitOnceTest {

    @Test
    public void resumingTheActivityAfterInitSendsNoSecondInit() throws Exception {
        ActivityController<MainActivity> controller = FlutterExample.launch();
        DlogRun.await(() -> !ReportApi.reports("Init").isEmpty());
        controller.pause().resume();
        controller.pause().resume();
        // About 3 seconds of idling, 300 rounds of at least 10 ms each, gives any second init time
        // to show.
        for (int i = 0; i < 300; i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        assertEquals(1, ReportApi.reports("Init").size());
        // Counts every received call whose path ends in /service/config, so a total of 1 is init's
        // own fetch.
        int fetches = 0;
        for (GatewayServer.Call call : GatewayServer.received()) {
            if (call.path.endsWith("/service/config")) fetches++;
        }
        assertEquals(1, fetches);
    }
}
