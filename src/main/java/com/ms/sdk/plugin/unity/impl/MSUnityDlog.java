/*
 * Turns game analytics events into argument maps and hands each map to the SDK under a dlog/
 * action path, using the activity stored by setActivity. Each report method builds a fresh HashMap
 * whose keys are the parameter names written out by hand, then sends it. The first three reports
 * use syncAction with no callback. The rest use action with the shared msldCallback, which only
 * logs success or failure and never reaches the game. Callers get one shared instance from
 * getInstance and should set the activity before reporting.
 */
package com.ms.sdk.plugin.unity.impl;

import android.app.Activity;

import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.core.callback.MSLDCallback;

import java.util.HashMap;

public class MSUnityDlog {

    private static final String TAG = "MSUnityDlog";
    /**
     * Passed as is to every SDK call. It stays null until setActivity runs, and a later call
     * replaces it for all later reports.
     */
    private Activity activity;
    /**
     * Created lazily by getInstance; the private constructor stops any other instance from being
     * made.
     */
    private static MSUnityDlog unityDlog;
    private MSUnityDlog() {

    }
    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares the activity set on it.
     */
    public static MSUnityDlog getInstance() {
        if (unityDlog == null) {
            unityDlog = new MSUnityDlog();
        }
        return unityDlog;
    }

    public void setActivity(Activity activity) {
        MSLog.d(TAG,"MSUnityDlog setActivity:"+activity);
        this.activity = activity;
    }

    /**
     * Values are stored as given, nulls included. Whatever syncAction returns is discarded, so the
     * caller learns nothing about the outcome.
     */
    public void msldReportCustomEvent(String eventId,
                                      String eventParam,
                                      String eventParamValue,
                                      String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportCustomEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("EventId", eventId);
        args.put("EventParam", eventParam);
        args.put("EventParamValue", eventParamValue);
        args.put("extStr1", extStr1);
        MSLDSDK.syncAction(activity, "dlog/customEventFlow", args);
    }

    /**
     * The int is autoboxed to an Integer in the map, and its range is not checked, so zero or
     * negative times pass straight through.
     */
    public void msldReportLoadingCompletedEvent(int loadingTime){
        MSLog.d(TAG,"MSUnityDlog msldReportLoadingCompletedEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("loadingTime", loadingTime);
        MSLDSDK.syncAction(activity, "dlog/loadingCompleted", args);
    }

    /**
     * Mixed-case keys such as GameSvrId and vGameUsersid are sent exactly as spelled. Renaming a
     * parameter does not change its key, but editing a string literal does.
     */
    public void msldReportEnterCompletedFlowEvent(String GameSvrId,
                                                  String ZoneId,
                                                  String roleId,
                                                  int Level,
                                                  String vGameUsersid){
        MSLog.d(TAG,"MSUnityDlog msldReportEnterCompletedFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("GameSvrId", GameSvrId);
        args.put("ZoneId", ZoneId);
        args.put("roleId", roleId);
        args.put("Level", Level);
        args.put("vGameUsersid", vGameUsersid);
        MSLDSDK.syncAction(activity, "dlog/enterCompletedFlow", args);
    }

    /**
     * From here on the reports go through action with msldCallback rather than syncAction. A
     * failure shows up only as a debug log line, not as an exception or return value.
     */
    public void msldReportMoneyFlowEvent(int iMoney,
                                         int Reason,
                                         int AddOrReduce,
                                         int iMoneyType,
                                         int Level,
                                         int SubReason,
                                         int AfterMoney,
                                         String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportMoneyFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("iMoney", iMoney);
        args.put("Reason", Reason);
        args.put("AddOrReduce", AddOrReduce);
        args.put("iMoneyType", iMoneyType);
        args.put("Level", Level);
        args.put("SubReason", SubReason);
        args.put("AfterMoney", AfterMoney);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/moneyFlow", args,msldCallback);
    }
    /**
     * AfterCount is put before Count here, which changes nothing because a HashMap keeps no
     * insertion order; the SDK sees the same map either way.
     */
    public void msldReportItemFlowEvent(int iGoodsType,
                                        int iGoodsId,
                                        int Count,
                                        int Reason,
                                        int AddOrReduce,
                                        int AfterCount,
                                        int SubReason,
                                        String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportItemFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("iGoodsType", iGoodsType);
        args.put("iGoodsId", iGoodsId);
        args.put("AfterCount", AfterCount);
        args.put("Count", Count);
        args.put("Reason", Reason);
        args.put("AddOrReduce", AddOrReduce);
        args.put("SubReason", SubReason);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/itemFlow", args,msldCallback);
    }

    /**
     * Sends only the goods, count, money and level fields with extStr1. Unlike the money and item
     * flows, it carries no Reason, SubReason or AddOrReduce keys.
     */
    public void msldReportItemMoneyFlowEvent(int iGoodsType,
                                             int iGoodsId,
                                             int Count,
                                             int iMoney,
                                             int Level,
                                             int iMoneyType,
                                             String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportItemMoneyFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("iGoodsType", iGoodsType);
        args.put("iGoodsId", iGoodsId);
        args.put("Count", Count);
        args.put("iMoney", iMoney);
        args.put("Level", Level);
        args.put("iMoneyType", iMoneyType);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/itemMoneyFlow", args,msldCallback);
    }

    /**
     * Before and after levels are sent as separate ints with no check that they agree with
     * ExpChange; Time is passed as received.
     */
    public void msldReportPlayerExpFlowEvent(int AfterLevel,
                                             int ExpChange,
                                             int BeforeLevel,
                                             int Time,
                                             int Reason,
                                             int SubReason,
                                             String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportPlayerExpFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("AfterLevel", AfterLevel);
        args.put("ExpChange", ExpChange);
        args.put("BeforeLevel", BeforeLevel);
        args.put("Time", Time);
        args.put("Reason", Reason);
        args.put("SubReason", SubReason);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/playerExpFlow", args,msldCallback);
    }

    /**
     * Every value here is an int except extStr1, so extStr1 is the only entry in the map that can
     * be null.
     */
    public void msldReportSnsFlowEvent(int Count,
                                       int SNSType,
                                       int SNSSubType,
                                       int RecNum,
                                       String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportSnsFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("Count", Count);
        args.put("SNSType", SNSType);
        args.put("SNSSubType", SNSSubType);
        args.put("RecNum", RecNum);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/snsFlow", args,msldCallback);
    }

    /**
     * Eight keys go into each roundFlow map. Result and Rank are forwarded unchecked, so any
     * sentinel values the game uses reach the SDK unchanged.
     */
    public void msldReportRoundFlowEvent(int BattleID,
                                         int BattleType,
                                         int RoundScore,
                                         int RoundTime,
                                         int Result,
                                         int Rank,
                                         int Gold,
                                         String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportRoundFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("BattleID", BattleID);
        args.put("BattleType", BattleType);
        args.put("RoundScore", RoundScore);
        args.put("RoundTime", RoundTime);
        args.put("Result", Result);
        args.put("Rank", Rank);
        args.put("Gold", Gold);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/roundFlow", args,msldCallback);
    }

    /**
     * vRoleSex is a String while vRoleLevel and vRoleType are ints, and VPERATIONTYPE keeps its
     * all-caps key exactly as written.
     */
    public void msldReportRoleFlowEvent(String iRoleId,
                                        String vRoleName,
                                        String vRoleSex,
                                        int vRoleLevel,
                                        int VPERATIONTYPE,
                                        int vRoleType,
                                        String extStr1){
        MSLog.d(TAG,"MSUnityDlog msldReportRoleFlowEvent ");
        HashMap<String, Object> args = new HashMap<>();
        args.put("iRoleId", iRoleId);
        args.put("vRoleName", vRoleName);
        args.put("vRoleType", vRoleType);
        args.put("vRoleSex", vRoleSex);
        args.put("vRoleLevel", vRoleLevel);
        args.put("VPERATIONTYPE", VPERATIONTYPE);
        args.put("extStr1", extStr1);
        MSLDSDK.action(activity, "dlog/roleFlow", args,msldCallback);
    }

    /**
     * Declared after the methods but initialised when the instance is constructed, so it exists
     * before any report can use it. Every action-based report shares it, and it only logs.
     */
    private MSLDCallback msldCallback = new MSLDCallback() {
        @Override
        public void onSuccess(String msg, Object data) {
            MSLog.d(TAG,"onSuccess");
        }

        @Override
        public void onFail(int code, String msg, Object errorData) {
            // errorData is joined by string concatenation, so a null shows as the text null rather
            // than throwing.
            MSLog.d(TAG,"onFail code :"+code+"/msg:"+msg+"/errorData:"+errorData);
        }
    };
}
