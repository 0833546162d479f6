package com.quanolor.aioachat.ui.moments

import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.repository.MomentRepository
import kotlinx.coroutines.launch

fun MomentsViewModel.comment(
    id: String,
    text: String,
    replyTo: String?
) {
    viewModelScope.launch {
        // refreshCurrent runs only after the comment succeeds. Either failure sets errorMessage
        // and leaves posts untouched.
        runCatching { MomentRepository.comment(id, text, replyTo); refreshCurrent() }
            .onFailure { failure -> _state.value = _state.value.copy(errorMessage = message(failure)) }
    }
}
