/*
 * Puts settings entries under one header, in list order.
 */
package com.quanolor.aioachat.ui.settings

internal data class SettingsGroup(
    val header: String,
    val destinations: List<SettingsDestination>,
)
