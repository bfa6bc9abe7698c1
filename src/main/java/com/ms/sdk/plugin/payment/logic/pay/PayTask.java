/*
 * Creates a payment order on the server and lets the router chain go on once the order exists. The
 * constructor picks a product order when the postcard parameters contain "productList" and a
 * common, amount-based order otherwise. run() calls create(), which shows a loading bar, fills the
 * shared JSON body and sends the order-specific request with the order object itself as the
 * response callback. On success, the order's paymentInfo plus appId and orderNo go onto the
 * postcard and the chain continues; on failure the caller's original callback gets the error and
 * the chain is interrupted. Each order swaps the postcard's router callback for a
 * TargetPayCallBack when it is built, and both response handlers run inside PayReportAspectJ
 * reporting advice.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.payment.bean.MsOrder;
import com.ms.sdk.plugin.payment.data.ParamsCache;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.payment.report.DlogReport;
import com.ms.sdk.plugin.payment.report.pay.PayLogTypeEnum;
import com.ms.sdk.plugin.payment.report.pay.PayReport;
import com.ms.sdk.plugin.payment.report.pay.PayReportAspectJ;
import com.ms.sdk.plugin.payment.report.pay.PayReportBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付任务
 */
public class PayTask implements Runnable {

    /**
     * Log tag shared by the order classes here and by TargetPayCallBack.
     */
    public static final String TAG = "PayTask";

    /**
     * Set by the public constructor, whose two branches between them cover every case; it stays
     * null only with the private no-argument constructor, and run() then does nothing.
     */
    private IMsOrder mMsOrder;

    /**
     * Only the presence of the "productList" key decides the order type, not its value: a map
     * holding productList mapped to null still yields a ProductOrder. Building either order at
     * once replaces the postcard's router callback, so the postcard must already carry the
     * caller's callback when this runs.
     */
    public PayTask(Postcard postcard, InterceptorCallback interceptorCallback) {
        super();

        boolean containsProductOrder = postcard.getParameter().containsKey("productList");

        if (!containsProductOrder) {
            mMsOrder = new CommonOrder(postcard, interceptorCallback);
        } else if (true == containsProductOrder) {
            mMsOrder = new ProductOrder(postcard, interceptorCallback);
        }
    }

    private PayTask() {
    }

    @Override
    public void run() {
        // The result of the request comes back later through the chosen order's onSuccess or
        // onFailure, not through run().
        if (null != mMsOrder) mMsOrder.create();
    }

    /**
     * The single call run() needs, so it can start either order type without knowing which one the
     * constructor picked.
     */
    private interface IMsOrder {

        void create();

    }

    /**
     * Type codes for the two order kinds; the constructor chooses by the productList key and does
     * not read these values.
     */
    public static final int COMMON_ORDER = 0;
    public static final int PRODUCT_ORDER = 1;


    /**
     * 创建订单的基类
     */
    abstract class BaseMsOrder<T> extends MsRequestCallback<T> implements IMsOrder {

        /**
         * Static join-point descriptors for onSuccess and onFailure, filled once by ajc$preClinit
         * when the class loads; each handler call builds its JoinPoint from them.
         */
        private static JoinPoint.StaticPart ajc$tjp_0;
        private static JoinPoint.StaticPart ajc$tjp_1;

        protected Postcard mPostcard;
        protected InterceptorCallback mInterceptorCallback;
        /**
         * Request body shared by buildCommonParams and the subclass buildParams: common fields go
         * in first, then the subclass adds its own and serializes the whole object.
         */
        JSONObject params = new JSONObject();

        /**
         * Null until onSuccess stores the server response; TargetPayCallBack reads orderNo and the
         * CP-server flag from it, so its handlers rely on onSuccess having run first.
         */
        MsOrder order;

        /**
         * The caller's original callback, saved before the postcard's callback is replaced;
         * onFailure and TargetPayCallBack forward results to it.
         */
        protected SDKRouterCallBack targetSDKRouterCallBack;

        static {
            // Must finish before any onSuccess or onFailure call, since both build their join
            // points from ajc$tjp_0 and ajc$tjp_1.
            ajc$preClinit();
        }

        /**
         * Describes the two public handlers by name, declaring type, parameter types and parameter
         * names, so the advice can reflect on the matching Method and read its PayReport
         * annotation.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("PayTask.java", BaseMsOrder.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.payment.logic.pay.PayTask$BaseMsOrder",
                            "int:java.lang.String:java.lang.Object", "code:msg:data", "", "void"), 208);
            ajc$tjp_1 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onFailure", "com.ms.sdk.plugin.payment.logic.pay.PayTask$BaseMsOrder",
                            "int:java.lang.String:java.lang.Object", "code:msg:object", "", "void"), 239);
        }

        private SDKRouterCallBack replaceTargetPayCallBack() {
            // Wraps this order so third-party payment results pass through TargetPayCallBack,
            // which can then reach order and the saved original callback.
            return new TargetPayCallBack(this);
        }

        public BaseMsOrder(Postcard postcard, InterceptorCallback interceptorCallback) {
            super();
            mPostcard = postcard;
            mInterceptorCallback = interceptorCallback;

            // Order matters: the original callback must be read before setSdkRouterCallBack
            // overwrites it, otherwise the saved reference would point at the wrapper itself.
            this.targetSDKRouterCallBack = mPostcard.getSdkRouterCallBack();
            this.mPostcard.setSdkRouterCallBack(replaceTargetPayCallBack());
        }


        /**
         * Subclasses call this first so the common fields are in params before they add their own
         * and send the request; the loading bar stays up until onSuccess or onFailure closes it.
         */
        @Override
        public void create() {
            LoadingDialogUtil.getInstance().showLoadingBar(mPostcard.getmActivityContext());
            //创建订单
            //build params
            buildCommonParams();
        }

        /**
         * Entry for a successful create-order response: packs code, msg and the response into a
         * JoinPoint and hands it to the reporting advice, which runs the real handler
         * onSuccess_aroundBody0.
         */
        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_create", eventParamValue = "order_create_success")
        @Override
        public void onSuccess(int code, String msg, T object) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(code), msg, object});
            onSuccess_aroundBody1$advice(this, code, msg, object, joinPoint, PayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
        /**
         * Treats the response as an MsOrder and stores it on the order, where TargetPayCallBack
         * later reads it.
         */
        private static final /* synthetic */ void onSuccess_aroundBody0(BaseMsOrder baseMsOrder, int code, String msg, Object object, JoinPoint joinPoint) {
            LoadingDialogUtil.getInstance().closeLoadingBar();

            //创建订单成功
            baseMsOrder.order = (MsOrder) object;
            MSLog.d(PayTask.TAG, "创建订单成功,订单号:" + baseMsOrder.order.orderNo);
            MSLog.d(PayTask.TAG, "创建订单成功,paymentInfo:" + baseMsOrder.order.paymentInfo);
            // 将支付所需要的参数添加到postcard
            HashMap<String, Object> paymentInfo = baseMsOrder.order.paymentInfo;
            // A missing paymentInfo becomes an empty map so appId and orderNo still reach the
            // postcard; when present, the order's own map is changed in place by the puts below.
            if (null == paymentInfo) paymentInfo = new HashMap<>();

            // appId is added only when the server sent one, while orderNo is put every time, even
            // when it is null.
            if (null != baseMsOrder.order.appId) {
                //paymentInfo添加appId
                paymentInfo.put("appId", baseMsOrder.order.appId);
            }

            paymentInfo.put("orderNo", baseMsOrder.order.orderNo);

            // The payment fields are added to the postcard before onContinue, so they are present
            // when the chain moves on.
            baseMsOrder.mPostcard.addParam(paymentInfo);
            baseMsOrder.mInterceptorCallback.onContinue(baseMsOrder.mPostcard);

            //需要MS订单轮询
            if (!baseMsOrder.order.getHasCPServer()) {
                // Polling starts only after onContinue has returned, and only for orders the
                // server marks as having no CP server; the task is keyed by orderNo.
                MSLog.d(PayTask.TAG, "无CP服务器,创建订单轮询任务");
                //开启MS订单轮询
                OrderPollingTask.getInstance().createTask(baseMsOrder.order.orderNo);
            }
        }
        /**
         * Reporting advice around onSuccess. It reads the PayReport annotation from the reflected
         * method and picks a path by its fields: an empty eventParamValue marks an operation start
         * and caches a PayReportBean per PayLogTypeEnum; a non-empty one marks a result and
         * reports the time since the cached start; anything else is reported with the annotation
         * values as given. Each path then runs the handler.
         */
        private static final /* synthetic */ Object onSuccess_aroundBody1$advice(BaseMsOrder baseMsOrder, int code, String msg, Object object, JoinPoint joinPoint, PayReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
            MSLog.i("d5g-PayReportAspectJ", "report: ");
            PayReport payReport = (PayReport) ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(PayReport.class);
            // Without the annotation nothing is reported, but the handler still runs.
            if (payReport == null) {
                MSLog.w("d5g-PayReportAspectJ", "report: payReport为空???");
                onSuccess_aroundBody0(baseMsOrder, code, msg, object, pjp);
                return null;
            }
            Object[] args = pjp.getArgs();
            // Set just before the handler runs on the result path, so exceptions thrown by the
            // handler itself are rethrown below instead of being logged as reporting errors and
            // followed by a second handler run.
            boolean proceeded = false;
            // Start path, taken only when eventParamValue is empty; with the annotation on
            // onSuccess it is skipped, since eventParamValue is order_create_success.
            if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
                MSLog.i("d5g-PayReportAspectJ", "report: 操作起点");
                try {
                    PayReportBean payReportBean = new PayReportBean(payReport);
                    PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                    if (payLogTypeEnum != null) {
                        String sku;
                        // Chooses what to record as the start's value through the enum's mapped
                        // ordinal: case 1 takes payIdentify from a Postcard first argument, case 2
                        // takes the second argument as text, and other values keep the bean's
                        // default.
                        switch (PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum()[payLogTypeEnum.ordinal()]) {
                            case 1:
                                sku = (String) ((Postcard) args[0]).getParameter("payIdentify");
                                if (!TextUtils.isEmpty(sku)) {
                                    payReportBean.setEventParamValue(sku);
                                    break;
                                }
                                break;
                            case 2:
                                sku = (String) args[1];
                                if (!TextUtils.isEmpty(sku)) {
                                    payReportBean.setEventParamValue(sku);
                                    break;
                                }
                                break;
                        }
                        // Cached per log type, so a later start of the same type replaces this
                        // one.
                        PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).put(payLogTypeEnum, payReportBean);
                        onSuccess_aroundBody0(baseMsOrder, code, msg, object, pjp);
                        return null;
                    }
                    // An unknown eventParam is caught just below, logged, and the flow falls
                    // through to the later paths.
                    throw new IllegalArgumentException("无法转换成enum");
                } catch (IllegalArgumentException e) {
                    MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要算操作起点");
                }
            }
            // Result path: it needs a start cached earlier under the same log type, and it reads
            // that cache entry without removing it, so repeated results reuse one start time.
            if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())) {
                MSLog.i("d5g-PayReportAspectJ", "report: 创建Acme订单 结果");
                try {
                    JsonObject jsonObject = new JsonObject();
                    PayLogTypeEnum payLogTypeEnum2 = PayLogTypeEnum.fromString(payReport.eventParam());
                    if (payLogTypeEnum2 != null) {
                        PayReportBean cache = (PayReportBean) PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).get(payLogTypeEnum2);
                        // No cached start: nothing is reported for this result, but the handler
                        // still runs.
                        if (cache == null) {
                            MSLog.e("d5g-PayReportAspectJ", "report: 此次向map中查操作起点的时间，竟然没有？？？");
                            proceeded = true;
                            onSuccess_aroundBody0(baseMsOrder, code, msg, object, pjp);
                            return null;
                        }
                        // Elapsed wall-clock milliseconds since the cached start, sent as text; a
                        // start at 1000 and a current time of 3500 gives "2500".
                        jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - cache.getStartTime()));
                        // For the failure values the second argument, msg for this handler, is
                        // added as errorMsg; a failing cast is only logged.
                        if ("order_create_failed".equals(payReport.eventParamValue()) || "pay_result_failed".equals(payReport.eventParamValue()) || "order_query_failed".equals(payReport.eventParamValue())) {
                            try {
                                jsonObject.addProperty("errorMsg", (String) args[1]);
                            } catch (Exception e) {
                                MSLog.e("d5g-PayReportAspectJ", "report: 解析创建订单失败原因时出错", e);
                            }
                        }
                        if ("order_query_success".equals(payReport.eventParamValue())) {
                            // For order_query_success the first argument is decrypted, parsed as
                            // OrderQueryResult, and the size of its response list becomes the
                            // reported value.
                            cache.setEventParamValue(Integer.toString(new Gson().fromJson(MsRsaUtil.decrypt((String) args[0]), OrderQueryResult.class).response.size()));
                        }
                        // Sends eventParamValue in the parameter slot together with the cached
                        // bean's value, unlike the plain report below, which sends eventParam and
                        // eventParamValue.
                        DlogReport.report(payReport.eventId(), payReport.eventParamValue(), cache.getEventParamValue(), jsonObject.toString());
                        proceeded = true;
                        onSuccess_aroundBody0(baseMsOrder, code, msg, object, pjp);
                        return null;
                    }
                    throw new IllegalArgumentException("无法转换成enum");
                } catch (IllegalArgumentException e) {
                    // Rethrown only once the handler has been reached; earlier failures are
                    // logged, and the plain report below then runs instead.
                    if (proceeded) throw e;
                    MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要按起点进行结果上报");
                } catch (NullPointerException e) {
                    if (proceeded) throw e;
                    MSLog.e("d5g-PayReportAspectJ", "report: ", e);
                }
            }
            MSLog.i("d5g-PayReportAspectJ", "report: 无需做特殊处理的数据上报");
            // Plain report with the annotation values unchanged, including extraStr, followed by
            // the handler.
            DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
            onSuccess_aroundBody0(baseMsOrder, code, msg, object, pjp);
            return null;
        }

        /**
         * Same reporting flow as onSuccess but marked order_create_failed, so the result path also
         * attaches msg as errorMsg.
         */
        @PayReport(eventId = "mssdk_pay", eventParam = "pay_order_create", eventParamValue = "order_create_failed")
        @Override
        public void onFailure(int code, String msg, Object object) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), msg, object});
            onFailure_aroundBody3$advice(this, code, msg, object, joinPoint, PayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
        /**
         * Closes the loading bar, forwards the server's code and msg to the caller's original
         * callback with no data, then stops the interceptor chain with no exception; order stays
         * null.
         */
        private static final /* synthetic */ void onFailure_aroundBody2(BaseMsOrder baseMsOrder, int code, String msg, Object object, JoinPoint joinPoint) {
            MSLog.d(PayTask.TAG, "创建订单失败");
            LoadingDialogUtil.getInstance().closeLoadingBar();
            baseMsOrder.targetSDKRouterCallBack.onFail(code, msg, null);
            baseMsOrder.mInterceptorCallback.onInterrupt(null);
        }
        /**
         * Mirrors the onSuccess advice step for step, differing only in calling
         * onFailure_aroundBody2, so changes to the reporting rules belong in both.
         */
        private static final /* synthetic */ Object onFailure_aroundBody3$advice(BaseMsOrder baseMsOrder, int code, String msg, Object object, JoinPoint joinPoint, PayReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
            MSLog.i("d5g-PayReportAspectJ", "report: ");
            PayReport payReport = (PayReport) ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(PayReport.class);
            if (payReport == null) {
                MSLog.w("d5g-PayReportAspectJ", "report: payReport为空???");
                onFailure_aroundBody2(baseMsOrder, code, msg, object, pjp);
                return null;
            }
            Object[] args = pjp.getArgs();
            boolean proceeded = false;
            if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
                MSLog.i("d5g-PayReportAspectJ", "report: 操作起点");
                try {
                    PayReportBean payReportBean = new PayReportBean(payReport);
                    PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                    if (payLogTypeEnum != null) {
                        String sku;
                        switch (PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum()[payLogTypeEnum.ordinal()]) {
                            case 1:
                                sku = (String) ((Postcard) args[0]).getParameter("payIdentify");
                                if (!TextUtils.isEmpty(sku)) {
                                    payReportBean.setEventParamValue(sku);
                                    break;
                                }
                                break;
                            case 2:
                                sku = (String) args[1];
                                if (!TextUtils.isEmpty(sku)) {
                                    payReportBean.setEventParamValue(sku);
                                    break;
                                }
                                break;
                        }
                        PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).put(payLogTypeEnum, payReportBean);
                        onFailure_aroundBody2(baseMsOrder, code, msg, object, pjp);
                        return null;
                    }
                    throw new IllegalArgumentException("无法转换成enum");
                } catch (IllegalArgumentException e) {
                    MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要算操作起点");
                }
            }
            if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())) {
                MSLog.i("d5g-PayReportAspectJ", "report: 创建Acme订单 结果");
                try {
                    JsonObject jsonObject = new JsonObject();
                    PayLogTypeEnum payLogTypeEnum2 = PayLogTypeEnum.fromString(payReport.eventParam());
                    if (payLogTypeEnum2 != null) {
                        PayReportBean cache = (PayReportBean) PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).get(payLogTypeEnum2);
                        if (cache == null) {
                            MSLog.e("d5g-PayReportAspectJ", "report: 此次向map中查操作起点的时间，竟然没有？？？");
                            proceeded = true;
                            onFailure_aroundBody2(baseMsOrder, code, msg, object, pjp);
                            return null;
                        }
                        jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - cache.getStartTime()));
                        if ("order_create_failed".equals(payReport.eventParamValue()) || "pay_result_failed".equals(payReport.eventParamValue()) || "order_query_failed".equals(payReport.eventParamValue())) {
                            try {
                                jsonObject.addProperty("errorMsg", (String) args[1]);
                            } catch (Exception e) {
                                MSLog.e("d5g-PayReportAspectJ", "report: 解析创建订单失败原因时出错", e);
                            }
                        }
                        if ("order_query_success".equals(payReport.eventParamValue())) {
                            cache.setEventParamValue(Integer.toString(new Gson().fromJson(MsRsaUtil.decrypt((String) args[0]), OrderQueryResult.class).response.size()));
                        }
                        DlogReport.report(payReport.eventId(), payReport.eventParamValue(), cache.getEventParamValue(), jsonObject.toString());
                        proceeded = true;
                        onFailure_aroundBody2(baseMsOrder, code, msg, object, pjp);
                        return null;
                    }
                    throw new IllegalArgumentException("无法转换成enum");
                } catch (IllegalArgumentException e) {
                    if (proceeded) throw e;
                    MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要按起点进行结果上报");
                } catch (NullPointerException e) {
                    if (proceeded) throw e;
                    MSLog.e("d5g-PayReportAspectJ", "report: ", e);
                }
            }
            MSLog.i("d5g-PayReportAspectJ", "report: 无需做特殊处理的数据上报");
            DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
            onFailure_aroundBody2(baseMsOrder, code, msg, object, pjp);
            return null;
        }

        /**
         * 构建公共的参数
         */
        private void buildCommonParams() {
            // Any exception stops filling at that point and is only printed, so the request can go
            // out with just the fields put before it; channelId, the last key, depends on every
            // earlier put succeeding.
            try {
                //参数:playerId
                String playerId = (String) getRouterParam("playerId");
                // An empty playerId string counts as absent too, not only a missing key.
                playerId = (TextUtils.isEmpty(playerId)) ? ParamsCache.getPlayerId(ApplicationCache.get()) : playerId;//如果无传参,则使用登陆后的playerId
                params.put("playerId", playerId);
                //参数:serviceIdentify
                params.put("serviceIdentify", getRouterParam("serviceIdentify"));
                //参数:mchOrderNo
                params.put("mchOrderNo", getRouterParam("mchOrderNo"));
                //参数:attach
                params.put("attach", getRouterParam("attach"));
                //参数:remark
                params.put("remark", getRouterParam("remark"));
                //参数:subject
                params.put("subject", getRouterParam("subject"));
                //参数:cpData(json)
                params.put("cpData", new JSONObject());//暂无数据
                //参数:payIdentify
                params.put("payIdentify", getRouterParam("payIdentify"));
                //参数:clientInfo
                if (null != getRouterParam("clientInfo")) {
                    // clientInfo (a JSONObject or its text) must be a JSON object. If it is malformed, this throws,
                    // and channelId is never added.
                    params.put("clientInfo", new JSONObject(getRouterParam("clientInfo").toString()));
                } else {
                    // Without clientInfo an empty object is sent, so the key is always present on
                    // this path.
                    params.put("clientInfo", new JSONObject());
                }
                //参数:channelId
                params.put("channelId", ParamsCache.getChannelId(ApplicationCache.get()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        protected Map getRouterParam() {
            // The postcard's raw parameter map; values keep whatever types the caller put in,
            // hence the casts in callers.
            return mPostcard.getParameter();
        }

        protected Object getRouterParam(String key) {
            // Returns null both when the key is absent and when it maps to null; org.json's put
            // with a null value removes the key, so such fields are left out of the body.
            return getRouterParam().containsKey(key) ? getRouterParam().get(key) : null;
        }
    }


    /**
     * 商品订单
     */
    private class ProductOrder extends BaseMsOrder<MsOrder> {

        @Override
        public void create() {
            // Must come first: it fills the common fields that buildParams then extends.
            super.create();

            // Passes this order as the response callback, so the server's answer arrives at
            // BaseMsOrder's onSuccess or onFailure.
            PayRequest.createProductOrder(mPostcard.getmActivityContext(), buildParams(), this);
        }

        protected String buildParams() {
            // productList must be JSON array text; if it is not a String or not valid JSON, the
            // key is left out and the rest of params is still sent.
            try {
                //参数:productList
                String productList = (String) getRouterParam("productList");
                params.put("productList", new JSONArray(productList));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();
        }

        public ProductOrder(Postcard postcard, InterceptorCallback interceptorCallback) {
            super(postcard, interceptorCallback);
        }

    }


    /**
     * 普通订单
     */
    private class CommonOrder extends BaseMsOrder<MsOrder> {

        @Override
        public void create() {
            // Must come first so the common fields are already in params when buildParams adds
            // totalAmount.
            super.create();

            PayRequest.createCommonOrder(mPostcard.getmActivityContext(), buildParams(), this);
        }

        protected String buildParams() {
            // A missing or non-numeric pay_price throws here and leaves totalAmount out of the
            // body.
            try {
                //参数:totalAmount
                Double price = Double.valueOf(((String) getRouterParam("pay_price")));
                DecimalFormat df = new DecimalFormat(".00");
                // Two decimals in the US locale so the separator is always a dot; "6" gives "6.00"
                // and "9.999" rounds to "10.00".
                params.put("totalAmount", String.format(Locale.US, "%.2f", price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();
        }


        public CommonOrder(Postcard postcard, InterceptorCallback interceptorCallback) {
            super(postcard, interceptorCallback);
        }


    }

    /**
     * Notifications about an order's state; the responses are only logged and change nothing here.
     */
    static class ReportOrderState {

        private ReportOrderState() {
        }

        /**
         * Sends a body holding orderNo to the server together with the success flag;
         * TargetPayCallBack calls it with true or false before it forwards the third-party result.
         */
        public static void commitOrderState(Context context, String orderNo, boolean state) {

            JSONObject params = new JSONObject();
            try {
                // With a null orderNo, org.json's put drops the key and the body becomes "{}".
                params.put("orderNo", orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback only logs, so failures here never reach the payment flow.
            PayRequest.commitOrderState(context, state, params.toString(), new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String msg, Object object) {
                    MSLog.i(TAG, "commitOrderState: success --" + code + ":" + msg + "--: " + object);
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    MSLog.i(TAG, "commitOrderState: onFailure --" + code + ":" + msg);

                }
            });


        }

        /**
         * Sends the same orderNo body through the asynchronous order-state notice request; its
         * result is only logged.
         */
        public static void notifyPaymentResult(Context context, String orderNo) {

            JSONObject params = new JSONObject();
            try {
                params.put("orderNo", orderNo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            PayRequest.asyncNoticeOrderState(context, params.toString(), new MsRequestCallback() {
                @Override
                public void onSuccess(int code, String msg, Object object) {
                    MSLog.i(TAG, "notifyPaymentResult: success --" + code + ":" + msg + "--: " + object);
                }

                @Override
                public void onFailure(int code, String msg, Object object) {
                    MSLog.i(TAG, "notifyPaymentResult: onFailure --" + code + ":" + msg);
                }
            });
        }

    }
}
