package com.jetbrains.ls.responses;

/** The account service's answer to a token request: the token and the HTTP status it came with. */
public class HubAuthTokenResponse extends AbstractResponse {

    public HubAuthTokenResponse(String token, ResponseCode responseCode, String message, int statusCode) {
        super(responseCode, message);
    }
}
