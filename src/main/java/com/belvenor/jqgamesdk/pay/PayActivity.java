/*
 * Starts an order for the PaymentInfo carried in its Intent, then closes at once. Use newIntent to
 * build that Intent, so the extra key matches the one onCreate reads.
 */
package com.belvenor.jqgamesdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.fusion.UcSdkManager;

/**
 * 支付页面：向渠道服务器下单（UcSdkManager.createOrder）后关闭
 */
public class PayActivity extends Activity {
    private static final String EXTRA_PAYMENT_INFO = "payment_info";

    /**
     * The Intent carries only the parcelled PaymentInfo.
     */
    public static Intent newIntent(Context context, PaymentInfo paymentInfo) {
        return new Intent(context, PayActivity.class).putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra rebuilds the object through PaymentInfo.CREATOR. A missing extra
        // gives null, which is passed on unchanged.
        PaymentInfo paymentInfo = getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO);
        UcSdkManager.getInstance().createOrder(paymentInfo);
        // finish runs right after createOrder returns, so any payment UI must come from elsewhere.
        finish();
    }
}
