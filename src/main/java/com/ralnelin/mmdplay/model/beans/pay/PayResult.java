/*
 * Parses a payment result string once, in the constructor, into resultStatus and result; later
 * calls only read them. Null or empty input, or text with no well-formed parts, leaves both null.
 */
package com.ralnelin.mmdplay.model.beans.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, parsed into its parts. The string has the form
 * resultStatus={9000};memo={...};result={...}; resultStatus 9000 means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Split only before "key={", so a ';' inside a value stays in that value.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            // For example, part "resultStatus={9000}" has "={" at 12, so the key is "resultStatus"
            // and the value is the text from 14 up to the final brace, "9000". Other keys such as
            // memo are dropped, and a repeated key keeps its last value.
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start);
            String value = part.substring(start + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
