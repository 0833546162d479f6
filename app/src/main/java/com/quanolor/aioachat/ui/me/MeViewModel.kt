/*
 * Exposes the session identity summary as a read-only StateFlow, loading it on creation and again
 * on each refresh call.
 */
package com.quanolor.aioachat.ui.me

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.repository.SessionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MeViewModel : ViewModel() {
    private val _identity = MutableStateFlow<IdentitySummary?>(null)
    val identity: StateFlow<IdentitySummary?> = _identity.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Any failure from the repository sets the value to null, the same state it holds
            // before the first load completes.
            _identity.value = runCatching { SessionRepository.identity() }.getOrNull()
        }
    }
}
