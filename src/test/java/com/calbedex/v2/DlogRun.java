package com.calbedex.v2;

import static org.junit.Assert.assertTrue;

import com.talvetro.riko.MainActivity;

import example.FlutterExample;
import gateway.ReportApi;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app and waits for the dlog engine's init report; waits for what the stand-in takes.
 */
class DlogRun {

    static MainActivity start() throws Exception {
        MainActivity activity = FlutterExample.start();
        await(() -> !ReportApi.reports("Init").isEmpty());
        return activity;
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            FlutterExample.idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** The report of that type whose key has that value, once the stand-in took it. */
    static JSONObject awaitReport(String logType, String key, Object value) throws Exception {
        await(() -> find(logType, key, value) != null);
        return find(logType, key, value);
    }

    static JSONObject find(String logType, String key, Object value) {
        List<JSONObject> reports = ReportApi.reports(logType);
        for (JSONObject report : reports) {
            if (String.valueOf(value).equals(report.opt(key) == null ? null : String.valueOf(report.opt(key)))) return report;
        }
        return null;
    }
}
