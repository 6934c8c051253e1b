package com.solritec.quanmin.net;

/**
 * The HTTP client of the login calls, which carry no authorization: they obtain it.
 */
public class LoginNet extends Net {
    private static final LoginNet INSTANCE = new LoginNet();

    LoginNet() {
        super(false);
    }

    public static LoginNet get() {
        return INSTANCE;
    }
}
