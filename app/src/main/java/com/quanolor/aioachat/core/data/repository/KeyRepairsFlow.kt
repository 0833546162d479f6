/*
 * Wraps a flow of maps as a flow of longs, and each collection routes maps through
 * KeyRepairsCollector.
 */
package com.quanolor.aioachat.core.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyRepairsFlow(
    private val flow: Flow<Map<String, Long>>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(KeyRepairsCollector(collector))
    }
}
