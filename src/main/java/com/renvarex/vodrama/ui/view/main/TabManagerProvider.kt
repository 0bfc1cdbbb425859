/*
 * Exposes TabManager.instance as a lazily resolved top-level tabManager.
 */
package com.renvarex.vodrama.ui.view.main

val tabManager by lazy { TabManager.instance }
