/*
 * Sends three copies of FlowTest's money row, each tagged by extStr1, and uses the arrival of the
 * complete one as the point by which the other two have been handled.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RequiredKeyTest {

    /**
     * A flow missing a required key fails, and so does one whose number is no number; neither is
     * sent.
     */
    @Test
    public void incompleteOrMistypedFlowsSendNothing() throws Exception {
        MainActivity activity = DlogRun.start();
        @SuppressWarnings("unchecked")
        HashMap<String, Object> money = (HashMap<String, Object>) FlowTest.FLOWS[0][2];

        HashMap<String, Object> missing = new HashMap<>(money);
        missing.remove("Level");
        missing.put("extStr1", "missing");
        Answer refused = new Answer();
        MSLDSDK.action(activity, "dlog/moneyFlow", missing, refused);

        HashMap<String, Object> mistyped = new HashMap<>(money);
        mistyped.put("iMoney", "lots");
        mistyped.put("extStr1", "mistyped");
        Answer failed = new Answer();
        MSLDSDK.action(activity, "dlog/moneyFlow", mistyped, failed);

        HashMap<String, Object> complete = new HashMap<>(money);
        complete.put("extStr1", "complete");
        MSLDSDK.action(activity, "dlog/moneyFlow", complete, null);
        // The complete flow was sent last, so waiting for it gives the earlier two time to be
        // handled; the idle after it runs any callback still queued.
        DlogRun.awaitReport("MoneyFlow", "extStr1", "complete");
        FlutterExample.idle();

        // An Answer that was never answered keeps code 0, so -1 also shows that each invalid flow
        // got an answer.
        assertEquals(-1, refused.code);
        assertEquals(-1, failed.code);
        assertNull(DlogRun.find("MoneyFlow", "extStr1", "missing"));
        assertNull(DlogRun.find("MoneyFlow", "extStr1", "mistyped"));
    }
}
