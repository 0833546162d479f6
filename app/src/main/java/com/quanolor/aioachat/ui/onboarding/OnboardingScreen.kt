/*
 * Runs the first-run flow, showing a device-linking entry, a spinner while a stored session is
 * restored, or a registration form. The linking flag and form state live in composable state.
 * submitRegistration gets getter and setter lambdas so its coroutine reads and writes the current
 * form. onDone fires after a restore reports registered or after a register call succeeds.
 */
package com.quanolor.aioachat.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.linking.NewDeviceLinkEntry
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(onDone: () -> Unit, modifier: Modifier = Modifier) {
    // When linking is set, the function returns before the restore effect and form state are
    // created; back press or the entry's cancel callback clears the flag.
    var linking by remember { mutableStateOf(false) }
    if (linking) {
        BackHandler { linking = false }
        NewDeviceLinkEntry(onDone, { linking = false })
        return
    }
    var checkingRestore by remember { mutableStateOf(true) }
    var form by remember { mutableStateOf(RegisterFormState()) }
    val scope = rememberCoroutineScope()

    // Skip the register form when the stored session restores as registered;
    // any failure falls through to the form.
    LaunchedEffect(Unit) {
        // Any exception from restore counts as not registered, so the form appears.
        val restored = runCatching { SessionRepository.restore().registered }.getOrDefault(false)
        if (restored) onDone() else checkingRestore = false
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (checkingRestore) {
            CircularProgressIndicator(color = AioaTheme.colors.brandGreen)
        } else {
            OnboardingRegisterForm(
                state = form,
                onUsernameChange = { form = form.copy(username = it) },
                onInviteCodeChange = { form = form.copy(inviteCode = it.uppercase()) },
                onSubmit = { scope.submitRegistration({ form }, { form = it }, onDone) },
                onToggleLink = { linking = true },
            )
        }
    }
}

private fun kotlinx.coroutines.CoroutineScope.submitRegistration(
    current: () -> RegisterFormState,
    update: (RegisterFormState) -> Unit,
    onDone: () -> Unit,
) {
    // Marking submitting before launching makes canSubmit false at once and clears any earlier
    // error.
    update(current().copy(submitting = true, error = null))
    launch {
        runCatching {
            SessionRepository.register(
                current().inviteCode.trim(),
                current().username.trim(),
            )
            // Reached only if register returns without throwing; a failure resets submitting and
            // keeps the throwable.
            onDone()
        }.onFailure { throwable ->
            update(current().copy(submitting = false, error = throwable))
        }
    }
}
