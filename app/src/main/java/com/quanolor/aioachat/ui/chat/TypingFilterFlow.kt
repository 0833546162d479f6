/*
 * Presents an untyped flow as a flow of typing events: each collect call collects the upstream
 * anew through a filtering collector.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 事件流管道：过滤出 [CoreEvent.Typing] 并交给 collector。
 */
internal class TypingFilterFlow(
    private val upstream: Flow<Any?>,
) : Flow<CoreEvent.Typing> {

    override suspend fun collect(collector: FlowCollector<CoreEvent.Typing>) {
        upstream.collect(TypingFilterCollector(collector))
    }
}
