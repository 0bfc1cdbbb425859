/*
 * Backend answer with no fields beyond the inherited success, message and code.
 */
package com.onlinenovel.base.bean.model.chapter;

import com.onlinenovel.base.bean.BasePackageBean;

public class BookChapterContentResultPackage extends BasePackageBean {
}
