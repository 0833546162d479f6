/*
 * Immutable update UI state: visibility, info, a phase defaulting to PROMPT, optional progress, an
 * error id or message, and the downloaded path and info.
 */
package com.quanolor.aioachat.update

data class UpdateUiState(
    val visible: Boolean = false,
    val info: UpdateInfo? = null,
    val phase: UpdatePhase = UpdatePhase.PROMPT,
    val progress: UpdateProgress? = null,
    val errorResId: Int? = null,
    val errorMessage: String? = null,
    val downloadedPath: String? = null,
    val downloadedInfo: UpdateInfo? = null,
)
