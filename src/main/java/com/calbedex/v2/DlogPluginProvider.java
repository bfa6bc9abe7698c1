/*
 * Bridges SDK router requests and SDK notifications to CalbeDexV2API reporting calls. load
 * subscribes the provider to MsldMessage notifications. notify reacts to three message codes: it
 * re-sends login and logout through the router, or it runs initApi, which reads app and device
 * data from coreData routes, initialises CalbeDexV2API and then queues a TrackSessionStateThread
 * on a one-thread pool. Each route method turns the request Uri into a value object with
 * Uri2BeanObject, forwards it to the matching CalbeDexV2API call and answers through the callback.
 * regist, login and logout keep the three player ids under the instance lock, and the session
 * listener reads them under that same lock.
 */
package com.calbedex.v2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbedex.v2.processcheck.TrackSessionStateThread;
import com.calbedex.v2.vo.CustomEventVo;
import com.calbedex.v2.vo.ItemMoneyVo;
import com.calbedex.v2.vo.ItemVo;
import com.calbedex.v2.vo.MoneyVo;
import com.calbedex.v2.vo.PlayerExpVo;
import com.calbedex.v2.vo.RequestVo;
import com.calbedex.v2.vo.RoleVo;
import com.calbedex.v2.vo.RoundVo;
import com.calbedex.v2.vo.SnsVo;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Class: DlogPluginProvider <br>
 * <p>
 * Description: dlog plugin<br>
 * <p>
 * </p>
 **/

@Route(path = "dlog")
public class DlogPluginProvider implements IProvider, IMsldNotify {

    private static final String TAG = "d5g-DlogPluginProvider";
    /**
     * Player account id, set by regist and login and cleared by logout; it is guarded by the
     * instance monitor because the session listener reads it from the pool thread.
     */
    private String mUserId;
    /**
     * Game id cached with mUserId and written in the same synchronized block, so a reader never
     * sees ids from two different requests.
     */
    private String mGameId;
    /**
     * Open id cached and cleared together with mUserId and mGameId under the same lock.
     */
    private String mOpenId;
    /**
     * Core and maximum size are both 1, so at most one TrackSessionStateThread runs at a time and
     * later submissions wait in the unbounded queue. Because the queue has no limit, DiscardPolicy
     * only drops tasks submitted after the pool is shut down. The 10 second keep-alive applies
     * only to threads above the core size, and this pool never has any.
     */
    private ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(1, 1, 10,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Names each worker after the hash code of the Runnable handed to the factory,
                    // so thread names differ per worker.
                    return new Thread(r, "running_process_scan_thread_"
                            + r.hashCode());
                }
            }, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Registration is the only setup this hook does; nothing reaches notify until it has run.
     */
    @Override
    public void load(Context context) {
        // The listener keeps this provider and calls it back for every message; notify ignores any
        // code it does not handle.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Dispatches only on the integer code; the message payload is never read.
        switch (msldMessage.code) {
            // For code 4098 the current player id is reported as a login.
            case 4098:
                dlogLogin();
                break;
            // For code 1 the logout is sent before the login. Each call asks login/getPlayerId
            // again, so each one carries whatever player id that route returns at the moment of
            // the call.
            case 1:
                dlogLogout();
                dlogLogin();
                break;
            // Code 4097 starts initialisation. Each such message runs initApi again and, when it
            // succeeds, queues another check task on the single-thread pool.
            case 4097:
                initApi();
                break;
            default:
                break;

        }
    }

    /**
     * Can be called directly as well as from notify. All failures are logged and swallowed, so a
     * caller gets no sign that initialisation was skipped.
     */
    public void initApi() {
        MSLog.i(TAG, "start initApi");
        String appId;
        String appKey;
        String channelId;
        String deviceId;
        String sdkVersion;
        try {
            // Each value is fetched with a synchronous router call and cast to String. A
            // non-String result throws ClassCastException, which the catch block below turns into
            // a log line.
            appId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppID", null);
            appKey = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppKey", null);
            channelId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getChannelID", null);
            deviceId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getDeviceID", null);
            sdkVersion = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getSdkVersion", null);
            // An empty or null value in any of the five fields aborts before CalbeDexV2API is
            // touched, and no check thread is queued.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sdkVersion)) {
                MSLog.i(TAG, "initApi fail,param is null");
                return;
            }
            CalbeDexV2API.initApi(ApplicationCache.get(), appId, appKey, channelId, deviceId, sdkVersion);

            // This runs only after CalbeDexV2API.initApi returned normally, so the check thread is
            // never started for a failed initialisation.
            startProcessCheckThread(ApplicationCache.get());
        } catch (Exception e) {
            // Also catches exceptions thrown from CalbeDexV2API.initApi itself, in which case
            // startProcessCheckThread is skipped.
            MSLog.i(TAG, "initApi fail," + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends the login report through the router instead of calling login directly. The route path
     * "dlog/login" matches this provider's route and its "login" method route, and the only
     * parameter sent is vUsersid.
     */
    private void dlogLogin() {
        final String playerId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null);
        // Double-brace initialisation builds an anonymous HashMap subclass. playerId is final so
        // that the initialiser block can capture it. The null last argument means no callback is
        // given for the result.
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/login", new HashMap<String, Object>() {{
            put("vUsersid", playerId);
        }}, null);
    }

    /**
     * Mirrors dlogLogin, but sends to "dlog/logout" with the same single vUsersid parameter.
     */
    private void dlogLogout() {
        final String playerId = (String) (SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null));
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/logout", new HashMap<String, Object>() {{
            put("vUsersid", playerId);
        }}, null);
    }

    /**
     * Passes the router context straight through. The Uri is not read, and the callback is never
     * called on any path.
     */
    @MethodRoute(methodPath = "initApiOnBackground")
    public void initApiOnBackground(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        CalbeDexV2API.initApiOnBackground(context);
    }

    /**
     * Reports a registration and caches the player ids for the session listener, the same way
     * login does.
     */
    @MethodRoute(methodPath = "regist")
    public void regist(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "regist: ");
        // The third Builder argument names the operation, and the callback is handed to the
        // builder as well. Any failure reply to the caller therefore comes from inside
        // Uri2BeanObject, and this method only answers on success.
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(requestUri, RequestVo.class, "regist")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //参数 游戏服务器ID 玩家帐号ID 角色区服 游戏内用户唯一ID 扩展字段
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("ZoneId", 2);
                        put("vGameUsersid", 2);
                        put("extStr1", 2);
                    }
                })
                .build().start();
        // When conversion yields null, this method calls neither CalbeDexV2API nor onSuccess.
        if (requestVo != null) {
            MSLog.i(TAG, "regist: requestVo is not null");
            CalbeDexV2API.PlayerRegister(requestVo);
            // The three ids are written together under the monitor so the listener thread never
            // reads a mix of old and new ids. regist's parameter map lists neither vGameId nor
            // vOpenId, so those two fields get whatever the converted RequestVo holds.
            synchronized (this) {
                this.mUserId = requestVo.getvUsersid();
                this.mGameId = requestVo.getvGameId();
                this.mOpenId = requestVo.getvOpenId();
            }
            callBack.onSuccess("注册接口完成", null);
        }
    }

    /**
     * Reports a login and records the player ids. The listener then reuses those ids for its own
     * login and logout reports.
     */
    @MethodRoute(methodPath = "login")
    public void login(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "login: ");
        // The parameter map mixes required keys with optional and behaviour keys. Level,
        // PlayerFriendsNum and GuestFlag are mapped to 1 and every other key to 2.
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(requestUri, RequestVo.class, "login")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 游戏服务器ID   玩家帐号ID 厂商ID 角色区服 充值角色等级 好友数量
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("vPlatformUserId", 2);
                        put("ZoneId", 2);
                        put("Level", 1);
                        put("PlayerFriendsNum", 1);

                        //以下是可选字段根据实际需要传递 游戏id 玩家openId 角色ID 扩展字段
                        put("vGameId", 2);
                        put("vOpenId", 2);
                        put("vGameUsersid", 2);
                        put("roleId", 2);
                        put("extStr1", 2);

                        //用户行为相关性字段 用户手机绑定标志 预留字段 用户组队标识 通道openid 多属性用户扩展字段 用户登录类型
                        put("bandFlag", 2);
                        put("userProperty", 2);
                        put("GuestFlag", 1);
                        put("ChannelOpenId", 2);
                        put("InnerExtProps", 2);
                        put("LoginType", 2);
                    }
                })
                .build().start();
        if (requestVo != null) {
            MSLog.i(TAG, "login: requestVo is not null");
            CalbeDexV2API.PlayerLogin(requestVo);
            // This runs after PlayerLogin returns, so an exception thrown by that call leaves the
            // previously cached ids in place.
            synchronized (this) {
                this.mUserId = requestVo.getvUsersid();
                this.mGameId = requestVo.getvGameId();
                this.mOpenId = requestVo.getvOpenId();
            }
            callBack.onSuccess("登录接口完成", null);
        }
    }

    /**
     * Reports a logout and then drops the cached ids.
     */
    @MethodRoute(methodPath = "logout")
    public void logout(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "logout: ");
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(requestUri, RequestVo.class, "logout")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 游戏服务器ID   玩家帐号ID 角色区服 充值角色等级 好友数量
                        put("GameSvrId", 2);
                        put("vUsersid", 2);
                        put("ZoneId", 2);
                        put("Level", 1);
                        put("PlayerFriendsNum", 1);

                        //以下是可选字段根据实际需要传递 角色ID 扩展字段
                        put("roleId", 2);
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (requestVo != null) {
            MSLog.i(TAG, "logout: requestVo is not null");
            // The cached ids are cleared, so the process check listener stops reporting this
            // player.
            CalbeDexV2API.PlayerLogout(requestVo);
            // The ids are set to null under the same monitor the listener takes, so the listener's
            // isEmpty check sees them all cleared at once.
            synchronized (this) {
                this.mUserId = null;
                this.mGameId = null;
                this.mOpenId = null;
            }
            callBack.onSuccess("登出接口完成", null);
        }
    }

    /**
     * Unlike the flow methods there is no Uri conversion here; the Uri is ignored and success is
     * always reported unless startSession throws.
     */
    @MethodRoute(methodPath = "startSession")
    public void startSession(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "startSession: ");
        CalbeDexV2API.startSession(context);
        callBack.onSuccess("登录接口完成", null);
    }

    /**
     * Same shape as startSession: the Uri is ignored and success is reported as soon as
     * finishSession returns.
     */
    @MethodRoute(methodPath = "finishSession")
    public void finishSession(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "startSession: ");
        CalbeDexV2API.finishSession(context);
        callBack.onSuccess("登录接口完成", null);
    }

    /**
     * CalbeDexV2API.onCreate takes an Application, so the context has to be narrowed before the
     * cast.
     */
    @MethodRoute(methodPath = "onCreate")
    public void onCreate(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "startSession: ");
        // An Activity or Service context is swapped for its application context. A context that is
        // already an Application is used as it is.
        if (!(context instanceof Application)) { // 确保参数类型安全
            context = context.getApplicationContext();
        }
        CalbeDexV2API.onCreate((Application) context);
        callBack.onSuccess("登录接口完成", null);
    }

    /**
     * Takes the same parameters as customEventFlow. The difference is that it sets isSDK on the
     * value object before forwarding it.
     */
    @MethodRoute(methodPath = "sdkCustomEventFlow")
    public void sdkCustomEventFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "sdkCustomEventFlow: ");
        CustomEventVo customEventVo = new Uri2BeanObject.Builder<CustomEventVo>(requestUri, CustomEventVo.class, "sdkCustomEventFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 模块ID 子模块ID 子模块值
                        put("EventId", 2);
                        put("EventParam", 2);
                        put("EventParamValue", 2);

                        //以下是可选字段根据实际需要传递 扩展字段
                        put("extStr1", 2);

                    }
                })
                .build().start();

        if (customEventVo != null) {
            // The flag is set after conversion, so the caller's Uri cannot control it. This is the
            // only thing that separates the SDK event path from customEventFlow.
            customEventVo.isSDK = true;
            MSLog.i(TAG, "sdkCustomEventFlow: sdkCustomEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            callBack.onSuccess("SDK专属自定义事件流水接口完成", null);
        }
    }

    /**
     * Forwards the converted event unchanged, so isSDK keeps the value it had after conversion.
     */
    @MethodRoute(methodPath = "customEventFlow")
    public void customEventFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "customEventFlow: ");
        CustomEventVo customEventVo = new Uri2BeanObject.Builder<CustomEventVo>(requestUri, CustomEventVo.class, "customEventFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 模块ID 子模块ID 子模块值
                        put("EventId", 2);
                        put("EventParam", 2);
                        put("EventParamValue", 2);

                        //以下是可选字段根据实际需要传递 扩展字段
                        put("extStr1", 2);

                    }
                })
                .build().start();

        if (customEventVo != null) {
            MSLog.i(TAG, "customEventFlow: customEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            callBack.onSuccess("自定义事件流水接口完成", null);
        }
    }

    /*加载时长*/
    @MethodRoute(methodPath = "loadingCompleted")
    public void loadingCompleted(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        // Reads the query by hand instead of using Uri2BeanObject and reports failure itself
        // through onFail.
        MSLog.i(TAG, "loadingCompleted: ");
        String loadingTime;
        // The empty-query check only catches a Uri with no query at all. A query without
        // loadingTime gets through this check and fails further down.
        if (TextUtils.isEmpty(requestUri.getQuery())) {
            callBack.onFail(-1, "传入参数为空", null);
            return;
        }
        try {
            // getQueryParameter returns null when the key is absent. Integer.valueOf(null) and
            // values such as "abc" or "1.5" throw NumberFormatException, which the catch reports
            // as a wrong type. For example, "loadingTime=1500" passes 1500 to LoadingCompleted.
            loadingTime = requestUri.getQueryParameter("loadingTime");
            CalbeDexV2API.LoadingCompleted(Integer.valueOf(loadingTime));
            callBack.onSuccess("游戏加载时长接口完成", null);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail(-1, "传入参数的类型不对", e);
        }
    }


    /*进入游戏*/
    @MethodRoute(methodPath = "enterCompletedFlow")
    public void enterCompletedFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        // Reports entry into the game with server, zone, role and level data. Unlike login, it
        // does not touch the cached ids.
        MSLog.i(TAG, "enterCompletedFlow: ");
        RequestVo requestVo = new Uri2BeanObject.Builder<RequestVo>(requestUri, RequestVo.class, "enterCompletedFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 游戏服务器ID  区服编号 充值角色ID 充值角色等级 游戏内用户唯一ID
                        put("GameSvrId", 2);
                        put("ZoneId", 2);
                        put("roleId", 2);
                        put("Level", 1);
                        put("vGameUsersid", 2);
                    }
                })
                .build().start();
        // As in the other flow methods, a null result means conversion failed, and this method
        // then sends no reply of its own.
        if (requestVo != null) {
            MSLog.i(TAG, "enterCompletedFlow: enterCompletedFlow is not null");
            CalbeDexV2API.EnterCompletedFlow(requestVo);
            callBack.onSuccess("进入游戏接口完成", null);
        }
    }

    /**
     * 货币流水接口
     *
     * @param context
     * @param requestUri
     * @param callBack
     */
    @MethodRoute(methodPath = "moneyFlow")
    public void moneyFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        // Reports a change in game currency. Every required key is mapped to 1 and only extStr1 to
        // 2.
        MSLog.i(TAG, "moneyFlow: ");
        MoneyVo moneyVo = new Uri2BeanObject.Builder<MoneyVo>(requestUri, MoneyVo.class, "moneyFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 发生变化游戏货币 变化后游戏货币 货币数量 货币类型 原因 次原因 增\减 角色等级
                        put("AddOrReduce", 1);
                        put("AfterMoney", 1);
                        put("iMoney", 1);
                        put("iMoneyType", 1);
                        put("Reason", 1);
                        put("SubReason", 1);
                        put("Level", 1);

                        //以下是可选字段根据实际需要传递 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (moneyVo != null) {
            MSLog.i(TAG, "moneyFlow: moneyVo is not null");
            CalbeDexV2API.MoneyFlow(moneyVo);
            callBack.onSuccess("货币流水接口完成", null);
        }
    }

    /**
     * 道具流水接口
     *
     * @param context
     * @param requestUri
     * @param callBack
     */
    @MethodRoute(methodPath = "itemFlow")
    public void itemFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "itemFlow: ");
        // Reports a change in item stock. The key set differs from moneyFlow only in the item
        // fields, iGoodsType, iGoodsId, AfterCount and Count.
        ItemVo itemVo = new Uri2BeanObject.Builder<ItemVo>(requestUri, ItemVo.class, "itemFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 道具类型 道具ID 操作后数量 操作数量 原因 次原因 增\减
                        put("iGoodsType", 1);
                        put("iGoodsId", 1);
                        put("AfterCount", 1);
                        put("Count", 1);
                        put("Reason", 1);
                        put("SubReason", 1);
                        put("AddOrReduce", 1);

                        //以下是可选字段根据实际需要传递 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (itemVo != null) {
            MSLog.i(TAG, "itemVo: moneyVo is not null");
            CalbeDexV2API.ItemFlow(itemVo);
            callBack.onSuccess("道具流水接口完成", null);
        }
    }

    /**
     * 道具购买流水
     *
     * @param context
     * @param requestUri
     * @param callBack
     */
    @MethodRoute(methodPath = "itemMoneyFlow")
    public void itemMoneyFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "itemMoneyFlow: ");
        // Reports an item purchase and combines item keys with currency keys (iMoney and
        // iMoneyType) in a single value object.
        ItemMoneyVo itemMoneyVo = new Uri2BeanObject.Builder<ItemMoneyVo>(requestUri, ItemMoneyVo.class, "itemMoneyFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 道具类型 道具ID 购买数量 消耗的游戏货币 角色等级 消耗的货币种类
                        put("iGoodsType", 1);
                        put("iGoodsId", 1);
                        put("Count", 1);
                        put("iMoney", 1);
                        put("Level", 1);
                        put("iMoneyType", 1);

                        //以下是可选字段根据实际需要传递 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (itemMoneyVo != null) {
            MSLog.i(TAG, "itemMoneyVo: itemMoneyVo is not null");
            CalbeDexV2API.ItemMoneyFlow(itemMoneyVo);
            callBack.onSuccess("道具购买流水接口完成", null);
        }
    }

    /*玩家升级流水*/
    @MethodRoute(methodPath = "playerExpFlow")
    public void playerExpFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "playerExpFlow: ");
        // Reports an experience or level change. Time is listed as a required key next to the
        // before and after levels.
        PlayerExpVo playerExpVo = new Uri2BeanObject.Builder<PlayerExpVo>(requestUri, PlayerExpVo.class, "playerExpFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 发生变化经验 变化前等级 变化后等级 持续时间 原因 次原因
                        put("ExpChange", 1);
                        put("BeforeLevel", 1);
                        put("AfterLevel", 1);
                        put("Time", 1);
                        put("Reason", 1);
                        put("SubReason", 1);

                        //可选参数 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (playerExpVo != null) {
            MSLog.i(TAG, "playerExpFlow: playerExpFlow is not null");
            CalbeDexV2API.PlayerExpFlow(playerExpVo);
            callBack.onSuccess("道具购买流水接口完成", null);
        }
    }

    /*sns 通讯流水接口*/
    @MethodRoute(methodPath = "snsFlow")
    public void snsFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "snsFlow: ");
        // Reports SNS activity. SNSSubType is mapped like the other required keys, so the
        // converter treats it the same way.
        SnsVo snsVo = new Uri2BeanObject.Builder<SnsVo>(requestUri, SnsVo.class, "snsFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 接收消息用户数 发送信息数量 SNS类型
                        put("RecNum", 1);
                        put("Count", 1);
                        put("SNSType", 1);
                        put("SNSSubType", 1);

                        //可选参数 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (snsVo != null) {
            MSLog.i(TAG, "snsFlow: snsFlow is not null");
            CalbeDexV2API.SnsFlow(snsVo);
            callBack.onSuccess("sns流水接口完成", null);
        }
    }

    /**
     * 单结束流水局接口
     *
     * @param context
     * @param requestUri
     * @param callBack
     */
    @MethodRoute(methodPath = "roundFlow")
    public void roundFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "roundFlow: ");
        // Reports the end of a battle round. All seven battle keys are mapped to 1, and only
        // extStr1 to 2.
        RoundVo roundVo = new Uri2BeanObject.Builder<RoundVo>(requestUri, RoundVo.class, "roundFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //必选参数 战斗ID 战斗局数类型 玩家得分 单词战斗耗时 结果(1:胜利 2:失败 3:平局) 角色在对战中的排名 角色在该词战斗获得的金币数量
                        put("BattleID", 1);
                        put("BattleType", 1);
                        put("RoundScore", 1);
                        put("RoundTime", 1);
                        put("Result", 1);
                        put("Rank", 1);
                        put("Gold", 1);

                        //可选参数 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (roundVo != null) {
            MSLog.i(TAG, "roundFlow: roundFlow is not null");
            CalbeDexV2API.RoundFlow(roundVo);
            callBack.onSuccess("单结束流水局接口完成", null);
        }
    }

    /**
     * 角色信息创建，变化接口
     *
     * @param context
     * @param requestUri
     * @param callBack
     */
    @MethodRoute(methodPath = "roleFlow")
    public void roleFlow(Context context, Uri requestUri, SDKRouterCallBack callBack) {
        MSLog.i(TAG, "roleFlow: ");
        // Reports creation of or a change to a role. Here some identifying keys (iRoleId,
        // vRoleName, vRoleSex) are mapped to 2, while type, level and operation type are mapped to
        // 1.
        RoleVo roleVo = new Uri2BeanObject.Builder<RoleVo>(requestUri, RoleVo.class, "roleFlow")
                .context(context)
                .sdkRouterCallBack(callBack)
                .paramType(new HashMap<String, Integer>() {
                    {
                        //以下是可选字段根据实际需要传递 角色ID 角色名称
                        put("iRoleId", 2);
                        put("vRoleName", 2);

                        //必选参数 角色类型 角色性别 角色等级 操作类型
                        put("vRoleType", 1);
                        put("vRoleSex", 2);
                        put("vRoleLevel", 1);
                        put("VPERATIONTYPE", 1);

                        //可选参数 扩展字段
                        put("extStr1", 2);
                    }
                })
                .build().start();
        if (roleVo != null) {
            MSLog.i(TAG, "roleFlow: roleFlow is not null");
            CalbeDexV2API.RoleFlow(roleVo);
            callBack.onSuccess("角色数据流水接口完成", null);
        }
    }

    /**
     * Builds a listener that replays login and logout reports from the cached ids and queues it on
     * the one-thread pool. Tasks queued by repeated initApi calls run one after another, never in
     * parallel.
     */
    private void startProcessCheckThread(Context context) {
        MSLog.i(TAG, "startProcessCheckThread: ");
        TrackSessionStateThread.TrackSessionStateListener listener = new TrackSessionStateThread.TrackSessionStateListener() {
            @Override
            public void onPlayerLogin(Context context) {
                MSLog.d(TAG, "onPlayerLogin");
                try {
                    String userId;
                    String openId;
                    String gameId;
                    // Copies all three ids under the provider's monitor, then builds the report
                    // outside the lock. A concurrent regist, login or logout can therefore change
                    // the fields without blocking this report or being seen halfway.
                    synchronized (DlogPluginProvider.this) {
                        userId = DlogPluginProvider.this.mUserId;
                        openId = DlogPluginProvider.this.mOpenId;
                        gameId = DlogPluginProvider.this.mGameId;
                    }
                    // An empty or null user id, for example after logout has cleared the fields,
                    // skips the report. Open id and game id may still be null here and are passed
                    // on as they are.
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo playerLoginVo = new RequestVo();
                        playerLoginVo.setvUsersid(userId);
                        playerLoginVo.setvOpenId(openId);
                        playerLoginVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogin(playerLoginVo);
                    } else {
                        MSLog.d("SkynetDlog", "onPlayerLogin user id is null!");
                    }
                }catch (Throwable throwable){
                    MSLog.e("SkynetDlog","onPlayerLogin error:"+throwable.getMessage());
                }
            }

            @Override
            public void onPlayerLogout(Context context) {
                MSLog.d(TAG, "onPlayerLogout");
                try {
                    String userId;
                    String openId;
                    String gameId;
                    // Reads the same snapshot of ids as onPlayerLogin, under the same lock.
                    synchronized (DlogPluginProvider.this) {
                        userId = DlogPluginProvider.this.mUserId;
                        openId = DlogPluginProvider.this.mOpenId;
                        gameId = DlogPluginProvider.this.mGameId;
                    }
                    // Sends a logout only for a cached, non-empty user id. After an explicit
                    // logout the fields are null, so no duplicate logout is sent.
                    if (!TextUtils.isEmpty(userId)) {
                        RequestVo playerLoginVo = new RequestVo();
                        playerLoginVo.setvUsersid(userId);
                        playerLoginVo.setvOpenId(openId);
                        playerLoginVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogout(playerLoginVo);
                    } else {
                        MSLog.d("SkynetDlog", "user id is null!");
                    }
                }catch (Throwable throwable){
                    MSLog.e("SkynetDlog","onPlayerLogout error "+throwable.getMessage());
                }
            }
        };

        // The pool has one worker and an unbounded queue, so this call does not block. The task
        // waits until any earlier check task has finished.
        mThreadPool.execute(new TrackSessionStateThread(context, listener));
    }
}
