package gateway;

import org.json.JSONObject;

/**
 * Stand-in for the gateway's online config service: serves the config it holds, which a run may
 * change.
 */
public class ConfigApi {

    public static final JSONObject CONFIG = new JSONObject();

    static {
        try {
            CONFIG.put("trial", "0").put("serviceConfig", new JSONObject()
                    .put("idsLogin", new JSONObject()
                            .put("isClose", "0")
                            .put("isUserCenterShowRealName", "1")
                            .put("isQuickLoginShowSafeTip", "1")
                            .put("isUserCenterShowPhoneBind", "1")
                            .put("isUserCenterShowSetPassword", "1")
                            .put("isUserCenterShowChangeAccount", "1")
                            .put("isOneClickLogin", "1")
                            .put("isQuickAccount", "1"))
                    .put("idsPayment", new JSONObject()
                            .put("isAliPayH", "1")
                            .put("isAliPayAPP", "1")
                            .put("isWechatPayH", "1")
                            .put("isWechatPayAPP", "1")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void routes() {
        GatewayServer.route("/public-gateway/ms-pcsys/sdk_/pcsys/service/config",
                call -> new JSONObject().put("config", new JSONObject(CONFIG.toString())));
    }
}
