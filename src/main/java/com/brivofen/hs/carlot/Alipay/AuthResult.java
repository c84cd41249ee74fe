/*
 * Turns the map an Alipay auth call returns into three strings: resultStatus is copied as it is,
 * and result_code and auth_code are taken from the ampersand-separated result string. All parsing
 * happens once in the constructor, and the getters only read the fields, which stay null for any
 * key that is absent.
 */
package com.brivofen.hs.carlot.Alipay;

import java.util.Map;

/**
 * 支付宝授权结果：结果 map 中的 resultStatus，以及 result 串（形如 "a=1&result_code=200&auth_code=xx"）
 * 中的 result_code 与 auth_code。stripQuotes 为 true 时去掉值两端的双引号。
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean stripQuotes) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=' is skipped, and a value may itself contain '=', since only
                // the first one splits the key from the value.
                if (eq < 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (stripQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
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
