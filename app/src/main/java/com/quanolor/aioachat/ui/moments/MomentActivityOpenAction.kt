/*
 * Zero-argument callback that forwards the captured activity's postId to onOpen each time it runs.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentActivityDto

internal class MomentActivityOpenAction(
    private val onOpen: (String) -> Unit,
    private val activity: MomentActivityDto,
) : () -> Unit {
    override fun invoke() {
        onOpen(activity.postId)
    }
}
