/*
 * Draws the main screen's bottom navigation as a divider above a row of equal-width items, one for
 * each RootTab. Tapping an item only calls onSelect; the caller decides what navigation follows
 * and passes the new tab back as selected. Each item's active state sets its tint and icon style,
 * and is also exposed to accessibility services as the selected flag.
 */
package com.quanolor.aioachat.ui.root

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIconImage

/**
 * The bottom tab bar of the main screen: one item per RootTab, in declaration order. The selected
 * tab is drawn filled in brand green.
 */
@Composable
fun MainTabBar(selected: RootTab, onSelect: (RootTab) -> Unit, modifier: Modifier = Modifier) {
    val colors = AioaTheme.colors
    // navigationBarsPadding is applied after the background, so the bar colour extends under the
    // system navigation bar while the items stay above it.
    Column(modifier = modifier.fillMaxWidth().background(colors.tabBarBackground).navigationBarsPadding()) {
        HorizontalDivider(thickness = 0.5.dp, color = colors.tabBarSeparator)
        Row(modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each item takes weight 1, so with four tabs every item gets a quarter of the width.
            for (tab in RootTab.values()) {
                val active = tab == selected
                val tint = if (active) colors.brandGreen else colors.tabBarInactive
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .semantics { this.selected = active }
                        .clickable(role = Role.Tab) { onSelect(tab) }
                        .padding(vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The active tab uses the filled icon variant, so selection shows in the
                    // icon's shape as well as its colour.
                    AppIconImage(tab.icon, 26.dp, tint, filled = active)
                    Text(tab.label, color = tint, fontSize = 11.sp, lineHeight = 13.sp)
                }
            }
        }
    }
}

