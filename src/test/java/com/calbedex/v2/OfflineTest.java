/*
 * Checks that a custom event refused by the report server is kept and sent once the server accepts
 * again. ReportApi.refuse switches refusal on and off, and GatewayServer's list of received calls
 * shows that the refused attempt was actually made.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import gateway.GatewayServer;
import gateway.ReportApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void reportsMadeWhileTheServerIsDownAreSentOnceItIsBack() throws Exception {
        MainActivity activity = DlogRun.start();
        ReportApi.refuse = true;
        MSLDSDK.action(activity, "dlog/customEventFlow", event("while_down"), null);
        // Waiting for the refused call shows the event was tried, not just still queued.
        DlogRun.await(() -> refused("while_down"));
        assertNull(DlogRun.find("CustomEventFlow", "EventId", "while_down"));

        ReportApi.refuse = false;
        MSLDSDK.action(activity, "dlog/customEventFlow", event("back"), null);
        // Sending "back" while the server accepts is what lets the held "while_down" go out.
        DlogRun.awaitReport("CustomEventFlow", "EventId", "while_down");
        MSLDSDK.action(activity, "dlog/customEventFlow", event("later"), null);
        DlogRun.awaitReport("CustomEventFlow", "EventId", "later");

        List<String> order = new ArrayList<>();
        for (JSONObject report : ReportApi.reports("CustomEventFlow")) {
            String id = report.getString("EventId");
            if (List.of("while_down", "back", "later").contains(id)) order.add(id);
        }
        // Expected order: back, then the held while_down, then later, so held reports go out after
        // the one that found the server up and before any newer ones.
        assertEquals(List.of("back", "while_down", "later"), order);
    }

    /**
     * True once any call to /dlog/v2/report has the id in its body, whether or not the server took
     * it.
     */
    static boolean refused(String id) {
        for (GatewayServer.Call call : GatewayServer.received()) {
            if (call.path.equals("/dlog/v2/report") && call.body.contains(id)) return true;
        }
        return false;
    }

    static HashMap<String, Object> event(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("EventId", id);
        return map;
    }
}
