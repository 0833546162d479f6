/*
 * Forwards only TableChanged values to the wrapped downstream collector; any other value, null
 * included, is dropped.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TableChangedFilterCollector(
    private val downstream: FlowCollector<CoreEvent.TableChanged>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CoreEvent.TableChanged) downstream.emit(value)
    }
}
