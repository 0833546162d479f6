/*
 * Marks the given posts' reminders as acknowledged through the repository, by their post IDs.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.MomentRepository

internal suspend fun acknowledgeReminderPosts(posts: List<MomentPostDto>) {
    // runCatching catches and discards any exception from the call.
    runCatching { MomentRepository.acknowledgeReminder(posts.map(MomentPostDto::postId)) }
}
