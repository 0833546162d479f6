/*
 * Decides whether the app content or a blocking update screen is shown, based on a release policy
 * fetched from the core, by default through its "client.policy" call. One suspend check() loads
 * the policy and writes shared Compose state (blocked, policy, error, checking, hasChecked), which
 * the UI branch at the bottom reads. check() runs from a one-minute loop, from each upgrade event
 * and from each ON_RESUME. A failed load never unblocks, and it only blocks when the upgrade-event
 * path has already set blocked.
 */
package com.quanolor.aioachat.update

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * 版本闸门向内容提供：本次会话是否已完成过一次校验。默认为 true。
 */
val LocalInstalledUpdateAllowed = staticCompositionLocalOf { true }

/**
 * 客户端版本闸门。进门立即校验并每分钟复检，回到前台或收到升级事件时也会复检；
 * 服务端策略判定为阻止时显示强制更新界面，否则正常显示 [content]。
 */
@Composable
fun ClientVersionGate(
    loadPolicy: suspend () -> ClientReleasePolicy = {
        val json = Json { ignoreUnknownKeys = true }
        json.decodeFromJsonElement<ClientReleasePolicy>(checkNotNull(AioaCore.call("client.policy")))
    },
    upgradeRequired: Flow<Unit> = remember { AioaCore.events.filter { it is CoreEvent.UpgradeRequired }.map { } },
    content: @Composable () -> Unit,
) {
    // True switches the whole screen to the update UI; only a successful load or the upgrade-event
    // handler changes it.
    var blocked by remember { mutableStateOf(false) }
    var hasChecked by remember { mutableStateOf(false) }
    // Last successfully loaded policy; it stays at its old value when a later load fails.
    var policy by remember { mutableStateOf<ClientReleasePolicy?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Re-entry guard: a check() call made while another is running returns at once instead of
    // queuing, so overlapping triggers from the timer, events and resume collapse into one load.
    var checking by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    suspend fun check() {
        if (checking) return
        checking = true
        try {
            // A thrown exception skips the three assignments, so state from the last good load
            // stays in place.
            val result = loadPolicy()
            policy = result
            blocked = result.blocked
            error = null
        } catch (e: CancellationException) {
            // Rethrown so leaving composition or effect restart still cancels the coroutine rather
            // than being reported as a load error.
            throw e
        } catch (e: Exception) {
            // 校验失败：已处于阻止状态时提示不可用，否则维持现状。
            if (blocked) error = context.getString(R.string.version_gate_unavailable)
        } finally {
            checking = false
            // Set even after a failed load, so content sees hasChecked as true once any attempt
            // has finished, whatever its outcome.
            hasChecked = true
        }
    }

    // 进门立即校验，之后每分钟复检一次。
    LaunchedEffect(Unit) {
        // Runs until the gate leaves composition, which cancels this effect and ends the delay;
        // the next check starts 60 seconds after the previous one finishes.
        while (true) {
            check()
            delay(60_000L)
        }
    }
    LaunchedEffect(upgradeRequired) {
        upgradeRequired.collect {
            // Blocks immediately, before the server answers; the following check() may then lift
            // the block if the policy says not blocked. If the load fails, the block remains and
            // the unavailable message is shown.
            if (!blocked) {
                blocked = true
                check()
            }
        }
    }

    // 回到前台立即复检。
    DisposableEffect(lifecycle) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) scope.launch { check() }
            }
        // A newly added observer is driven up to the current state, so adding it while already
        // resumed also delivers ON_RESUME and triggers a check.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    if (!blocked) {
        // Content receives false until the first check() attempt finishes.
        CompositionLocalProvider(LocalInstalledUpdateAllowed provides hasChecked) {
            content()
        }
    } else {
        // 阻止期间屏蔽返回键。
        BackHandler {}
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize().safeDrawingPadding().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.version_gate_required),
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(Modifier.height(16.dp))
                // A failure message replaces the default notice until a later successful load
                // clears it.
                Text(error ?: stringResource(R.string.version_gate_notice))
                if (checking) {
                    CircularProgressIndicator(Modifier.padding(16.dp))
                }
                // The update button appears only when the stored policy itself says blocked; a
                // block set by the upgrade event before any successful load shows just the retry
                // button.
                val required = policy?.takeIf { it.blocked }
                if (required != null) {
                    Button(
                        onClick = {
                            scope.launch {
                                try {
                                    UpdateManager.showRequired(context, required.requiredBuild)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    // Any non-cancellation failure from showRequired is shown in
                                    // place of the notice.
                                    error = context.getString(R.string.version_gate_package_unavailable)
                                }
                            }
                        },
                        enabled = !checking,
                    ) { Text(stringResource(R.string.version_gate_open_package)) }
                }
                // Disabled during a load, and otherwise calls the same guarded check() as the
                // automatic triggers.
                OutlinedButton(
                    onClick = { scope.launch { check() } },
                    enabled = !checking,
                ) { Text(stringResource(R.string.common_retry)) }
            }
        }
    }
}
