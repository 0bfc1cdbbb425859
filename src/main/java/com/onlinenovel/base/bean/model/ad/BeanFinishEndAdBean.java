/*
 * Holds no fields or methods of its own, so instances carry no data.
 */
package com.onlinenovel.base.bean.model.ad;

public class BeanFinishEndAdBean {
}
