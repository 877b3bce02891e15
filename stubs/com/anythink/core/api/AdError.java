// Stand-in for TopOn's AdError: an error code and its description (not a Throwable; printStackTrace returns the text).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String printStackTrace() {
        return "code[" + code + "] desc[" + desc + "]";
    }
}
