/*
 * Read-only set of WeChat payment request fields: partner id, prepay id, nonce string, timestamp
 * and signature. All of them, the timestamp included, are held as strings.
 */
package com.rallalio.supervise.bean;

public class WeChartPayResponse {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
