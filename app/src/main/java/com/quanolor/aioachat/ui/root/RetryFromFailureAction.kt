/*
 * No-argument callback that makes the same retry call as RetryAction.
 */
package com.quanolor.aioachat.ui.root

internal class RetryFromFailureAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
