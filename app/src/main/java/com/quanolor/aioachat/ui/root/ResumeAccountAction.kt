/*
 * No-argument callback that calls RootViewModel.resumeAccount each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class ResumeAccountAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resumeAccount()
    }
}
