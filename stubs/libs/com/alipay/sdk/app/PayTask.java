// Stand-in for the Alipay SDK 15.x (com.alipay.sdk.app) payment service: only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay payment entry point. No payment service is reachable here, so every payment ends as
 * cancelled by the user (status 6001) and nothing is paid.
 */
public class PayTask {

    /** Alipay's answer when the user leaves the payment: resultStatus={..};memo={..};result={..}. */
    private static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by {@code orderInfo}; blocks until done, so it runs off the main
     * thread. Returns the result string (resultStatus={9000} means paid).
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Both arguments are ignored; the real PayTask opens Alipay's payment screen for the order
        // in orderInfo.
        return RESULT_CANCELLED;
    }
}
