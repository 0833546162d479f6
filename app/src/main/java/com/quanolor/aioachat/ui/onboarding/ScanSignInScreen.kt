/*
 * Shows a centered sign-in prompt with two actions: open the new-device link entry, or confirm a
 * reset of local data. The whole flow runs on four remembered state values. One flag swaps the
 * screen for NewDeviceLinkEntry and another shows a confirmation dialog. A clearing flag and an
 * error string follow a coroutine that calls SessionRepository.clearLocal. The caller hears back
 * only through onLinkDevice, which is handed to the link entry, and onLocalDataCleared, which runs
 * after a clear succeeds.
 */
package com.quanolor.aioachat.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.linking.NewDeviceLinkEntry
import kotlinx.coroutines.launch

/**
 * Both callbacks come from the host, and all state here is remembered, so it resets if this screen
 * leaves composition.
 */
@Composable
fun ScanSignInScreen(
    onLinkDevice: () -> Unit,
    onLocalDataCleared: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var showClearDialog by remember { mutableStateOf(false) }
    var showLinkEntry by remember { mutableStateOf(false) }
    // True from confirmation until the clear call returns or throws; while it is true the buttons
    // are hidden, so no second clear or link can start.
    var isClearing by remember { mutableStateOf(false) }
    // Null means there is no error to show; only a failed clear sets it, and starting a new clear
    // resets it to null.
    var clearError by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Resolved here during composition because stringResource cannot be called from inside the
    // coroutine in the confirm handler.
    val operationFailedTemplate = stringResource(R.string.settings_operation_failed_template)

    if (showLinkEntry) {
        NewDeviceLinkEntry(
            onLinkDevice,
            { showLinkEntry = false },
            modifier,
        )
        // Returning early skips both the prompt and the dialog; the second callback clears the
        // flag so the next recomposition shows this prompt again.
        return
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title
            Text(
                text = stringResource(R.string.s_scan_to_sign_in_c04ecdbb),
                style = MaterialTheme.typography.titleLarge,
                color = AioaTheme.colors.chatListTitle,
            )
            Text(
                text = stringResource(R.string.s_scan_this_code_with_a_device_that_s_alre_1936ebaa),
                style = MaterialTheme.typography.bodyMedium,
                color = AioaTheme.colors.settingsSecondary,
            )

            // Buttons, replaced by a progress indicator while local data is being cleared
            if (isClearing) {
                // The buttons are replaced rather than disabled while clearing runs.
                CircularProgressIndicator(color = AioaTheme.colors.brandGreen)
            } else {
                Button(
                    onClick = { showLinkEntry = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.s_link_existing_device_557e5c61), fontWeight = FontWeight.SemiBold)
                }

                TextButton(
                    onClick = { showClearDialog = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        text = stringResource(R.string.s_start_here_ba35e464),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // After a failure this text stays below the buttons until the user confirms another
            // clear.
            clearError?.let { error ->
                Text(
                    text = error,
                    style = MaterialTheme.typography.bodySmall,
                    color = AioaTheme.colors.destructiveRed,
                )
            }
        }
    }

    // Drawn after the Box so it appears over the prompt; dismissing it or tapping cancel only
    // clears the flag.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            title = { Text(stringResource(R.string.reset_local_data_dialog_title)) },
            text = {
                Text(
                    text = stringResource(R.string.reset_local_data_dialog_message),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showClearDialog = false
                        isClearing = true
                        clearError = null
                        scope.launch {
                            // The dialog flag and the old error were cleared before launch, so the
                            // dialog closes at once and only the spinner shows while this runs.
                            try {
                                SessionRepository.clearLocal()
                                // Runs only if clearLocal returns normally; if onLocalDataCleared
                                // itself throws, that is reported through the same error text.
                                onLocalDataCleared()
                            } catch (e: Throwable) {
                                // For an exception whose message is null, toString is used
                                // instead, so the template always receives some text.
                                clearError = operationFailedTemplate.format(e.message ?: e.toString())
                            } finally {
                                // Runs after both success and failure, bringing the buttons back.
                                isClearing = false
                            }
                        }
                    },
                ) {
                    Text(
                        stringResource(R.string.reset_local_data_dialog_confirm),
                        color = AioaTheme.colors.destructiveRed,
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showClearDialog = false },
                ) {
                    Text(stringResource(R.string.s_cancel_e3065843))
                }
            },
        )
    }
}
