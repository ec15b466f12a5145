/*
 * Defines the integer result codes that the SDK reports through one UI-thread callback,
 * onCallBack(resultCode, response). The codes are grouped by number range: init 1–2, login 11–13,
 * payment 31–42, token check 61, order status 101–104, gift 112, recharge list 201–202,
 * certificate status 301–307, account switch 81–83 and exit 91–93. The source-retained IntDef
 * NavigationMode lists codes for lint checks, but PAYMENT_FAIL_REPEAT, PAYMENT_FAIL_UNKNOWN and
 * QUERY_ORDER_STATUS_UNKNOWN are not in its list. A new code must get a value not used by any
 * other constant here, and should be added to that list if lint is to accept it.
 */
package com.ixlatia.unionsdk.platform.callbacks;

import android.support.annotation.IntDef;
import android.support.annotation.UiThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Y2UnionPayListener {

    /**
     * The IntDef is kept only in source, so it is read by lint and the compiler and has no effect
     * at run time.
     */
    @IntDef({PARAM_ERROR, INIT_SUCCESS, INIT_FAIL,
            LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL,
            ACCOUNTSWITCH_SUCCESS, ACCOUNTSWITCH_FAIL, ACCOUNTSWITCH_CANCEL,EXIT_GAME,EXIT_GAME_SUCCESS,EXIT_GAME_FAIL,
            PAYMENT_SUCCESS, REPLACEMENT_SUCCESS, PAYMENT_FAIL, PAYMENT_FAIL_GET_ORDERNO, PAYMENT_WAITING, PAYMENT_CANCEL,
            USERINFO_VALID,
            GET_RECHARGE_LIST_SUCESS, GET_RECHARGE_LIST_FAIL,
            QUERY_ORDER_STATUS_SUCCESS, QUERY_ORDER_STATUS_FAIL, QUERY_ORDER_STATUS_DEALING,
            QUERY_CERTIFICATE_STATUS_NO, QUERY_CERTIFICATE_STATUS_YES, QUERY_CERTIFICATE_STATUS_NOADAULT,
            QUERY_CERTIFICATE_STATUS_ADAULT, QUERY_CERTIFICATE_STATUS_NOSUPPORT, QUERY_CERTIFICATE_STATUS_ERROR,ONGIFT_RESULT,
            QUERY_CERTIFICATE_STATUS_FINISH})

    @Retention(RetentionPolicy.SOURCE)
    @interface NavigationMode {

    }

    /**
     * PARAM_ERROR is the only negative code, so it falls outside every range above.
     */
    int PARAM_ERROR = -1;


    /**
     * 初始化成功
     */
    int INIT_SUCCESS = 1;

    /**
     * 初始化失败
     */
    int INIT_FAIL = 2;

    /**
     * 登陆成功
     */
    int LOGIN_SUCCESS = 11;

    /**
     * 登陆失败
     */
    int LOGIN_FAIL = 12;

    /**
     * 登陆取消
     */
    int LOGIN_CANCEL = 13;


    /**
     * 切换帐号成功
     */
    int ACCOUNTSWITCH_SUCCESS = 81;

    /**
     * 切换帐号失败
     */
    int ACCOUNTSWITCH_FAIL = 82;

    /**
     * 切换帐号取消
     */
    int ACCOUNTSWITCH_CANCEL = 83;

    /**
     * 游戏退出
     */
    int EXIT_GAME = 91;


    /**
     * 游戏退出成功并且点击退出游戏
     */
    int EXIT_GAME_SUCCESS = 92;

    /**
     * 游戏退出成功但是点击S关闭按钮
     */
    int EXIT_GAME_FAIL = 93;

    /**
     * 支付成功
     */
    int PAYMENT_SUCCESS = 31;

    /**
     * 支付成功,发货补偿
     */
    int REPLACEMENT_SUCCESS = 32;

    /**
     * 支付失败
     */
    int PAYMENT_FAIL = 33;

    /**
     * 从服务器获取订单失败
     * */
    int PAYMENT_FAIL_GET_ORDERNO = 34;
    /**
     * 支付失败-重复购买
     */
    int PAYMENT_FAIL_REPEAT = 35;

    /**
     * 支付失败-未知错误
     */
    int PAYMENT_FAIL_UNKNOWN = 36;

    /**
     * 支付等待
     */
    int PAYMENT_WAITING = 41;

    /**
     * 支付取消
     */
    int PAYMENT_CANCEL = 42;

    /**
     * Token校验
     */
    int USERINFO_VALID = 61;


    /**
     * 生成订单成功
     */
    int GET_RECHARGE_LIST_SUCESS = 201;

    /**
     * 生成订单失败
     */
    int GET_RECHARGE_LIST_FAIL = 202;

    /**
     * These order-status results use 101–104, next to ONGIFT_RESULT at 112, and do not overlap the
     * 111–199 gift value.
     */
    int QUERY_ORDER_STATUS_SUCCESS = 101;

    int QUERY_ORDER_STATUS_FAIL = 102;

    int QUERY_ORDER_STATUS_DEALING = 103;

    int QUERY_ORDER_STATUS_UNKNOWN = 104;


    /***
     * 无实名认证
     */
    int QUERY_CERTIFICATE_STATUS_NO = 301;

    /***
     * 实名认证通过
     */
    int QUERY_CERTIFICATE_STATUS_YES = 302;

    /***
     * 实名认证中，实人认证通过
     */
    int QUERY_CERTIFICATE_STATUS_NOADAULT = 303;

    /***
     * 实名认证中，实人认证中
     */
    int QUERY_CERTIFICATE_STATUS_ADAULT = 304;

    /***
     * 不支持的实名方式
     */
    int QUERY_CERTIFICATE_STATUS_NOSUPPORT = 305;

    /***
     * 实名认证失败
     */
    int QUERY_CERTIFICATE_STATUS_ERROR = 306;

    /***
     * 实名认证完成
     */
    int QUERY_CERTIFICATE_STATUS_FINISH = 307;

    /**
     * 礼包返回结果
     */
    int ONGIFT_RESULT = 112;

    @UiThread
    void onCallBack(int resultCode, String response);

}
