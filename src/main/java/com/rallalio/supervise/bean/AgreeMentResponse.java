/*
 * Read-only holder for the two agreement page addresses; LoginActivity opens user_agreement in
 * H5Activity.
 */
package com.rallalio.supervise.bean;

public class AgreeMentResponse {
    private String user_agreement;
    private String privacy_policy;

    public String getUser_agreement() {
        return user_agreement;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }
}
