// Stand-in for the video SDK's enhancement plugin API (not served): an error carrying the plugin's result code.
package com.bytedance.bmf_mods_lite_api.exception;

public class BmfException extends Exception {
    public final int code;

    public BmfException(int code, String message) {
        super(message);
        this.code = code;
    }
}
