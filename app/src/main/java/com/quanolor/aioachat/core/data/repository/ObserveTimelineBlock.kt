/*
 * Returns a suspending block calling MomentRepository.timeline with the captured limit.
 */
package com.quanolor.aioachat.core.data.repository

fun observeTimelineBlock(limit: Int): suspend () -> Any? = { MomentRepository.timeline(limit = limit) }
