/*
 * Draws the registration screen from a RegisterFormState and hands every user action back to the
 * caller, which owns both the state and the request. The form reads username, inviteCode,
 * submitting, error and canSubmit. The submitting flag disables both fields and the link button
 * and swaps the submit label for a spinner, while canSubmit alone decides whether the submit
 * button is enabled. A non-null error becomes text through onboardingRegisterErrorMessage, which
 * maps the throwable's CoreError kind to a localized message. The fields only change when the
 * caller feeds the edits from onUsernameChange and onInviteCodeChange back in as a new state.
 */
package com.quanolor.aioachat.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.onBrandGreen

/**
 * Stateless register form. Every shown value is read from state, and every edit or tap goes back
 * through one of the four callbacks.
 */
@Composable
fun OnboardingRegisterForm(
    state: RegisterFormState,
    onUsernameChange: (String) -> Unit,
    onInviteCodeChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onToggleLink: () -> Unit,
) {
    // Theme colours are read once here and reused below for the text, the fields, the button and
    // the spinner.
    val colors = AioaTheme.colors
    // Fills the width and scrolls, with 24 horizontal and 32 vertical padding added after the
    // scroll. Children are spaced 16 apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header icon, 56 in size, tinted brand green.
        AppIconImage(AppIcon.LockShield, 56.dp, colors.brandGreen)
        // Title line in the chat-list title colour.
        Text(
            stringResource(R.string.s_aioachat_9f4eff48),
            color = colors.chatListTitle,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Centered subtitle in the secondary colour.
        Text(
            stringResource(R.string.s_end_to_end_encrypted_the_server_cannot_r_aefb68e2),
            color = colors.settingsSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Shared colors of both text fields: title-coloured text, brand-green focus.
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colors.chatListTitle,
            unfocusedTextColor = colors.chatListTitle,
            cursorColor = colors.brandGreen,
            focusedBorderColor = colors.brandGreen,
        )
        // Both fields and the link button are disabled while submitting, so inputs cannot change
        // during a request.
        OutlinedTextField(
            value = state.username,
            onValueChange = onUsernameChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = !state.submitting,
            label = { Text(stringResource(R.string.s_username_a1aaf352)) },
            singleLine = true,
            colors = fieldColors,
        )
        // Fixed hint under the username field. badRequestMessage shows this same string resource
        // when the server message contains bad_username, so the hint and that error always match.
        Text(
            stringResource(R.string.s_2_32_characters_letters_numbers_and_unde_83a06333),
            color = colors.settingsSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        // Invite code field. The keyboard is asked for capital letters, but the value passed to
        // onInviteCodeChange is not changed here.
        OutlinedTextField(
            value = state.inviteCode,
            onValueChange = onInviteCodeChange,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = !state.submitting,
            label = { Text(stringResource(R.string.s_invitation_code_a8e3e28d)) },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            singleLine = true,
            colors = fieldColors,
        )
        // Read into a local so that the null check lets it be passed on as a non-null Throwable.
        val error = state.error
        if (error != null) {
            // Error text in destructive red. A throwable that is not a CoreException gets the
            // generic registration-failed text.
            Text(
                onboardingRegisterErrorMessage(error),
                color = colors.destructiveRed,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Enabled only by state.canSubmit. Unlike the fields, it does not look at submitting, so
        // any guard against a second submit has to be folded into canSubmit.
        Button(
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = state.canSubmit,
            colors = ButtonDefaults.buttonColors(containerColor = colors.brandGreen),
        ) {
            // An 18-size spinner while submitting, the register text otherwise.
            if (state.submitting) {
                // The spinner uses onBrandGreen so it shows up on the brand-green container, and
                // the 2 stroke keeps it thin at this size.
                CircularProgressIndicator(Modifier.size(18.dp), color = colors.onBrandGreen, strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.s_register_and_log_in_259a79b3))
            }
        }
        // Hands control to onToggleLink; what the screen switches to is decided by the caller.
        TextButton(onClick = onToggleLink, enabled = !state.submitting) {
            Text(stringResource(R.string.android_link_existing))
        }
        // Closing note, centered in the secondary colour.
        Text(
            stringResource(R.string.android_registration_keys),
            color = colors.settingsSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
