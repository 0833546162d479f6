package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentActivityDto

import unnamed.ou0
import unnamed.ta3

/**
 * Click action that opens the post this activity refers to, by its postId.
 */
internal class MomentActivityOpenAction(
    private val onOpen: (String) -> Unit,
    private val activity: MomentActivityDto,
) : ou0 {
    override fun invoke(): Any? {
        onOpen(activity.postId)
        return ta3.a
    }
}
