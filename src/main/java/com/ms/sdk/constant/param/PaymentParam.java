/*
 * String keys for payment request and result fields, plus int codes for the payment type. Keys
 * follow two naming styles: some use a pay_ prefix, such as amount, product name, signature and
 * server ID, while others are plain camelCase, such as playerId, productId, mchOrderNo and
 * orderNo. PAY_PLAYER_ID has the same string as SdkParam.KEY_PLAYER_ID. The int codes
 * PAY_TYPE_DEFAULT 0, PAY_TYPE_WX 1 and PAY_TYPE_ALI 2 are separate from the string key pay_type.
 * PAY_SUBJECT and PAY_PRODUCT_DES carry the same description but use different keys, subject and
 * pay_product_des, so they stay distinct fields.
 */
package com.ms.sdk.constant.param;

/**
 * 支付参数
 */
public class PaymentParam {

    /**
     * 金额
     */
    public static final String PAY_AMOUNT = "pay_amount";

    /**
     * 玩家ID
     */
    public static final String PAY_PLAYER_ID = "playerId";

    /**
     * cp 透传信息
     */
    public static final String PAY_CP_DATA = "cpData";

    /**
     * 客户端信息
     */
    public static final String PAY_CLIENT_INFO = "clientInfo";

    /**
     * cp remark
     */
    public static final String PAY_REMARK = "remark";

    /**
     * 商品 ID
     */
    public static final String PAY_PRODUCT_ID = "productId";

    /**
     * 商品描述
     */
    public static final String PAY_SUBJECT = "subject";

    /**
     * cp 订单号
     */
    public static final String PAY_MCH_ORDER_NO = "mchOrderNo";

    /**
     * ms 内部查询单号
     */
    public static final String PAY_ORDER_ID = "orderNo";

    /**
     * 校验回来的参数
     */
    public static final String PAY_EVIDENCE = "evidence";

    /**
     * 应用 ID
     */
    public static final String PAY_APP_ID = "appId";

    /**
     * 商品名字
     */
    public static final String PAY_PRODUCT_NAME = "pay_product_name";

    /**
     * 商品量词
     */
    public static final String PAY_QUANTIFIER = "pay_quantifier";

    /**
     * 货币单位
     */
    public static final String PAY_MONETARYUNIT = "pay_monetaryunit";

    /**
     * 商品描述
     */
    public static final String PAY_PRODUCT_DES = "pay_product_des";

    /**
     * 签名
     */
    public static final String PAY_SIGNATURE = "pay_signature";

    /**
     * 支付标识符
     */
    public static final String PAY_IDENTIFIER = "pay_identifier";

    /**
     * 支付方式
     */
    public static final String PAY_METHODID = "pay_methodId";

    /**
     * 订单号
     */
    public static final String PAY_ORDER_NUMBER = "pay_order_Number";

    /**
     * 扩展信息
     */
    public static final String PAY_EXTRAL_INFO = "pay_extral_info";

    /**
     * 回调地址
     */
    public static final String PAY_NOTIFYURl = "pay_notifyurl";

    /**
     * 微信支付
     */
    public static final int PAY_TYPE_WX = 0x01;

    /**
     * 支付宝支付
     */
    public static final int PAY_TYPE_ALI = 0x02;

    // 自定支付参数
    /**
     * 用户自定义参数
     */
    public static final String PAY_ATTACH = "attach";

    /**
     * 渠道 ID
     */
    public static final String PAY_CHANNEL_ID = "channelId";

    /**
     * 商品列表
     */
    public static final String PAY_PRODUCT_LIST = "productList";

    /**
     * 购买数量
     */
    public static final String PAY_QUANTITY = "quantity";

    /**
     * 支付类型
     */
    public static final String PAY_TYPE = "pay_type";

    /**
     * 支付默认
     */
    public static final int PAY_TYPE_DEFAULT = 0x00;

    /**
     * 货币类型
     */
    public static final String PAY_CURRENCY = "currency";

    /**
     * 总金额
     */
    public static final String PAY_TOTALAMOUNT = "totalAmount";

    /**
     * 支付标识
     */
    public static final String PAY_IDENTIFY = "payIdentify";

    /**
     * 系统标识
     */
    public static final String PAY_SERVICE_IDENTIFY = "serviceIdentify";

    /**
     * 区服 ID
     */
    public static final String PAY_SERVER_ID = "pay_server_id";

    /**
     * 区服 name
     */
    public static final String PAY_SERVER_NAME = "pay_server_name";

    /**
     * 渠道
     */
    public static final String SERVICE_IDENTIFY_CHANNEL = "channel";

    /**
     * The two SERVICE_IDENTIFY_ constants hold the strings channel and idsPayment. Their prefix
     * matches PAY_SERVICE_IDENTIFY, whose key is serviceIdentify.
     */
    public static final String SERVICE_IDENTIFY_LD = "idsPayment";
}
