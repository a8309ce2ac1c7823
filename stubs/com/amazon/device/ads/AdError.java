// Stand-in for the Amazon Mobile Ads SDK's AdError: why an ad did not load.
package com.amazon.device.ads;

public final class AdError {
    /**
     * Only NO_FILL exists here; the SDK's ErrorCode also has codes such as NETWORK_ERROR and
     * INTERNAL_ERROR.
     */
    public enum ErrorCode { NO_FILL }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
