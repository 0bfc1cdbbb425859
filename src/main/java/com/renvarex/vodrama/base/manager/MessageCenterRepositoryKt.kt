/*
 * The first access reads MessageCenterRepository.instance.value, and later accesses reuse that
 * value.
 */
package com.renvarex.vodrama.base.manager

val messageCenterRepository: MessageCenterRepository by lazy { MessageCenterRepository.instance.value }
