/*
 * Forwards each call, with no arguments, to the view model's showActivities.
 */
package com.quanolor.aioachat.ui.moments

/** 「显示动态」回调，调用 [MomentsViewModel.showActivities]。*/
internal class ShowActivitiesCallback internal constructor(
    private val model: MomentsViewModel,
) : () -> Unit {
    override operator fun invoke() { model.showActivities() }
}
