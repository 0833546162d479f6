package com.quanolor.aioachat.call

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.notifications.AioaNotificationsKt.notificationTextContext

/**
 * 通话主界面：依据 [CallManager] 的当前通话渲染 [CallScreen]；无通话时 finish。
 * 显示在锁屏之上并点亮屏幕，来电接听后 [KeyguardManager.requestDismissKeyguard]。
 *
 * **权限协调**：
 * - 按通话状态门控：仅「呼出」或「来电已进入连接中/通话中」时确保获 RECORD_AUDIO；
 *   已授权且为来电时 dismissKeyguard，未授权则申请，拒绝 = 挂断。
 * - 来电页"接听"：已授权就直接接并 dismissKeyguard；否则先申请 RECORD_AUDIO，授权 = 接听，
 *   拒绝 = 拒接（仍在来电中）/ 挂断。
 *
 * **可返回**：返回键 → [moveTaskToBack]（通话送后台，**不 finish、不挂断**）。
 */
class CallActivity : ComponentActivity() {

    /** The call's texts follow the language chosen in Settings → Appearance, by notificationTextContext's rule. */
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(newBase).also { applyOverrideConfiguration(notificationTextContext(newBase).resources.configuration) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From O_MR1 on, the activity methods run in place of the deprecated window flags below.
        // Older releases get show-over-lock-screen and turn-screen-on from those flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // 返回 → 送后台；不 finish、不挂断
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    moveTaskToBack(true)
                }
            },
        )
        setContent {
            val callState by CallManager.current.collectAsState()
            // The answer-pending flag is created once, starting false, so the permission result
            // can tell an answer tap from a state-driven request.
            val pendingAnswer = remember { mutableStateOf(false) }
            val recorder = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                onPermissionResult(pendingAnswer.value, granted)
                // This is reset on every path, so a later state-driven result is never taken for
                // an answer tap.
                pendingAnswer.value = false
            }
            // callId and phase key the check, so a move such as Incoming to Connecting runs it again.
            LaunchedEffect(callState?.callId, callState?.phase) {
                val ac = callState
                // With no current call there is nothing to show. The activity ends here, not in
                // the screen content.
                if (ac == null) {
                    finish()
                    return@LaunchedEffect
                }
                // A ringing incoming call is not asked for audio here, because the answer button
                // handles that. Outgoing calls ask in any phase, and incoming ones only once
                // Connecting or Active.
                val needPermissionFlow = ac.phase is CallPhase.Outgoing ||
                    (ac.direction == CallDirection.INCOMING &&
                        (ac.phase is CallPhase.Connecting || ac.phase is CallPhase.Active))
                if (needPermissionFlow) {
                    if (!hasRecordPermission()) {
                        recorder.launch(Manifest.permission.RECORD_AUDIO)
                    } else if (ac.direction == CallDirection.INCOMING) {
                        dismissKeyguard()
                    }
                }
            }
            AioaTheme(darkTheme = true) {
                // No call draws nothing. The activity finishes through the permission check.
                val call = callState ?: return@AioaTheme
                CallScreen(
                    call,
                    onAccept = {
                        if (hasRecordPermission()) {
                            CallManager.accept()
                            dismissKeyguard()
                        } else {
                            // The flag must be set before the request, because the result reads it.
                            pendingAnswer.value = true
                            recorder.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                    onDecline = { CallManager.decline() },
                    onHangup = { CallManager.hangUp() },
                    onToggleMute = { CallManager.toggleMute() },
                    onToggleSpeaker = { CallManager.toggleSpeaker() },
                )
            }
        }
    }

    private fun onPermissionResult(pendingAnswer: Boolean, granted: Boolean) {
        if (granted) {
            // The call may have ended or been answered while the dialog was open. Accept only if
            // it is still Incoming.
            if (pendingAnswer && CallManager.current.value?.phase is CallPhase.Incoming) CallManager.accept()
            if (CallManager.current.value?.direction == CallDirection.INCOMING) dismissKeyguard()
            CallManager.microphoneGranted()
        } else if (pendingAnswer && CallManager.current.value?.phase is CallPhase.Incoming) {
            CallManager.decline()
        } else {
            // A denial from the state-driven check, or of an answer that is no longer ringing,
            // ends the call.
            CallManager.hangUp()
        }
    }

    private fun dismissKeyguard() {
        val km = getSystemService(KeyguardManager::class.java)
        // A null service or an unlocked keyguard skips the request, so calling this when nothing
        // is locked does nothing.
        if (km != null && km.isKeyguardLocked) km.requestDismissKeyguard(this, null)
    }

    private fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
