/*
 * Wraps AccountSettings, defaulting to all-null values when the input omits it.
 */
package com.quanolor.aioachat.ui.settings

import kotlinx.serialization.Serializable

@Serializable
data class AndroidSettings(
    val settings: AccountSettings = AccountSettings()
)
