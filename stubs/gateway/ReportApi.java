package gateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the report server's dlog paths: takes reports and heartbeats (a JSON array of
 * records a request) and keeps every record it took, and serves the heartbeat config it holds,
 * RSA-encrypted. A run may change the config, and set refuse to make every path fail as if the
 * server were down.
 */
public class ReportApi {

    /** Per app id: {"isStop":false,"intervalTime":seconds}. */
    public static final JSONObject HEARTBEAT_CONFIG = new JSONObject();
    public static volatile boolean refuse;

    private static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> HEARTBEATS = new CopyOnWriteArrayList<>();

    static {
        try {
            HEARTBEAT_CONFIG.put("10001", new JSONObject().put("isStop", false).put("intervalTime", 60));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void routes() {
        GatewayServer.open("/dlog/v2/report", call -> take(call, REPORTS));
        GatewayServer.open("/dlog/v2/heartbeat", call -> take(call, HEARTBEATS));
        GatewayServer.raw("/dlog/v2/heartbeat/config", call -> {
            checkUp();
            return GatewayServer.rsaEncrypt(HEARTBEAT_CONFIG.toString());
        });
    }

    /** The reports taken so far of one log type, oldest first. */
    public static List<JSONObject> reports(String logType) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject report : REPORTS) {
            if (logType.equals(report.optString("logType"))) found.add(report);
        }
        return found;
    }

    /** The heartbeats taken so far, oldest first. */
    public static List<JSONObject> heartbeats() {
        return HEARTBEATS;
    }

    private static Object take(GatewayServer.Call call, List<JSONObject> into) throws Exception {
        checkUp();
        JSONArray records = new JSONArray(call.body);
        for (int i = 0; i < records.length(); i++) into.add(records.getJSONObject(i));
        return "";
    }

    private static void checkUp() throws GatewayServer.Failure {
        if (refuse) throw new GatewayServer.Failure(-503, "report server down");
    }
}
