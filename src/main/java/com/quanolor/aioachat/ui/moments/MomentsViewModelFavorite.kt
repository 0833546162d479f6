package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.MomentRepository

/**
 * Failures are caught and shown as the state message; the Result is still returned to the caller.
 */
internal suspend fun MomentsViewModel.favorite(post: MomentPostDto) = runCatching { MomentRepository.favoriteMoment(post) }.onFailure { e -> _state.value = _state.value.copy(message = message(e)) }
