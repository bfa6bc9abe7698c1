/*
 * Checks the reports the app sends without being asked: the init report after start, and player
 * login and logout reports as accounts change. Each test starts the app through DlogRun and then
 * reads what ReportApi has captured.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.ReportApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AutoReportTest {

    @Test
    public void initSendsTheInitReport() throws Exception {
        MainActivity activity = DlogRun.start();
        JSONObject init = ReportApi.reports("Init").get(0);
        assertEquals("10001", init.getString("appId"));
        assertEquals("1001", init.getString("channelId"));
        // Device id and SDK version are read back through the SDK's own sync actions, so the test
        // does not fix their values.
        assertEquals(MSLDSDK.syncAction(activity, "coreData/getDeviceID", null), init.getString("deviceId"));
        assertEquals(MSLDSDK.syncAction(activity, "coreData/getSdkVersion", null), init.getString("sdkVersion"));
    }

    @Test
    public void loginAndSwitchSendThePlayersReports() throws Exception {
        MainActivity activity = DlogRun.start();
        Object first = ((Map<?, ?>) FlutterExample.call(activity, "guestLogin", null).value).get("userid");
        DlogRun.awaitReport("PlayerLogin", "vUsersid", first);

        // The account list's switch tells the bus about the account taken over.
        Object second = ((Map<?, ?>) FlutterExample.call(activity, "accountLogin",
                Answer.params("username", "player1", "password", "secret123")).value).get("userid");
        DlogRun.awaitReport("PlayerLogin", "vUsersid", second);
        // Counts are taken before the switch so the assertions below look only at reports the
        // switch causes.
        int logouts = ReportApi.reports("PlayerLogout").size();
        int logins = ReportApi.reports("PlayerLogin").size();
        // Message code 4099 carrying the first player's id must yield exactly one more logout and
        // one more login.
        MsldNotifyUpdata.get().post(new MsldMessage(4099, "switch", new JSONObject().put("playerId", first).toString()));
        DlogRun.await(() -> ReportApi.reports("PlayerLogin").size() == logins + 1);
        assertEquals(logouts + 1, ReportApi.reports("PlayerLogout").size());
        // get(logins) is the first login after the switch, because the list held exactly logins
        // entries before it.
        assertEquals(first, ReportApi.reports("PlayerLogin").get(logins).get("vUsersid"));
    }
}
