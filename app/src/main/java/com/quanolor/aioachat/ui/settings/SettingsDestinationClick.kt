/*
 * Invokable click action that opens the destination's page when it has one, otherwise calls the
 * privacy callback.
 */
package com.quanolor.aioachat.ui.settings

internal class SettingsDestinationClick(
    private val destination: SettingsDestination,
    private val open: (SettingsPage) -> Unit,
    private val onOpenPrivacy: () -> Unit
) : () -> Unit {
    override fun invoke() {
        destination.page?.let(open) ?: onOpenPrivacy()
    }
}
