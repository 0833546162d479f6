/*
 * No-argument callback that calls RootViewModel.onLocalDataCleared each time it is invoked.
 */
package com.quanolor.aioachat.ui.root

internal class LocalDataClearedAction(private val viewModel: RootViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onLocalDataCleared()
    }
}
