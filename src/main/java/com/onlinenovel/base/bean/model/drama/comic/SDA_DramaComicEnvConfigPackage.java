package com.onlinenovel.base.bean.model.drama.comic;

import com.onlinenovel.base.bean.BasePackageBean;

/**
 * The env-domain answer: result is the API host the app is to use.
 */
public class SDA_DramaComicEnvConfigPackage extends BasePackageBean {
    public String result;

    public String getResult() {
        return result;
    }
}
