/*
 * Checks the session heartbeat. Given a served interval of 1, the app beats about once a second
 * during a session and sends a final beat marked isFinish when the session ends. Every beat must
 * carry the same session and player.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import gateway.ReportApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void sessionBeatsAtTheServedIntervalAndOnceMoreWhenItFinishes() throws Exception {
        // Set before start, so the config fetched at init gives app 10001 intervalTime 1.
        ReportApi.HEARTBEAT_CONFIG.put("10001", new JSONObject().put("isStop", false).put("intervalTime", 1));
        MainActivity activity = DlogRun.start();
        // Waits until the served config is saved locally, so the session below runs at that
        // interval.
        DlogRun.await(() -> RuntimeEnvironment.getApplication().getSharedPreferences("preferences_heartbeat", 0)
                .getString("local_heartbeat_config", "").contains("\"intervalTime\":1"));
        HashMap<String, Object> player = new HashMap<>();
        player.put("vUsersid", "p-1");
        // A login comes first so that each beat carries vUsersid p-1.
        MSLDSDK.action(activity, "dlog/login", player, null);
        DlogRun.awaitReport("PlayerLogin", "vUsersid", "p-1");

        MSLDSDK.action(activity, "dlog/startSession", null, null);
        DlogRun.await(() -> ReportApi.heartbeats().size() >= 3);
        MSLDSDK.action(activity, "dlog/finishSession", null, null);
        DlogRun.await(() -> ReportApi.heartbeats().get(ReportApi.heartbeats().size() - 1).getBoolean("isFinish"));

        List<JSONObject> beats = new ArrayList<>(ReportApi.heartbeats());
        // The final beat is taken out; the remaining beats must all be regular beats of the same
        // session.
        JSONObject last = beats.remove(beats.size() - 1);
        assertTrue(beats.size() >= 3);
        // Starting at -1000 puts the first beat's duration between -500 and 500, because gap =
        // duration + 1000 must fall strictly between 500 and 1500; a duration of 0, for example,
        // gives a gap of 1000.
        long previous = -1000;
        for (JSONObject beat : beats) {
            assertEquals(last.getString("sessionId"), beat.getString("sessionId"));
            assertEquals("p-1", beat.getString("vUsersid"));
            assertEquals(false, beat.getBoolean("isFinish"));
            long gap = beat.getLong("duration") - previous;
            // Each later beat must come 500 to 1500 duration units after the one before it, which
            // is about one interval.
            assertTrue("gap " + gap, gap > 500 && gap < 1500);
            previous = beat.getLong("duration");
        }
        // The final beat may come at any point after the last regular one, but not before it.
        assertTrue(last.getLong("duration") >= previous);
    }
}
