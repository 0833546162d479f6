/*
 * Passes on to the wrapped collector only values that are typing events; nulls and values of any
 * other type are skipped without error.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * [TypingFilterFlow] 内部收集器：把 [Any?] 上游过滤为 [CoreEvent.Typing] 再交给 [downstream]。
 */
internal class TypingFilterCollector(
    private val downstream: FlowCollector<CoreEvent.Typing>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val typing = value as? CoreEvent.Typing ?: return
        downstream.emit(typing)
    }
}
