package gateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the gateway's payment service and the billing behind it: keeps orders in memory,
 * each created from the request's amount or products and payment method. An order stays unpaid;
 * only a test sets an order's {@code paid}, as a payment made outside would, and the queries
 * polling makes then find it. The H5 pay pages and the WeChat and Alipay apps are outside: an order's
 * paymentInfo names pages on the reserved pay.example domain, which no run loads.
 */
public class PaymentApi {

    static final String P = "/public-gateway/ms-payment/sdk_";
    static final String PAGES = "https://pay.example/h5";

    public static final int NO_SUCH_ORDER = 50001;
    public static final int NOT_PAID = 50002;
    public static final int MISSING = 50003;

    /** One order. */
    public static class Order {
        public final String orderNo = "MS" + NEXT_NO.getAndIncrement();
        public JSONObject request;
        public JSONObject paymentInfo = new JSONObject();
        /** created, submitted (the payment method reported success) or closed (it failed) */
        public volatile String state = "created";
        public volatile boolean paid;
        public volatile boolean delivered;
    }

    private static final AtomicLong NEXT_NO = new AtomicLong(20000001);
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

    static void routes() {
        GatewayServer.route(P + "/order-api/create/common", call -> create(call, "totalAmount"));
        GatewayServer.route(P + "/order-api/create/product", call -> create(call, "productList"));
        GatewayServer.route(P + "/order-api/submit", call -> {
            order(call).state = "submitted";
            return "";
        });
        GatewayServer.route(P + "/order-api/close", call -> {
            order(call).state = "closed";
            return "";
        });
        GatewayServer.route(P + "/payment-api/client/notice/async", call -> {
            order(call);
            return "";
        });
        GatewayServer.route(P + "/order-api/noticeState/success", call -> {
            Order order = order(call);
            if (!order.paid) throw new GatewayServer.Failure(NOT_PAID, "订单未支付");
            order.delivered = true;
            return "";
        });
        GatewayServer.route(P + "/order-api/orderState/success", call -> {
            Order order = ORDERS.get(String.valueOf(call.param("orderNo")));
            JSONArray paid = new JSONArray();
            if (order != null && order.paid) paid.put(order.orderNo);
            return GatewayServer.rsaEncrypt(new JSONObject().put("response", paid).toString());
        });
    }

    private static JSONObject create(GatewayServer.Call call, String price) throws Exception {
        for (String name : new String[]{"playerId", "payIdentify", price}) {
            if (!call.json.has(name) || call.json.optString(name).isEmpty()) {
                throw new GatewayServer.Failure(MISSING, "缺少参数" + name);
            }
        }
        Order order = new Order();
        order.request = call.json;
        JSONObject paymentInfo = order.paymentInfo;
        String payIdentify = call.json.getString("payIdentify");
        if ("wxPay_H5".equals(payIdentify)) {
            paymentInfo.put("mWebUrl", URLEncoder.encode(PAGES + "/wechat?orderNo=" + order.orderNo, "UTF-8"))
                    .put("Referer", "http://" + call.header("Host"));
        } else if ("aliPay_H5".equals(payIdentify)) {
            String returnUrl = call.json.optJSONObject("clientInfo") == null ? ""
                    : call.json.getJSONObject("clientInfo").optString("returnUrl");
            paymentInfo.put("redirectUrl", PAGES + "/alipay?orderNo=" + order.orderNo
                    + "&return_url=" + URLEncoder.encode(returnUrl, "UTF-8"));
        } else {
            throw new GatewayServer.Failure(MISSING, "不支持的支付方式" + payIdentify);
        }
        ORDERS.put(order.orderNo, order);
        return new JSONObject().put("orderNo", order.orderNo).put("appId", GatewayServer.APP_ID)
                .put("hasCPServer", false).put("paymentInfo", paymentInfo);
    }

    private static Order order(GatewayServer.Call call) throws GatewayServer.Failure {
        Order order = ORDERS.get(String.valueOf(call.param("orderNo")));
        if (order == null) throw new GatewayServer.Failure(NO_SUCH_ORDER, "订单不存在");
        return order;
    }
}
