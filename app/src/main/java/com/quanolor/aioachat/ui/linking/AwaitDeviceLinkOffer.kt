/*
 * Fetches a link offer and shows its QR by moving newStage to ShowingQr. It then suspends until
 * LinkRepository returns a code for awaitCallId, and then moves to Confirming.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.LinkRepository
import java.util.concurrent.CancellationException

internal suspend fun awaitDeviceLinkOffer(
    awaitCallId: String,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    qr: MutableState<String>,
    newStage: MutableState<NewStage>,
    code: MutableState<String>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val offer = LinkRepository.begin()
        qr.value = offer.qr
        newStage.value = NewStage.ShowingQr
        code.value = LinkRepository.await(awaitCallId)
        newStage.value = NewStage.Confirming
    } catch (error: Throwable) {
        // Cancellation leaves status untouched. Any other failure is formatted into status, and
        // newStage keeps whatever value it had reached.
        if (error !is CancellationException) {
            status.value = describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
        }
    } finally {
        busy.value = false
    }
}
