/*
 * Renders one settings entry in a lazy list: it picks the destination at the index, shows it as a
 * clickable row, and may draw a separator below it.
 */
package com.quanolor.aioachat.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSSettings

@Composable
internal fun LazyItemScope.SettingsHomeItem(
    list: List<SettingsDestination>,
    open: (SettingsPage) -> Unit,
    onOpenPrivacy: () -> Unit,
    group: SettingsGroup,
    colors: DSColors,
    index: Int
) {
    // The index must be within the list's bounds, or this throws IndexOutOfBoundsException.
    val destination = list[index]
    SettingRow(
        title = destination.title,
        onClick = remember(destination, open, onOpenPrivacy) {
            // The handler is remembered on all three keys, so recompositions reuse it until the
            // destination or a callback changes.
            SettingsDestinationClick(destination, open, onOpenPrivacy)
        }
    )
    // Every row except the group's last index gets an inset divider below it.
    if (index != group.destinations.lastIndex) {
        // For a group of three destinations, dividers follow indices 0 and 1 only.
        HorizontalDivider(
            modifier = Modifier.padding(start = DSSettings.separatorInset),
            color = colors.settingsSeparator,
            thickness = 1.dp
        )
    }
}
