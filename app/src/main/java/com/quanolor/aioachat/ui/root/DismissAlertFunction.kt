/*
 * Wraps RootViewModel.dismissAlert in a plain function type so it can be passed around as a
 * callback.
 */
package com.quanolor.aioachat.ui.root

/** Dismisses the given identity alert. */
internal class DismissAlertFunction(private val viewModel: RootViewModel) : (IdentityAlert) -> Unit {
    override fun invoke(alert: IdentityAlert) {
        viewModel.dismissAlert(alert)
    }
}
