/*
 * Read-only login answer: the access token plus the client's id and VIP number.
 * LoginActivity.loginSuccess stores all three through SPUtils.
 */
package com.rallalio.supervise.bean;

public class LoginResponse {
    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {
        private int id;
        private int is_vip;

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}
