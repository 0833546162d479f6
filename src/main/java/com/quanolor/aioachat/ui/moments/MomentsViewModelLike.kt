package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.repository.MomentRepository

/**
 * The refresh runs only if setLike succeeds; a failure becomes the state message.
 */
internal suspend fun MomentsViewModel.like(id: String, liked: Boolean) = runCatching { MomentRepository.setLike(id, liked); refreshCurrent() }.onFailure { e -> _state.value = _state.value.copy(message = message(e)) }
