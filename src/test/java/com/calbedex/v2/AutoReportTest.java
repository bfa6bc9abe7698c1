package com.calbedex.v2;

import static org.junit.Assert.assertEquals;

import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;

import gateway.ReportApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoReportTest {

    @Test
    public void initSendsTheInitReport() throws Exception {
        MainActivity activity = DlogRun.start();
        JSONObject init = ReportApi.reports("Init").get(0);
        assertEquals("10001", init.getString("appId"));
        assertEquals("1001", init.getString("channelId"));
        assertEquals(MSLDSDK.syncAction(activity, "coreData/getDeviceID", null), init.getString("deviceId"));
        assertEquals(MSLDSDK.syncAction(activity, "coreData/getSdkVersion", null), init.getString("sdkVersion"));
    }
}
