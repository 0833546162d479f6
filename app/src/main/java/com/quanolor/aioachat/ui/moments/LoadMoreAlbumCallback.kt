/*
 * Forwards each call to the view model's loadMoreAlbum.
 */
package com.quanolor.aioachat.ui.moments

/** 相册「加载更多」回调，调用 [MomentsViewModel.loadMoreAlbum]。*/
internal class LoadMoreAlbumCallback internal constructor(
    private val model: MomentsViewModel,
) : () -> Unit {
    override operator fun invoke() { model.loadMoreAlbum() }
}
