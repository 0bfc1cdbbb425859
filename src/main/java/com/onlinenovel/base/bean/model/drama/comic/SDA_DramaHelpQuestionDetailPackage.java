/*
 * Backend answer with no fields beyond the inherited success, message and code.
 */
package com.onlinenovel.base.bean.model.drama.comic;

import com.onlinenovel.base.bean.BasePackageBean;

public class SDA_DramaHelpQuestionDetailPackage extends BasePackageBean {
}
