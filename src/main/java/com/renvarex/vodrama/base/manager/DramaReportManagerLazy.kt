/*
 * Exposes DramaReportManager.instance, read on first access and cached for every later read.
 */
package com.renvarex.vodrama.base.manager

val dramaReportManager by lazy {

    DramaReportManager.instance

}
