// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt).
package com.facebook;

/**
 * The stand-in token is the account setting itself, "email|Full Name".
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
