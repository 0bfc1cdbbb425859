/*
 * One entry of a drama's tag list, holding only its name.
 */
package com.onlinenovel.base.bean.model.drama;

public class SDA_DramaTagBean {
    public String tagName;
}
