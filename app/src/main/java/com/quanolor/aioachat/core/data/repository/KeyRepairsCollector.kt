/*
 * Adapts a collector of longs to accept maps, forwarding only the value stored under "momentKey"
 * downstream.
 */
package com.quanolor.aioachat.core.data.repository

import kotlinx.coroutines.flow.FlowCollector

class KeyRepairsCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Map<String, Long>> {
    override suspend fun emit(value: Map<String, Long>) {
        // A missing key counts as 0.
        downstream.emit(value["momentKey"] ?: 0L)
    }
}
