// Stands in for the Alipay SDK's PayTask: Alipay (its app and its gateway) can't be reached here, so no payment completes.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment is billing: every order comes back unpaid, as Alipay reports a payment that failed (resultStatus 4000;
 * only 9000 means paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
