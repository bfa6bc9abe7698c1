/*
 * Checks that a Flutter "log" call becomes a CustomEventFlow report whose fields are renamed from
 * the call's arguments and which carries the configured app id.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;

import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CustomEventTest {

    @Test
    public void flutterLogReachesTheReportServer() throws Exception {
        MainActivity activity = DlogRun.start();
        HashMap<String, Object> args = new HashMap<>();
        args.put("eventID", "level_up");
        args.put("eventParam", "stage");
        args.put("eventParamValue", "3");
        args.put("extstr", "boss");
        // The log method replies success with no value, so its result prints as "success null".
        assertEquals("success null", FlutterExample.call(activity, "log", args).toString());

        // The report keys differ from the call's keys: eventID becomes EventId, eventParam becomes
        // EventParam and extstr becomes extStr1.
        JSONObject report = DlogRun.awaitReport("CustomEventFlow", "EventId", "level_up");
        assertEquals("stage", report.getString("EventParam"));
        assertEquals("3", report.getString("EventParamValue"));
        assertEquals("boss", report.getString("extStr1"));
        assertEquals("10001", report.getString("appId"));
        // An event logged from the game side is expected to carry isSDK false.
        assertEquals(false, report.getBoolean("isSDK"));
    }
}
