/*
 * Runs the device-linking flow in both roles and supplies the QR helpers it uses. On the new
 * device, it asks for an offer and draws it as a QR code. It then shows the comparison code and
 * adopts the link. On a signed-in device, it takes a payload from the scanner, a pasted text or
 * the caller and prepares it. It then hands over to LinkApprovalScreen for authorization. The UI
 * keeps its state in remembered MutableState holders, and the suspend helpers write stage, status,
 * busy and completed back into them.
 */
package com.quanolor.aioachat.ui.linking

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.repository.LinkRepository
import com.quanolor.aioachat.design.AioaTheme
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Authorizes the prepared link under authorizeCallId with the chosen platform and history mode.
 * Success records the sent count and sets the stage to Done. Failure puts a readable message in
 * status and sets the stage to Failed.
 */
@Suppress("unused")
private suspend fun authorizeDeviceLink(
    authorizeCallId: String,
    platform: LinkTargetPlatform,
    history: LinkHistoryMode,
    timeoutText: String,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    sentMessages: MutableIntState,
    completed: MutableState<Boolean>,
    existingStage: MutableState<ExistingStage>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        // Setting completed to true before leaving means a later dispose of the link flow skips
        // cancelling and cleanup.
        val result = LinkRepository.authorize(authorizeCallId, platform, history)
        // The count reaches LinkApprovalScreen as sentCount.
        sentMessages.intValue = result.messages
        completed.value = true
        existingStage.value = ExistingStage.Done
    } catch (error: Throwable) {
        // For example, an error with message "boom" becomes linkErrorFormat with "boom"
        // substituted, while a null message substitutes linkUnknownErrorText.
        status.value = when {
            // Errors whose message contains this marker show timeoutText. Others, including a null
            // message, are formatted by describeLinkError.
            error.message?.contains("超时") == true -> timeoutText
            else -> describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
        }
        // Failed is neither Confirming nor Done, so LinkDeviceScreen falls back to its column
        // layout. There the status shows in red and only the back button remains.
        existingStage.value = ExistingStage.Failed
    } finally {
        // busy is cleared on success and on failure alike.
        busy.value = false
    }
}

/**
 * Only invokes onBack; nothing in the body suspends.
 */
private suspend fun cancel(onBack: () -> Unit) {
    onBack()
}

/** The new device's side: a QR for a signed-in device of the account, the code to compare, then join. */
@Composable
fun NewDeviceLinkEntry(onDone: () -> Unit, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Gets null as the payload and the onDone callback, which is handed to adoptDeviceLink once
    // joining succeeds.
    LinkDeviceScreen(LinkRole.NewDevice, null, onDone, onBack, modifier)
}

/** A signed-in device's side: the new device's QR (scanned, picked, pasted or given), then approval. */
@Composable
fun ExistingDeviceLinkEntry(initialPayload: String?, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Passes no onDone, since this side stays on the approval screen and leaves through onBack.
    LinkDeviceScreen(LinkRole.ExistingDevice, initialPayload, null, onBack, modifier)
}

/** The scanner on a screen of its own; back closes it. */
@Composable
fun QrScannerScreen(onDecoded: (String) -> Unit, onBack: () -> Unit, modifier: Modifier = Modifier) {
    BackHandler(onBack = onBack)
    QrScannerView(onResult = onDecoded, onClose = onBack, modifier = modifier)
}

/**
 * One device-link flow for [role]. Its four waiting calls run under their own call ids, so leaving the screen before
 * the link is complete cancels them and drops the link (DeviceLinkFlowDisposable). An [initialPayload] is read at once.
 */
@Composable
private fun LinkDeviceScreen(
    role: LinkRole,
    initialPayload: String?,
    onDone: (() -> Unit)?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps each id stable across recompositions, so the disposable cancels the same
    // calls that were started under it.
    val awaitCallId = remember { UUID.randomUUID().toString() }
    val prepareCallId = remember { UUID.randomUUID().toString() }
    val adoptCallId = remember { UUID.randomUUID().toString() }
    val authorizeCallId = remember { UUID.randomUUID().toString() }
    val newStage = remember { mutableStateOf(NewStage.Start) }
    val existingStage = remember { mutableStateOf(ExistingStage.Scan) }
    val qr = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val status = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // completed and cleanupStarted are shared with DeviceLinkFlowDisposable, which reads them when
    // the screen leaves composition.
    val completed = remember { mutableStateOf(false) }
    val cleanupStarted = remember { mutableStateOf(false) }
    // Set before the adopt call starts, so the confirm button turns off at once and a second tap
    // cannot start another call.
    val newConfirmSent = remember { mutableStateOf(false) }
    // Seeded from initialPayload so the paste field already holds a payload that came from
    // outside.
    val pastedQr = remember { mutableStateOf(initialPayload.orEmpty()) }
    val sentMessages = remember { mutableIntStateOf(0) }
    // While true, the scanner replaces the whole screen.
    var scanning by remember { mutableStateOf(false) }
    var platform by remember { mutableStateOf<LinkTargetPlatform?>(null) }
    var history by remember { mutableStateOf(LinkHistoryMode.None) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Texts are resolved here because stringResource only works during composition, and the
    // suspend helpers get them as plain strings.
    val linkErrorFormat = stringResource(R.string.link_error_format)
    val unknownErrorText = stringResource(R.string.link_unknown_error)
    val peerTooOldText = stringResource(R.string.link_peer_too_old)
    val qrUsedText = stringResource(R.string.link_qr_used)
    val timeoutText = stringResource(R.string.s_timed_out_please_scan_the_code_again_to_37f0a994)
    val clipboardLabel = stringResource(R.string.link_clipboard_label)

    // Keyed on Unit, it is created once and disposed only when the screen leaves composition. It
    // gets AioaCore.scope rather than scope, which is cancelled at that moment.
    DisposableEffect(Unit) {
        DeviceLinkFlowDisposable(awaitCallId, prepareCallId, adoptCallId, authorizeCallId, AioaCore.scope, completed, cleanupStarted)
    }

    // Sets busy and clears the old status before launching. Clearing busy again is left to the
    // launched helper, as authorizeDeviceLink does in its finally. Since scope belongs to this
    // composable, leaving the screen cancels the block.
    fun run(block: suspend () -> Unit) {
        busy.value = true
        status.value = ""
        scope.launch { block() }
    }

    // The value is stored first, so a scanned payload also shows in the paste field.
    fun prepare(value: String) {
        pastedQr.value = value
        run {
            prepareDeviceLink(
                prepareCallId, peerTooOldText, qrUsedText, timeoutText, linkErrorFormat, unknownErrorText,
                pastedQr, code, existingStage, status, busy,
            )
        }
    }

    // Runs once on first composition, and a null or blank payload such as "  " starts no call.
    LaunchedEffect(Unit) { if (!initialPayload.isNullOrBlank()) prepare(initialPayload) }
    BackHandler(onBack = onBack)

    // The early return means none of the link UI composes while scanning. The scanner's own
    // BackHandler, composed later, takes system back and only clears scanning.
    if (scanning) {
        QrScannerScreen(onDecoded = { scanning = false; prepare(it) }, onBack = { scanning = false }, modifier = modifier)
        return
    }
    // Scan and Failed fall through to the column, so the approval screen appears only while
    // confirming or after success.
    if (role == LinkRole.ExistingDevice && existingStage.value in listOf(ExistingStage.Confirming, ExistingStage.Done)) {
        LinkApprovalScreen(
            peerName = stringResource(R.string.link_new_device_name),
            code = code.value,
            isLoading = busy.value,
            isSuccess = existingStage.value == ExistingStage.Done,
            sentCount = sentMessages.intValue,
            errorMessage = status.value.ifEmpty { null },
            targetPlatform = platform,
            onPlatformSelected = { platform = it },
            historyMode = history,
            onHistoryModeSelected = { history = it },
            onComplete = { target, mode ->
                run {
                    authorizeDeviceLink(
                        authorizeCallId, target, mode, linkErrorFormat, unknownErrorText, sentMessages, completed,
                        existingStage, status, busy,
                    )
                }
            },
            onClose = onBack,
            modifier = modifier,
        )
        return
    }
    // Shown for the new device at every stage, and for the signed-in device while scanning or
    // after a failure.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LinkDeviceStatus(role, newStage.value, qr.value, code.value)
        LinkDeviceProgress(busy.value, status.value)
        LinkDeviceActions(
            role = role,
            newStage = newStage.value,
            existingStage = existingStage.value,
            busy = busy.value,
            pastedQr = pastedQr,
            newConfirmSent = newConfirmSent.value,
            onGenerate = {
                run { awaitDeviceLinkOffer(awaitCallId, linkErrorFormat, unknownErrorText, qr, newStage, code, status, busy) }
            },
            onCopy = {
                context.getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(clipboardLabel, qr.value))
            },
            onConfirm = {
                newConfirmSent.value = true
                run {
                    adoptDeviceLink(
                        adoptCallId, onDone, linkErrorFormat, unknownErrorText, completed, newStage, status,
                        newConfirmSent, busy,
                    )
                }
            },
            onScan = { scanning = true },
            onRead = { prepare(pastedQr.value) },
            onBack = onBack,
        )
    }
}

/** What the flow shows at its stage: the title and text, the QR to scan, or the code to compare. */
@Composable
private fun LinkDeviceStatus(role: LinkRole, newStage: NewStage, qr: String, code: String) {
    // The title depends only on the role, and the body text also depends on the stage.
    val colors = AioaTheme.colors
    val newDevice = role == LinkRole.NewDevice
    Text(
        stringResource(if (newDevice) R.string.link_join_account else R.string.link_title),
        style = MaterialTheme.typography.titleLarge,
        color = colors.chatListTitle,
    )
    // The signed-in device always gets the scan instruction whatever its stage, and a new device
    // at Done reaches else.
    val text = when {
        !newDevice -> R.string.s_scan_the_qr_code_on_the_new_device_5c2fe968
        newStage == NewStage.Start -> R.string.link_new_device_explanation
        newStage == NewStage.ShowingQr -> R.string.link_waiting_scan
        newStage == NewStage.Confirming -> R.string.link_confirmation_check
        else -> R.string.link_linked_success
    }
    Text(stringResource(text), color = colors.settingsSecondary)
    if (newDevice && newStage == NewStage.ShowingQr) {
        // remember(qr) re-encodes only when the payload text changes. The 512-pixel bitmap is
        // drawn scaled into 240 dp.
        val bitmap = remember(qr) { qrBitmap(qr, 512) }
        Image(bitmap.asImageBitmap(), stringResource(R.string.link_qr_image), Modifier.size(240.dp))
    }
    if (newDevice && newStage == NewStage.Confirming) {
        Text(stringResource(R.string.link_confirmation_label), color = colors.settingsSecondary)
        Text(code, color = colors.chatListTitle, fontSize = 44.sp, fontFamily = FontFamily.Monospace)
    }
}

/** A spinner while a call runs, and the last failure. */
@Composable
private fun LinkDeviceProgress(busy: Boolean, status: String) {
    // busy stays true while the offer wait runs, so the spinner shows alongside the QR.
    if (busy) CircularProgressIndicator(color = AioaTheme.colors.brandGreen)
    if (status.isNotEmpty()) Text(status, color = AioaTheme.colors.destructiveRed)
}

/** The buttons of the stage; those that start a call are off while one runs (the QR's wait counts). */
@Composable
private fun LinkDeviceActions(
    role: LinkRole,
    newStage: NewStage,
    existingStage: ExistingStage,
    busy: Boolean,
    pastedQr: MutableState<String>,
    newConfirmSent: Boolean,
    onGenerate: () -> Unit,
    onCopy: () -> Unit,
    onConfirm: () -> Unit,
    onScan: () -> Unit,
    onRead: () -> Unit,
    onBack: () -> Unit,
) {
    // Buttons that start a call check busy, while copy, paste toggling and back are always
    // enabled.
    val wide = Modifier.fillMaxWidth()
    // Local to this composable, so the paste field closes again whenever the actions leave
    // composition.
    var pasting by remember { mutableStateOf(false) }
    if (role == LinkRole.NewDevice) {
        when (newStage) {
            NewStage.Start -> Button(onGenerate, wide, enabled = !busy) { Text(stringResource(R.string.link_generate_qr)) }
            NewStage.ShowingQr -> Button(onCopy, wide) { Text(stringResource(R.string.link_copy_payload)) }
            NewStage.Confirming -> Button(onConfirm, wide, enabled = !busy && !newConfirmSent) { Text(stringResource(R.string.link_confirm_join)) }
            // At Done, the return comes before the cancel button, so no buttons remain.
            NewStage.Done -> return
        }
        OutlinedButton(onBack, wide) { Text(stringResource(R.string.link_cancel)) }
        return
    }
    // Only at Scan can a payload be entered, and every other signed-in stage shows just the back
    // button.
    if (existingStage == ExistingStage.Scan) {
        Button(onScan, wide, enabled = !busy) { Text(stringResource(R.string.link_scan_or_gallery)) }
        if (pasting) {
            OutlinedTextField(
                value = pastedQr.value,
                onValueChange = { pastedQr.value = it },
                modifier = wide,
                label = { Text(stringResource(R.string.link_qr_content)) },
            )
            // Needs a non-blank text, so an all-whitespace paste never reaches prepare.
            Button(onRead, wide, enabled = !busy && pastedQr.value.isNotBlank()) { Text(stringResource(R.string.link_read_verify)) }
        } else {
            OutlinedButton({ pasting = true }, wide) { Text(stringResource(R.string.s_paste_link_manually_4c1e5cf6)) }
        }
    }
    OutlinedButton(onBack, wide) { Text(stringResource(R.string.link_back)) }
}

/** A black-on-white QR code of [content], [size] pixels square. */
internal fun qrBitmap(content: String, size: Int): Bitmap {
    // The BitMatrix is size by size, with true marking a dark module.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
    // Index it is read row-major as x = it % size and y = it / size, which matches the stride
    // createBitmap uses. With size 512, index 513 is the pixel at x 1, y 1.
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

/** The text of the QR code in the image at [uri], or null when it can't be read or holds none. */
fun decodeQrFromUri(context: Context, uri: Uri): String? = runCatching {
    // runCatching turns every failure into null. This covers a null stream caught by !!, an image
    // that decodeStream can't read (which fails at bitmap.width) and ZXing finding no code.
    val bitmap = context.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
    // getPixels fills ARGB ints row by row with the bitmap width as stride, the layout
    // RGBLuminanceSource expects.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // The pixels are reduced to luminance and binarized by HybridBinarizer before QRCodeReader
    // looks for a single code.
    QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
}.getOrNull()

/** The error's own message (a core error's is its reason) in the link error text; without one, the generic text. */
internal fun describeLinkError(error: Throwable, linkErrorFormat: String, linkUnknownErrorText: String): String =
    String.format(linkErrorFormat, error.message ?: linkUnknownErrorText)

/** A device link from the core, a contact card, or neither. */
fun classifyQrPayload(value: String): QrPayloadType = value.trim().let {
    when {
        it.startsWith("aioachat-link:1:") -> QrPayloadType.DeviceLink
        it.startsWith("aioachat-user:1:") -> QrPayloadType.ContactCard
        else -> QrPayloadType.Unsupported
    }
}

/** Drops this device's link session at the core; failures are swallowed. */
internal suspend fun cleanup() {
    cancelDeviceLink()
}
