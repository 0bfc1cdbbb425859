/*
 * Backend answer with no fields beyond the inherited success, message and code.
 */
package com.onlinenovel.base.bean.model.packges;

import com.onlinenovel.base.bean.BasePackageBean;

public class NA_TaskListPackge extends BasePackageBean {
}
