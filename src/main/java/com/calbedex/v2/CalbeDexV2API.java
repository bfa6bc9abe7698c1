/*
 * Turns each call into one record, queues its POST on a single worker thread and keeps what the
 * server refuses. The shared state is appContext, serviceDB and the executor, and init must run
 * first: until it sets appContext every report is dropped, and serviceDB exists only after it.
 * Common values come from InitParamHandler at the moment a report is made, so setInitParam and the
 * player setters must run before the reports that should carry them. Each post that succeeds is
 * followed on the same thread by a replay of the kept tasks.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.handler.AssembleHandler;
import com.calbedex.v2.handler.InitParamHandler;
import com.calbedex.v2.model.UserParamBean;
import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.db.ServiceDB;
import com.calbedex.v2.utils.HttpClientRequest;
import com.calbedex.v2.utils.OnlineTimeUtil;
import com.calbedex.v2.utils.SafeRunnable;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;
import com.ms.sdk.base.log.MSLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reporting engine. Each report becomes one record (see AssembleHandler) that is posted to
 * the report server on one worker thread, in the order the reports were made. A report the
 * server did not take is kept in ServiceDB; the kept ones are sent again after the next report
 * the server takes, and at init. Reports made before initApi or initApiOnBackground are dropped.
 */
public class CalbeDexV2API {

    private static final String TAG = "Dlog-CalbeDexV2API";

    /**
     * With one thread, posts and replays run one at a time in the order they were queued, so a
     * replay never overlaps a fresh post on ServiceDB.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null means not initialized; send reads it from any thread, hence volatile.
     */
    private static volatile Context appContext;
    /**
     * Created once by the first init and then only used inside executor tasks.
     */
    private static ServiceDB serviceDB;

    public static synchronized void initApi(Context context, String appId, String appKey, String channelId,
                                            String deviceId, String sdkVersion) {
        // Set before the Init report below is assembled, since getReportMap reads these values
        // while building it.
        InitParamHandler.setInitParam(appId, appKey, channelId, deviceId, sdkVersion);
        // Must come before report, or appContext would still be null on a first init and the Init
        // record would be dropped.
        initApiOnBackground(context);
        report("Init", null);
    }

    /**
     * Opens the store and the heartbeat and sends what is kept, with no report of its own.
     */
    public static synchronized void initApiOnBackground(Context context) {
        // Later inits reuse the store, but appContext and the heartbeat are set again each time.
        if (serviceDB == null) {
            serviceDB = new ServiceDB();
            serviceDB.initialize(context.getApplicationContext());
        }
        appContext = context.getApplicationContext();
        OnlineTimeUtil.getInstance().init(appContext);
        // Queued behind any posts already waiting, so the replay keeps report order.
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                sendKept();
            }
        });
    }

    public static void startSession(Context context) {
        OnlineTimeUtil.getInstance().startSession(context);
    }

    public static void finishSession(Context context) {
        OnlineTimeUtil.getInstance().finishSession(context);
    }

    /**
     * Starts and finishes the heartbeat session as the app's activities show and hide.
     */
    public static void onCreate(Application application) {
        OnlineTimeUtil.getInstance().onCreate(application);
    }

    public static void PlayerRegister(RequestVo vo) {
        // The player set here goes into the common vUsersid of this and every later record until
        // the next login or register.
        InitParamHandler.setUserParamBean(new UserParamBean(vo.getvUsersid()));
        report("PlayerRegister", vo);
    }

    public static void PlayerLogin(RequestVo vo) {
        InitParamHandler.setUserParamBean(new UserParamBean(vo.getvUsersid()));
        report("PlayerLogin", vo);
    }

    public static void PlayerLogout(RequestVo vo) {
        // The player is not cleared, so records after a logout still carry the last player's id.
        report("PlayerLogout", vo);
    }

    public static void EnterCompletedFlow(RequestVo vo) {
        report("EnterCompletedFlow", vo);
    }

    public static void CustomEventFlow(CustomEventVo vo) {
        report("CustomEventFlow", vo);
    }

    public static void LoadingCompleted(Integer loadingTime) {
        // The record is built by hand so a null time leaves the key out; for example,
        // LoadingCompleted(1200) adds loadingTime 1200 after the common fields.
        LinkedHashMap<String, Object> record = AssembleHandler.getReportMap("LoadingCompleted", null);
        if (loadingTime != null) {
            record.put("loadingTime", loadingTime);
        }
        send(record);
    }

    public static void MoneyFlow(MoneyVo vo) {
        report("MoneyFlow", vo);
    }

    public static void ItemFlow(ItemVo vo) {
        report("ItemFlow", vo);
    }

    public static void ItemMoneyFlow(ItemMoneyVo vo) {
        report("ItemMoneyFlow", vo);
    }

    public static void PlayerExpFlow(PlayerExpVo vo) {
        report("PlayerExpFlow", vo);
    }

    public static void SnsFlow(SnsVo vo) {
        report("SnsFlow", vo);
    }

    public static void RoundFlow(RoundVo vo) {
        report("RoundFlow", vo);
    }

    public static void RoleFlow(RoleVo vo) {
        report("RoleFlow", vo);
    }

    private static void report(String logType, Object vo) {
        send(AssembleHandler.getReportMap(logType, vo));
    }

    private static void send(LinkedHashMap<String, Object> record) {
        // Read once into a local so the null check and the URL lookup use the same value.
        final Context context = appContext;
        if (context == null) {
            MSLog.e(TAG, "not initialized, dropped: " + record);
            return;
        }
        // Each report goes out as its own request holding a one-record list.
        ArrayList<LinkedHashMap<String, Object>> records = new ArrayList<>();
        records.add(record);
        final ReportTask task = new ReportTask();
        task.setMethod("POST");
        // The URL, headers and body are fixed now, on the caller's thread, not when the task runs.
        task.setUrl(SDKConfig.getReportUrl(context));
        task.setRequestHead(HttpClientRequest.getRequestHead());
        task.setRequestParams(HttpClientRequest.getRequestData(records, "UTF-8").toString());
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                // A success here is the cue to replay the kept tasks, which the server is then
                // likely to take too.
                if (post(task)) {
                    sendKept();
                } else {
                    // A refused task is stored with a report count of one.
                    task.setReportCount(1);
                    serviceDB.insertSyn(task);
                }
            }
        });
    }

    private static boolean post(ReportTask task) {
        // Only a responseState of OK counts as taken; any other state keeps or re-keeps the task.
        return HttpClientRequest.requestData(task.getUrl(), task.getMethod(), task.getRequestHead(),
                task.getRequestParams()).responseState == HttpClientRequest.ResponseWrapper.OK;
    }

    /**
     * Sends the kept reports, ten at a time, deleting each the server takes; stops at the first it
     * does not take, which is tried again next time.
     */
    private static void sendKept() {
        // Each pass reads one batch; a full batch means more may wait, so with 25 kept and batches
        // of ten the passes send 10, 10 and 5, and the last one ends the loop.
        while (true) {
            final List<ReportTask> kept = new ArrayList<>();
            // An array, so the anonymous callback can set it.
            final boolean[] more = {false};
            // The query is synchronous, so kept and more are filled before the loop below reads
            // them.
            serviceDB.synQueryReportRecord(new ServiceDB.QueryResult() {
                @Override
                public void onQueryResult(ReportTask data) {
                    kept.add(data);
                }

                @Override
                public void onQueryFinish(boolean lessThanMax, int count) {
                    more[0] = !lessThanMax;
                }
            });
            for (ReportTask task : kept) {
                if (!post(task)) {
                    // The refused task is updated and the rest of the batch is left for the next
                    // replay.
                    serviceDB.asynUpdateReportRecord(task, null);
                    return;
                }
                // Deleted as soon as it is taken, so a later failure in the batch cannot cause it
                // to be sent twice.
                serviceDB.SynDeleteReportRecord(task, null);
            }
            if (!more[0]) {
                return;
            }
        }
    }
}
