package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.repository.MomentRepository

/**
 * The refresh runs only after the fetch succeeds; any failure becomes the state message.
 */
internal suspend fun MomentsViewModel.fetchImage(blobId: String) = runCatching { MomentRepository.fetchImage(blobId); refreshCurrent() }.onFailure { e -> _state.value = _state.value.copy(message = message(e)) }
