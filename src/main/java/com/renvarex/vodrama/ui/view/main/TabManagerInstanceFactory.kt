/*
 * Holds a file-private TabManager, created lazily on first access.
 */
package com.renvarex.vodrama.ui.view.main

private val TabManagerInstance by lazy {
    TabManager()
}
