/*
 * No-argument callback that calls RootViewModel.retry each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class RetryAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
