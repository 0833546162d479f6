package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.MomentRepository
import java.util.concurrent.CancellationException

internal suspend fun observeMoments(viewModel: MomentsViewModel) {
    runCatching {
        collectCachedMoments(
            MomentRepository.observeTimeline(),
            applyPosts(viewModel),
            { viewModel.load().join() }
        )
    }.onFailure { failure ->
        if (failure is CancellationException) throw failure
        // Cancellation is rethrown first, so only real failures stop loading and set an error
        // message.
        viewModel._state.value = viewModel._state.value.copy(
            loading = false,
            error = viewModel.message(failure)
        )
    }
}

/**
 * Each emission replaces the shown posts wholesale, then acknowledges reminders for those posts.
 */
private fun applyPosts(viewModel: MomentsViewModel) = { posts: List<MomentPostDto> ->
    viewModel._state.value = viewModel._state.value.copy(posts = posts)
    viewModel.acknowledgeReminder(posts)
}
