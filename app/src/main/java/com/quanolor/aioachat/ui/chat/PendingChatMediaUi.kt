/*
 * Holds the file paths of a pending media item plus optional mime, duration and waveform.
 */
package com.quanolor.aioachat.ui.chat

data class PendingChatMediaUi(
    val paths: List<String>,
    val mime: String? = null,
    val durationMs: Int? = null,
    val waveform: String? = null,
)
