/*
 * Builds an instance of a bean class from a HashMap by reflection, copying each entry named in
 * paramType into the bean field of the same name. A caller configures it through Builder and calls
 * start(). start() runs checkDataMap() to confirm that every present value has its declared Java
 * type, and only then runs parseDataMap() to create and fill the bean. A missing value is allowed
 * unless ParamCheck marks it as required for methodName. Every failure returns null, and most
 * failures also send a message through onFail() to the optional PostListener.
 */
package com.calbedex.v2;

import android.content.Context;
import android.util.Log;

import com.idsky.zenvidex.utilities.component.share.obs.PostListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class HashMap2BeanObject<T> {
    private static final String TAG = "Map2BeanObject";
    private HashMap<String, Object> dataMap;
    /**
     * Maps a field name to TYPE_INTEGER or TYPE_STRING. Its key set, not dataMap's, decides which
     * fields are visited, so extra dataMap entries are ignored.
     */
    private HashMap<String, Integer> paramType;
    private Class<T> beanClass;
    private PostListener postListener;
    private Context context;
    private String methodName;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_STRING = 2;
    public T start() {
        // The type check runs first so that the casts in parseDataMap() only ever see values
        // already known to be Integer or String.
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
            onFail(postListener, "插件内部错误,beanClass为null");
            return null;
        }
        try {
            T bean = beanClass.newInstance();
            Iterator<String> iterator = paramType.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The key must match a field declared directly on beanClass. Inherited fields are
                // not found and raise NoSuchFieldException, which ends the parse through the catch
                // below.
                Field field = beanClass.getDeclaredField(key);
                field.setAccessible(true);
                int type = paramType.get(key);
                Object value = dataMap.get(key);
                if (value == null) {
                    Log.w(TAG, "parseDataMap: " + key + "为空...");
                    // Without a context, ParamCheck answers false, so every missing value is then
                    // treated as optional.
                    if(ParamCheck.checkIsMust(context,methodName,key)){
                        // This path only logs and returns null; no onFail message is sent for it.
                        Log.e(TAG, "parseDataMap: " + key + "为必填值，不能为空，此请求已停止...");
                        return null;
                    }
                } else {
                    // A type code other than 1 or 2 leaves the field at its default value.
                    if (type == TYPE_INTEGER) {
                        // The cast unboxes an Integer, which checkDataMap() has already
                        // guaranteed. set() boxes the value again, which suits either an int or an
                        // Integer field.
                        field.set(bean, (int) value);
                    } else if (type == TYPE_STRING) {
                        field.set(bean, (String) value);
                    }
                }
            }
            return bean;
        } catch (InstantiationException e) {
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        }catch (ClassCastException e){
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        }catch (Exception e){
            e.printStackTrace();
            onFail(postListener, "插件内部错误," + e.getMessage());
            return null;
        }
    }

    private boolean checkDataMap() {
        if (dataMap == null) {
            onFail(postListener, "传入map为null");
            return false;
        }
        if(this.paramType == null){
            onFail(postListener, "插件内部错误,paramType为null");
            return false;
        }
        Iterator<String> iterator = paramType.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A missing or null value passes this check; whether it is required is decided later
            // in parseDataMap().
            if(dataMap.get(key)==null){
                continue;
            }
            Object value = dataMap.get(key);
            int type = paramType.get(key);
            if (type == TYPE_INTEGER) {
                try {
                    // The cast is kept only for its check. A String "5" given for an int key
                    // throws ClassCastException and stops the whole request.
                    Integer intValue = (Integer) value;
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    onFail(postListener, "传入的参数"+ key + "并非我们要求的int类型");
                    return false;
                }
            } else if (type == TYPE_STRING) {
                try{
                    String stringValue = (String) value;
                }catch (ClassCastException e){
                    e.printStackTrace();
                    onFail(postListener, "传入的参数"+ key + "并非我们要求的String类型");
                    return false;
                }

            }
        }
        return true;
    }

    public void test(T t){}

    /**
     * The constructor takes dataMap, beanClass and methodName, while context, postListener and
     * paramType are set through chained setters. paramType must still be set, or start() fails
     * with the paramType-null message.
     */
    public static class Builder<T>{
        protected HashMap<String, Object> dataMap;
        protected HashMap<String, Integer> paramType;
        protected Class beanClass;
        protected PostListener postListener;
        protected Context context;
        protected String methodName;

        public Builder(HashMap<String, Object> dataMap,Class beanClass,String methodName){
            this.dataMap = dataMap;
            this.beanClass = beanClass;
           this.methodName = methodName;
        }
        public Builder<T> context(Context context) {
            this.context = context;
            return this;
        }
        public Builder<T> postListener(PostListener postListener) {
            this.postListener = postListener;
            return this;
        }
        public Builder<T> paramType(HashMap<String, Integer> paramType){
            this.paramType = paramType;
            return this;
        }
        public HashMap2BeanObject<T> build(){
            return new HashMap2BeanObject<T>(this);
        }
    }

    /**
     * Copies every builder field as it stands. The raw Class is assigned to Class<T> without a
     * type check.
     */
    protected HashMap2BeanObject(Builder builder){
        dataMap = builder.dataMap;
        beanClass = builder.beanClass;
        methodName = builder.methodName;
        context = builder.context;
        postListener = builder.postListener;
        paramType = builder.paramType;
    }

    /**
     * Logs the message and forwards it to the listener. A null listener throws
     * NullPointerException, which is logged as a warning instead. An exception raised inside the
     * listener's own onFail is caught here too, so it does not reach the caller.
     */
    private static synchronized void onFail(PostListener postListener, Object object){
        try {
            Log.e(TAG, (String) object);
            postListener.onFail((String) object);
        } catch (NullPointerException e) {
            Log.w(TAG, "warn: 并未传入postListener,如不关注调用结果，请忽略此警告");
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onFail() for a success result. The object must be a HashMap; it is logged and then
     * handed to the listener's onSuccess.
     */
    private static synchronized void onSuccess(PostListener postListener, Object object) {
        try {
            Log.i(TAG, ((HashMap) object).toString());
            postListener.onSuccess((HashMap) object);
        } catch (NullPointerException e) {
            Log.w(TAG, "warn: 并未传入postListener,如不关注调用结果，请忽略此警告");
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
