/*
 * Wraps an untyped flow as a Flow of TableChanged events; each collect call collects the source
 * through a new TableChangedFilterCollector.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TableChangedFilterFlow(
    private val source: Flow<Any?>,
) : Flow<CoreEvent.TableChanged> {
    override suspend fun collect(collector: FlowCollector<CoreEvent.TableChanged>) {
        source.collect(TableChangedFilterCollector(collector))
    }
}
