/*
 * Renders the full-screen voice call UI for one ActiveCall, built entirely from that call's
 * fields. The phase picks the status text and which control row appears, while muted, speakerOn,
 * remoteRinging, ringingHintExpired, reconnecting and stats adjust labels and colors. CallScreen
 * stacks the header, avatar, name, CallStatus and CallControls in one column. CallStatus chooses
 * the text itself or hands off to the ticking CallDuration timer or to endedText. Button taps are
 * only forwarded to the caller's lambdas, and the only call state the screen changes itself is
 * calling CallManager.dismissEnded() after an Ended phase has been shown for its delay.
 */
package com.quanolor.aioachat.call

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.DSColorsDark
import com.quanolor.aioachat.design.DSColorsLight
import com.quanolor.aioachat.ui.common.UserAvatar
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * 全屏通话界面:
 * - 顶部 "语音通话" 标签
 * - 大头像 + 名字 + 状态
 * - 底部 来电时 拒绝 / 接听,其它阶段 静音 / 挂断 / 扬声器 三键
 *
 * Ended:状态停留 1.5s(忙线 3s)后调用 CallManager.dismissEnded()。
 */
@Composable
fun CallScreen(
    call: ActiveCall,
    onAccept:      () -> Unit,
    onDecline:     () -> Unit,
    onHangup:      () -> Unit,
    onToggleMute:  () -> Unit,
    onToggleSpeaker: () -> Unit,
) {
    // Computed on each composition from the current phase; because phase is also a key of the
    // effect below, the value the effect reads always matches the phase that launched it.
    val isEnded = call.phase is CallPhase.Ended
    // Ended phase: show final state for a while, 然后清空 active
    LaunchedEffect(call.callId, call.phase) {
        // Keying on callId and phase means a phase change or a new call cancels a pending delay,
        // so dismissEnded() is skipped if the screen leaves Ended first; effects launched for
        // non-Ended phases do nothing.
        if (isEnded) {
            // busy 给稍长的停留时间,其它结束原因 1.5s
            val delayMs =
                if (call.phase.reason == CallEndReason.BUSY) 3_000L
                else 1_500L
            // Example: reason BUSY waits 3000 ms, any other reason such as NO_ANSWER waits 1500 ms,
            // and dismissal follows.
            delay(delayMs)
            CallManager.dismissEnded()
        }
    }

    // The gradient runs corner to corner, since linearGradient's default start and end span the
    // whole box, from the pinned-row color to the chat background; all colors on this screen come
    // from the dark palette except the light bubble color used on buttons.
    Box(
        Modifier.fillMaxSize().background(
            Brush.linearGradient(
                listOf(DSColorsDark.chatListRowPinned, DSColorsDark.chatBackground),
            ),
        ),
    ) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header label
            Text(
                stringResource(R.string.s_voice_call_f5a66ac5),
                color = DSColorsDark.chatListTitle.copy(alpha = 0.7f),
                fontSize = DSChatList.titleSize.value.sp,
                modifier = Modifier.padding(top = 28.dp),
            )

            // This spacer and the one after CallStatus split the free height equally, so the
            // avatar, name and status block stays centered between the header and the controls.
            Spacer(Modifier.weight(1f))

            // Avatar, hidden from accessibility services
            UserAvatar(
                call.peerUserId,
                call.peerName,
                112.dp,
                Modifier.clearAndSetSemantics { },
                56.dp,
            )
            // Long names wrap to at most two lines and stay centered under the avatar.
            Text(
                call.peerName,
                modifier = Modifier.padding(top = 24.dp),
                color = DSColorsDark.chatListTitle,
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
            CallStatus(call)

            Spacer(Modifier.weight(1f))

            // Controls
            CallControls(
                call = call,
                onAccept = onAccept,
                onDecline = onDecline,
                onHangup = onHangup,
                onMute = onToggleMute,
                onSpeaker = onToggleSpeaker,
            )
            // Fixed bottom margin under the controls; in Ended there are no buttons, so only this
            // margin sits below the lower spacer.
            Spacer(Modifier.size(48.dp))
        }
    }
}

/**
 * Shows one status line and, during Active only, an optional red warning line beneath it, spaced
 * 10 dp apart and centered.
 */
@Composable
private fun CallStatus(call: ActiveCall) {
    Column(
        Modifier.padding(top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no else branch this when must cover every phase, so adding a phase means adding its
        // text here.
        val text = when (call.phase) {
            // remoteRinging is checked first, so once the peer rings the offline hint never shows
            // even if ringingHintExpired is also true; with neither flag set the plain calling
            // text is shown.
            CallPhase.Outgoing ->
                stringResource(
                    if (call.remoteRinging)
                        // 对方已在响铃,还没点接受
                        R.string.s_waiting_for_the_other_person_to_accept_732a91cf
                    else if (call.ringingHintExpired)
                        R.string.s_the_other_person_may_be_offline_still_ca_3c8b38f7
                    else R.string.s_calling_b1655e7d
                )
            CallPhase.Incoming -> stringResource(R.string.s_invites_you_to_a_voice_call_ca32bf4d)
            CallPhase.Connecting -> stringResource(R.string.s_connecting_703c7fdd)
            // Active delegates to CallDuration, whose timer makes this column recompose about once
            // a second while connectedAtMillis is set.
            CallPhase.Active -> CallDuration(call.connectedAtMillis)
            // 末尾状态:只显示对应的提示语
            is CallPhase.Ended -> endedText(call.direction, call.phase.reason)
        }
        Text(
            text,
            color = DSColorsDark.chatListTitle.copy(alpha = 0.76f),
            fontSize = DSChatList.titleSize.value.sp,
        )
        val health = call.stats
        // Quality counts as bad when round-trip time exceeds 400 ms or loss exceeds 8 percent;
        // missing stats or missing fields count as 0. Example: rtt 450 with loss 2 is bad, but rtt
        // 300 with loss exactly 8.0 is not, because both tests are strict.
        val isBad = health?.let {
            (it.rttMs ?: 0.0) > 400 || (it.packetLossPercent ?: 0.0) > 8.0
        } ?: false
        // The warning appears only in Active, and reconnecting takes priority over the
        // poor-network text when both hold.
        if (call.phase is CallPhase.Active && (call.reconnecting || isBad)) {
            Text(
                text = stringResource(
                    if (call.reconnecting) {
                        R.string.s_connection_unstable_reconnecting_de069df1
                    } else {
                        R.string.s_poor_network_connection_8a554046
                    }
                ),
                color = DSColorsDark.destructiveRed,
                fontSize = DSChatList.previewSize.value.sp,
            )
        }
    }
}

/**
 * 末尾通话状态文案。DECLINED:来电方向显示"通话结束",呼出方向显示"对方已拒绝";
 * 其它结束原因(忙线/无应答/失败/已在其它设备接听等)各自对应提示。
 */
@Composable
private fun endedText(direction: CallDirection, reason: CallEndReason): String = when (reason) {
    // With no else branch every CallEndReason must be listed here; HANGUP, REMOTE_HANGUP and
    // CANCELLED share the generic ended text, which a declined incoming call also uses.
    CallEndReason.DECLINED ->
        if (direction == CallDirection.INCOMING) stringResource(R.string.s_call_ended_3fec70ad)
        else stringResource(R.string.s_the_other_person_declined_d583990e)
    CallEndReason.BUSY -> stringResource(R.string.s_the_other_person_is_busy_69b53cb7)
    CallEndReason.NO_ANSWER -> stringResource(R.string.s_no_answer_0003fafa)
    CallEndReason.FAILED -> stringResource(R.string.s_call_failed_86f67f31)
    CallEndReason.ANSWERED_ELSEWHERE -> stringResource(R.string.s_answered_on_another_device_4c2ca11d)
    CallEndReason.HANGUP, CallEndReason.REMOTE_HANGUP, CallEndReason.CANCELLED ->
        stringResource(R.string.s_call_ended_3fec70ad)
}

/** 从 connectedAtMillis 起计时,每秒刷新一次。 */
@Composable
private fun CallDuration(connectedAtMillis: Long?): String {
    // Keyed on connectedAtMillis, so a new connection time restarts now from the current clock
    // instead of keeping a stale value.
    var now by remember(connectedAtMillis) { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(connectedAtMillis) {
        // The loop only ends when the effect is cancelled, which happens when the composable
        // leaves or connectedAtMillis changes; with null it never runs and the timer stays at
        // 00:00.
        while (connectedAtMillis != null) {
            now = System.currentTimeMillis()
            delay(1000)
        }
    }
    // coerceAtLeast(0) keeps a start time that is ahead of the device clock from showing a
    // negative duration.
    val sec = connectedAtMillis?.let { (now - it) / 1000 }?.coerceAtLeast(0) ?: 0
    val h = sec / 3600
    val m = (sec % 3600) / 60
    val s = sec % 60
    // Hours appear only from one hour on. Example: 65 s gives m=1, s=5 and shows "01:05"; 3725 s
    // gives h=1, m=2, s=5 and shows "1:02:05". Locale.ROOT keeps the digits ASCII in every locale.
    return if (h > 0) "%d:%02d:%02d".format(Locale.ROOT, h, m, s) else "%02d:%02d".format(Locale.ROOT, m, s)
}

@Composable
private fun CallControls(
    call: ActiveCall,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onHangup: () -> Unit,
    onMute: () -> Unit,
    onSpeaker: () -> Unit,
) {
    // Incoming offers decline and answer; Outgoing, Connecting and Active share mute, hang up and
    // speaker; Ended shows no buttons.
    when (call.phase) {
        CallPhase.Incoming -> {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(72.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CallButton(
                    contentDescription = stringResource(R.string.s_decline_03e210a6),
                    icon = AppIcon.PhoneDown,
                    color = DSColorsDark.destructiveRed,
                    onClick = onDecline,
                )
                CallButton(
                    contentDescription = stringResource(R.string.s_answer_4e8a1e2d),
                    icon = AppIcon.Phone,
                    color = DSColorsDark.brandGreen,
                    onClick = onAccept,
                )
            }
        }
        CallPhase.Outgoing, CallPhase.Connecting, CallPhase.Active -> {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When muted, the button swaps to a light background with a dark slashed-mic icon;
                // its label reads the same in both states.
                CallButton(
                    contentDescription = stringResource(R.string.s_mute_afdbd1dd),
                    icon = if (call.muted) AppIcon.MicSlash else AppIcon.Mic,
                    color = if (call.muted) DSColorsLight.incomingBubble else DSColorsDark.chatListRowPinned,
                    iconTint = if (call.muted) DSColorsDark.listBackground else DSColorsLight.incomingBubble,
                    onClick = onMute,
                )
                // Both labels route to onHangup, and only the shown and announced text differs
                // between phases.
                CallButton(
                    // Outgoing 阶段显示"取消",其它阶段是挂断
                    contentDescription = stringResource(
                        if (call.phase == CallPhase.Outgoing) R.string.s_cancel_4d0b4688
                        else R.string.s_end_call_b10b943e
                    ),
                    icon = AppIcon.PhoneDown,
                    color = DSColorsDark.destructiveRed,
                    onClick = onHangup,
                )
                // The speaker icon never changes; only the colors show whether speakerOn is set,
                // using the same scheme as the mute button.
                CallButton(
                    contentDescription = stringResource(R.string.s_speaker_ea348ab4),
                    icon = AppIcon.Speaker,
                    color = if (call.speakerOn) DSColorsLight.incomingBubble else DSColorsDark.chatListRowPinned,
                    iconTint = if (call.speakerOn) DSColorsDark.listBackground else DSColorsLight.incomingBubble,
                    onClick = onSpeaker,
                )
            }
        }
        is CallPhase.Ended -> {
            // 结束后不显示按钮
        }
    }
}

/**
 * Draws a 64 dp colored circle holding a 30 dp icon, with the same contentDescription text shown
 * below it as a visible label; iconTint defaults to the light bubble color that unselected buttons
 * use.
 */
@Composable
private fun CallButton(
    contentDescription: String,
    icon: AppIcon,
    color: Color,
    iconTint: Color = DSColorsLight.incomingBubble,
    onClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(color)
                .semantics {
                    this.contentDescription = contentDescription
                },
        ) {
            AppIconImage(icon, 30.dp, iconTint)
        }
        Text(
            contentDescription,
            modifier = Modifier.padding(top = 10.dp),
            color = DSColorsDark.chatListTitle,
            fontSize = DSChatList.previewSize.value.sp,
        )
    }
}
