/*
 * Immutable state for the action bar and the single comment input; every method returns a changed
 * copy. toggleActions and comment close the other surface. edit stores text under the current
 * target. finish ends a send, and drops the draft only when it was accepted unchanged.
 */
package com.quanolor.aioachat.ui.moments

import java.util.Collections
import java.util.LinkedHashMap

/**
 * 交互事实：
 * - [openPostId] 表示操作按钮栏；
 * - [target] 表示唯一输入栏；
 * - [drafts] 按目标缓存草稿。
 */
data class MomentInteractionState(
    val openPostId: String? = null,
    val target: MomentCommentTarget? = null,
    val drafts: Map<MomentCommentTarget, String> = emptyMap(),
    val sending: Set<MomentCommentTarget> = emptySet(),
) {
    val isPresented: Boolean
        get() = openPostId != null || target != null

    fun toggleActions(postId: String): MomentInteractionState =
        dismiss().copy(
            openPostId = if (postId == openPostId) null else postId,
        )

    fun comment(target: MomentCommentTarget): MomentInteractionState =
        copy(
            openPostId = null,
            target = target,
        )

    fun edit(text: String): MomentInteractionState {
        val current = target ?: return this
        // The first draft goes into a single-entry map; later edits copy the drafts into a
        // LinkedHashMap, because the single-entry map cannot be modified.
        val next = if (drafts.isEmpty()) {
            Collections.singletonMap(current, text)
        } else {
            LinkedHashMap(drafts).also { it[current] = text }
        }
        return copy(drafts = next)
    }

    fun dismiss(): MomentInteractionState =
        copy(
            openPostId = null,
            target = null,
        )

    fun finish(
        target: MomentCommentTarget,
        submittedText: String,
        accepted: Boolean,
    ): MomentInteractionState = copy(
        target = if (accepted && this.target == target) null else this.target,
        drafts = if (accepted && drafts[target] == submittedText) {
            // Text typed while sending no longer equals submittedText, so that draft is kept.
            drafts - target
        } else {
            drafts
        },
        sending = sending - target,
    )
}
