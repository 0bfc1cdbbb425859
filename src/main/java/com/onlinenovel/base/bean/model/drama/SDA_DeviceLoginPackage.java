/*
 * Device-login answer whose token is reached through result, then sessionVO, then accessToken.
 * Each level stays null until it is set.
 */
package com.onlinenovel.base.bean.model.drama;

import com.onlinenovel.base.bean.BasePackageBean;

public class SDA_DeviceLoginPackage extends BasePackageBean {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public SessionVO sessionVO;
    }

    /**
     * The session the device login opens.
     */
    public static class SessionVO {
        public String accessToken;
    }
}
