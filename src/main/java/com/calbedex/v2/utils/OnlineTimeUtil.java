/*
 * Tracks how long the app stays in the foreground and reports it as periodic heartbeat packets.
 * onCreate hooks the activity lifecycle so the first started activity calls startSession and the
 * last stopped one calls finishSession; init must run first, because both return early until
 * isInitSuccess is set. startSession schedules a repeating task that updates the session bean and
 * passes it to heartport, which stores each payload in the SQLite cache before posting it and
 * deletes the row only on an OK response, while reportCacheData resends rows left over from
 * earlier runs. A server config fetched in init can change the interval or stop the session, and
 * is saved to SharedPreferences for getLocalConfig.
 */
package com.calbedex.v2.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.error.isEmptyHandler;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.model.OnlineTimeConfigBean;
import com.calbedex.v2.model.OnlineTimeSessionBean;
import com.calbedex.v2.model.UserParamBean;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsRsaUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTimeUtil {
    private static String TAG = "Dlog-OnlineTimeUtil";
    private static String PREFERENCES_SESSION = "preferences_heartbeat";
    private static String PREFERENCES_SESSION_KEY = "local_heartbeat_config";

    /**
     * Single worker thread, so cache replay and every heartbeat insert, post and delete run one at
     * a time in the order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private OnlineTimeConfigBean onlineTimeConfigBean;
    private OnlineTimeSessionBean sessionBean;
    private OnlineTimeSqliteUtil sqlUtil;

    /**
     * Replaced on every startSession; finishSession shuts down the current one.
     */
    private ScheduledExecutorService service;
    public static OnlineTimeUtil singleInstance;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static OnlineTimeUtil getInstance() {
        if (singleInstance == null) {
            singleInstance = new OnlineTimeUtil();
        }
        return singleInstance;
    }

    private SharedPreferences mUserPreferences;
    /**
     * Number of activities started but not yet stopped; the change from 0 to 1 opens a session and
     * the change from 1 to 0 closes it.
     */
    private int mActivityCount = 0;
    private boolean isInitSuccess;

    /**
     * 初始化心跳数据。
     */
    public void init(final Context context) {
        // Both the database helper and the preferences must exist before the config thread starts,
        // since applying the server config writes to mUserPreferences.
        sqlUtil = new OnlineTimeSqliteUtil(context);
        mUserPreferences = context.getSharedPreferences(PREFERENCES_SESSION, Context.MODE_PRIVATE);
        // 获取线上心跳配置数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHeartbeatConfig(context);
            }
        }).start();
        // Queued on executorService, so cached rows are replayed before any heartbeat that is
        // queued later.
        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                reportCacheData(context);
            }
        });
        // Set as soon as the work is queued, without waiting for the config fetch or the replay to
        // finish.
        isInitSuccess = true;
    }

    /**
     * 上报本地数据库中缓存的心跳数据，成功后删除
     */
    private void reportCacheData(Context context) {
        // Nothing to replay if init has not created the database helper.
        if (sqlUtil == null)
            return;

        try {
            ArrayList<OnlineTimeSessionBean.CacheDataBean> dataBeans = sqlUtil.getLocalValidData();
            MSLog.d(TAG, "localValidData().count: " + dataBeans.size());
            // Each cached row is posted in turn; a failed post leaves its row for the next init,
            // and an exception skips all remaining rows.
            for (OnlineTimeSessionBean.CacheDataBean cacheData : dataBeans) {
                HttpClientRequest.ResponseWrapper wrapper = HttpClientRequest.heartbeatReportRequestData(context, "POST", cacheData.data);
                if (wrapper.responseState == HttpClientRequest.ResponseWrapper.OK) {
                    MSLog.i(TAG, "report request success " + cacheData.duration);
                    // Rows are keyed by the sessionId and duration pair, the same pair heartport
                    // used when inserting.
                    deletReportData(cacheData.sessionId, cacheData.duration);
                } else {
                    MSLog.i(TAG, "report request fail " + cacheData.duration);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击进入游戏，或者恢复的时候开启心跳会话
     *
     * @param context 上下文
     */
    public synchronized void startSession(final Context context) {
        MSLog.d(TAG, "=== startSession...");
        UserParamBean bean = InitParamHandler.getUserParamBean();
        // 此处需要判断用户是否登陆了才能触发心跳包
        if (!isInitSuccess || bean == null || TextUtils.isEmpty(bean.getvUsersid())) {
            MSLog.d(TAG, "isInitSuccess: " + isInitSuccess);
            if (bean == null) {
                MSLog.d(TAG, "bean == null");
            }
            if (bean != null && TextUtils.isEmpty(bean.getvUsersid())) {
                MSLog.d(TAG, "getvUsersid is null");
            }
            return;
        }
        // An open session is closed first, which sends its final heartbeat and stops its
        // scheduler; finishSession then clears sessionBean, so a fresh bean is created just below.
        if (sessionBean != null) {
            finishSession(context);
        }
        if (sessionBean == null) {
            sessionBean = new OnlineTimeSessionBean(context);
        }
        // A bean flagged as stopped gets no scheduler, so no heartbeats go out for this session.
        if (sessionBean.isStop) {
            MSLog.d(TAG, "sessionBean.isStop is true.");
            return;
        }

        // Captured so the scheduled task keeps using this bean even after the field is cleared or
        // replaced.
        final OnlineTimeSessionBean currentBean = sessionBean;
        service = Executors.newScheduledThreadPool(2);
        // Initial delay is 0, so the first heartbeat is sent at once; with an interval of 60 the
        // task runs at 0, 60, 120 seconds and so on.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                currentBean.updateHeartbeatInfo();
                heartport(context, currentBean); // 发送心跳包
            }
        }, 0, sessionBean.getIntervalTime(), TimeUnit.SECONDS);
    }

    /**
     * Builds the report map for the bean, drops it when the empty check returns null, and
     * otherwise sends it through the shared executor.
     */
    private void heartport(final Context context, final OnlineTimeSessionBean bean) {
        if (bean == null)
            return;

        executorService.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                LinkedHashMap<String, Object> dataMap = AssembleHandler.getHeartBeatReportMap(bean);
                Object requestMap = isEmptyHandler.heartbeatSessionIsEmpty(dataMap);
                if (requestMap == null) {
                    Log.d(TAG, "data is null");
                    return;
                }

                ArrayList<LinkedHashMap<String, Object>> dataList = new ArrayList<LinkedHashMap<String, Object>>();
                dataList.add(dataMap);
                // The single map is wrapped in a one-element list, so the payload is a JSON array
                // with one entry.
                JSONArray jsonArray = HttpClientRequest.getRequestData(dataList, "UTF-8");
                String data = jsonArray.toString();

                // 先存数据
                String sessionId = bean.sessionId;
                // bootTimeLong is narrowed to int and used as the row key together with sessionId;
                // the delete after a successful post must use the same value.
                int duration = (int) bean.bootTimeLong;
                // Writing before posting keeps the packet if the post fails or the process ends,
                // so reportCacheData can resend it after the next init.
                writeReportDataToSql(sessionId, duration, data);
                // 再上报数据
                HttpClientRequest.ResponseWrapper wrapper = HttpClientRequest.heartbeatReportRequestData(context, "POST", data);

                if (wrapper.responseState == HttpClientRequest.ResponseWrapper.OK) {
                    MSLog.i(TAG, "request success " + bean.bootTimeLong);
                    deletReportData(sessionId, duration);
                } else {
                    MSLog.i(TAG, "request fail " + bean.bootTimeLong);
                }
            }
        });
    }

    /*
        写入上报数据到本地数据库里面
     */
    private void writeReportDataToSql(String sessionId, int duration, String data) {
        if (sqlUtil != null) {
            sqlUtil.insertData(sessionId, duration, data);
        }
    }

    /*
        数据库删除上报成功的数据
     */
    private void deletReportData(String sessionId, int duration) {
        if (sqlUtil != null) {
            sqlUtil.delete(sessionId, duration);
        }
    }

    /**
     * 点击退出游戏，或者推送切换，或者游戏切出到后台，上报心跳会话
     */
    public synchronized void finishSession(final Context context) {
        MSLog.d(TAG, "=== finishSession...");
        if (!isInitSuccess)
            return;

        if (sessionBean == null)
            return;

        // shutdown stops further periodic runs; a run already in progress can still complete.
        if (service != null) {
            service.shutdown();
        }
        // A stopped session ends without a final heartbeat.
        if (!sessionBean.isStop) {
            sessionBean.finishHeartbeat();
            heartport(context, sessionBean);
        }
        sessionBean = null;
    }

    /**
     * Reads the whole response body into one string, dropping line breaks; any failure is logged
     * and leaves the string empty, so the config is left unchanged.
     */
    private void getHeartbeatConfig(Context context) {
        BufferedReader in = null;
        StringBuffer result = new StringBuffer();
        String url = SDKConfig.getHeartbeatConfigUrl(context);
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("Content-Type", "application/json");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Prints each response header name with its values.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            MSLog.e("Dsv2Trackstat", "getHeartbeatConfig fail ==> " + e.getMessage());
        } finally { // 使用finally块来关闭输入流
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        String response = result.toString();
        if (TextUtils.isEmpty(response))
            return;

        // The body is decrypted with MsRsaUtil before being parsed as the config JSON.
        response = MsRsaUtil.decrypt(response);
        onlineTimeConfigBean = OnlineTimeConfigBean.jsonToOnlineTimeConfigBean(response);
        updateHeartbeatConfigByServerConfig(context, onlineTimeConfigBean.getCurrentGameConfig());
    }

    /*
       根据线上配置数据重新设置心跳包
    */
    private synchronized void updateHeartbeatConfigByServerConfig(Context context, OnlineTimeConfigBean.NormalBean bean) {
        // Only an open session is updated; its running scheduler keeps the period it was created
        // with, so a new interval applies from the next startSession.
        if (sessionBean != null) {
            sessionBean.isStop = bean.isStop;
            sessionBean.setIntervalTime(bean.getIntervalTime());
            if (sessionBean.isStop) {   // stop heartbeat
                // Same monitor as this method, so the nested synchronized call re-enters; because
                // isStop is already true, no final heartbeat is sent.
                finishSession(context);
            }
        }
        // save local
        SharedPreferences.Editor editor = mUserPreferences.edit();
        // Saved whether or not a session is open, so getLocalConfig can read the latest server
        // values.
        editor.putString(PREFERENCES_SESSION_KEY, bean.toJsonString());
        editor.commit();
    }

    /*
        获取本地保存的线上在线时长配置
     */
    public OnlineTimeConfigBean.NormalBean getLocalConfig(Context context) {
        // When nothing has been saved, parsing the empty string throws, the exception is caught,
        // and NormalBean is built from a null JSONObject; the same happens if init has not yet set
        // mUserPreferences.
        String configStr = "";
        JSONObject jsonObject = null;
        try {
            configStr = mUserPreferences.getString(PREFERENCES_SESSION_KEY, "");
            jsonObject = new JSONObject(configStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OnlineTimeConfigBean.NormalBean(jsonObject);
    }

    public void onCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Lifecycle callbacks run on the main thread, which is the only place this counter
                // changes.
                mActivityCount += 1;
                if (mActivityCount == 1) {
                    MSLog.d(TAG, "onActivityStarted()");
                    // Only the first started activity opens a session, so moving between
                    // activities does not restart it.
                    startSession(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount -= 1;
                if (mActivityCount == 0) {
                    MSLog.d(TAG, "onActivityStopped()");
                    // Runs when the last activity stops, such as the app going to the background,
                    // and sends the session's final heartbeat.
                    finishSession(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
