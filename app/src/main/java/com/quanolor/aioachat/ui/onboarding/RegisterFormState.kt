/*
 * Holds the register form's inputs, submit progress and last error.
 */
package com.quanolor.aioachat.ui.onboarding

data class RegisterFormState(
    val username: String = "",
    val inviteCode: String = "",
    val submitting: Boolean = false,
    val error: Throwable? = null,
) {
    /**
     * For example, "ab" with invite "X" passes, but "a" fails.
     */
    val canSubmit: Boolean
        get() = !submitting && username.length in 2..32 && inviteCode.isNotEmpty()
}
