package com.quanolor.aioachat.ui.favorites

/** Messages used while forwarding. */
internal data class ForwardStrings(
    val momentArchiveUnreadable: String,
    val momentMediaUnavailable: String,
    val mediaUnavailable: String,
    val peerMissing: String,
)
