/*
 * Serializable, immutable preferences for moments, translation and voice transcription.
 */
package com.quanolor.aioachat.ui.settings

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input decode as null.
 */
@Serializable
data class AccountSettings(
    val momentsReminders: Boolean? = null,
    val momentsOnlyDirectInteractions: Boolean? = null,
    val translateReceivedMessages: Boolean? = null,
    val translationLanguage: String? = null,
    val transcribeVoiceMessages: Boolean? = null,
    val voiceRecognitionLanguage: String? = null
)
