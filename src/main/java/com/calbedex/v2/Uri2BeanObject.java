/*
 * Builds an instance of a bean class from the query parameters of a Uri by reflection, setting
 * each field listed in paramType from the parameter of the same name. start() first runs
 * checkDataMap(), which rejects any integer-typed parameter whose text does not parse. It then
 * runs parseDataMap(), which creates the bean, converts and assigns the values, and stops at a
 * missing parameter that ParamCheck marks as required for methodName. Every failure returns null
 * and is reported through onFail() to the optional SDKRouterCallBack with code -1.
 */
package com.calbedex.v2;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class Uri2BeanObject<T> {
    private static final String TAG = "d5g-Uri2BeanObject";
    private Uri uri;
    /**
     * Maps a field name to TYPE_INTEGER or TYPE_STRING. Query parameters whose names are not keys
     * here are ignored.
     */
    private HashMap<String, Integer> paramType;
    private Class<T> beanClass;
    private SDKRouterCallBack sdkRouterCallBack;
    private Context context;
    private String methodName;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_STRING = 2;
    public T start() {
        // Parsing runs only after every integer parameter has been shown to parse, so the
        // conversion in parseDataMap() sees valid text.
        if (!checkDataMap()) {
            return null;
        }
        T beanObject = parseDataMap();
        if (beanObject == null) {
            return null;
        }
        return beanObject;
    }

    private T parseDataMap() {
        if(beanClass==null){
            onFail(sdkRouterCallBack, "插件内部错误,beanClass为null");
            return null;
        }
        try {
            T bean = beanClass.newInstance();
            Iterator<String> iterator = paramType.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The key must name a field declared directly on beanClass; otherwise
                // NoSuchFieldException ends the parse with an internal-error message.
                Field field = beanClass.getDeclaredField(key);
                field.setAccessible(true);
                int type = paramType.get(key);
                // getQueryParameter returns the decoded value of the first occurrence of the key,
                // or null when the key is absent. A query such as "?a=" yields an empty string,
                // not null.
                String value = uri.getQueryParameter(key);
                if (value == null) {
                    MSLog.w(TAG, "parseDataMap: " + key + "为空...");
                    if(ParamCheck.checkIsMust(context,methodName,key)){
                        MSLog.e(TAG, "parseDataMap: " + key + "为必填值，不能为空，此请求已停止...");
                        // Reports the missing required key to the callback before stopping, so no
                        // partly filled bean is returned.
                        onFail(sdkRouterCallBack, "传入的参数" + key + "为必填值，不能为空");
                        return null;
                    }
                } else {
                    if (type == TYPE_INTEGER) {
                        // checkDataMap() has already parsed this text, so the conversion succeeds.
                        // For example, "?level=12" sets the field to 12.
                        field.set(bean, Integer.valueOf(value));
                    } else if (type == TYPE_STRING) {
                        // For the string type, the decoded text is stored as is, including an
                        // empty string.
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (InstantiationException e) {
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        }catch (ClassCastException e){
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        }catch (Exception e){
            e.printStackTrace();
            onFail(sdkRouterCallBack, "插件内部错误," + e.getMessage());
            return null;
        }
    }

    private boolean checkDataMap() {
        if (uri == null) {
            onFail(sdkRouterCallBack, "传入uri为null");
            return false;
        }
        if(this.paramType == null){
            onFail(sdkRouterCallBack, "插件内部错误,paramType为null");
            return false;
        }
        Iterator<String> iterator = paramType.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // An absent parameter skips the type check; whether it is required is decided in
            // parseDataMap().
            if(uri.getQueryParameter(key)==null){
                continue;
            }
            String value = uri.getQueryParameter(key);
            int type = paramType.get(key);
            if (type == TYPE_INTEGER) {
                try {
                    // The value is parsed only to test it. "12" passes, while "abc", "1.5" or the
                    // empty value from "?level=" throw NumberFormatException and fail the request.
                    // String-typed values need no check, since every query value is already text.
                    Integer integer = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    onFail(sdkRouterCallBack, "传入的参数" + key + "无法转换成Dlog需要的int类型");
                    return false;
                }
            }
        }
        return true;
    }

    public void test(T t){}

    /**
     * The constructor takes uri, beanClass and methodName, while context, sdkRouterCallBack and
     * paramType are chained setters. paramType must be set, or start() fails.
     */
    public static class Builder<T>{
        protected Uri uri;
        protected HashMap<String, Integer> paramType;
        protected Class beanClass;
        protected SDKRouterCallBack sdkRouterCallBack;
        protected Context context;
        protected String methodName;

        public Builder(Uri uri,Class beanClass,String methodName){
            this.uri = uri;
            this.beanClass = beanClass;
           this.methodName = methodName;
        }
        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }
        public Builder<T> sdkRouterCallBack(SDKRouterCallBack sdkRouterCallBack) {
            this.sdkRouterCallBack = sdkRouterCallBack;
            return this;
        }
        public Builder<T> paramType(HashMap<String, Integer> paramType){
            this.paramType = paramType;
            return this;
        }
        public Uri2BeanObject<T> build(){
            return new Uri2BeanObject<T>(this);
        }
    }

    protected Uri2BeanObject(Builder builder){
        this.uri = builder.uri;
        this.beanClass = builder.beanClass;
        this.methodName = builder.methodName;
        this.context = builder.context;
        this.sdkRouterCallBack = builder.sdkRouterCallBack;
        this.paramType = builder.paramType;
    }

    /**
     * Logs the message and forwards it to the callback with code -1 and a new Object as the third
     * argument. A null callback throws NullPointerException, which becomes a warning. Exceptions
     * raised inside the callback are caught as well.
     */
    private static synchronized void onFail(SDKRouterCallBack sdkRouterCallBack, Object object){
        try {
            MSLog.e(TAG, (String) object);
            sdkRouterCallBack.onFail(-1, (String) object,new Object());
        }  catch (NullPointerException e) {
            MSLog.w(TAG, "warn: 并未传入sdkRouterCallBack,如不关注调用结果，请忽略此警告");
        }  catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
