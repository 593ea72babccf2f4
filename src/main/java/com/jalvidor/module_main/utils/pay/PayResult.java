/*
 * Extracts resultStatus from the raw result map; a null map leaves it null, and so does a map
 * without that key.
 */
package com.jalvidor.module_main.utils.pay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果（resultStatus 9000 成功，6001 取消）
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
