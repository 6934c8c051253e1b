package com.solritec.quanmin.bean;

/**
 * A login reply: the token sent with later requests and the user's id.
 */
public class LoginNewBean {
    private String authorization;
    private String userId;

    public String getAuthorization() {
        return authorization;
    }

    public String getUserId() {
        return userId;
    }
}
