/*
 * Backend answer with no fields beyond the inherited success, message and code.
 */
package com.onlinenovel.base.bean.model.drama;

import com.onlinenovel.base.bean.BasePackageBean;

public class SDA_UserInfoPackage extends BasePackageBean {
}
