/*
 * Click action for choosing a forward target that resets the sent count, total and error whenever
 * a different conversation becomes selected.
 */
package com.quanolor.aioachat.ui.favorites

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ConversationDto

internal class ForwardSelectAction(
    private val conversation: ConversationDto,
    private val selectedState: MutableState<ConversationDto?>,
    private val sentCountState: MutableState<Int>,
    private val totalState: MutableState<Int>,
    private val errorState: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        // Tapping the already selected conversation does nothing, so its sent count survives and a
        // retry can resume from it.
        if (selectedState.value != conversation) {
            selectedState.value = conversation
            sentCountState.value = 0
            totalState.value = 0
            errorState.value = null
        }
    }
}
