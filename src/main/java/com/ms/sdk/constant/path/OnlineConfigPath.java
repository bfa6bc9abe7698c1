/*
 * Route strings, each prefixed "onlineconfig/", that name online configuration lookups. They cover
 * which account, real-name, phone-binding, password and safety-tip screens to show, and whether
 * real-name checks and juvenile play and pay limits are enabled or forced. They also cover the
 * questionnaire flag and its URL, trial mode, and flags for WeChat and Alipay in H5 and app form.
 */
package com.ms.sdk.constant.path;

public class OnlineConfigPath {
    /**
     * 线上配置类
     */
    public static final String ROUTE_ONLINE_CONFIG_ISONECLICKLOGIN 			= "onlineconfig/isOneClickLogin";
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWREALNAME 			    = "onlineconfig/isShowRealName";
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWPHONEBIND 			    = "onlineconfig/isShowPhoneBind";
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWCHANGEACCOUNT 		= "onlineconfig/isShowChangeAccount";
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWCREATEVISITOR 		= "onlineconfig/isShowCreateVisitor";
    /**
     * Routes are compared as exact text, so the letter case in values such as isSetPassWord must
     * be kept.
     */
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWSETPASSWORD 			= "onlineconfig/isShowSetPassWord";
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWSAFETIP 				= "onlineconfig/isShowSafeTip";
    /**
     * Real name, juvenile play and juvenile pay each have a force route and an enable route, so
     * the two flags can be queried separately.
     */
    public static final String ROUTE_ONLINE_CONFIG_ISFORCEREALNAME 			= "onlineconfig/isForceRealName";
    public static final String ROUTE_ONLINE_CONFIG_ISREALNAMEENABLE 			= "onlineconfig/isRealNameEnable";
    public static final String ROUTE_ONLINE_CONFIG_ISFORCEJUVENILESPLAY 		= "onlineconfig/isForceJuvenilesPlay";
    public static final String ROUTE_ONLINE_CONFIG_ISJUVENILESPLAYENABLE 		= "onlineconfig/isJuvenilesPlayEnable";
    public static final String ROUTE_ONLINE_CONFIG_ISFORCEJUVENILESPAY 			= "onlineconfig/isForceJuvenilesPay";
    public static final String ROUTE_ONLINE_CONFIG_ISJUVENILESPAYENABLE 		= "onlineconfig/isJuvenilesPayEnable";
    public static final String ROUTE_ONLINE_CONFIG_ISQUESTIONNAIRE 				= "onlineconfig/isQuestionnaire";
    /**
     * This is the one route here named get rather than is; the rest are named like yes/no checks.
     */
    public static final String ROUTE_ONLINE_CONFIG_GETQUESTIONNAIREURL 			= "onlineconfig/getQuestionnaireUrl";
    public static final String ROUTE_ONLINE_CONFIG_ISTRIAL 						= "onlineconfig/isTrial";
    public static final String ROUTE_ONLINE_CONFIG_ISWECHATPAYH5 				= "onlineconfig/isWechatPayH5";
    public static final String ROUTE_ONLINE_CONFIG_ISWECHATPAAPP 				= "onlineconfig/isWechatPaAPP";
    public static final String ROUTE_ONLINE_CONFIG_ISALIPAYH5 					= "onlineconfig/isAliPayH5";
    public static final String ROUTE_ONLINE_CONFIG_ISALIPAYAPP 					= "onlineconfig/isAliPayAPP";
}
