package com.jetbrains.net.http;

/**
 * Verifies that a licence server response is signed by a trusted licence server and gives its signed content.
 * No licence server key is trusted in this build, so no response verifies.
 */
public final class ServiceInvoker {
    private ServiceInvoker() {
    }

    public static HttpResult<String, String> invoke(String responseText, char keyHigh, int keyMiddle, char keyLow,
                                                    RequestOption[] options) throws ApiException {
        throw new ApiException("The licence server's response cannot be verified: no licence server key is trusted");
    }
}
