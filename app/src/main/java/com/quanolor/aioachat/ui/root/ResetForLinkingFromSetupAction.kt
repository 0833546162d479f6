/*
 * No-argument callback that makes the same resetForLinking call as ResetForLinkingAction.
 */
package com.quanolor.aioachat.ui.root

internal class ResetForLinkingFromSetupAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetForLinking()
    }
}
