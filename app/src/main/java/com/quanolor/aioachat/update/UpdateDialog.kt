/*
 * Renders the update dialogs in Compose: a release-notes card shown after a new version is
 * installed, a host that decides whether to show that card, and the update prompt driven by
 * UpdateManager. InstalledUpdateDialog measures its texts up front with a TextMeasurer to work out
 * a fixed card height. It then places every child by absolute offsets inside that card, so the
 * measured sizes and the offsets must use the same paddings. InstalledUpdateDialogHost keeps the
 * version and notes in saveable state; a non-null version shows the card, and dismissing it clears
 * the version. UpdateDialog observes UpdateManager.state and hands the body and confirm button to
 * private composables that switch on the phase, and a mandatory update removes every dismissal
 * path.
 */
package com.quanolor.aioachat.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.chat.formatFileSize

/**
 * Installed-release notice: shows the release notes of a freshly installed
 * version, with a link to the downloads page.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InstalledUpdateDialog(
    version: String,
    notes: String,
    onDismiss: () -> Unit,
) {
    val isDark = AioaTheme.colors.isDark
    val background = if (isDark) Color(0xFF2B2B2B) else Color.White
    val glowPrimary = Color(if (isDark) 0xFF313131 else 0xFFF5F5F5)
    val glowSecondary = Color(if (isDark) 0xFF383838 else 0xFFEFEFEF)
    val textPrimary = Color(if (isDark) 0xFFE6E6E6 else 0xFF1A1A1B)
    val textSecondary = Color(if (isDark) 0xFF8C8C92 else 0xFF9F9FA5)
    val divider = Color(if (isDark) 0xFF3D3D3D else 0xFFE8E8E8)
    val link = Color(if (isDark) 0xFF7F9BD9 else 0xFF374B7E)
    val closeBackground = Color(if (isDark) 0xFF4A4A4A else 0xFFE5E5E5)
    val closeMark = Color(if (isDark) 0xFFB0B0B0 else 0xFF8A8A8A)
    val context = LocalContext.current
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val title = stringResource(R.string.update_installed_desktop_title)
    val detail = stringResource(R.string.update_installed_desktop_detail)
    val learnMore = stringResource(R.string.update_installed_desktop_action)
    val close = stringResource(R.string.update_installed_close)
    // The same list is iterated twice: once to measure the notes height and once to render the
    // note Texts. Both passes must see identical lines or the computed height will not match what
    // is drawn.
    val noteLines = releaseNoteLines(notes)
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        ),
    ) {
        val view = LocalView.current
        // Keyed on isDark so the dim amount is reapplied when the theme flips. If the parent is
        // not a DialogWindowProvider, the window is left untouched. The transparent background
        // lets only the rounded, shadowed card show instead of the default dialog frame.
        LaunchedEffect(view, isDark) {
            val window = (view.parent as? DialogWindowProvider)?.window
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(if (isDark) 0.4f else 0.2f)
            }
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The text column starts 28dp from the left and leaves 16dp on the right, hence minus
            // 44dp. For example, a 360dp maxWidth gives a 360dp dialog and 316dp of text; a 600dp
            // maxWidth is capped to 400dp and 356dp.
            val dialogWidth = maxWidth.coerceAtMost(400.dp)
            val textWidth = dialogWidth - 44.dp
            val textWidthPx = with(density) { textWidth.roundToPx() }
            val noteStyle = TextStyle(fontSize = 15.sp, lineHeight = 25.5.sp)
            val detailStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
            val headingStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)

            // Measures a text laid out at the dialog's text width.
            fun measure(text: String, style: TextStyle): IntSize =
                textMeasurer.measure(text, style, constraints = Constraints(maxWidth = textWidthPx)).size

            val detailSize = measure(detail, detailStyle)
            val actionSize = measure(learnMore, detailStyle)
            // Detail and action fit on one line when both widths plus the gap fit.
            val actionsInline =
                with(density) { 24.dp.roundToPx() } + detailSize.width + actionSize.width <= textWidthPx
            // Each line is measured on its own and the heights are summed, matching the Column of
            // separate Text composables rather than one joined text.
            var notesHeightPx = 0
            for (line in noteLines) {
                notesHeightPx += measure(line, noteStyle).height
            }
            val notesHeight = with(density) { notesHeightPx.toDp() }
            val headingHeightPx = measure(title, headingStyle).height
            val linksHeightPx = if (actionsInline) {
                maxOf(detailSize.height, actionSize.height)
            } else {
                detailSize.height + actionSize.height
            }
            // The 16dp is the gap between the divider and the footer column, the 4dp is the
            // FlowRow's top padding, and the 24dp is the bottom margin.
            val footerHeight = with(density) { (headingHeightPx + linksHeightPx).toDp() } + 16.dp + 4.dp + 24.dp
            val heading = stringResource(R.string.update_installed_title, version)
            val titleStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
            // The 56dp is the title's top offset and the 16dp is the gap before the notes area,
            // which starts at headerHeight.
            val headerHeight = with(density) { measure(heading, titleStyle).height.toDp() } + 56.dp + 16.dp
            // Starts from 0.8 × width, grows to fit all content, then caps at 80% of the available
            // height; the cap wins, so the notes area shrinks and scrolls. For example, a 360dp
            // width gives 288dp; content needing 350dp raises it to 350dp; a 400dp maxHeight then
            // cuts it to 320dp.
            val dialogHeight = (dialogWidth * 0.8f)
                .coerceAtLeast(headerHeight + notesHeight + 28.dp + 0.5.dp + footerHeight)
                .coerceAtMost(maxHeight * 0.8f)
            // The footer is anchored to the bottom edge, so the divider position is counted up
            // from the dialog height rather than down from the notes.
            val dividerTop = dialogHeight - footerHeight - 0.5.dp
            // Clamped at zero so that, under a tight height cap, the notes box never gets a
            // negative height.
            val notesAreaHeight = (dividerTop - 28.dp - headerHeight).coerceAtLeast(0.dp)
            val scrollState = rememberScrollState()
            val shape = RoundedCornerShape(12.dp)
            Box(
                modifier = Modifier
                    .width(dialogWidth)
                    .height(dialogHeight)
                    .shadow(18.dp, shape)
                    .clip(shape)
                    .background(background),
            ) {
                // Both glows are positioned relative to the card size. The second one is centred
                // below the bottom edge (1.09 × height), so only its upper arc is visible after
                // clip(shape).
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawCircle(
                        color = glowPrimary,
                        radius = size.width * 0.4f,
                        center = Offset(size.width * 0.38f, size.height * 0.64f),
                    )
                    drawCircle(
                        color = glowSecondary,
                        radius = size.width * 0.41f,
                        center = Offset(size.width * 0.73f, size.height * 1.09f),
                    )
                }
                // A 44dp touch target in the top-left corner around a 22dp drawn mark. The close
                // label is set as its content description.
                Box(
                    modifier = Modifier
                        .offset(3.dp, 3.dp)
                        .size(44.dp)
                        .semantics(mergeDescendants = false) { contentDescription = close }
                        .clickable(role = Role.Button, onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Canvas(modifier = Modifier.size(22.dp)) {
                        drawCircle(color = closeBackground)
                        // Two lines run 3.5dp each way from the centre along both diagonals,
                        // forming an X inside the circle.
                        val arm = 3.5.dp.toPx()
                        drawLine(
                            color = closeMark,
                            start = center - Offset(arm, arm),
                            end = center + Offset(arm, arm),
                            strokeWidth = 1.2.dp.toPx(),
                            cap = StrokeCap.Round,
                        )
                        drawLine(
                            color = closeMark,
                            start = center + Offset(-arm, arm),
                            end = center + Offset(arm, -arm),
                            strokeWidth = 1.2.dp.toPx(),
                            cap = StrokeCap.Round,
                        )
                    }
                }
                // The 56dp offset must stay equal to the 56dp added into headerHeight.
                Text(
                    text = heading,
                    modifier = Modifier
                        .offset(28.dp, 56.dp)
                        .width(textWidth),
                    color = textPrimary,
                    style = titleStyle,
                )
                // The notes box is given the leftover height computed above, and its Column
                // scrolls inside it.
                Box(
                    modifier = Modifier
                        .offset(28.dp, headerHeight)
                        .width(textWidth)
                        .height(notesAreaHeight),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState),
                    ) {
                        noteLines.forEach { line ->
                            Text(
                                text = line,
                                color = textPrimary,
                                style = noteStyle,
                            )
                        }
                    }
                    // True only while the notes overflow notesAreaHeight and the scroll has not
                    // reached the bottom, so the fade disappears at the end.
                    if (scrollState.canScrollForward) {
                        // Fades the bottom edge while more notes remain below.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(24.dp)
                                .background(Brush.verticalGradient(listOf(background.copy(alpha = 0f), background))),
                        )
                    }
                }
                // Starts at the text column's left edge but is wider than textWidth, ending 8dp
                // short of the card's right edge.
                Box(
                    modifier = Modifier
                        .offset(28.dp, dividerTop)
                        .width(dialogWidth - 36.dp)
                        .height(0.5.dp)
                        .background(divider),
                )
                Column(
                    modifier = Modifier
                        .offset(28.dp, dividerTop + 16.dp)
                        .width(textWidth),
                ) {
                    Text(
                        text = title,
                        color = textPrimary,
                        style = headingStyle,
                    )
                    // Wraps the action under the detail when they do not fit. This is the same
                    // case in which actionsInline is false and linksHeightPx sums the two heights.
                    FlowRow(
                        modifier = Modifier.padding(top = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                    ) {
                        Text(
                            text = detail,
                            color = textSecondary,
                            style = detailStyle,
                        )
                        Text(
                            text = learnMore,
                            modifier = Modifier.clickable(role = Role.Button) {
                                // Opens the downloads page with an ACTION_VIEW intent and then
                                // closes the dialog.
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/downloads"))
                                )
                                onDismiss()
                            },
                            color = link,
                            style = detailStyle,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun InstalledUpdateDialogHost() {
    // When LocalInstalledUpdateAllowed is false, nothing is composed and the installed-update
    // record is not read.
    if (!LocalInstalledUpdateAllowed.current) return

    val context = LocalContext.current
    // Saveable state keeps an open dialog, and its notes, across configuration changes.
    var version by rememberSaveable { mutableStateOf<String?>(null) }
    var notes by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(Unit) {
        // Let the first frame pass before reading the installed-update record.
        withFrameNanos { }
        // Only a non-null result shows the dialog; missing notes become an empty string.
        val installed = UpdatePreferences.consumeInstalled(context, 19)
        if (installed != null) {
            notes = installed.notes ?: ""
            version = installed.version
        }
    }
    val currentVersion = version
    if (currentVersion != null) {
        InstalledUpdateDialog(
            version = currentVersion,
            notes = notes,
            onDismiss = { version = null },
        )
    }
}

@Composable
fun UpdateDialog() {
    val context = LocalContext.current
    // Any new state from UpdateManager recomposes the dialog with the current phase.
    val state by UpdateManager.state.collectAsState()

    // Nothing is shown unless the state is visible and carries update info.
    if (!state.visible) return
    val info = state.info ?: return
    val mandatory = info.mandatory
    // For a mandatory update, back press and outside clicks are disabled in the properties, and
    // this callback ignores them too.
    AlertDialog(
        onDismissRequest = { if (!mandatory) UpdateManager.hide() },
        title = {
            Text(
                text = stringResource(R.string.update_dialog_title_template).format(info.version ?: ""),
            )
        },
        text = {
            UpdateDialogBody(state, info)
        },
        confirmButton = {
            UpdateDialogConfirmButton(context, state, mandatory)
        },
        dismissButton = {
            when (state.phase) {
                // The dismiss button exists only in the PROMPT phase for a non-mandatory update.
                // It calls dismiss(context), whereas outside taps and the error Close call hide().
                UpdatePhase.PROMPT -> {
                    if (!mandatory) {
                        TextButton(onClick = { UpdateManager.dismiss(context) }) {
                            Text(stringResource(R.string.update_dialog_dismiss))
                        }
                    }
                }
                else -> {}
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = !mandatory,
            dismissOnClickOutside = !mandatory,
        ),
    )
}

@Composable
private fun UpdateDialogBody(state: UpdateUiState, info: UpdateInfo) {
    val colors = AioaTheme.colors
    Column {
        when (state.phase) {
            UpdatePhase.PROMPT -> {
                // Blank notes are treated like missing ones.
                val notes = info.notes?.takeIf { !it.isBlank() }
                if (notes != null) {
                    Text(text = notes)
                }
                val size = info.size
                if (size != null) {
                    Text(
                        text = stringResource(R.string.update_dialog_size_template).format(formatFileSize(size)),
                        modifier = Modifier.padding(top = 8.dp),
                        color = colors.settingsSecondary,
                    )
                }
                if (info.mandatory) {
                    Text(
                        text = stringResource(R.string.update_dialog_mandatory_notice),
                        modifier = Modifier.padding(top = 8.dp),
                        color = colors.destructiveRed,
                    )
                }
            }
            UpdatePhase.DOWNLOADING -> {
                val progress = state.progress
                // The "waiting" and "verifying" states get fixed texts; any other state shows a
                // percentage. For example, 512 of 2048 bytes received gives 25. A null progress or
                // a zero total gives 0.
                val text = when (progress?.state) {
                    "waiting" -> stringResource(R.string.update_dialog_waiting)
                    "verifying" -> stringResource(R.string.update_dialog_verifying)
                    else -> {
                        val percent = if (progress != null && progress.total > 0L) {
                            (progress.received * 100L / progress.total).toInt().coerceIn(0, 100)
                        } else 0
                        stringResource(R.string.update_dialog_downloading_template).format(percent)
                    }
                }
                Text(text = text)
                // A determinate bar appears only while downloading with a known total. Every other
                // case falls back to an indeterminate bar.
                if (progress != null && progress.state == "downloading" && progress.total > 0L) {
                    LinearProgressIndicator(
                        progress = { (progress.received.toFloat() / progress.total).coerceIn(0f, 1f) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        color = colors.brandGreen,
                    )
                } else {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        color = colors.brandGreen,
                    )
                }
            }
            UpdatePhase.NEED_INSTALL_PERMISSION -> {
                Text(
                    text = stringResource(R.string.update_dialog_need_permission),
                )
            }
            UpdatePhase.ERROR -> {
                // Without an error resource the error text is empty. Otherwise the resource is
                // formatted with the error message, or an empty string when the message is null.
                val errorRes = state.errorResId
                val errorText = if (errorRes != null) {
                    stringResource(errorRes).format(state.errorMessage ?: "")
                } else null
                Text(
                    text = errorText ?: "",
                    color = colors.destructiveRed,
                )
            }
        }
    }
}

@Composable
private fun UpdateDialogConfirmButton(
    context: Context,
    state: UpdateUiState,
    mandatory: Boolean,
) {
    // Download and Retry both call startDownload. While downloading, the button is disabled and
    // shows a small spinner.
    when (state.phase) {
        UpdatePhase.PROMPT -> {
            TextButton(onClick = { UpdateManager.startDownload(context) }) {
                Text(stringResource(R.string.update_dialog_download))
            }
        }
        UpdatePhase.DOWNLOADING -> {
            TextButton(onClick = { /* no-op during download */ }, enabled = false) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                )
            }
        }
        UpdatePhase.NEED_INSTALL_PERMISSION -> {
            TextButton(onClick = { UpdateManager.openInstallPermissionSettings(context) }) {
                Text(stringResource(R.string.update_dialog_install_permission_action))
            }
        }
        UpdatePhase.ERROR -> {
            // Retry and Close are stacked vertically, and Close appears only for a non-mandatory
            // update.
            Column {
                TextButton(onClick = { UpdateManager.startDownload(context) }) {
                    Text(stringResource(R.string.update_dialog_retry))
                }
                if (!mandatory) {
                    TextButton(onClick = { UpdateManager.hide() }) {
                        Text(stringResource(R.string.update_installed_close))
                    }
                }
            }
        }
    }
}
