package com.quanolor.aioachat.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.CoreError
import com.quanolor.aioachat.core.data.CoreErrorsKt

/**
 * Maps registration failures to localized strings.
 */
@Composable
fun onboardingRegisterErrorMessage(throwable: Throwable): String {
    val coreException = throwable as? CoreException
        ?: return stringResource(R.string.s_registration_failed_try_again)
    return when (CoreErrorsKt.getAsCoreError(coreException)) {
        CoreError.Conflict -> stringResource(R.string.s_username_taken_try_another)
        CoreError.BadRequest -> badRequestMessage(coreException.message)
        CoreError.Network -> stringResource(R.string.s_network_unavailable_check_your_network_s_cf9db37a)
        CoreError.TlsFailure -> stringResource(R.string.s_tls_certificate_check_failed_try_later)
        CoreError.RateLimited -> stringResource(R.string.s_rate_limited_try_later)
        // Remaining errors show the server message, cut to 200 characters, when there is one. A
        // blank message counts as absent and gets the generic text.
        CoreError.Unauthorized, CoreError.NotFound, CoreError.NoIdentity, CoreError.Gone,
        CoreError.LastDevice, is CoreError.Unknown -> {
            val cleaned = coreException.message?.takeIf { !it.isBlank() }
            if (cleaned != null) {
                stringResource(R.string.s_registration_failed_with_detail, cleaned.take(200))
            } else {
                stringResource(R.string.s_registration_failed_try_again)
            }
        }
    }
}

/**
 * Checks run in order and the first match wins. A message holding both "invite_invalid" and
 * "invite_expired" gets the invalid text, and a message matching none gets the generic failure
 * text.
 */
@Composable
private fun badRequestMessage(message: String?): String = when {
    message.orEmpty().contains("invite_invalid") -> stringResource(R.string.s_invite_code_invalid_try_another)
    message.orEmpty().contains("invite_expired") -> stringResource(R.string.s_invite_code_expired_try_another)
    message.orEmpty().contains("bad_username") -> stringResource(R.string.s_2_32_characters_letters_numbers_and_unde_83a06333)
    else -> stringResource(R.string.s_registration_failed_check_invite_and_username)
}
