/*
 * Central table of the SDK's server addresses, request and ad-callback codes, and JSON field
 * names. Each endpoint URL is a public static String made by appending a path to SERVER_HOST, and
 * it is computed once when the class initializes. These fields hold copies, not live references,
 * so changing SERVER_HOST alone leaves every URL pointing at the old host. refreshHost must be
 * called after that assignment and before any URL is read. The int codes and key strings are fixed
 * constants for tagging requests and for building or reading JSON bodies.
 */
package com.ixlatia.unionsdk.platform.net;

public class Constants {

    /**
     * Must stay declared above the URL fields: static initializers run in text order, so a URL
     * declared before it would read null and become the text null followed by the path. Any
     * replacement value needs a trailing slash, since paths such as order/create are appended
     * without one; refreshHost reapplies the same concatenation.
     */
    public static String SERVER_HOST = "http://sdk.platform.example:9001/";

    /**
     * The endpoints below differ only in the path after the host, and each has a matching line in
     * refreshHost. A new endpoint added here needs a line there too, or it will keep the startup
     * host after a switch.
     */
    static public String IXLATIA_GET_SDK_UID = SERVER_HOST+"user/getSdkUid";//获取SDKUid
    static public String IXLATIA_QUERY_GET_ALLORDER = SERVER_HOST+"order/getUserAllOrder";//用于查询所有的订单
    static public String SLIENTPROMOTION_SERVER = SERVER_HOST+"order/create";//默认sdk订单服务器
    static public String TOKENVERIFICATION_SERVER = SERVER_HOST+"login/verify";//验证码服务器地址
    /**
     * Uses the base address itself with no path, so after refreshHost it equals the current
     * SERVER_HOST.
     */
    static public String AD_INFO_SERVER = ""+SERVER_HOST;//告诉服务器当前的广告SDK是什么
    public static final int CODE_TYPE = 0; //0表示本地查询 1表示服务器查询

    static public String TOKENVERIFICATION_SERVER_FORTEST = SERVER_HOST+"logintest/verify";//test验证码服务器
    static public String IXLATIA_SOFT_URL = SERVER_HOST+"gift/verify";//礼包码验证
    static public String IXLATIA_CAOHUA_URL = SERVER_HOST+"order/caohua"; //草花订单服务器
    static public String IXLATIA_WUFAN_URL = SERVER_HOST+"order/wufan_s"; //悟饭订单服务器
    static public String IXLATIA_HULUXIA_URL = SERVER_HOST+"order/hulu"; //葫芦侠订单服务器
    static public String IXLATIA_OPPO_URL = SERVER_HOST+"order/oppo";//oppo订单服务器
    static public String IXLATIA_QIHOO_URL = SERVER_HOST+"order/qihoo";//360订单服务器
    static public String IXLATIA_BILILI_URL = SERVER_HOST+"order/bilibili";//B站的SDK的订单服务器
    static public String IXLATIA_MR_URL = SERVER_HOST+"order/maoer";//猫耳的服务器
    static public String IXLATIA_VIVO_URL = SERVER_HOST+"order/vivo";//vivo订单服务器
    static public String IXLATIA_QIHOO_S_URL = SERVER_HOST+"order/qihoo_s";//360订单服务器
    static public String IXLATIA_OPPO_S_URL = SERVER_HOST+"order/oppo_s";//OppoSDK的服务器
    static public String IXLATIA_AMIGO_URL = SERVER_HOST+"order/amigo";//安沟订单服务器
    static public String IXLATIA_MUMU_URL = SERVER_HOST+"sdknotify/mumu";//MuMu SDK的服务器
    static public String IXLATIA_LENOVO_S_URL = SERVER_HOST+"order/lenovo_s";
    static public String IXLATIA_UC_URL = SERVER_HOST+"order/uc";//UC订单服务器
    static public String IXLATIA_UC_S_URL = SERVER_HOST+"order/uc_s";//UC订单服务器
    static public String IXLATIA_VIVO_S_URL = SERVER_HOST+"order/vivo_s";//vivo订单服务器
    static public String IXLATIA_KUAIKAN_URL = SERVER_HOST+"order/kuaikan";//快看订单服务器
    static public String IXLATIA_BEIYU_URL = SERVER_HOST+"order/beiyu";//北鱼订单服务器
    static public String IXLATIA_NUBIA_S_URL = SERVER_HOST+"sdknotify/nubia_s";//努比亚 订单服务器
    static public String IXLATIA_NOTICE_URL = SERVER_HOST+"limit/info";//会广播的公告信息
    static public String IXLATIA_QUERY_SUCC_URL = SERVER_HOST+"order/hdquery";//用于查询订单成功的接口文件
    static public String IXLATIA_PAY_TEST_URL = SERVER_HOST+"notifyCpTest";

    static public String IXLATIA_TENCENT_NOTIFYSUCC_URL = SERVER_HOST+"tencent/notify";//腾讯 通知 sdk 的cp 已经发货

    /**
     * Request-type codes; the four values are distinct, so a new code should not reuse 1000, 1003,
     * 1005 or 1006.
     */
    public static final int SIMPLE_REQUEST = 1005;//做一个简单的请求即可
    public static final int LOGIN_REQUEST = 1000;
    public static final int ORDER_REQUEST = 1003;
    //广告
    public static final int AD_INFO = 1006;
    public static final int TYPE_INTENT = 1;

    //激励视频广告
    static public final int ONAD_SHOW_START = 10000;
    static public final int ONAD_SHOW_FINISH = 10001;
    static public final int ONAD_SHOW_FAIL = 10002;
    static public final int ONAD_CLICKED = 10003;
    static public final int ONAD_CLOSED = 10004;

    /**
     * Rebuilds every endpoint URL from the current SERVER_HOST. For example, once SERVER_HOST is
     * set to a new host ending in a slash, calling this makes SLIENTPROMOTION_SERVER that host
     * followed by order/create. It only reads SERVER_HOST, so calling it again without a host
     * change leaves all values the same.
     */
    public static void refreshHost() {
        SLIENTPROMOTION_SERVER = SERVER_HOST+"order/create";//默认sdk订单服务器
        IXLATIA_GET_SDK_UID = SERVER_HOST+"user/getSdkUid";//获取SDKUid
        IXLATIA_QUERY_GET_ALLORDER = SERVER_HOST+"order/getUserAllOrder";//用于查询所有的订单
        TOKENVERIFICATION_SERVER = SERVER_HOST+"login/verify";//验证码服务器地址
        AD_INFO_SERVER = ""+SERVER_HOST;//告诉服务器当前的广告SDK是什么
        IXLATIA_CAOHUA_URL = SERVER_HOST+"order/caohua"; //草花订单服务器
        IXLATIA_WUFAN_URL = SERVER_HOST+"order/wufan_s"; //悟饭订单服务器
        IXLATIA_HULUXIA_URL = SERVER_HOST+"order/hulu"; //葫芦侠订单服务器
        IXLATIA_MUMU_URL = SERVER_HOST+"sdknotify/mumu";//MuMu SDK的服务器
        IXLATIA_OPPO_URL = SERVER_HOST+"order/oppo";//oppo订单服务器
        IXLATIA_VIVO_URL = SERVER_HOST+"order/vivo";//vivo订单服务器
        IXLATIA_NOTICE_URL = SERVER_HOST+"limit/info";//会广播的公告信息
        IXLATIA_SOFT_URL = SERVER_HOST+"gift/verify";//礼包码验证
        IXLATIA_UC_S_URL = SERVER_HOST+"order/uc_s";//UCSDK上的订单服务器
        IXLATIA_LENOVO_S_URL = SERVER_HOST+"order/lenovo_s";//LenovoSDK上面的订单服务器
        IXLATIA_UC_S_URL = SERVER_HOST+"order/uc_s";//UCSDK上的订单服务器
        IXLATIA_QIHOO_S_URL = SERVER_HOST+"order/qihoo_s";//360订单服务器
        IXLATIA_VIVO_S_URL = SERVER_HOST+"order/vivo_s";//vivo订单服务器
        IXLATIA_OPPO_S_URL = SERVER_HOST+"order/oppo_s";//OppoSDK的服务器
        IXLATIA_BILILI_URL = SERVER_HOST+"order/bilibili";//B站SDK专用的
        IXLATIA_KUAIKAN_URL = SERVER_HOST+"order/kuaikan";//快看SDK专用
        IXLATIA_NUBIA_S_URL = SERVER_HOST+"sdknotify/nubia_s";//努比亚回调接口文件
        IXLATIA_AMIGO_URL = SERVER_HOST+"order/amigo";//安沟订单服务器
        IXLATIA_QIHOO_URL = SERVER_HOST+"order/qihoo";//360订单服务器
        IXLATIA_UC_URL = SERVER_HOST+"order/uc";//UC订单服务器
        IXLATIA_BEIYU_URL = SERVER_HOST+"order/beiyu";//北语的渠道专用的服务的器
        IXLATIA_TENCENT_NOTIFYSUCC_URL = SERVER_HOST+"tencent/notify";//腾讯 通知 SDK 的cp已经发货成功
        IXLATIA_QUERY_SUCC_URL = SERVER_HOST+"order/hdquery";//用于查询订单成功的接口文件
        IXLATIA_MR_URL = SERVER_HOST+"order/maoer";//猫耳的服务器
        TOKENVERIFICATION_SERVER_FORTEST = SERVER_HOST+"logintest/verify";//test验证码服务器
        IXLATIA_PAY_TEST_URL = SERVER_HOST+"notifyCpTest";
    }

    /**
     * Not final, so it can be switched on at runtime; nothing in this class reads it.
     */
    static public boolean DEBUG = false;//作为调试之用

    /**
     * Key names used when building or reading JSON. The string values are the field names
     * themselves, so renaming a constant is harmless but changing its text changes the field name
     * sent or expected.
     */
    static public final String BiChannel = "biChannel";
    static public final String GAME_ID="appId";
    static public final String GAME_NAME="game_name";
    static public final String CHANNEL="channel";
    static public final String CHANNEL_ID="channel_id";
    static public final String Y2_ORDER="y2_order";
    static public final String CAOHUA_CHANNELId="channelId";
    static public final String CHANNELApplyId="channelApplyId"; //申请的渠道号
    static public final String JSON_APPKEY="appkey";
    static public final String JSON_ORDERID="orderid";
    static public final String JSON_EXT="ext";
    static public final String JSON_ERROR_MSG="msg";
    static public final String JSON_ERROR_CODE="code";
    static public final String JSON_APPID = "appid";
    static public final String EXTENSION_JSON = "extensionJson";
    static public final String USER_ID = "uid"; //客户端返回来的用户ID
    static public final String SPECIAL_JSON = "special_json";//游戏传过来的特殊json 保留

    static public final String OPEN_ID = "open_id"; //查询所有订单所用到的JsonID标识
    static public final String SDK_APPID = "sdk_appid";
    static public final String SERVER_ID = "server_id";
    static public final String SDK_UID = "sdk_uid";

    static public final String TOKEN = "token";
    static public final String CP_ORDER_ID="cp_order";
    static public final String PRODUCT_ID = "product_id"; //商品ID
    static public final String PRODUCT_NAME = "product_name";
    static public final String MONEY = "money";//商品金额
    static public final String NUMBER = "number";

    static public final String RATE_ID = "rate_id";//二次充值折扣ID
    static public final String PKG_NAME = "pkg_name";
    static public final String VERSION_NAME = "version_name";
    static public final String VERSION_INT = "version_int";

    /**
     * Holds the same text as JSON_EXT, so both constants name one and the same field.
     */
    static public final String EXT = "ext";
    static public final String DTYPE = "dtype";
    static public final String UDID = "udid";

    static public final String SYSTEM_VERSION = "system_version";
    static public final String PHONE_MODEL = "phone_model";
    static public final String DEVICEID = "deviceid";

    static public final String JSONREQUESTTAG = "requestTag";

    static public final String DEVICE_CODE = "device_code";

}
