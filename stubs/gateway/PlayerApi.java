package gateway;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the gateway's player, user-center and agreement services: keeps accounts, tokens
 * and verification codes in memory. Accounts log in by device, name and password, phone and code,
 * token, a one-click carrier token (which names the phone), or a WeChat code / QQ openid; a code
 * is issued per phone and answered as the request's data (as a test gateway does), and a run may
 * read it with {@link #codeFor(String)}. One account, "player1" with password "secret123", is
 * there from the start.
 */
public class PlayerApi {

    static final String P = "/public-gateway/ms-player/sdk_/player";
    static final String U = "/public-gateway/ms-usercenter/sdk_";

    public static final int NO_SUCH_ACCOUNT = 40001;
    public static final int WRONG_PASSWORD = 40002;
    public static final int WRONG_CODE = 40003;
    public static final int BAD_TOKEN = 40004;
    public static final int PHONE_TAKEN = 40005;
    public static final int MISSING = 40006;
    public static final int ALREADY_VERIFIED = 40007;

    /** One player account. */
    public static class Account {
        public final String playerId;
        public String loginType;
        public String name;
        public String password;
        public String phone;
        public String deviceId;
        public String thirdId;
        public String realName;
        public String idCard;
        public long loginTime;
        boolean newComer = true;

        Account(String loginType) {
            this.playerId = String.valueOf(NEXT_ID.getAndIncrement());
            this.loginType = loginType;
            ACCOUNTS.put(playerId, this);
        }
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(10000001);
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** access token → player id */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** WeChat authorization code → the WeChat user's openid */
    static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();

    static {
        Account seeded = new Account("Huser");
        seeded.name = "player1";
        seeded.password = "secret123";
    }

    /**
     * WeChat's part: an authorization code for the WeChat user, as the WeChat app hands it to the
     * app; thirdChannelLogin takes it once.
     */
    public static String wechatCode(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        WECHAT_CODES.put(code, openId);
        return code;
    }

    /** The last code issued for the phone. */
    public static String codeFor(String phone) {
        return CODES.get(phone);
    }

    static void routes() {
        GatewayServer.route(P + "/pre/deviceLogin", call -> {
            String deviceId = userAgent(call, "deviceId");
            Account account = find(a -> deviceId.equals(a.deviceId) && "Hdevice".equals(a.loginType));
            if (account == null) {
                account = new Account("Hdevice");
                account.deviceId = deviceId;
            }
            return login(account);
        });
        GatewayServer.route(P + "/pre/accountLogin", call -> {
            String name = required(call, "accountName");
            Account account = find(a -> name.equals(a.name) || name.equals(a.playerId) || name.equals(a.phone));
            if (account == null || account.password == null) throw new GatewayServer.Failure(NO_SUCH_ACCOUNT, "帐号不存在");
            if (!account.password.equals(call.param("password"))) throw new GatewayServer.Failure(WRONG_PASSWORD, "密码错误");
            return login(account);
        });
        GatewayServer.route(P + "/pre/mobileCodeLogin", call -> {
            String phone = required(call, "mobile");
            checkCode(phone, call.param("mobileVerifyCode"));
            return phoneLogin(phone);
        });
        GatewayServer.route(P + "/pre/onekeyLogin", call -> {
            String token = required(call, "loginToken");
            String phone;
            try {
                phone = new String(Base64.decode(token.substring(0, token.indexOf('.')), Base64.URL_SAFE), StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                throw new GatewayServer.Failure(BAD_TOKEN, "一键登录token无效");
            }
            return phoneLogin(phone);
        });
        GatewayServer.route(P + "/pre/thirdChannelLogin", call -> {
            String type = required(call, "loginType");
            JSONObject custom = call.json.optJSONObject("custom");
            String openId;
            if ("Hwx".equals(type) && custom != null) {
                openId = WECHAT_CODES.remove(custom.optString("code"));
                if (openId == null) throw new GatewayServer.Failure(WRONG_CODE, "微信授权码无效");
            } else if ("Hqq".equals(type) && custom != null && !custom.optString("accessToken").isEmpty()) {
                openId = custom.optString("openid");
            } else {
                throw new GatewayServer.Failure(MISSING, "custom is missing");
            }
            if (openId.isEmpty()) throw new GatewayServer.Failure(MISSING, "openid is missing");
            Account account = find(a -> type.equals(a.loginType) && openId.equals(a.thirdId));
            if (account == null) {
                account = new Account(type);
                account.thirdId = openId;
            }
            return login(account);
        });
        GatewayServer.route(P + "/post/autoLogin", call -> {
            Account account = byToken(call.param("token"));
            return new JSONObject().put("playerId", account.playerId);
        });
        GatewayServer.route(P + "/post/getAccountDetailAndSessionInfo", call -> describe(call.param("token")));
        GatewayServer.route(P + "/post/logout", call -> {
            byToken(call.token());
            TOKENS.remove(call.token());
            return "";
        });
        GatewayServer.route(P + "/post/createVisitorAccount", call -> {
            Account account = byToken(call.token());
            account.name = "v" + account.playerId;
            account.password = String.valueOf(ThreadLocalRandom.current().nextInt(100000000, 999999999));
            account.loginType = "Huser";
            return new JSONObject().put("playerId", account.playerId).put("loginType", account.loginType)
                    .put("visitorName", account.name).put("password", account.password);
        });
        GatewayServer.route(P + "/post/updatePasswd", call -> {
            Account account = byToken(call.token());
            if ("2".equals(call.param("type")) && !String.valueOf(call.param("oldPassword")).equals(account.password)) {
                throw new GatewayServer.Failure(WRONG_PASSWORD, "原密码错误");
            }
            account.password = required(call, "password");
            return "";
        });
        GatewayServer.route(P + "/pre/resetPassword", call -> {
            String phone = required(call, "phone");
            checkCode(phone, call.param("phoneCode"));
            Account account = find(a -> phone.equals(a.phone));
            if (account == null) throw new GatewayServer.Failure(NO_SUCH_ACCOUNT, "该手机号未绑定帐号");
            account.password = required(call, "password");
            return "";
        });
        GatewayServer.route(P + "/post/bindingPhone", call -> {
            Account account = byToken(call.param("token"));
            String phone = required(call, "mobile");
            checkCode(phone, call.param("code"));
            Account owner = find(a -> phone.equals(a.phone));
            if (owner != null && owner != account) throw new GatewayServer.Failure(PHONE_TAKEN, "该手机号已绑定其他帐号");
            account.phone = phone;
            return "";
        });
        GatewayServer.route(U + "/userinfo/changePhone", call -> {
            Account account = byToken(call.token());
            String oldPhone = required(call, "oldPhone");
            String newPhone = required(call, "newPhone");
            if (!oldPhone.equals(account.phone)) throw new GatewayServer.Failure(WRONG_CODE, "原手机号不符");
            checkCode(oldPhone, call.param("oldPhoneCode"));
            checkCode(newPhone, call.param("newPhoneCode"));
            if (find(a -> newPhone.equals(a.phone)) != null) throw new GatewayServer.Failure(PHONE_TAKEN, "该手机号已绑定其他帐号");
            account.phone = newPhone;
            return "";
        });
        GatewayServer.route(P + "/post/certification", call -> {
            Account account = byToken(call.token());
            if (account.idCard != null) throw new GatewayServer.Failure(ALREADY_VERIFIED, "已实名认证");
            String card = required(call, "card");
            if (!card.matches("\\d{17}[\\dXx]")) throw new GatewayServer.Failure(MISSING, "身份证号格式错误");
            account.realName = required(call, "realName");
            account.idCard = card;
            return "";
        });
        GatewayServer.route(P + "/pre/queryPhoneBindingAccount", call -> {
            String phone = required(call, "phone");
            Account owner = find(a -> phone.equals(a.phone));
            return new JSONObject().put("playerId", owner == null ? 0 : Long.parseLong(owner.playerId))
                    .put("lastLoginTime", owner == null ? 0 : owner.loginTime);
        });
        GatewayServer.Route issue = call -> {
            String phone = required(call, "phone");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            CODES.put(phone, code);
            return code;
        };
        GatewayServer.route(U + "/messageSend/verifyCode", issue);
        GatewayServer.route(U + "/messageSend/verifyCodeHasToken", issue);
        GatewayServer.Route check = call -> {
            checkCode(required(call, "phone"), call.param("code"));
            return "";
        };
        GatewayServer.route(U + "/messageSend/checkCode", check);
        GatewayServer.route(U + "/messageSend/checkCodeHasToken", check);
        GatewayServer.route(U + "/userinfo/getHelp", call -> new JSONObject().put("version", "1")
                .put("content", "<p>客服热线 400-000-0000</p>"));
        GatewayServer.route("/public-gateway/ms-pcsys/sdk_/privacyAgreement/getUserAgreement",
                call -> new JSONObject().put("version", "2.0").put("content", "<p>用户协议</p>"));
        GatewayServer.route("/public-gateway/ms-pcsys/sdk_/privacyAgreement/getPrivacyPolicy",
                call -> new JSONObject().put("version", "2.0").put("content", "<p>隐私政策</p>"));
    }

    /** Logs the phone's account in, making one for a phone no account has. */
    static JSONObject phoneLogin(String phone) throws Exception {
        Account account = find(a -> phone.equals(a.phone));
        if (account == null) {
            account = new Account("Hphone");
            account.phone = phone;
        }
        account.loginType = "Hphone";
        return login(account);
    }

    /** Issues new tokens for the account. */
    static JSONObject login(Account account) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, account.playerId);
        SESSIONS.put(token, UUID.randomUUID().toString());
        account.loginTime = System.currentTimeMillis() / 1000;
        return new JSONObject().put("accessToken", token).put("tokenType", "Bearer")
                .put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
    }

    static JSONObject describe(String token) throws Exception {
        Account a = byToken(token);
        JSONObject player = new JSONObject().put("playerId", a.playerId).put("isNewComer", a.newComer ? "1" : "0")
                .put("image", "").put("loginType", a.loginType).put("loginTime", a.loginTime)
                .put("openId", a.thirdId == null ? "" : a.thirdId).put("unionid", a.thirdId == null ? "" : a.thirdId)
                .put("extend", "");
        a.newComer = false;
        return new JSONObject().put("phone", a.phone == null ? "" : a.phone).put("nickName", a.name == null ? "" : a.name)
                .put("realName", a.realName == null ? "" : a.realName).put("idCard", a.idCard == null ? "" : a.idCard)
                .put("currentLoginType", a.loginType).put("player", player)
                .put("account", new JSONObject().put("hasPassword", a.password == null ? 0 : 1))
                .put("session", new JSONObject().put("openId", GatewayServer.md5(GatewayServer.APP_ID + a.playerId))
                        .put("sessionId", SESSIONS.get(token)))
                .put("game", new JSONObject().put("id", GatewayServer.APP_ID));
    }

    static Account byToken(String token) throws GatewayServer.Failure {
        String playerId = token == null ? null : TOKENS.get(token);
        if (playerId == null) throw new GatewayServer.Failure(BAD_TOKEN, "登录已失效");
        return ACCOUNTS.get(playerId);
    }

    static void checkCode(String phone, String code) throws GatewayServer.Failure {
        if (code == null || !code.equals(CODES.get(phone))) throw new GatewayServer.Failure(WRONG_CODE, "验证码错误");
    }

    static String required(GatewayServer.Call call, String name) throws GatewayServer.Failure {
        String value = call.param(name);
        if (value == null || value.isEmpty()) throw new GatewayServer.Failure(MISSING, name + " is missing");
        return value;
    }

    static String userAgent(GatewayServer.Call call, String key) {
        for (String part : String.valueOf(call.header("User-Agent")).split(";")) {
            if (part.startsWith(key + ":")) return part.substring(key.length() + 1);
        }
        return "";
    }

    interface Match {
        boolean test(Account account);
    }

    static Account find(Match match) {
        for (Account account : ACCOUNTS.values()) {
            if (match.test(account)) return account;
        }
        return null;
    }
}
