package com.jetbrains.ls.responses;

/** The answer to a user-id request: the user id and the id of the request it answers. */
public class ObtainUserIdResponse extends AbstractResponse {

    public ObtainUserIdResponse(String userId, ResponseCode responseCode, String message, long requestId) {
        super(responseCode, message);
    }
}
