/*
 * Refreshes the view model for every emitted Long, whatever its value.
 */
package com.quanolor.aioachat.ui.moments

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    private val viewModel: MomentsViewModel
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // join holds each emission until that refresh completes.
        viewModel.refresh().join()
    }
}
