/*
 * Passes each draft text, unchanged, to the view model's setCommentDraft.
 */
package com.quanolor.aioachat.ui.moments

/** 「评论草稿输入」回调，调用 [MomentsViewModel.setCommentDraft]。*/
internal class SetCommentDraftCallback internal constructor(
    private val model: MomentsViewModel,
) : (String) -> Unit {
    override operator fun invoke(draft: String) { model.setCommentDraft(draft) }
}
