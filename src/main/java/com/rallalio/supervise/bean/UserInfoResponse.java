/*
 * Read-only user profile answer: name, avatar, VIP flag, due time with ready-made texts, a
 * customer-service string and one more status number. vip_due_time is a long in seconds, so it
 * must be multiplied by 1000 before it goes to APIs that take milliseconds.
 */
package com.rallalio.supervise.bean;

public class UserInfoResponse {
    private String username;
    private String avatar;
    private int is_vip;
    /** Seconds since the epoch (TimeUtil.formatTime takes seconds). */
    private long vip_due_time;
    private String vip_due_time_text;
    private String vip_text;
    private String customer_service;
    private int vivo_status;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getVip_text() {
        return vip_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public int getVivo_status() {
        return vivo_status;
    }
}
