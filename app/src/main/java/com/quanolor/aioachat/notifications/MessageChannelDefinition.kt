/*
 * Holds one message channel's id, name resource, and sound and vibration switches.
 */
package com.quanolor.aioachat.notifications

internal data class MessageChannelDefinition(
    val id: String,
    val nameRes: Int,
    val sound: Boolean,
    val vibration: Boolean,
)
