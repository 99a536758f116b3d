package com.rallalio.supervise.bean;

public class AliPayResponse {
    /** Order string handed to PayTask.payV2. */
    private String info;

    public String getInfo() {
        return info;
    }
}
