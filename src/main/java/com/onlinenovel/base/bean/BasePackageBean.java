package com.onlinenovel.base.bean;

/**
 * Envelope every backend answer shares: success flag, message and code (-1 = session expired).
 */
public class BasePackageBean {
    public boolean success;
    public String message;
    public int code;
}
