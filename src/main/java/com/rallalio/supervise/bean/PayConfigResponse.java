/*
 * Read-only list of payment plans. Each plan has an id, a name, and separate Alipay and WeChat
 * amounts. The amounts are held as strings, so any arithmetic on a price needs parsing first.
 */
package com.rallalio.supervise.bean;

import java.util.List;

public class PayConfigResponse {
    /** Plans in the order quarter, year, lifelong. */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;
        private String alipay_amount;
        private String wechat_amount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }
    }
}
