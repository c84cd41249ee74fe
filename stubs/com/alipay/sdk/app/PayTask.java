/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made. payV2 answers as
 * if the user cancelled: resultStatus "6001" with a memo. Test hook: setNextResultStatus(status)
 * makes the next payV2 call (only that one) answer with that status, e.g. "9000" for paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus of the next payV2 call; later calls answer "6001" again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : CANCELLED;
        nextResultStatus = null;
        return status;
    }

    /** Returns the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Answers at once and shows nothing; the real payV2 blocks while the user pays and must
        // run off the main thread.
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : ("9000".equals(status) ? "处理成功" : ""));
        return result;
    }
}
