package com.jetbrains.net.http;

/** How a licence server request is sent and its response checked. */
public enum RequestOption {
    /** Sent with retries; the other response format is checked too when the response does not verify. */
    DEFAULT,
    /** Sent once. */
    ONCE,
    /** Checked in its own format only. */
    NO_FALLBACK
}
