// Stand-in for the video player SDK (not served): why a Player failed, with a code.
package com.bytedance.playerkit.player;

public class PlayerException extends Exception {
    public static final int CODE_SOURCE_INVALID = 1;

    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
