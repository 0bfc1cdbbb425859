/*
 * Backend answer whose result holds the followed and recent drama lists, returned by getResult.
 */
package com.onlinenovel.base.bean.model.drama;

import com.onlinenovel.base.bean.BasePackageBean;

public class SDA_UserRelatePackage extends BasePackageBean {
    public SDA_UserRelateResults result;

    public SDA_UserRelateResults getResult() {
        return result;
    }
}
