/*
 * Each invocation builds a fresh DramaReportManager rather than returning a shared one.
 */
package com.renvarex.vodrama.base.manager

internal val DramaReportManagerFactory: () -> DramaReportManager = { DramaReportManager() }
