/*
 * No-argument callback that calls RootViewModel.resetForLinking each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class ResetForLinkingAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetForLinking()
    }
}
