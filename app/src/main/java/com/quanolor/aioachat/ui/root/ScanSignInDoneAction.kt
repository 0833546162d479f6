/*
 * No-argument callback that calls RootViewModel.onScanSignInDone each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class ScanSignInDoneAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onScanSignInDone()
    }
}
