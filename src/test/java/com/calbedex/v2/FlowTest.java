/*
 * Sends each dlog flow as a key-value map through an MSLDSDK route and checks that the captured
 * report carries every key and value it was given. Each FLOWS row holds the route name, the
 * report's log type and the arguments. Before sending, the test tags each row with extStr1 set to
 * its route name, so DlogRun can pick out that flow's own report. Values are compared as strings,
 * so 50 and "50" count as equal.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The flows go in as the Unity host's MSUnityDlog sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * Builds a map from alternating keys and values; an odd count throws on the last key, and a
     * key that is not a String throws ClassCastException.
     */
    static HashMap<String, Object> args(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Each row lists the dlog route suffix, the logType the report must have, and the arguments.
     * RequiredKeyTest reuses row 0, so its keys matter there too.
     */
    static final Object[][] FLOWS = {
            {"moneyFlow", "MoneyFlow", args("iMoney", 50, "Reason", 2, "AddOrReduce", 1, "iMoneyType", 3, "Level", 7, "SubReason", 4, "AfterMoney", 150)},
            {"itemFlow", "ItemFlow", args("iGoodsType", 1, "iGoodsId", 1002, "Count", 2, "Reason", 3, "AddOrReduce", 0, "AfterCount", 9, "SubReason", 5)},
            {"itemMoneyFlow", "ItemMoneyFlow", args("iGoodsType", 2, "iGoodsId", 2003, "Count", 1, "iMoney", 60, "Level", 8, "iMoneyType", 1)},
            {"playerExpFlow", "PlayerExpFlow", args("AfterLevel", 9, "ExpChange", 300, "BeforeLevel", 8, "Time", 40, "Reason", 1, "SubReason", 2)},
            {"snsFlow", "SnsFlow", args("Count", 3, "SNSType", 1, "SNSSubType", 2, "RecNum", 4)},
            {"roundFlow", "RoundFlow", args("BattleID", 77, "BattleType", 1, "RoundScore", 980, "RoundTime", 120, "Result", 1, "Rank", 2, "Gold", 35)},
            {"roleFlow", "RoleFlow", args("iRoleId", "r-1", "vRoleName", "Ann", "vRoleType", 2, "vRoleSex", "f", "vRoleLevel", 5, "VPERATIONTYPE", 1)},
    };

    @Test
    public void eachFlowReachesTheReportServer() throws Exception {
        MainActivity activity = DlogRun.start();
        for (Object[] flow : FLOWS) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> args = new HashMap<>((HashMap<String, Object>) flow[2]);
            args.put("extStr1", flow[0]);
            Answer outcome = new Answer();
            MSLDSDK.action(activity, "dlog/" + flow[0], args, outcome);
            // Answer.await gives up after 1000 rounds of about 10 ms; the message names the flow
            // that did not answer.
            assertTrue(flow[0].toString(), outcome.await().done);
            // Code 0 means success, because onSuccess leaves code at its default of 0.
            assertEquals(flow[0].toString(), 0, outcome.code);
            assertSent(DlogRun.awaitReport((String) flow[1], "extStr1", flow[0]), args);
        }

        // These three routes go through syncAction, and each report is found by a key of its own
        // rather than by extStr1.
        HashMap<String, Object> event = args("EventId", "e-1", "EventParam", "p", "EventParamValue", "v", "extStr1", "x");
        MSLDSDK.syncAction(activity, "dlog/customEventFlow", event);
        assertSent(DlogRun.awaitReport("CustomEventFlow", "EventId", "e-1"), event);
        MSLDSDK.syncAction(activity, "dlog/loadingCompleted", args("loadingTime", 350));
        // Only the arrival of a report with loadingTime 350 is checked here.
        DlogRun.awaitReport("LoadingCompleted", "loadingTime", 350);
        HashMap<String, Object> enter = args("GameSvrId", "s1", "ZoneId", "z2", "roleId", "role-9", "Level", 12, "vGameUsersid", "g-3");
        MSLDSDK.syncAction(activity, "dlog/enterCompletedFlow", enter);
        assertSent(DlogRun.awaitReport("EnterCompletedFlow", "roleId", "role-9"), enter);
    }

    static void assertSent(JSONObject report, Map<String, Object> args) {
        for (Map.Entry<String, Object> arg : args.entrySet()) {
            // String.valueOf of a missing key gives "null", so an absent key fails unless the
            // argument was also null.
            assertEquals(arg.getKey(), String.valueOf(arg.getValue()), String.valueOf(report.opt(arg.getKey())));
        }
    }
}
