/*
 * The first access reads RewardsTaskManager.instance.value, and later accesses reuse that value.
 */
package com.renvarex.vodrama.base.manager

val rewardsTaskManager: RewardsTaskManager by lazy { RewardsTaskManager.instance.value }
