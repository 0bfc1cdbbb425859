/*
 * Caches LoginManager.instance on first access, and later reads return that same reference.
 */
package com.renvarex.vodrama.base.manager

val loginManager by lazy { LoginManager.instance }
