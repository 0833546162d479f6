/*
 * Renders the approving side of device linking from parameters only: every value shown arrives as
 * an argument, and every choice leaves through a callback. The scrolling body shows one of three
 * views, checked in order: success, then error, then the approval view. The approval view offers
 * platform and history chips and the code, and while loading it swaps the chips for a sending
 * message and a spinner. The button row below the divider relabels its first button once the flow
 * ends and shows the approve button only while idle. The approvalLabel overloads map enum values
 * to strings, and ApprovalChip draws each choice.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

/**
 * The link approval card: a title, a scrolling body that shows exactly one of the success, error or approval views,
 * then a separator and a button row. Success wins over the error, and the error over the approval view.
 */
@Composable
fun LinkApprovalScreen(
    peerName: String,
    code: String,
    isLoading: Boolean,
    isSuccess: Boolean,
    sentCount: Int,
    errorMessage: String?,
    targetPlatform: LinkTargetPlatform?,
    onPlatformSelected: (LinkTargetPlatform) -> Unit,
    historyMode: LinkHistoryMode,
    onHistoryModeSelected: (LinkHistoryMode) -> Unit,
    onComplete: (LinkTargetPlatform, LinkHistoryMode) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme colors are read once and reused by every element below.
    val colors = AioaTheme.colors
    Column(modifier.fillMaxSize().background(colors.chatBackground).padding(20.dp)) {
        Text(stringResource(R.string.link_title), color = colors.chatListTitle, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        // weight(1f) gives the body all the remaining height, so the divider and the buttons stay
        // at the bottom and the body scrolls when its content is taller.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Success is checked first, so any errorMessage passed along with it is ignored.
            if (isSuccess) {
                Column(
                    Modifier.fillMaxWidth().padding(top = 70.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AppIconImage(AppIcon.CheckCircle, 48.dp, colors.brandGreen, filled = true)
                    // A count of zero or below shows the generic sent message rather than a number.
                    Text(
                        if (sentCount > 0) stringResource(R.string.s_sent_lld_messages_01895560, sentCount)
                        else stringResource(R.string.s_account_details_sent_e0924e41),
                        color = colors.chatListTitle,
                        fontSize = 20.sp,
                    )
                    Text(
                        stringResource(R.string.s_the_new_device_will_be_ready_once_it_fin_aa62b74f),
                        color = colors.settingsSecondary,
                        fontSize = 14.sp,
                    )
                }
            } else if (errorMessage != null) {
                // The fixed heading is followed by the caller's own message text, shown unchanged.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    AppIconImage(AppIcon.AlertTriangle, 22.dp, colors.destructiveRed)
                    Text(stringResource(R.string.link_approval_failed), color = colors.destructiveRed, fontSize = 20.sp)
                }
                Text(errorMessage, color = colors.chatListTitle)
            } else {
                // The peer's name is formatted into the heading in every non-success, non-error
                // state, including while loading.
                Text(stringResource(R.string.link_peer_device, peerName), color = colors.chatListTitle, fontSize = 20.sp)
                // While loading, the chips and the warning are hidden; the code stays, with a spinner below it.
                if (!isLoading) {
                    Text(stringResource(R.string.link_choose_target_ios), color = colors.chatListTitle, fontWeight = FontWeight.SemiBold)
                    // There is one chip per platform, in enum order. A null targetPlatform leaves
                    // every chip unselected.
                    for (platform in LinkTargetPlatform.entries) {
                        ApprovalChip(approvalLabel(platform), targetPlatform == platform) { onPlatformSelected(platform) }
                    }
                    Text(stringResource(R.string.link_history_scope), color = colors.settingsSecondary)
                    // historyMode is never null, so exactly one history chip is selected.
                    for (mode in LinkHistoryMode.entries) {
                        ApprovalChip(approvalLabel(mode), historyMode == mode) { onHistoryModeSelected(mode) }
                    }
                    // The part between "**" markers is shown in bold.
                    val parts = stringResource(R.string.link_compare_warning).split("**")
                    // One bold pair splits into three parts. For example, "Check **both** codes"
                    // gives "Check ", "both" and " codes", and the middle part is bolded. Any
                    // other count, such as 1 (no markers) or 5 (two pairs), joins the parts with
                    // the markers removed and no bold.
                    Text(
                        buildAnnotatedString {
                            if (parts.size == 3) {
                                append(parts[0])
                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(parts[1]) }
                                append(parts[2])
                            } else {
                                append(parts.joinToString(""))
                            }
                        },
                        color = colors.chatListTitle,
                    )
                } else {
                    // While loading, this message takes the place of the chips and the warning.
                    Text(stringResource(R.string.link_sending_material), color = colors.chatListTitle, fontSize = 20.sp)
                }
                Box(
                    Modifier.fillMaxWidth().background(colors.listBackground, RoundedCornerShape(6.dp)).padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The code is shown as two groups of three characters.
                    Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The code is split with take and drop. "123456" shows as "123" and "456",
                        // "12345" shows as "123" and "45", and characters after the sixth are
                        // never shown.
                        Text(code.take(3), color = colors.chatListTitle, fontSize = 44.sp, fontFamily = FontFamily.Monospace)
                        Text(code.drop(3).take(3), color = colors.chatListTitle, fontSize = 44.sp, fontFamily = FontFamily.Monospace)
                    }
                }
                if (isLoading) {
                    // The spinner is centered inside the scrolling column, under the code box.
                    CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = colors.brandGreen)
                }
            }
        }
        HorizontalDivider(color = colors.rowSeparator)
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Cancel while idle or loading; Close once the flow has succeeded or failed.
            TextButton(onClose) {
                // This condition ignores isLoading, so the button reads Cancel during loading as
                // well.
                Text(stringResource(if (!isSuccess && errorMessage == null) R.string.link_cancel else R.string.media_close))
            }
            // The approve button exists only while idle: not loading, not succeeded and no error.
            if (!isLoading && !isSuccess && errorMessage == null) {
                // The button's onClick checks targetPlatform again because onComplete needs a
                // non-null value, even though enabled already requires one.
                Spacer(Modifier.width(8.dp))
                // Approval needs a chosen platform and a six-digit code.
                Button(
                    onClick = { if (targetPlatform != null) onComplete(targetPlatform, historyMode) },
                    enabled = targetPlatform != null && code.length == 6 && code.all(Char::isDigit),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.brandGreen),
                ) {
                    Text(stringResource(R.string.link_numbers_match))
                }
            }
        }
    }
}

/** One choice of a platform or history chip: green with a check mark when selected. */
@Composable
private fun ApprovalChip(label: String, isSelected: Boolean, onClick: () -> Unit) {
    // A selected chip uses brand green for its text and gains a check icon. Unselected chips use
    // the secondary color.
    val colors = AioaTheme.colors
    val tint = if (isSelected) colors.brandGreen else colors.settingsSecondary
    OutlinedButton(onClick, Modifier.fillMaxWidth().height(44.dp), colors = ButtonDefaults.outlinedButtonColors(contentColor = tint)) {
        // weight(1f) makes the label fill the row, which pushes the check icon to the end of the
        // chip.
        Text(label, Modifier.weight(1f), textAlign = TextAlign.Start)
        if (isSelected) AppIconImage(AppIcon.CheckCircle, 18.dp, colors.brandGreen, filled = true)
    }
}

/**
 * This when has no else branch, so adding a LinkHistoryMode entry stops compilation until the new
 * entry gets a label.
 */
@Composable
private fun approvalLabel(mode: LinkHistoryMode): String = stringResource(
    when (mode) {
        LinkHistoryMode.None -> R.string.link_history_none
        LinkHistoryMode.Recent30 -> R.string.link_history_recent
        LinkHistoryMode.All -> R.string.link_history_all
    },
)

/**
 * This when covers every LinkTargetPlatform entry without an else branch, so a new platform needs
 * its own string here before the code compiles.
 */
@Composable
private fun approvalLabel(platform: LinkTargetPlatform): String = stringResource(
    when (platform) {
        LinkTargetPlatform.IOS -> R.string.link_platform_ios
        LinkTargetPlatform.MacOS -> R.string.link_platform_macos
        LinkTargetPlatform.Windows -> R.string.link_platform_windows
        LinkTargetPlatform.Android -> R.string.link_platform_android
    },
)
