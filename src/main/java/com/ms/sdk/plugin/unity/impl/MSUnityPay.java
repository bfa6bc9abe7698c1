/*
 * Starts payments and order follow-up through the SDK's PluginPay and payment actions and relays
 * the outcomes to Unity. The four pay methods build the same base map of price, player, order
 * number, description, subject and pass-through data. The product variants add a one-item
 * productList JSON string, and the methodId variants add payIdentify and switch to
 * startPayByMethodId. Each pay callback maps completion to code 0, cancellation to -1, and failure
 * to the SDK's code with its message as the data. orderConsumed reports an order update, and the
 * polling pair starts and stops order polling with no callback.
 */
package com.ms.sdk.plugin.unity.impl;

import android.app.Activity;

import com.ms.sdk.api.MSLDSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;

import java.util.HashMap;

public class MSUnityPay {
    private static final String TAG = "MSUnityPay";
    /**
     * Passed unchanged to every SDK call in this class; it stays null until setActivity stores
     * one.
     */
    private Activity activity;
    private static MSUnityPay unityPay;
    private MSUnityPay() {

    }
    /**
     * Creates the instance on first use and returns that same one afterwards, so all callers share
     * one activity.
     */
    public static MSUnityPay getInstance() {
        if (unityPay == null) {
            unityPay = new MSUnityPay();
        }
        return unityPay;
    }

    public void setActivity(Activity activity) {
        MSLog.d(TAG,"MSUnityPay setActivity:"+activity);
        this.activity = activity;
    }

    /**
     * price stays a String and goes into the map without parsing, so no format or range check
     * happens here. Null arguments are stored as null values.
     */
    public void pay(String playerId, final String mchOrderNo,
                    String pay_product_des, String subject ,
                    String attach, String price,
                    final IMsCallBack callBack){
        MSLog.d(TAG,"pay  price ："+price);
        //调起支付
        HashMap<String,Object> args = new HashMap<>();
        args.put("pay_price", price);// 金额
        args.put("playerId", playerId);
        args.put("mchOrderNo", mchOrderNo);//订单号
        args.put("pay_product_des", pay_product_des);// 产品描述
        args.put("subject", subject);// 产品名称
        args.put("attach", attach);// 透传参数


        // The outcome arrives only through the MSLDPayCallback below, so this method itself
        // returns nothing about the payment.
        MSLDSDK.action(activity, "PluginPay/showChargePage",
                args , new MSLDPayCallback(){


                    @Override
                    public void onComplete() {
                        // Completion reports code 0 with the fixed text pay done as both message
                        // and data, so Unity gets no receipt or order details from this path.
                        MSLog.d(TAG,"pay done");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,"pay done","pay done",callBack);
                        }
                    }

                    @Override
                    public void onCancel() {
                        MSLog.d(TAG,"pay onCancel");

                        if (callBack != null) {
                            // Cancellation is reported as code -1, which lets Unity tell it apart
                            // from completion's 0.
                            CallBackUtil.onCallBack(-1,"pay cancel","pay cancel",callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MSLog.d(TAG,"pay onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            // MSLDPayCallback's failure carries no data object, so msg is passed
                            // as the data as well.
                            CallBackUtil.onCallBack(code,msg,msg,callBack);
                        }
                    }
                });
    }

    /**
     * Builds the same map as pay plus a productList. For productId p1 the value is the string
     * [{"productId":"p1","quantity":1}], with quantity fixed at 1.
     */
    public void productPay(String playerId, final String mchOrderNo,
                    String pay_product_des, String subject ,
                    String attach, String price,String productId,
                    final IMsCallBack callBack){
        MSLog.d(TAG,"productPay  productId ："+productId);
        //调起支付
        HashMap<String,Object> args = new HashMap<>();
        args.put("pay_price", price);// 金额
        args.put("playerId", playerId);
        args.put("mchOrderNo", mchOrderNo);//订单号
        args.put("pay_product_des", pay_product_des);// 产品描述
        args.put("subject", subject);// 产品名称
        args.put("attach", attach);// 透传参数

        JsonObject product = new JsonObject();
        product.addProperty("productId",productId);
        product.addProperty("quantity",1);
        JsonArray productList = new JsonArray();
        productList.add(product);
        // The array is stored through toString, so the SDK receives JSON text rather than a Gson
        // object.
        args.put("productList", productList.toString());

        MSLDSDK.action(activity, "PluginPay/showChargePage",
                args , new MSLDPayCallback(){


                    @Override
                    public void onComplete() {
                        MSLog.d(TAG,"pay done");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,"pay done","pay done",callBack);
                        }
                    }

                    @Override
                    public void onCancel() {
                        MSLog.d(TAG,"pay onCancel");

                        if (callBack != null) {
                            CallBackUtil.onCallBack(-1,"pay cancel","pay cancel",callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MSLog.d(TAG,"pay onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,msg,callBack);
                        }
                    }
                });
    }

    /**
     * Same fields as pay plus payIdentify, but sent to PluginPay/startPayByMethodId instead of
     * showChargePage; the callbacks map results the same way as pay.
     */
    public void payMethodID(String playerId, final String mchOrderNo,
                    String pay_product_des, String subject ,
                    String attach, String price,String methodId,
                    final IMsCallBack callBack){
        MSLog.d(TAG,"payMethodID  price ："+price+" /methodId  :  "+methodId);
        //调起支付
        HashMap<String,Object> args = new HashMap<>();
        args.put("pay_price", price);// 金额
        args.put("playerId", playerId);
        args.put("mchOrderNo", mchOrderNo);//订单号
        args.put("pay_product_des", pay_product_des);// 产品描述
        args.put("subject", subject);// 产品名称
        args.put("attach", attach);// 透传参数
        args.put("payIdentify", methodId);// 渠道ID

        MSLDSDK.action(activity, "PluginPay/startPayByMethodId",
                args , new MSLDPayCallback(){


                    @Override
                    public void onComplete() {
                        MSLog.d(TAG,"pay done");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,"pay done","pay done",callBack);
                        }
                    }

                    @Override
                    public void onCancel() {
                        MSLog.d(TAG,"pay onCancel");

                        if (callBack != null) {
                            CallBackUtil.onCallBack(-1,"pay cancel","pay cancel",callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MSLog.d(TAG,"pay onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,msg,callBack);
                        }
                    }
                });
    }

    /**
     * Combines both variants: the one-item productList from productPay and the payIdentify key
     * from payMethodID, sent to startPayByMethodId.
     */
    public void productPayMethodID(String playerId, final String mchOrderNo,
                           String pay_product_des, String subject ,
                           String attach, String price,String productId,String methodId,
                           final IMsCallBack callBack){
        MSLog.d(TAG,"productPayMethodID  productId ："+productId+" /methodId  :  "+methodId);
        //调起支付
        HashMap<String,Object> args = new HashMap<>();
        args.put("pay_price", price);// 金额
        args.put("playerId", playerId);
        args.put("mchOrderNo", mchOrderNo);//订单号
        args.put("pay_product_des", pay_product_des);// 产品描述
        args.put("subject", subject);// 产品名称
        args.put("attach", attach);// 透传参数

        JsonObject product = new JsonObject();
        product.addProperty("productId",productId);
        product.addProperty("quantity",1);
        JsonArray productList = new JsonArray();
        productList.add(product);
        args.put("productList", productList.toString());
        args.put("payIdentify", methodId);// 渠道ID


        MSLDSDK.action(activity, "PluginPay/startPayByMethodId",
                args , new MSLDPayCallback(){


                    @Override
                    public void onComplete() {
                        MSLog.d(TAG,"pay done");
                        if (callBack != null) {
                            CallBackUtil.onCallBack(0,"pay done","pay done",callBack);
                        }
                    }

                    @Override
                    public void onCancel() {
                        MSLog.d(TAG,"pay onCancel");

                        if (callBack != null) {
                            CallBackUtil.onCallBack(-1,"pay cancel","pay cancel",callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MSLog.d(TAG,"pay onFail"+code+"/msg:"+msg);
                        if (callBack != null) {
                            CallBackUtil.onCallBack(code,msg,msg,callBack);
                        }
                    }
                });
    }

    /**
     * Sends orderNo to payment/orderUpdate and relays the result. Unlike the pay methods it uses
     * MSLDCallback, which has no cancel case.
     */
    public void orderConsumed(String orderNo ,final IMsCallBack callBack){


        HashMap<String,Object> args = new HashMap<>();
        // A null orderNo still goes into the map, as a null value.
        args.put("orderNo",orderNo);


        MSLDSDK.action(activity, "payment/orderUpdate",
                args, new MSLDCallback(){
                    @Override
                    public void onSuccess(String msg, Object data) {

                        MSLog.d(TAG,"onSuccess: 已发货的结果通知成功 s = " + msg );
                        if (callBack != null) {
                            // On success msg is passed as both message and data, so any data
                            // object from the SDK is dropped.
                            CallBackUtil.onCallBack(0,msg,msg,callBack);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {
                        MSLog.d(TAG,"onFail: 已发货的结果通知成功 code = "+code+"; msg = "+ msg );
                        if (callBack != null) {
                            // On failure the SDK's data is forwarded, and CallBackUtil falls back
                            // to msg when that data is null.
                            CallBackUtil.onCallBack(code,msg,data,callBack);
                        }
                    }
                });


    }

    /**
     * The double-brace initializer creates an anonymous HashMap subclass that captures playerId,
     * which compiles because the parameter is never reassigned. The null callback means Unity is
     * not told whether polling started.
     */
    public void startOrderPollin(String playerId){
        MSLDSDK.action(activity, "payment/startOrderPollin",
                new HashMap<String, Object>() {{
                    put("playerId", playerId);
                }}, null);
    }

    /**
     * Passes neither arguments nor a callback, so the SDK gets no player key and the caller gets
     * no confirmation that polling stopped.
     */
    public void stopOrderPollin() {
        MSLDSDK.action(activity, "payment/stopOrderPollin",
                null, null);
    }
}
