/*
 * Stands in for the caller's router callback during a payment, so the third-party SDK's result
 * passes through here first. Each handler runs inside PayReportAspectJ reporting advice, then
 * reports the order state to the server through ReportOrderState, and finally forwards the result
 * unchanged to the callback BaseMsOrder saved. On success it also changes the polling strategy
 * when the order has no CP server. Both handlers read baseOrder.order, so they depend on the
 * create-order success having stored it before the payment result arrives.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.plugin.payment.logic.polling.task.OrderPollingTask;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.payment.report.DlogReport;
import com.ms.sdk.plugin.payment.report.pay.PayLogTypeEnum;
import com.ms.sdk.plugin.payment.report.pay.PayReport;
import com.ms.sdk.plugin.payment.report.pay.PayReportAspectJ;
import com.ms.sdk.plugin.payment.report.pay.PayReportBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 对第三方SDK支付回调的封装
 */
class TargetPayCallBack implements SDKRouterCallBack {

    /**
     * Static join-point descriptors for onSuccess and onFail, filled once when the class loads;
     * each handler call builds its JoinPoint from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    /**
     * The order that installed this callback; it gives access to the created order and to the
     * caller's original callback.
     */
    final PayTask.BaseMsOrder baseOrder;

    static {
        // Must run before either handler, since both read ajc$tjp_0 and ajc$tjp_1.
        ajc$preClinit();
    }

    // 声明类型需为本类全名, 以便通过反射取得方法上的注解
    private static void ajc$preClinit() {
        Factory factory = new Factory("PayTask.java", TargetPayCallBack.class);
        // Parameter names and types here must match the real handlers, or the advice's reflective
        // lookup of the annotated method would not find them.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.payment.logic.pay.TargetPayCallBack",
                        "java.lang.String:java.lang.Object", "msg:data", "", "void"), 178);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFail", "com.ms.sdk.plugin.payment.logic.pay.TargetPayCallBack",
                        "int:java.lang.String:java.lang.Object", "code:msg:errorData", "", "void"), 194);
    }

    TargetPayCallBack(PayTask.BaseMsOrder baseOrder) {
        this.baseOrder = baseOrder;
    }

    /**
     * Result event pay_result_success: the advice reports elapsed time against a start cached
     * under the pay_result log type, if one exists, and otherwise only runs the handler.
     */
    @PayReport(eventId = "mssdk_pay", eventParam = "pay_result", eventParamValue = "pay_result_success")
    @Override
    public void onSuccess(String msg, Object object) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, msg, object);
        onSuccess_aroundBody1$advice(this, msg, object, joinPoint, PayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Order of steps: adjust polling, send the success state to the server, then tell the caller,
     * so both server calls are issued before the caller hears the result.
     */
    private static final /* synthetic */ void onSuccess_aroundBody0(TargetPayCallBack targetPayCallBack, String msg, Object object, JoinPoint joinPoint) {
        MSLog.d(PayTask.TAG, "第三方支付成功");
        //无CP服务器时,更改MS订单轮询策略
        if (!targetPayCallBack.baseOrder.order.getHasCPServer()) {
            // Only orders without a CP server had a polling task started in BaseMsOrder, so only
            // those need their strategy changed.
            OrderPollingTask.getInstance().changeTaskStrategy2(targetPayCallBack.baseOrder.order.orderNo);
        }
        // Uses the application-wide context, since this callback keeps no Activity.
        PayTask.ReportOrderState.commitOrderState(ApplicationCache.get(), targetPayCallBack.baseOrder.order.orderNo, true);
        // 支付回调
        targetPayCallBack.baseOrder.targetSDKRouterCallBack.onSuccess(msg, object);
    }

    /**
     * Same three-path reporting as the order advice, but here the arguments are (msg, object), so
     * args[0] is the message and args[1] is the payment payload.
     */
    private static final /* synthetic */ Object onSuccess_aroundBody1$advice(TargetPayCallBack targetPayCallBack, String msg, Object object, JoinPoint joinPoint, PayReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
        MSLog.i("d5g-PayReportAspectJ", "report: ");
        PayReport payReport = (PayReport) ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(PayReport.class);
        if (payReport == null) {
            MSLog.w("d5g-PayReportAspectJ", "report: payReport为空???");
            onSuccess_aroundBody0(targetPayCallBack, msg, object, pjp);
            return null;
        }
        Object[] args = pjp.getArgs();
        // Start path, skipped for this handler because its annotation sets eventParamValue.
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
            MSLog.i("d5g-PayReportAspectJ", "report: 操作起点");
            try {
                PayReportBean payReportBean = new PayReportBean(payReport);
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum != null) {
                    // Maps the log type to what is recorded as the start's value; default keeps
                    // the bean's own value.
                    switch (PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum()[payLogTypeEnum.ordinal()]) {
                        case 1:
                            String sku = (String) ((Postcard) args[0]).getParameter("payIdentify");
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
                        default:
                            break;
                    }
                    // Cached per log type, replacing any earlier start of the same type.
                    PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).put(payLogTypeEnum, payReportBean);
                    onSuccess_aroundBody0(targetPayCallBack, msg, object, pjp);
                    return null;
                }
                throw new IllegalArgumentException("无法转换成enum");
            } catch (IllegalArgumentException e) {
                MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要算操作起点");
            }
        }
        // Result path, taken because both eventParam and eventParamValue are set on this handler's
        // annotation.
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())) {
            // Marks that the handler was entered, so its own exceptions are rethrown below instead
            // of being logged and followed by a second handler run.
            boolean forwarded = false;
            MSLog.i("d5g-PayReportAspectJ", "report: 创建Acme订单 结果");
            try {
                JsonObject jsonObject = new JsonObject();
                PayLogTypeEnum payLogTypeEnum2 = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum2 != null) {
                    PayReportBean cache = (PayReportBean) PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).get(payLogTypeEnum2);
                    // No cached start: nothing is reported, but the caller still gets the result.
                    if (cache == null) {
                        MSLog.e("d5g-PayReportAspectJ", "report: 此次向map中查操作起点的时间，竟然没有？？？");
                        forwarded = true;
                        onSuccess_aroundBody0(targetPayCallBack, msg, object, pjp);
                        return null;
                    }
                    // Wall-clock milliseconds since the cached start, sent as text.
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - cache.getStartTime()));
                    // None of these failure values equals pay_result_success, so for this handler
                    // no errorMsg is added.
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
                    // Reports eventParamValue with the cached bean's value and the JSON extras.
                    DlogReport.report(payReport.eventId(), payReport.eventParamValue(), cache.getEventParamValue(), jsonObject.toString());
                    forwarded = true;
                    onSuccess_aroundBody0(targetPayCallBack, msg, object, pjp);
                    return null;
                }
                throw new IllegalArgumentException("无法转换成enum");
            } catch (IllegalArgumentException e) {
                // Reached only before the handler ran, unless forwarded is set, in which case the
                // exception is rethrown.
                if (forwarded) throw e;
                MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要按起点进行结果上报");
            } catch (NullPointerException e) {
                if (forwarded) throw e;
                MSLog.e("d5g-PayReportAspectJ", "report: ", e);
            }
        }
        MSLog.i("d5g-PayReportAspectJ", "report: 无需做特殊处理的数据上报");
        // Plain report with the annotation values, then the handler, so the caller is still told
        // the result after any reporting trouble.
        DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
        onSuccess_aroundBody0(targetPayCallBack, msg, object, pjp);
        return null;
    }

    /**
     * Result event pay_result_failed; the report's errorMsg is the msg argument, since the
     * arguments are (code, msg, errorData).
     */
    @PayReport(eventId = "mssdk_pay", eventParam = "pay_result", eventParamValue = "pay_result_failed")
    @Override
    public void onFail(int code, String msg, Object errorData) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(code), msg, errorData});
        onFail_aroundBody3$advice(this, code, msg, errorData, joinPoint, PayReportAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reports the failed state to the server, then forwards code, msg and errorData unchanged; the
     * polling task is left as it is.
     */
    private static final /* synthetic */ void onFail_aroundBody2(TargetPayCallBack targetPayCallBack, int code, String msg, Object errorData, JoinPoint joinPoint) {
        MSLog.d(PayTask.TAG, "第三方支付失败");
        PayTask.ReportOrderState.commitOrderState(ApplicationCache.get(), targetPayCallBack.baseOrder.order.orderNo, false);
        targetPayCallBack.baseOrder.targetSDKRouterCallBack.onFail(code, msg, errorData);
    }

    /**
     * Same flow as the onSuccess advice, with onFail_aroundBody2 as the handler; changes to the
     * reporting rules belong in both.
     */
    private static final /* synthetic */ Object onFail_aroundBody3$advice(TargetPayCallBack targetPayCallBack, int code, String msg, Object errorData, JoinPoint joinPoint, PayReportAspectJ aspectOf, ProceedingJoinPoint pjp) {
        MSLog.i("d5g-PayReportAspectJ", "report: ");
        PayReport payReport = (PayReport) ((MethodSignature) pjp.getSignature()).getMethod().getAnnotation(PayReport.class);
        if (payReport == null) {
            MSLog.w("d5g-PayReportAspectJ", "report: payReport为空???");
            onFail_aroundBody2(targetPayCallBack, code, msg, errorData, pjp);
            return null;
        }
        Object[] args = pjp.getArgs();
        // Skipped for this handler, since its annotation sets eventParamValue.
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
            MSLog.i("d5g-PayReportAspectJ", "report: 操作起点");
            try {
                PayReportBean payReportBean = new PayReportBean(payReport);
                PayLogTypeEnum payLogTypeEnum = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum != null) {
                    switch (PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum()[payLogTypeEnum.ordinal()]) {
                        case 1:
                            String sku = (String) ((Postcard) args[0]).getParameter("payIdentify");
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
                        default:
                            break;
                    }
                    PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).put(payLogTypeEnum, payReportBean);
                    onFail_aroundBody2(targetPayCallBack, code, msg, errorData, pjp);
                    return null;
                }
                throw new IllegalArgumentException("无法转换成enum");
            } catch (IllegalArgumentException e) {
                MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要算操作起点");
            }
        }
        if ("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())) {
            // Set once the handler is entered, so its own exceptions propagate rather than being
            // swallowed and followed by a second run.
            boolean forwarded = false;
            MSLog.i("d5g-PayReportAspectJ", "report: 创建Acme订单 结果");
            try {
                JsonObject jsonObject = new JsonObject();
                PayLogTypeEnum payLogTypeEnum2 = PayLogTypeEnum.fromString(payReport.eventParam());
                if (payLogTypeEnum2 != null) {
                    PayReportBean cache = (PayReportBean) PayReportAspectJ.ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(aspectOf).get(payLogTypeEnum2);
                    // Without a cached start of this type, the failure goes unreported here but is
                    // still forwarded.
                    if (cache == null) {
                        MSLog.e("d5g-PayReportAspectJ", "report: 此次向map中查操作起点的时间，竟然没有？？？");
                        forwarded = true;
                        onFail_aroundBody2(targetPayCallBack, code, msg, errorData, pjp);
                        return null;
                    }
                    jsonObject.addProperty("elapsedTime", String.valueOf(System.currentTimeMillis() - cache.getStartTime()));
                    // pay_result_failed matches, so the third-party failure message is attached as
                    // errorMsg.
                    if ("order_create_failed".equals(payReport.eventParamValue()) || "pay_result_failed".equals(payReport.eventParamValue()) || "order_query_failed".equals(payReport.eventParamValue())) {
                        try {
                            // args[1] is msg here; a failing cast is only logged and the report
                            // still goes out.
                            jsonObject.addProperty("errorMsg", (String) args[1]);
                        } catch (Exception e) {
                            MSLog.e("d5g-PayReportAspectJ", "report: 解析创建订单失败原因时出错", e);
                        }
                    }
                    if ("order_query_success".equals(payReport.eventParamValue())) {
                        cache.setEventParamValue(Integer.toString(new Gson().fromJson(MsRsaUtil.decrypt((String) args[0]), OrderQueryResult.class).response.size()));
                    }
                    // Sent before the handler runs, so the report goes out even if forwarding
                    // later throws.
                    DlogReport.report(payReport.eventId(), payReport.eventParamValue(), cache.getEventParamValue(), jsonObject.toString());
                    forwarded = true;
                    onFail_aroundBody2(targetPayCallBack, code, msg, errorData, pjp);
                    return null;
                }
                throw new IllegalArgumentException("无法转换成enum");
            } catch (IllegalArgumentException e) {
                // Rethrows handler exceptions; earlier ones are logged and followed by the plain
                // report.
                if (forwarded) throw e;
                MSLog.i("d5g-PayReportAspectJ", "report: 不是枚举中定义的，不需要按起点进行结果上报");
            } catch (NullPointerException e) {
                if (forwarded) throw e;
                MSLog.e("d5g-PayReportAspectJ", "report: ", e);
            }
        }
        MSLog.i("d5g-PayReportAspectJ", "report: 无需做特殊处理的数据上报");
        // Plain report with the annotation values, including extraStr, then the failure is
        // forwarded.
        DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
        onFail_aroundBody2(targetPayCallBack, code, msg, errorData, pjp);
        return null;
    }
}
