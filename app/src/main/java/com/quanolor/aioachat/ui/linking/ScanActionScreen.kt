/*
 * Drives the flow that follows a QR scan by keeping a single phase value and swapping the screen
 * it shows. Each decoded payload is classified and leads to device linking, a contact confirmation
 * step or an error screen. The contact path runs its repository calls in a coroutine scope owned
 * by the composition, then hands the resulting conversation id to the caller. The error screen can
 * return to the scanner with the error cleared.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import kotlinx.coroutines.launch

// Core errors are formatted with their own message; others fall back to the generic text.
private fun describeScanError(
    cause: Throwable,
    scanErrorFormat: String,
    fallbackMessage: String,
): String = when (cause) {
    is CoreException -> String.format(scanErrorFormat, cause.message)
    else -> String.format(scanErrorFormat, cause.message ?: fallbackMessage)
}

/**
 * Starts in the scanner phase; every later phase is reached only through the callbacks below,
 * which assign the remembered state.
 */
@Composable
fun ScanActionScreen(
    onBack: () -> Unit,
    onOpenChat: (ConversationId) -> Unit,
    modifier: Modifier = Modifier,
) {
    var phase by remember { mutableStateOf(ScanActionPhase.Scan) }
    // The raw scan is kept so the device link phase can prefill its entry with it.
    var scannedPayload by remember { mutableStateOf("") }
    // Set only after a contact card decodes without error, which happens before the phase becomes
    // ContactConfirm.
    var userId by remember { mutableStateOf<UserId?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Coroutines launched here are cancelled if this screen leaves the composition.
    val openingChatScope = rememberCoroutineScope()
    // The texts are resolved during composition because stringResource cannot be called from the
    // callbacks and coroutines that use them.
    val unrecognizedQrText = stringResource(R.string.scan_unrecognized_qr)
    val scanErrorFormat = stringResource(R.string.scan_error_format)
    val scanUnknownErrorText = stringResource(R.string.link_unknown_error)

    // The scanned payload and user id are left as they are; the next scan overwrites them.
    fun resetScan() {
        phase = ScanActionPhase.Scan
        error = null
    }

    // Returns without a state change if no contact was decoded. refreshPeer and ensurePeer run one
    // after the other, so a failure in refreshPeer skips ensurePeer and goes straight to the error
    // phase. On success the phase stays ContactOpening, so the spinner stays until the caller
    // navigates.
    fun openContact() {
        val id = userId ?: return
        phase = ScanActionPhase.ContactOpening
        openingChatScope.launch {
            runCatching {
                ContactRepository.refreshPeer(id)
                ConversationRepository.ensurePeer(id)
            }.onSuccess { conversation ->
                onOpenChat(conversation.convId)
            }.onFailure { cause ->
                error = describeScanError(cause, scanErrorFormat, scanUnknownErrorText)
                phase = ScanActionPhase.Error
            }
        }
    }

    when (phase) {
        ScanActionPhase.Scan -> QrScannerScreen(
            onDecoded = { value ->
                scannedPayload = value
                error = null
                when (classifyQrPayload(value)) {
                    QrPayloadType.DeviceLink -> phase = ScanActionPhase.DeviceLink
                    // Decoding runs in a coroutine, and the scanner stays on screen until it
                    // finishes and the phase changes.
                    QrPayloadType.ContactCard -> openingChatScope.launch {
                        runCatching {
                            ContactRepository.decodeCard(value)
                        }.onSuccess { contactId ->
                            userId = contactId
                            phase = ScanActionPhase.ContactConfirm
                        }.onFailure { cause ->
                            error = describeScanError(cause, scanErrorFormat, scanUnknownErrorText)
                            phase = ScanActionPhase.Error
                        }
                    }
                    // Unrecognised payloads fail at once with a fixed message and never reach the
                    // repositories.
                    QrPayloadType.Unsupported -> {
                        error = unrecognizedQrText
                        phase = ScanActionPhase.Error
                    }
                }
            },
            onBack = onBack,
            modifier = modifier,
        )
        ScanActionPhase.DeviceLink -> ExistingDeviceLinkEntry(
            initialPayload = scannedPayload,
            onBack = onBack,
            modifier = modifier,
        )
        // The non-null assertion depends on userId being assigned before the phase switches to
        // ContactConfirm.
        ScanActionPhase.ContactConfirm -> ContactConfirmation(
            userId = userId!!,
            onOpenChat = ::openContact,
            onBack = onBack,
            modifier = modifier,
        )
        ScanActionPhase.ContactOpening -> Column(
            modifier = modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(stringResource(R.string.scan_preparing_chat))
        }
        ScanActionPhase.Error -> Column(
            modifier = modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Falls back to the generic failure text when no error message was recorded.
            Text(error ?: stringResource(R.string.scan_failed))
            Button(::resetScan, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.rescan)) }
            OutlinedButton(onBack, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.back)) }
        }
    }
}

/**
 * Shows the decoded user id and waits for the user to confirm or cancel; the caller passes its
 * callbacks by name, so their order in the signature does not matter.
 */
@Composable
private fun ContactConfirmation(
    userId: UserId,
    onBack: () -> Unit,
    onOpenChat: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.scan_confirm_contact))
        // The user id's value is inserted into the formatted resource text.
        Text(stringResource(R.string.scan_user_id, userId.value))
        Text(stringResource(R.string.scan_confirm_notice))
        Button(onOpenChat, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.open_chat)) }
        OutlinedButton(onBack, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.cancel)) }
    }
}
