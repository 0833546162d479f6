/*
 * Shows the current call from CallManager over the lock screen and ties the RECORD_AUDIO
 * permission to the call's actions. onCreate sets the lock-screen and back-button behaviour and
 * installs themeContent as the content. themeContent observes CallManager.current and keeps a
 * pending-answer flag and a permission launcher whose result goes to onPermissionResult. It also
 * builds a check that finishes the activity when there is no call and otherwise asks for the
 * permission. callScreenContent hands CallScreen callbacks that call CallManager. The accept
 * callback sets the flag before asking for the permission, so onPermissionResult can tell a grant
 * or denial after tapping accept from one raised by the automatic check.
 */
package com.quanolor.aioachat.call

import android.Manifest
import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.quanolor.aioachat.design.AioaTheme
import unnamed.bz1
import unnamed.cv0
import unnamed.d35
import unnamed.ez
import unnamed.fi
import unnamed.g60
import unnamed.ja5
import unnamed.lw2
import unnamed.mk4
import unnamed.nk1
import unnamed.q64
import unnamed.qs1
import unnamed.rk4
import unnamed.rr5
import unnamed.wv0
import unnamed.x2
import unnamed.xy
import unnamed.y00
import unnamed.yy
import unnamed.z00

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
class CallActivity : xy() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 27 and later this branch takes the fi calls; below that, the deprecated window
        // flags ask to show over the lock screen and turn the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            fi.d(this)
            fi.e(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // 返回 → 送后台；不 finish、不挂断
        onBackPressedDispatcher.a(
            this,
            object : bz1(true) {
                // Back never finishes the activity or hangs up; the call keeps running while its
                // task sits in the background.
                override fun handleOnBackPressed() {
                    moveTaskToBack(true)
                }
            },
        )
        val content = { composer: z00, changed: Int -> themeContent(this, composer, changed) }
        yy.a(this, ez(1161788832, true, content))
    }

    private fun dismissKeyguard() {
        val km = getSystemService(KeyguardManager::class.java)
        // Only a locked keyguard is asked to dismiss, and the null callback means the outcome is
        // not observed.
        if (km != null && km.isKeyguardLocked) km.requestDismissKeyguard(this, null)
    }

    companion object {
        /**
         * The observed value is cast directly; null means there is no call.
         */
        private fun activeCallOf(current: lw2): ActiveCall? =
            current.value as ActiveCall?

        private fun themeContent(activity: CallActivity, composer: z00, changed: Int) {
            val wv = composer as wv0
            // 参数未变且可跳过时不重组
            if (wv.R(changed and 1, (changed and 3) != 2)) {
                val callState: lw2 = ja5.c(CallManager.current, wv)
                // The pending-answer flag is created once, starting at false, and read back on
                // later passes, so a value set before the permission dialog is still there when
                // the result arrives.
                var pendingState = wv.O()
                if (pendingState === y00.a) {
                    pendingState = rr5.a(false)
                    wv.j0(pendingState)
                }
                val pendingAnswer = pendingState as qs1
                val contract = x2(4.toByte())
                val activityChanged = wv.h(activity)
                var onResult = wv.O()
                // The result callback is rebuilt only when the activity changed or nothing was
                // stored yet, so the launcher keeps a callback bound to the current activity.
                if (activityChanged || onResult === y00.a) {
                    onResult = { granted: Boolean ->
                        onPermissionResult(activity, pendingAnswer, granted)
                    }
                    wv.j0(onResult)
                }
                @Suppress("UNCHECKED_CAST")
                val recorder: nk1 = rk4.a(contract, onResult as (Boolean) -> Unit, wv, 0)
                val callId = activeCallOf(callState)?.callId
                val phase = activeCallOf(callState)?.phase
                // The check is rebuilt whenever the observed call state, the activity or the
                // launcher changes.
                val effectChanged = wv.f(callState) or wv.h(activity) or wv.h(recorder)
                var effect = wv.O()
                if (effectChanged || effect === y00.a) {
                    val permissionCheck: suspend g60.() -> Unit = permissionCheck@{
                        val ac = activeCallOf(callState)
                        // With no call left, the screen closes itself; this is how it goes away
                        // after a hang-up or decline.
                        if (ac == null) {
                            activity.finish()
                            return@permissionCheck
                        }
                        // Example: an incoming call still in Incoming is left alone, because the
                        // accept button asks for the permission itself. Once the same call reaches
                        // Connecting or Active, or an outgoing call is shown, the permission is
                        // required.
                        val needPermissionFlow = ac.phase is CallPhase.Outgoing ||
                            (ac.direction == CallDirection.INCOMING &&
                                (ac.phase is CallPhase.Connecting || ac.phase is CallPhase.Active))
                        if (needPermissionFlow) {
                            if (!activity.hasRecordPermission()) {
                                // Here the pending-answer flag is normally false, so a denial from
                                // this request ends in hangUp.
                                recorder.a(Manifest.permission.RECORD_AUDIO)
                            } else if (ac.direction == CallDirection.INCOMING) {
                                activity.dismissKeyguard()
                            }
                        }
                    }
                    effect = permissionCheck
                    wv.j0(effect)
                }
                q64.f(callId, phase, effect as cv0, wv)
                AioaTheme(
                    true,
                    d35.b(
                        -615759523,
                        { c: z00, i: Int ->
                            callScreenContent(
                                callState = callState,
                                activity = activity,
                                pendingAnswer = pendingAnswer,
                                recorder = recorder,
                                composer = c,
                                changed = i,
                            )
                        },
                        wv,
                    ),
                    wv,
                    54,
                    0,
                )
            } else {
                wv.U()
            }
        }

        private fun onPermissionResult(
            activity: CallActivity,
            pendingAnswer: qs1,
            granted: Boolean,
        ) {
            if (granted) {
                // A true flag means the request came from the accept button. The call is accepted
                // only if it is still ringing, since it may have ended or moved on while the
                // dialog was open.
                if (pendingAnswer.value as Boolean) {
                    val callStatusValue = CallManager.current.value
                    if (callStatusValue?.phase is CallPhase.Incoming) {
                        CallManager.accept()
                    }
                }
                // Any granted incoming call dismisses the keyguard, whether it was answered here
                // or had already been accepted.
                val direction = CallManager.current.value?.direction
                if (direction == CallDirection.INCOMING) {
                    activity.dismissKeyguard()
                }
            } else if (pendingAnswer.value as Boolean) {
                val callStatusValue = CallManager.current.value
                if (callStatusValue?.phase is CallPhase.Incoming) {
                    CallManager.decline()
                } else {
                    CallManager.hangUp()
                }
            } else {
                // A denial from the automatic check always hangs up.
                CallManager.hangUp()
            }
            // The flag is cleared on every path so that a later result from the automatic check is
            // not treated as an accept.
            pendingAnswer.value = false
        }

        private fun acceptOrRequestPermission(
            activity: CallActivity,
            recorder: nk1,
            pendingAnswer: qs1,
        ) {
            // With the permission already held, the call is answered at once and no dialog is
            // shown.
            if (activity.hasRecordPermission()) {
                CallManager.accept()
                activity.dismissKeyguard()
            } else {
                // The flag must be set before launching the request, because onPermissionResult
                // reads it to choose between accept and decline.
                pendingAnswer.value = true
                recorder.a(Manifest.permission.RECORD_AUDIO)
            }
        }

        private fun callScreenContent(
            callState: lw2,
            activity: CallActivity,
            pendingAnswer: qs1,
            recorder: nk1,
            composer: z00,
            changed: Int,
        ) {
            val wv = composer as wv0
            // 参数未变且可跳过时不重组
            if (wv.R(changed and 1, (changed and 3) != 2)) {
                val callValue = activeCallOf(callState)
                when {
                    // No call renders nothing; the permission check then finishes the activity.
                    callValue == null -> {
                        wv.a0(-286579868)
                        wv.p(false)
                    }
                    else -> {
                        wv.a0(-286579867)
                        val call = callValue
                        val myPermissionRecorder = recorder
                        val myPermissionPendingAnswer = pendingAnswer
                        // Only the accept callback depends on the activity and launcher, so it
                        // alone is rebuilt when they change. The other callbacks only call
                        // CallManager and are created once.
                        val acceptChanged = wv.h(activity) or wv.h(myPermissionRecorder)
                        var onAccept = wv.O()
                        if (acceptChanged || onAccept === y00.a) {
                            onAccept = {
                                acceptOrRequestPermission(activity, myPermissionRecorder, myPermissionPendingAnswer)
                            }
                            wv.j0(onAccept)
                        }
                        var onDecline = wv.O()
                        if (onDecline === y00.a) {
                            onDecline = { CallManager.decline() }
                            wv.j0(onDecline)
                        }
                        var onHangUp = wv.O()
                        if (onHangUp === y00.a) {
                            onHangUp = { CallManager.hangUp() }
                            wv.j0(onHangUp)
                        }
                        var onToggleMute = wv.O()
                        if (onToggleMute === y00.a) {
                            onToggleMute = { CallManager.toggleMute() }
                            wv.j0(onToggleMute)
                        }
                        var onToggleSpeaker = wv.O()
                        if (onToggleSpeaker === y00.a) {
                            onToggleSpeaker = { CallManager.toggleSpeaker() }
                            wv.j0(onToggleSpeaker)
                        }
                        @Suppress("UNCHECKED_CAST")
                        CallScreen(
                            call,
                            onAccept as () -> Unit,
                            onDecline as () -> Unit,
                            onHangUp as () -> Unit,
                            onToggleMute as () -> Unit,
                            onToggleSpeaker as () -> Unit,
                            wv,
                            ActiveCall.`$stable`,
                        )
                        wv.p(false)
                    }
                }
            } else {
                wv.U()
            }
        }
    }

    /**
     * The permission is checked against this activity each time, so a grant made in system
     * settings is seen on the next tap or check.
     */
    private fun hasRecordPermission(): Boolean =
        mk4.a(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
