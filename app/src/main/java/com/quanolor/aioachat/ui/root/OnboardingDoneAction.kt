/*
 * No-argument callback that calls RootViewModel.onOnboardingDone each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class OnboardingDoneAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onOnboardingDone()
    }
}
