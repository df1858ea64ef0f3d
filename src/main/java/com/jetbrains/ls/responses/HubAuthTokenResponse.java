package com.jetbrains.ls.responses;

/** The account service's answer to a token request: the token and the HTTP status it came with. */
public class HubAuthTokenResponse extends AbstractResponse {
    private final String token;
    private final int statusCode;

    public HubAuthTokenResponse(String token, ResponseCode responseCode, String message, int statusCode) {
        super(responseCode, message);
        this.token = token;
        this.statusCode = statusCode;
    }

    public String getToken() {
        return token;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
