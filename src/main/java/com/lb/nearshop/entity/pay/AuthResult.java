/*
 * Turns the Alipay SDK's auth result map into three fields by splitting the result string. Fields
 * stay null when the map, the result entry or a matching key is missing.
 */
package com.lb.nearshop.entity.pay;

import java.util.Map;

/**
 * 支付宝授权结果，取自 SDK 返回的 Map（resultStatus、result）
 * result is "key=value" pairs joined by "&"; result_code and auth_code are read from it.
 * With removeBrackets the quotes around each value are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair splits at its first '=', so a value may itself contain '='. Pairs without '='
        // are skipped, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // For example, auth_code="xy" gives xy with removeBrackets and "xy" (quotes kept)
            // without it. The length check keeps a lone quote character unchanged instead of
            // cutting it to an invalid range.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
