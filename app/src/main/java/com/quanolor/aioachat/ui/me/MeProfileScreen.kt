/*
 * Builds the profile settings screen from the identity that MeViewModel exposes, and handles
 * replacing the avatar. Picking an image stores its URI, which shows the crop screen. The
 * confirmed PNG goes to a temporary cache file on the IO dispatcher and is passed to AioaCore as
 * "profile.publishAvatar", and then the avatar cache entry for the user is refreshed. The pending
 * crop URI and the QR toggle use rememberSaveable, so they survive activity recreation. The upload
 * progress and error use plain remember and reset on recreation. ProfileRow gives every row the
 * same layout, and prepareAvatar hands the temporary file to the caller, which deletes it.
 */
package com.quanolor.aioachat.ui.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSSettings
import com.quanolor.aioachat.ui.common.UserAvatar
import com.quanolor.aioachat.ui.common.UserAvatarCache
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Composable
fun MeProfileScreen(onBack: () -> Unit) {
    val viewModel: MeViewModel = viewModel()
    val identity by viewModel.identity.collectAsState()
    val colors = AioaTheme.colors
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // When this is non-null, the crop overlay is composed. Both the cancel and the confirm
    // callbacks set it back to null.
    var cropImageUri by rememberSaveable { mutableStateOf<String?>(null) }
    var showQrCode by rememberSaveable { mutableStateOf(false) }
    var isUploading by remember { mutableStateOf(false) }
    var uploadError by remember { mutableStateOf<String?>(null) }
    // These strings are resolved during composition because stringResource can only be called from
    // a composable, not from the click handlers or the upload coroutine that use them.
    val uploadSuccessText = stringResource(R.string.me_avatar_upload_success)
    val uploadFailedText = stringResource(R.string.me_avatar_upload_failed)
    val userIdCopiedText = stringResource(R.string.me_profile_id_copied)
    val userIdLabel = stringResource(R.string.me_profile_user_id_label)
    // The picker returns null when the user backs out without choosing, and the state is then left
    // as it was.
    val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) cropImageUri = uri.toString()
    }

    val summary = identity
    // The QR screen replaces the whole profile, and the early return means neither the Scaffold
    // nor the crop overlay is composed. The QR screen needs a loaded identity. BackHandler makes
    // system back close the QR screen instead of reaching onBack.
    if (showQrCode && summary != null) {
        BackHandler { showQrCode = false }
        MeQrCodeScreen(summary, { showQrCode = false })
        return
    }

    Scaffold(
        topBar = {
            Box(Modifier.fillMaxWidth().height(48.dp)) {
                IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                    AppIconImage(
                        AppIcon.ChevronLeft,
                        24.dp,
                        colors.settingsTitle,
                        contentDescription = stringResource(R.string.me_qr_back),
                    )
                }
                Text(
                    stringResource(R.string.me_profile),
                    Modifier.align(Alignment.Center),
                    color = colors.settingsTitle,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.settingsBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            // The identity is null until the view model provides one, so a spinner stands in for
            // all the rows.
            if (summary == null) {
                CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(32.dp))
            } else {
                ProfileRow(
                    stringResource(R.string.me_profile_avatar),
                    Modifier.clickable(enabled = !isUploading) {
                        avatarPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    },
                    showChevron = true,
                ) {
                    if (isUploading) {
                        CircularProgressIndicator(
                            Modifier.size(18.dp),
                            color = colors.brandGreen,
                            strokeWidth = 2.dp,
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    UserAvatar(summary.userId.value, summary.username, 31.dp, cornerRadius = 4.dp)
                }
                ProfileRow(stringResource(R.string.me_profile_name)) {
                    Text(
                        summary.username,
                        color = colors.settingsSecondary,
                        fontSize = DSSettings.valueSize.value.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The same action serves both tap and long press. It copies the full user id,
                // although the row below shows only part of it.
                val copyUserId = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(userIdLabel, summary.userId.value))
                    Toast.makeText(context, userIdCopiedText, Toast.LENGTH_SHORT).show()
                }
                ProfileRow(
                    userIdLabel,
                    Modifier.combinedClickable(
                        onLongClickLabel = stringResource(R.string.me_profile_copy_id),
                        onLongClick = copyUserId,
                        onClick = copyUserId,
                    ),
                ) {
                    // take(12) keeps the first 12 characters, so a 40-character id shows only its
                    // first 12. An id of 12 characters or fewer is shown whole.
                    Text(
                        stringResource(R.string.me_profile_short_id, summary.userId.value.take(12)),
                        color = colors.settingsSecondary,
                        fontSize = DSSettings.valueSize.value.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // This is the last row, so its divider is turned off.
                ProfileRow(
                    stringResource(R.string.me_qr),
                    Modifier.clickable { showQrCode = true },
                    showChevron = true,
                    showDivider = false,
                ) {
                    AppIconImage(AppIcon.Qrcode, 20.dp, colors.settingsSecondary)
                }
                if (isUploading) {
                    Text(
                        stringResource(R.string.me_profile_uploading),
                        Modifier.padding(16.dp),
                        color = colors.settingsSecondary,
                    )
                }
                // The error text stays visible until the next confirmed crop clears it when the
                // upload starts.
                uploadError?.let { error ->
                    Text(error, Modifier.padding(16.dp), color = colors.destructiveRed)
                }
            }
        }
    }

    // The crop screen is drawn over the profile while a picked image is pending.
    val pendingCrop = cropImageUri
    if (pendingCrop != null) {
        // The first callback is cancel and the second is confirm. Confirm also clears cropImageUri
        // first, so the overlay closes before the upload begins.
        AvatarCropScreen(
            Uri.parse(pendingCrop),
            { cropImageUri = null },
            { png: ByteArray ->
                cropImageUri = null
                // The upload runs only when an identity is loaded, because the cache refresh after
                // it needs the user id.
                if (summary != null) {
                    isUploading = true
                    uploadError = null
                    // The coroutine runs in the composition's scope and is cancelled if this
                    // screen leaves composition.
                    scope.launch {
                        var uploaded = true
                        try {
                            // Writing the file and calling the core both run off the main thread.
                            // The inner finally deletes the temporary file whether publishAvatar
                            // returns or throws.
                            withContext(Dispatchers.IO) {
                                val file = prepareAvatar(context, png)
                                try {
                                    AioaCore.call(
                                        "profile.publishAvatar",
                                        buildJsonObject { put("filePath", file.absolutePath) },
                                    )
                                } finally {
                                    file.delete()
                                }
                            }
                            // This is reached only if publishing did not throw. The cached entry
                            // for this user id is invalidated before ensure is called for the same
                            // id.
                            UserAvatarCache.invalidate(summary.userId.value)
                            UserAvatarCache.ensure(summary.userId.value)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that it ends the coroutine rather than
                            // showing as an upload failure. The outer finally still clears
                            // isUploading.
                            throw e
                        } catch (e: Exception) {
                            uploaded = false
                            // trim removes the trailing space when there is no message. For
                            // example, a null message gives just the failed text, while a message
                            // of "timeout" gives the failed text, a space, and "timeout".
                            uploadError = "$uploadFailedText ${e.message ?: ""}".trim()
                        } finally {
                            // This runs on success, failure and cancellation, so the spinner and
                            // the uploading text never stay on screen.
                            isUploading = false
                        }
                        // The snackbar is shown after the finally block, so the spinner is already
                        // gone. showSnackbar suspends until the snackbar is dismissed.
                        if (uploaded) {
                            snackbarHostState.showSnackbar(uploadSuccessText)
                        }
                    }
                }
            },
        )
    }
}

/**
 * Draws one settings row with the title on the left and the caller's trailing content pushed to
 * the right edge. An optional chevron can follow it, and an inset divider can run along the bottom
 * edge.
 */
@Composable
private fun ProfileRow(
    title: String,
    modifier: Modifier = Modifier,
    showChevron: Boolean = false,
    showDivider: Boolean = true,
    trailing: @Composable RowScope.() -> Unit,
) {
    val colors = AioaTheme.colors
    // The caller's modifier is chained after the background and full width, so a click handler
    // covers the whole row box, divider included.
    Box(Modifier.fillMaxWidth().background(colors.settingsRow).then(modifier)) {
        Row(
            Modifier.fillMaxWidth().height(54.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = colors.settingsTitle, fontSize = DSSettings.titleSize.value.sp)
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives this inner row all the width left after the title. The trailing
            // content is end-aligned in it, and single-line text ellipsizes instead of pushing the
            // chevron out.
            Row(
                Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                trailing()
            }
            if (showChevron) {
                Spacer(Modifier.width(8.dp))
                AppIconImage(AppIcon.ChevronRight, DSSettings.chevronSize, colors.settingsChevron)
            }
        }
        // The divider is aligned to the bottom of the Box and drawn over the 54 dp row, so it adds
        // no height. It starts 15 dp from the left edge.
        if (showDivider) {
            HorizontalDivider(
                Modifier.align(Alignment.BottomCenter).padding(start = 15.dp),
                thickness = 0.5.dp,
                color = colors.settingsSeparator,
            )
        }
    }
}

/** Writes the cropped PNG to a temporary cache file; the file is removed again if writing fails. */
private fun prepareAvatar(context: Context, png: ByteArray): File {
    // createTempFile picks a unique name in cacheDir, so two uploads never share a file. The
    // caller owns the returned file and must delete it.
    val file = File.createTempFile("profile-avatar-", ".png", context.cacheDir)
    try {
        // use closes the stream even when write throws, and then the catch below deletes the
        // partly written file.
        FileOutputStream(file).use { stream -> stream.write(png) }
    } catch (e: Throwable) {
        file.delete()
        throw e
    }
    return file
}
