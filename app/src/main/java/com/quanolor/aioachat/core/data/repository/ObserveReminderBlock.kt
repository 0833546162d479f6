/*
 * Returns a suspending block that calls MomentRepository.reminder() each time it is invoked.
 */
package com.quanolor.aioachat.core.data.repository

fun observeReminderBlock(): suspend () -> Any? = { MomentRepository.reminder() }
