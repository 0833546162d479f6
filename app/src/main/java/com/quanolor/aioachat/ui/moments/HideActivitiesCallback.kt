/*
 * Forwards each call, with no arguments, to the view model's hideActivities.
 */
package com.quanolor.aioachat.ui.moments

/** 「隐藏动态」回调，调用 [MomentsViewModel.hideActivities]。*/
internal class HideActivitiesCallback internal constructor(
    private val model: MomentsViewModel,
) : () -> Unit {
    override operator fun invoke() { model.hideActivities() }
}
