/*
 * Wraps each method annotated with @PayReport and reports payment events to dlog around it; every
 * path that returns runs the wrapped method once. A start step stores a PayReportBean per
 * PayLogTypeEnum in a shared map and reports nothing. A result step looks up that bean, adds the
 * elapsed time and, for some outcomes, an error message or a result count, then reports. Every
 * other case, and any start or result step whose eventParam is not a known enum value, reports the
 * annotation's fields as they are.
 */
package com.ms.sdk.plugin.payment.report.pay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.utils.MsRsaUtil;
import com.ms.sdk.plugin.payment.model.OrderQueryResult;
import com.ms.sdk.plugin.payment.report.DlogReport;

import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 切面
 * */
@Aspect
public class PayReportAspectJ {

    private static final String TAG = "d5g-PayReportAspectJ";
    /**
     * 保存操作起点时的时间，以便后续计算时差
     * */
    private ConcurrentHashMap<PayLogTypeEnum, PayReportBean> payReportBeanMap =  new ConcurrentHashMap<>();

    /**
     * The single instance returned by aspectOf(), so all advised calls share one map.
     */
    private static final PayReportAspectJ ajc$perSingletonInstance = new PayReportAspectJ();

    /**
     * The case number of each step in report()'s switch (0: default).
     */
    private static final int[] $SwitchMap$PayLogTypeEnum = new int[PayLogTypeEnum.values().length];

    static {
        $SwitchMap$PayLogTypeEnum[PayLogTypeEnum.ORDER_CREATE_ACTION.ordinal()] = 1;
        $SwitchMap$PayLogTypeEnum[PayLogTypeEnum.ORDER_QUERY_ACTION.ordinal()] = 2;
    }

    public static PayReportAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    public static ConcurrentHashMap<PayLogTypeEnum, PayReportBean> ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$payReportBeanMap(PayReportAspectJ aspect) {
        return aspect.payReportBeanMap;
    }

    public static int[] ajc$inlineAccessFieldGet$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$com_ms_sdk_plugin_payment_report_pay_PayReportAspectJ$1$$SwitchMap$com$ms$sdk$plugin$payment$report$pay$PayLogTypeEnum() {
        return $SwitchMap$PayLogTypeEnum;
    }

    /**
     * 定义切点，方法标记有 @PayReport 注解的都被切入
     * */
    @Pointcut("execution(@PayReport * *(..))")
    public void executionPayReport() {}

    /**
     * 按注解上报支付打点：操作起点记录开始时间，结果上报时附带耗时，其余情况直接上报注解内容
     *
     * @param joinPoint
     */
    @Around("executionPayReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // Without the annotation nothing is reported; the method just runs.
        PayReport payReport = signature.getMethod().getAnnotation(PayReport.class);
        if (payReport == null) {
            MSLog.w(TAG, "report: payReport为空???");
            return joinPoint.proceed();
        }
        //保存操作起点
        Object[] params = joinPoint.getArgs();
        // Start steps carry an eventParam but no eventParamValue; the wrapped method's arguments
        // supply the identifying value.
        if("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && TextUtils.isEmpty(payReport.eventParamValue())) {
            MSLog.i(TAG, "report: 操作起点");
            boolean recorded = false;
            try {
                PayReportBean payReportBean = new PayReportBean(payReport);
                PayLogTypeEnum from = PayLogTypeEnum.fromString(payReport.eventParam());
                if (null == from) {
                    // An unknown eventParam is routed to the catch below, which drops the start
                    // step.
                    throw new IllegalArgumentException("无法转换成enum");
                }
                switch (from) {
                    case ORDER_CREATE_ACTION:
                        // Order creation expects a Postcard as its first argument and uses its
                        // payIdentify parameter as the bean's value.
                        String payIdentify = (String) ((Postcard) params[0]).getParameter("payIdentify");
                        if (!TextUtils.isEmpty(payIdentify)) {
                            payReportBean.setEventParamValue(payIdentify);
                        }
                        break;
                    case ORDER_QUERY_ACTION:
                        // Order query expects the order id as its second argument.
                        String orderId = (String) params[1];
                        if (!TextUtils.isEmpty(orderId)) {
                            payReportBean.setEventParamValue(orderId);
                        }
                        break;
                    default:
                        break;
                }
                payReportBeanMap.put(from, payReportBean);
                recorded = true;
            } catch (IllegalArgumentException ignore) {
                MSLog.i(TAG, "report: 不是枚举中定义的，不需要算操作起点");
            }
            // Only a recorded start skips reporting. Otherwise control falls through, and because
            // eventParamValue is empty the result branch is skipped too, leaving the plain report.
            if (recorded) {
                return joinPoint.proceed();
            }
        }

        // Result steps carry both an eventParam and a value naming the outcome, and are matched to
        // the stored start of the same type.
        if("mssdk_pay".equals(payReport.eventId()) && !TextUtils.isEmpty(payReport.eventParam()) && !TextUtils.isEmpty(payReport.eventParamValue())){
            MSLog.i(TAG, "report: 创建示例订单 结果");
            boolean reported = false;
            try {
                JsonObject extraParams = new JsonObject();
                PayLogTypeEnum from = PayLogTypeEnum.fromString(payReport.eventParam());
                if (null == from) {
                    throw new IllegalArgumentException("无法转换成enum");
                }
                PayReportBean payReportBean = payReportBeanMap.get(from);
                if (payReportBean == null) {
                    MSLog.e(TAG, "report: 此次向map中查操作起点的时间，竟然没有？？？");
                    // Without a stored start, the method runs and nothing is reported.
                    return joinPoint.proceed();
                }
                // Elapsed time is sent as text: a start at 1000 ms and a result at 3500 ms gives
                // "2500".
                extraParams.addProperty("elapsedTime",String.valueOf(System.currentTimeMillis() - payReportBean.getStartTime()));

                if("order_create_failed".equals(payReport.eventParamValue()) || "pay_result_failed".equals(payReport.eventParamValue()) || "order_query_failed".equals(payReport.eventParamValue())) {
                    try {
                        // For failure outcomes, the second argument is taken as the error text; a
                        // wrong type or a missing argument is logged and the report goes on
                        // without it.
                        String errorMsg = (String) params[1];
                        extraParams.addProperty("errorMsg", errorMsg);
                    } catch (Exception e) {
                        MSLog.e(TAG, "report: 解析创建订单失败原因时出错", e);
                    }
                }

                if ("order_query_success".equals(payReport.eventParamValue())) {
                    // For a successful query, the first argument is decrypted with MsRsaUtil and
                    // parsed with Gson. The stored bean's value is then replaced by the number of
                    // response entries, for example "3" for three.
                    String decrypt = MsRsaUtil.decrypt((String) params[0]);
                    Gson gson = new Gson();
                    OrderQueryResult orderQueryResult = gson.fromJson(decrypt, OrderQueryResult.class);
                    payReportBean.setEventParamValue(Integer.toString(orderQueryResult.response.size()));
                }

                // The outcome name fills the EventParam slot, and the stored identifier or count
                // fills EventParamValue, with the extras as JSON in extStr1.
                DlogReport.report(payReport.eventId(), payReport.eventParamValue(), payReportBean.getEventParamValue(), extraParams.toString());
                reported = true;
            } catch (IllegalArgumentException e) {
                MSLog.i(TAG, "report: 不是枚举中定义的，不需要按起点进行结果上报");
            } catch (NullPointerException e) {
                // A null met while building the result, such as a missing response list, is logged
                // and leads to the plain report below.
                MSLog.e(TAG, "report: ", e);
            }
            if (reported) {
                return joinPoint.proceed();
            }
        }

        MSLog.i(TAG, "report: 无需做特殊处理的数据上报");
        // Fallback: the annotation's own four fields are sent unchanged.
        DlogReport.report(payReport.eventId(), payReport.eventParam(), payReport.eventParamValue(), payReport.extraStr());
        return joinPoint.proceed();
    }
}
