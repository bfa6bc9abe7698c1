/*
 * Router provider for "/coreData" that answers synchronous method-path calls by delegating each
 * one to the matching DataWarehouse accessor. Most methods ignore their Context and Uri arguments.
 * get and save read "key" and "value" query parameters from the Uri. All values live in
 * DataWarehouse's backing store, so this class holds no state of its own.
 */
package com.ms.sdk.core.provider;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.manager.DataWarehouse;

@Route(path = "/coreData")
public class DataProvider implements IProvider {
    /**
     * Each call returns a newly built MSLDConfig whose only filled field is the trial flag.
     */
    @MethodRoute(methodPath = "getMSLDConfig", methodType = MethodType.SYNCHRONIZED)
    public MSLDConfig getMSLDConfig(Context context, Uri uri) {
        return DataWarehouse.getMSLDConfig();
    }

    @MethodRoute(methodPath = "getDeviceID", methodType = MethodType.SYNCHRONIZED)
    public String getDeviceID(Context context, Uri uri) {
        return DataWarehouse.getDeviceID();
    }

    @MethodRoute(methodPath = "getAppID", methodType = MethodType.SYNCHRONIZED)
    public String getAppID(Context context, Uri uri) {
        return DataWarehouse.getAppID();
    }

    @MethodRoute(methodPath = "getAppKey", methodType = MethodType.SYNCHRONIZED)
    public String getAppKey(Context context, Uri uri) {
        return DataWarehouse.getAppKey();
    }

    @MethodRoute(methodPath = "getAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getAppSecret(Context context, Uri uri) {
        return DataWarehouse.getAppSecret();
    }

    @MethodRoute(methodPath = "getChannelID", methodType = MethodType.SYNCHRONIZED)
    public String getChannelID(Context context, Uri uri) {
        return DataWarehouse.getChannelID();
    }

    @MethodRoute(methodPath = "getSdkVersion", methodType = MethodType.SYNCHRONIZED)
    public String getSdkVersion(Context context, Uri uri) {
        return DataWarehouse.getSdkVersion();
    }

    @MethodRoute(methodPath = "getAppVersion", methodType = MethodType.SYNCHRONIZED)
    public String getAppVersion(Context context, Uri uri) {
        return DataWarehouse.getAppVersion();
    }

    /**
     * Unlike the other getters, this one returns a primitive int, read from MsEnvClient rather
     * than from the parameter store.
     */
    @MethodRoute(methodPath = "getEnvMode", methodType = MethodType.SYNCHRONIZED)
    public int getEnvMode(Context context, Uri uri) {
        return DataWarehouse.getEnvMode();
    }

    @MethodRoute(methodPath = "getQQAppID", methodType = MethodType.SYNCHRONIZED)
    public String getQQAppID(Context context, Uri uri) {
        return DataWarehouse.getQQAppID();
    }

    @MethodRoute(methodPath = "getWxAppID", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppID(Context context, Uri uri) {
        return DataWarehouse.getWxAppID();
    }

    @MethodRoute(methodPath = "getWxAppSecret", methodType = MethodType.SYNCHRONIZED)
    public String getWxAppSecret(Context context, Uri uri) {
        return DataWarehouse.getWxAppSecret();
    }

    @MethodRoute(methodPath = "getPublicKey", methodType = MethodType.SYNCHRONIZED)
    public String getPublicKey(Context context, Uri uri) {
        return DataWarehouse.getPublicKey();
    }

    @MethodRoute(methodPath = "getChannelSdkParam", methodType = MethodType.SYNCHRONIZED)
    public String getChannelSdkParam(Context context, Uri uri) {
        return DataWarehouse.getChannelSdkParam();
    }

    @MethodRoute(methodPath = "getMsHost", methodType = MethodType.SYNCHRONIZED)
    public String getMsHost(Context context, Uri uri) {
        return DataWarehouse.getMsHost();
    }

    /**
     * The key comes from the Uri query. For example, "?key=ms_host" reads the same entry as
     * getMsHost, and a Uri without the parameter passes a null key.
     */
    @MethodRoute(methodPath = "get", methodType = MethodType.SYNCHRONIZED)
    public Object get(Context context, Uri uri) {
        return DataWarehouse.get(uri.getQueryParameter("key"));
    }

    /**
     * Writes and then reads back. For example, "?key=k&value=v" stores v under k and returns what
     * the store now holds for k. A missing value parameter stores null.
     */
    @MethodRoute(methodPath = "save", methodType = MethodType.SYNCHRONIZED)
    public Object save(Context context, Uri uri) {
        DataWarehouse.save(uri.getQueryParameter("key"), uri.getQueryParameter("value"));
        // Re-reads the store instead of echoing the value argument, so the result shows what was
        // actually kept.
        return DataWarehouse.get(uri.getQueryParameter("key"));
    }

    /**
     * There is nothing to initialise, because every value is read from DataWarehouse on demand.
     */
    @Override
    public void load(Context context) {

    }

 
}
