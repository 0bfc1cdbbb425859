/*
 * The first access reads UserManager.instance.value, and later accesses reuse that value.
 */
package com.renvarex.vodrama.base.manager

val userManager: UserManager by lazy { UserManager.instance.value }
