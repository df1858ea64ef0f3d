package com.jetbrains.ls.responses;

/** The answer to a user-id request: the user id and the id of the request it answers. */
public class ObtainUserIdResponse extends AbstractResponse {
    private final String userId;
    private final long requestId;

    public ObtainUserIdResponse(String userId, ResponseCode responseCode, String message, long requestId) {
        super(responseCode, message);
        this.userId = userId;
        this.requestId = requestId;
    }

    public String getUserId() {
        return userId;
    }

    public long getRequestId() {
        return requestId;
    }
}
