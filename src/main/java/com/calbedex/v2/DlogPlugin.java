/*
 * Turns game analytics events, given as a HashMap, into calls on CalbeDexV2API. post checks its
 * arguments and picks a handler by path code. Most handlers convert the map into a value object
 * through HashMap2BeanObject.Builder using a table of key-to-type codes, forward it to the
 * matching API call, and then report to the PostListener. Only init registers the shared observer,
 * which feeds register, login and logout events into the same handlers, and only init starts the
 * single session-check thread. Login and register cache three ids in volatile fields that this
 * thread reads to repeat login and logout reports, and logout clears them.
 */
package com.calbedex.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.idsky.zenvidex.utilities.component.share.obs.ZenvidexObserverImpl;
import com.idsky.zenvidex.utilities.component.share.obs.ZenvidexObserverable;
import com.idsky.zenvidex.utilities.component.share.obs.ZenvidexObserverableImpl;
import com.idsky.zenvidex.utilities.component.share.obs.PostListener;

import java.util.HashMap;

/**
 * 数据上报插件使用说明：
 * 1.首先开发者需要通过PATH_INIT初始化SDK
 * 例: CalbeDexV2API.initApi(this, "APP_ID", "APP_KEY", "CHANNEL_ID", "DEVICE_ID", "1.0");
 * <p>
 * 2.在完成初始化后，开发者需要在登录、获得道具、退出等事件发生时，调用本类提供的post方法上报相应的信息
 * <p>
 * 此类包含所有Vo携带的参数，开发者可以根据自己要传入的内容在对应的方法中获取传入的参数
 * <p>
 * 每次在调用post方法后，都会回调PostListener接口中的相关方法，
 * 开发者可以根据回调来做错误上报并做相应处理
 */
@SuppressWarnings({"ALL", "rawtypes"})
public class DlogPlugin {

    private static final String TAG = "DlogPlugin";

    /**
     * 初始化时，开发者声明
     */
    public static final int PATH_INIT = 1001;
    /**
     * 注册时，开发者声明
     */
    public static final int PATH_REGIST = 1002;
    /**
     * 登录时，开发者声明
     */
    public static final int PATH_LOGIN = 1003;
    /**
     * 登出时，开发者声明
     */
    public static final int PATH_LOGOUT = 1004;
    /**
     * 开发者声明该事件用于记录货币的变化情况
     */
    public static final int PATH_MONEY_FLOW = 1005;
    /**
     * 开发者声明该事件用于记录道具的变化情况
     */
    public static final int PATH_ITEM_FLOW = 1006;
    /**
     * 开发者声明该事件用于记录道具购买/出售事件
     */
    public static final int PATH_ITEM_MONEY_FLOW = 1007;
    /**
     * 开发者声明该事件用于记录玩家经验变化
     */
    public static final int PATH_PLAYER_EXP_FLOW = 1008;
    /**
     * 开发者声明该事件用于记录社交信息，如好友等
     */
    public static final int PATH_SNS_FLOW = 1009;
    /**
     * 开发者声明该事件用于记录游戏回合开始和结束信息
     */
    public static final int PATH_ROUND_FLOW = 1010;
    /**
     * 开发者声明该事件用于记录游戏角色信息
     */
    public static final int PATH_ROLE_FLOW = 1011;
    /**
     * 开发者声明该事件用于记录游戏加载完成耗时
     */
    public static final int PATH_LOADING_COMPLETED = 1012;
    /**
     * 开发者声明该事件用于记录游戏角色进入完成的时机
     */
    public static final int PATH_ENTER_COMPLETED_FLOW = 1013;
    /**
     * 开发者声明该事件用于进行自定义事件统计
     */
    public static final int PATH_CUSTOM_EVENT_FLOW = 1014;
    /**
     * 开发者声明该事件用于进行自定义事件统计(sdk内部使用)
     */
    public static final int PATH_SDK_CUSTOM_EVENT_FLOW = 1015;

    /**
     * 用于后台初始化，该方法直接初始化SDK，不进行任何入参操作，可在游戏开始前提前调用用于初始化
     */
    public static final int PATH_INIT_BACKGROUND = 1051;

    /**
     * 缓存上次登录/注册传入的用户信息：
     * 进程存活检查时，需要携带这些参数调用登录/登出上报
     */
    private static volatile String mUserId;
    // Written on whatever thread calls post or the observer, and read on the session-check thread.
    // Login and regist assign them, and logout clears them.
    private static volatile String mGameId;
    private static volatile String mOpenId;

    // Read and replaced only inside the synchronized startProcessCheckThread, so two concurrent
    // inits cannot both see no live thread and each start one.
    private static Thread mProcessCheckThread;

    /**
     * 进行数据上报
     *
     * @param path     数据上报的类型
     * @param dataMap  携带的数据
     * @param listener 上报结果回调
     */
    public static void post(Context context, int path, HashMap<String, Object> dataMap, PostListener listener) {
        // The null checks apply only to calls routed through post. The direct calls from
        // zenvidexObserver pass a null context.
        if (context == null) {
            // onFail with a null listener only logs a warning, so post returns quietly for both of
            // these checks and never throws for them.
            onFail(listener, "post: Context为空");
            return;
        }
        if (null == dataMap) {
            onFail(listener, "post: dataMap为空");
            return;
        }
        // Each path code maps to one handler. PATH_INIT_BACKGROUND is the only case handled
        // inline, and it sends no callback to the listener whatever initApiOnBackground does. A
        // code outside the listed constants, such as 1016, falls to default and fails with the
        // wrong-path message.
        switch (path) {
            case PATH_INIT_BACKGROUND:
                CalbeDexV2API.initApiOnBackground(context);
                break;
            case PATH_INIT:
                init(context,dataMap,listener);
                break;
            case PATH_REGIST:
                regist(context, dataMap, listener);
                break;
            case PATH_LOGIN:
                login(context, dataMap, listener);
                break;
            case PATH_LOGOUT:
                logout(context, dataMap, listener);
                break;
            case PATH_MONEY_FLOW:
                moneyFlow(context, dataMap, listener);
                break;
            case PATH_ITEM_FLOW:
                itemFlow(context, dataMap, listener);
                break;
            case PATH_ITEM_MONEY_FLOW:
                itemMoneyFlow(context, dataMap, listener);
                break;
            case PATH_PLAYER_EXP_FLOW:
                playerExpFlow(context, dataMap, listener);
                break;
            case PATH_SNS_FLOW:
                snsFlow(context, dataMap, listener);
                break;
            case PATH_ROUND_FLOW:
                roundFlow(context, dataMap, listener);
                break;
            case PATH_ROLE_FLOW:
                roleFlow(context, dataMap, listener);
                break;
            case PATH_LOADING_COMPLETED:
                loadingCompleted(context, dataMap, listener);
                break;
            case PATH_ENTER_COMPLETED_FLOW:
                enterCompletedFlow(context,dataMap,listener);
                break;
            case PATH_CUSTOM_EVENT_FLOW:
                customEventFlow(context,dataMap,listener);
                break;
            case PATH_SDK_CUSTOM_EVENT_FLOW:
                sdkCustomEventFlow(context,dataMap,listener);
                break;
            default:
                onFail(listener, "post: 传入的Path错误");
                break;
        }
    }

    // Runs the same key table and steps as customEventFlow. The only difference is the isSDK flag
    // set on the bean before forwarding, so both paths share one CustomEventFlow call and differ
    // only in that flag.
    private static void sdkCustomEventFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "sdkCustomEventFlow: ");
        // The builder receives the map, the target class, the handler's name, the context, the
        // listener and a table pairing each expected key with a type code. start() returns the
        // filled bean or null, and this handler goes on only when it is non-null.
        CustomEventVo customEventVo = new HashMap2BeanObject.Builder<CustomEventVo>(dataMap, CustomEventVo.class,
                "sdkCustomEventFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("EventId", 2);
                                   put("EventParam", 2);
                                   put("EventParamValue", 2);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        // On a null result this method skips both the API call and onSuccess, so the listener gets
        // no callback from this method itself.
        if (customEventVo != null) {
            // Set after the build, so the flag is always true on this path whatever the builder
            // filled in.
            customEventVo.isSDK = true;
            Log.i(TAG, "sdkCustomEventFlow: sdkCustomEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            onSuccess(listener,null);
        }
    }

    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当活动在启动的时候，开发者用该接口来记录活动的状态，如：
     *                启动、关闭、挂机状态等
     */
    private static void customEventFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "customEventFlow: ");
        // Same four keys as the SDK variant, but isSDK is left at whatever value the builder
        // produced.
        CustomEventVo customEventVo = new HashMap2BeanObject.Builder<CustomEventVo>(dataMap, CustomEventVo.class,
                "customEventFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("EventId", 2);
                                   put("EventParam", 2);
                                   put("EventParamValue", 2);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        if (customEventVo != null) {
            Log.i(TAG, "customEventFlow: customEventFlow is not null");
            CalbeDexV2API.CustomEventFlow(customEventVo);
            onSuccess(listener,null);
        }
    }

    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当加载完成的角色进行游戏时，开发者需要调用该接口上传相应信息
     */
    private static void enterCompletedFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "enterCompletedFlow: ");

        // Reuses RequestVo, the bean that login and logout also build, but fills only server,
        // zone, role, level and vGameUsersid. Level is the one key here with code 1, and the rest
        // carry 2.
        RequestVo requestVo = new HashMap2BeanObject.Builder<RequestVo>(dataMap, RequestVo.class, "enterCompletedFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("GameSvrId", 2);
                                   put("ZoneId", 2);
                                   put("roleId", 2);
                                   put("Level", 1);
                                   put("vGameUsersid", 2);
                               }
                           }
                )
                .build().start();

        if (requestVo != null) {
            Log.i(TAG, "enterCompletedFlow: enterCompletedFlow is not null");
            CalbeDexV2API.EnterCompletedFlow(requestVo);
            onSuccess(listener,null);
        }

    }


    /**
     * @param dataMap 携带loadingTime(Integer)，游戏加载完成时调用该接口上传加载耗时
     */
    private static void loadingCompleted(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "loadingCompleted: ");

        // isParamEmpty is true when the map has at least one entry, so canEnter needs a map that
        // is present and non-empty. An empty map, for example, fails with the empty-parameter
        // message before any key is read.
        boolean isScopeParam = dataMap != null;
        boolean isParamEmpty = dataMap.size() != 0;

        boolean canEnter = isScopeParam & isParamEmpty;
        if (!canEnter) {
            onFail(listener, "传入参数为空");
            return;
        }

        try {
            // Unlike the bean handlers, this one reads a single key directly. {"loadingTime":
            // 1500} passes 1500 and then succeeds. A Long 1500L or the string "1500" fails the
            // cast and is reported as a type error. A map without the key yields null from get,
            // which the cast lets through.
            CalbeDexV2API.LoadingCompleted((Integer) dataMap.get("loadingTime"));
            onSuccess(listener,null);
        } catch (ClassCastException c) {
            c.printStackTrace();
            onFail(listener, "传入参数的类型不对");
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当角色执行相关操作时，需要调用该接口上传相应信息
     */
    private static void roleFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "roleFlow: ");

        // Every key except extStr1 is marked optional in its trailing note. vRoleType, vRoleLevel
        // and VPERATIONTYPE carry code 1, and the other four carry 2.
        RoleVo roleVo = new HashMap2BeanObject.Builder<RoleVo>(dataMap, RoleVo.class, "roleFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("iRoleId", 2);//可选
                                   put("vRoleName", 2);//可选
                                   put("vRoleType", 1);//可选
                                   put("vRoleSex", 2);//可选
                                   put("vRoleLevel", 1);//可选
                                   put("VPERATIONTYPE", 1);//可选
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        if (roleVo != null) {
            Log.i(TAG, "roleFlow: roleFlow is not null");
            CalbeDexV2API.RoleFlow(roleVo);
            onSuccess(listener,null);
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当游戏每回合结束的时候，开发者需要调用该接口以记录该回
     *                合的信息
     */
    private static void roundFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "roundFlow: ");

        // All seven battle fields carry code 1, and only extStr1 carries 2. The bean is forwarded
        // once per call, so each finished round needs its own post.
        RoundVo roundVo = new HashMap2BeanObject.Builder<RoundVo>(dataMap, RoundVo.class, "roundFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("BattleID", 1);
                                   put("BattleType", 1);
                                   put("RoundScore", 1);
                                   put("RoundTime", 1);
                                   put("Result", 1);
                                   put("Rank", 1);
                                   put("Gold", 1);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        if (roundVo != null) {
            Log.i(TAG, "roundFlow: roundFlow is not null");
            CalbeDexV2API.RoundFlow(roundVo);
            onSuccess(listener,null);
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当社交信息变化时需要调用该接口上传相应信息
     */
    private static void snsFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "snsFlow: ");

        // Four social fields with code 1 plus extStr1 with code 2. Success and failure handling
        // follow the same null-bean rule as the other bean handlers.
        SnsVo snsVo = new HashMap2BeanObject.Builder<SnsVo>(dataMap, SnsVo.class, "snsFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("RecNum", 1);
                                   put("Count", 1);
                                   put("SNSType", 1);
                                   put("SNSSubType", 1);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        if (snsVo != null) {
            Log.i(TAG, "snsFlow: snsFlow is not null");
            CalbeDexV2API.SnsFlow(snsVo);
            onSuccess(listener, null);
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     * 当角色每次因为一些不同的原因获取经验时，如：
     * 一般的对战获取经验、协作对战获取完成任务的经验等情况
     * 需要调用该接口上传相应信息
     */
    private static void playerExpFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "playerExpFlow: ");

        // Records one experience change per call, with before and after levels side by side. All
        // fields except extStr1 carry code 1.
        PlayerExpVo playerExpVo = new HashMap2BeanObject.Builder<PlayerExpVo>(dataMap, PlayerExpVo.class, "playerExpFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("ExpChange", 1);
                                   put("BeforeLevel", 1);
                                   put("AfterLevel", 1);
                                   put("Time", 1);
                                   put("Reason", 1);
                                   put("SubReason", 1);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();
        if (playerExpVo != null) {
            Log.i(TAG, "playerExpFlow: playerExpFlow is not null");
            CalbeDexV2API.PlayerExpFlow(playerExpVo);
            onSuccess(listener,null);

        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当玩家购买（出售）道具时，需要调用该接口上传相应信息
     */
    private static void itemMoneyFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "itemMoneyFlow: ");

        // Pairs an item with the money spent or received through iMoney and iMoneyType. This
        // differs from itemFlow, which carries AfterCount and AddOrReduce instead.
        ItemMoneyVo itemMoneyVo = new HashMap2BeanObject.Builder<ItemMoneyVo>(dataMap, ItemMoneyVo.class,
                "itemMoneyFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("iGoodsType", 1);
                                   put("iGoodsId", 1);
                                   put("Count", 1);
                                   put("iMoney", 1);
                                   put("Level", 1);
                                   put("iMoneyType", 1);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();

        if (itemMoneyVo != null) {
            Log.i(TAG, "itemMoneyVo: itemMoneyVo is not null");
            CalbeDexV2API.ItemMoneyFlow(itemMoneyVo);
            onSuccess(listener,null);
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当道具增加或减少时，需要调用该接口上传相应信息
     */
    private static void itemFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "itemFlow: ");

        // Records an item count change. AddOrReduce gives the direction and AfterCount gives the
        // resulting total, and every key except extStr1 carries code 1.
        ItemVo itemVo = new HashMap2BeanObject.Builder<ItemVo>(dataMap, ItemVo.class, "itemFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                               {
                                   put("iGoodsType", 1);
                                   put("iGoodsId", 1);
                                   put("AfterCount", 1);
                                   put("Count", 1);
                                   put("Reason", 1);
                                   put("SubReason", 1);
                                   put("AddOrReduce", 1);
                                   put("extStr1", 2);
                               }
                           }
                )
                .build().start();
        if (itemVo != null) {
            Log.i(TAG, "itemVo: moneyVo is not null");
            CalbeDexV2API.ItemFlow(itemVo);
            onSuccess(listener,null);
        }
    }


    /**
     * @param dataMap 包括的数据与类型请结合说明文档来携带/处理
     *                当货币增加或减少时，需要调用该接口上传相应信息
     */
    private static void moneyFlow(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "moneyFlow: ");

        // Every key is marked optional, so a map holding only a few of them still reaches the
        // builder. Whether it yields a bean is decided there.
        MoneyVo moneyVo = new HashMap2BeanObject.Builder<MoneyVo>(dataMap, MoneyVo.class, "moneyFlow")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                                {
                                    put("AddOrReduce", 1);//可选
                                    put("AfterMoney", 1);//可选
                                    put("iMoney", 1);//可选
                                    put("iMoneyType", 1);//可选
                                    put("Reason", 1);//可选
                                    put("SubReason", 1);//可选
                                    put("Level", 1);//可选
                                    put("extStr1", 2);//可选
                                }
                            }
                          )
                .build().start();

        if (moneyVo != null) {
            Log.i(TAG, "moneyFlow: moneyVo is not null");
            CalbeDexV2API.MoneyFlow(moneyVo);
            onSuccess(listener,null);
        }
    }

    private static void logout(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "logout: ");

        // The table omits vGameId, vOpenId and the other login-only keys. The cached ids are
        // cleared whenever a bean is built, regardless of which user the map names.
        RequestVo requestVo = new HashMap2BeanObject.Builder<RequestVo>(dataMap, RequestVo.class, "logout")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                                {
                                    put("GameSvrId", 2);
                                    put("vUsersid", 2);
                                    put("ZoneId", 2);
                                    put("Level", 1);
                                    put("PlayerFriendsNum", 1);
                                    put("roleId", 2);
                                    put("extStr1", 2);
                                }
                            }
                          )
                .build().start();

        if (requestVo != null) {
            Log.i(TAG, "logout: requestVo is not null");
            // Logout clears the cached ids so the session-check thread stops re-reporting this user.
            CalbeDexV2API.PlayerLogout(requestVo);
            mUserId = null;
            mGameId = null;
            mOpenId = null;
            onSuccess(listener,null);
        }
    }

    private static void login(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "login: ");

        // The widest table of any handler, with sixteen keys. Only vUsersid, vGameId and vOpenId
        // are used beyond the report itself, for the cache below.
        RequestVo requestVo = new HashMap2BeanObject.Builder<RequestVo>(dataMap, RequestVo.class, "login")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                                {
                                    put("GameSvrId", 2);
                                    put("vUsersid", 2);
                                    put("ZoneId", 2);
                                    put("Level", 1);
                                    put("PlayerFriendsNum", 1);
                                    put("vGameId", 2);
                                    put("vOpenId", 2);
                                    put("vGameUsersid", 2);
                                    put("roleId", 2);
                                    put("extStr1", 2);
                                    put("bandFlag", 2);
                                    put("userProperty", 2);
                                    put("GuestFlag", 1);
                                    put("ChannelOpenId", 2);
                                    put("InnerExtProps", 2);
                                    put("LoginType", 2);

                                }
                            }
                          )
                .build().start();

        if (requestVo != null) {
            Log.i(TAG, "login: requestVo is not null");
            // The cache is written after PlayerLogin returns, so an exception from that call
            // leaves the previous ids in place.
            CalbeDexV2API.PlayerLogin(requestVo);
            // These three ids are cached for the session-check thread, which re-reports login and
            // logout with them until logout clears them.
            mUserId = requestVo.getvUsersid();
            mGameId = requestVo.getvGameId();
            mOpenId = requestVo.getvOpenId();
            onSuccess(listener,null);
        }
    }

    private static void regist(Context context, HashMap<String, Object> dataMap, PostListener listener) {
        Log.i(TAG, "regist: ");

        // The table lists neither vGameId nor vOpenId, yet the bean's getters for both are read
        // below and cached, replacing any ids left by an earlier login.
        RequestVo requestVo = new HashMap2BeanObject.Builder<RequestVo>(dataMap, RequestVo.class, "regist")
                .context(context)
                .postListener(listener)
                .paramType(new HashMap<String, Integer>() {
                                {
                                    put("GameSvrId", 2);
                                    put("vUsersid", 2);
                                    put("ZoneId", 2);
                                    put("vGameUsersid", 2);
                                    put("extStr1", 2);
                                }
                            }
                          )
                .build().start();

        if (requestVo != null) {
            Log.i(TAG, "regist: requestVo is not null");
            CalbeDexV2API.PlayerRegister(requestVo);
            // As with login, once vUsersid here is non-empty the session-check callbacks start
            // reporting login and logout for this user.
            mUserId = requestVo.getvUsersid();
            mGameId = requestVo.getvGameId();
            mOpenId = requestVo.getvOpenId();
            onSuccess(listener,null);
        }
    }

    private static void init(Context context, HashMap<String, Object> dataMap, PostListener listener) {

        Log.i(TAG, "init: ");

        // Runs before any validation, so an init that then fails on empty or mistyped values has
        // still attached the observer. Each repeated init registers the same instance again.
        registObserver();

        try {
            // Each value must be a String. An Integer appId, for example, throws
            // ClassCastException here and is reported as a cast failure. A missing key gives null,
            // which TextUtils.isEmpty treats like an empty string.
            String appId = (String) dataMap.get("appId");
            String appKey = (String) dataMap.get("appKey");
            String channelID = (String) dataMap.get("channelID");
            String deviceId = (String) dataMap.get("deviceId");
            String sdkVersion = (String) dataMap.get("sdkVersion");

            if (TextUtils.isEmpty(appId) ||
                    TextUtils.isEmpty(appKey) ||
                    TextUtils.isEmpty(channelID) ||
                    TextUtils.isEmpty(deviceId) ||
                    TextUtils.isEmpty(sdkVersion)) {
                onFail(listener, "传入参数为空");
                return;
            }

            // Exceptions other than ClassCastException thrown by initApi are not caught here and
            // propagate to the caller of post.
            CalbeDexV2API.initApi(context, appId, appKey, channelID, deviceId, sdkVersion);
            // Runs only after initApi returns without an exception. A check thread is started
            // only if none is running yet.
            startProcessCheckThread(context);
            onSuccess(listener,null);
        } catch (ClassCastException c) {
            c.printStackTrace();
            onFail(listener, "传入参数强转String失败");
        }
    }

    // Synchronized on the class, so the alive check and the assignment cannot interleave between
    // two callers. onFail and onSuccess take this same monitor.
    private static synchronized void startProcessCheckThread(final Context context) {
        Log.i(TAG, "startProcessCheckThread: ");
        if (mProcessCheckThread != null && mProcessCheckThread.isAlive()) {
            return;
        }
        // The TrackSessionStateThread object serves as the Runnable of a plain Thread below. Its
        // two listener callbacks rebuild reports from the cached ids rather than from any caller's
        // map.
        Runnable runnable = new TrackSessionStateThread(context, new TrackSessionStateThread.TrackSessionStateListener() {

            @Override
            public void onPlayerLogin(Context arg0) {
                Log.d(TAG, "onPlayerLogin");
                try {
                    // The ids are copied to locals first, so a logout clearing the fields
                    // mid-callback cannot split the emptiness check and the request over two
                    // values of playerId. openId and gameId are still separate reads and may come
                    // from different moments.
                    String playerId = DlogPlugin.mUserId;
                    String openId = DlogPlugin.mOpenId;
                    String gameId = DlogPlugin.mGameId;
                    if (!TextUtils.isEmpty(playerId)) {
                        // The request carries only the three ids. Server, zone, level and the
                        // other login fields are not resent.
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(playerId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogin(requestVo);
                    } else {
                        Log.d("SkynetDlog", "onPlayerLogin user id is null!");
                    }
                }catch (Throwable e) {
                    Log.e("SkynetDlog", "onPlayerLogin error:" + e.getMessage());
                }
            }

            @Override
            public void onPlayerLogout(Context arg0) {
                Log.d(TAG, "onPlayerLogout");
                try {
                    String playerId = DlogPlugin.mUserId;
                    String openId = DlogPlugin.mOpenId;
                    String gameId = DlogPlugin.mGameId;
                    // Same snapshot and guard as onPlayerLogin. This callback does not clear the
                    // fields, so after a logout reported here a later onPlayerLogin can report the
                    // same user again.
                    if (!TextUtils.isEmpty(playerId)) {
                        RequestVo requestVo = new RequestVo();
                        requestVo.setvUsersid(playerId);
                        requestVo.setvOpenId(openId);
                        requestVo.setvGameId(gameId);
                        CalbeDexV2API.PlayerLogout(requestVo);
                    } else {
                        Log.d("SkynetDlog", "user id is null!");
                    }
                } catch (Throwable e) {
                    Log.e("SkynetDlog", "onPlayerLogout error " + e.getMessage());
                }

            }

        });
        // A plain thread is created on a successful init and kept, so later inits reuse it while
        // it is still running.
        mProcessCheckThread = new Thread(runnable);
        mProcessCheckThread.start();
    }

    // Static synchronized, so a slow listener blocks other callbacks and startProcessCheckThread
    // until it returns. A non-String errMsg fails the first cast, so nothing is sent. The
    // NullPointerException branch covers a null listener, but it also catches an NPE thrown inside
    // the listener's own onFail, which then shows as the same missing-listener warning.
    private static synchronized void onFail(PostListener listener, Object errMsg) {
        try {
            Log.e(TAG, (String) errMsg);
            listener.onFail((String) errMsg);
        } catch (NullPointerException n) {
            Log.w(TAG, "warn: 并未传入postListener,如不关注调用结果，请忽略此警告");
        } catch (ClassCastException c) {
            c.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Every caller in this class passes null, so String.valueOf logs "null" and listeners receive
    // a null HashMap. The same lock, cast and NullPointerException behaviour as onFail applies.
    private static synchronized void onSuccess(PostListener listener, Object o) {
        try {
            Log.i(TAG, String.valueOf(o));
            listener.onSuccess((HashMap) o);
        } catch (NullPointerException n) {
            Log.w(TAG, "warn: 并未传入postListener,如不关注调用结果，请忽略此警告");
        } catch (ClassCastException c) {
            c.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Renames the observable's keys to the bean keys the handlers expect: player_id becomes
    // vUsersid, open_id becomes vOpenId, game_id becomes vGameId and channel_id becomes
    // ChannelOpenId. Absent source keys become null entries, not missing ones.
    private static ZenvidexObserverImpl zenvidexObserver = new ZenvidexObserverImpl() {
        @Override
        public void zenvidexListerner(Context context, int what, HashMap<String, Object> param) {

            HashMap map = new HashMap();

            map.put("vUsersid", param.get("player_id"));
            map.put("vOpenId", param.get("open_id"));
            map.put("vGameId", param.get("game_id"));
            map.put("ChannelOpenId", param.get("channel_id"));

            try {
                Log.i(TAG, "zenvidexListerner: " + map.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the register, login and logout codes are acted on, and any other value,
            // PATH_INIT included, is ignored. With a null listener the handlers' callbacks end in
            // the missing-listener warning. When a bean is built, the cached ids change exactly as
            // they would for a direct post.
            switch (what) {
                case PATH_REGIST:
                    regist(null, map, null);
                    break;
                case PATH_LOGIN:
                    login(null, map, null);
                    break;
                case PATH_LOGOUT:
                    logout(null, map, null);
                    break;
            }
        }
    };

    // Called only from init, so the observer is attached only after the first init has been
    // posted.
    private static void registObserver() {
        // The singleton is cast to the ZenvidexObserverable interface before registering. The same
        // zenvidexObserver instance is passed on every init.
        ZenvidexObserverable zenvidexObservable = (ZenvidexObserverable) ZenvidexObserverableImpl.getInstance();
        zenvidexObservable.register(zenvidexObserver);
    }


}
