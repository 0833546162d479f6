/*
 * Shows a bottom sheet with a header and a lazy grid of emoji, and reports choices through two
 * callbacks. A tap on a cell calls onSelect with that emoji and leaves the sheet open. The close
 * button and the sheet's own dismiss request both call onDismiss, so the caller decides when to
 * stop showing it. The grid reads EMOJIS, which is built once from a linkedSetOf; that set drops
 * repeated literals and keeps each at the position of its first occurrence. This matters because
 * the emoji itself is the item key, and a lazy grid throws when two items share a key.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R

/**
 * Emoji picker shown in a modal sheet: a title with a close button above an adaptive grid of emojis.
 * Tapping an emoji passes it to the selection callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmojiPicker(onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // The sheet stays shown for as long as EmojiPicker remains in composition. onDismissRequest
    // fires on a swipe down or a tap outside, and nothing closes until the caller removes the
    // picker.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Header first, grid below; the grid composes only the cells currently in view.
        Column {
            // Header: title on the start side, close button on the end side.
            Box(Modifier.fillMaxWidth().padding(start = 20.dp, top = 4.dp, end = 12.dp, bottom = 4.dp)) {
                // CenterStart and CenterEnd follow layout direction, so in right-to-left locales
                // the title and button swap sides.
                Text(
                    stringResource(R.string.emoji_picker_title),
                    modifier = Modifier.align(Alignment.CenterStart),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Goes through the same onDismiss as the sheet's dismiss request, so every way of
                // closing runs one path.
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                    Text(stringResource(R.string.emoji_picker_close))
                }
            }
            // Adaptive grid with a minimum cell size of 48.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(48.dp),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Item keys are the emojis themselves, unique because EMOJIS holds no repeats.
                items(EMOJIS, key = { it }) { emoji ->
                    val description = stringResource(R.string.emoji_picker_accessibility, emoji)
                    // Adaptive(48.dp) fits as many columns as leave at least 48dp each after the
                    // 4dp gaps, then shares out the rest. If the sheet is 360dp wide, 336dp
                    // remains after the 12dp side padding; (336 + 4) / (48 + 4) gives 6 columns,
                    // each (336 − 5 × 4) / 6 ≈ 52.7dp wide. The cell fills its column. Because
                    // clickable sits before padding, the 8dp above and below also counts as touch
                    // area. The semantics give screen readers the formatted description, with the
                    // emoji as its argument, and announce the cell as a button.
                    Text(
                        emoji,
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(emoji) }
                            .semantics { contentDescription = description; role = Role.Button }
                            .padding(vertical = 8.dp),
                        fontSize = 28.sp,
                    )
                }
            }
        }
    }
}

// Deduplicated, order-preserving list of the picker's emojis.
private val EMOJIS: List<String> = linkedSetOf(
        "\ud83d\ude00", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude01", "\ud83d\ude06", "\ud83d\ude05",
        "\ud83e\udd23", "\ud83d\ude02", "\ud83d\ude42", "\ud83d\ude43", "\ud83d\ude09", "\ud83d\ude0a",
        "\ud83d\ude07", "\ud83e\udd70", "\ud83d\ude0d", "\ud83e\udd29", "\ud83d\ude18", "\ud83d\ude17",
        "\ud83d\ude1a", "\ud83d\ude0b", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83e\udd2a", "\ud83e\udd28",
        "\ud83e\uddd0", "\ud83e\udd13", "\ud83d\ude0e", "\ud83e\udd17", "\ud83e\udd2d", "\ud83e\udd2b",
        "\ud83e\udd14", "\ud83e\udee1", "\ud83e\udd10", "\ud83e\udd28", "\ud83d\ude10", "\ud83d\ude11",
        "\ud83d\ude36", "\ud83d\ude44", "\ud83d\ude0f", "\ud83d\ude23", "\ud83d\ude25", "\ud83d\ude2e",
        "\ud83e\udd10", "\ud83d\ude2f", "\ud83d\ude2a", "\ud83d\ude2b", "\ud83e\udd71", "\ud83d\ude0c",
        "\ud83e\udd13", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83e\udd24", "\ud83d\ude12", "\ud83d\ude13",
        "\ud83d\ude14", "\ud83d\ude15", "\ud83d\ude43", "\ud83e\udee0", "\ud83d\ude32", "\ud83d\ude41",
        "\ud83d\ude16", "\ud83d\ude1e", "\ud83d\ude1f", "\ud83d\ude24", "\ud83d\ude22", "\ud83d\ude2d",
        "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude28", "\ud83d\ude29", "\ud83e\udd2f", "\ud83d\ude2c",
        "\ud83d\ude30", "\ud83d\ude31", "\ud83e\udd75", "\ud83e\udd76", "\ud83d\ude33", "\ud83e\udd2a",
        "\ud83d\ude35", "\ud83d\ude21", "\ud83d\ude20", "\ud83e\udd2c", "\ud83d\ude37", "\ud83e\udd12",
        "\ud83e\udd15", "\ud83e\udd22", "\ud83e\udd2e", "\ud83e\udd27", "\ud83d\ude08", "\ud83d\udc7f",
        "\ud83d\udc80", "\ud83d\udc7b", "\ud83d\udc7d", "\ud83e\udd16", "\ud83d\udca9", "\ud83d\ude3a",
        "\ud83d\ude38", "\ud83d\ude39", "\ud83d\ude3b", "\ud83d\ude3c", "\ud83d\ude3d", "\ud83d\ude40",
        "\ud83d\ude3f", "\ud83d\ude3e", "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc8b",
        "\ud83d\udcaf", "\ud83d\udca5", "\ud83d\udcab", "\ud83d\udca6", "\ud83d\udca8", "\ud83d\udd73\ufe0f",
        "\ud83d\udca3", "\ud83d\udcac", "\ud83d\udc4b", "\ud83e\udd1a", "\ud83d\udd90\ufe0f", "\u270b",
        "\ud83d\udd96", "\ud83d\udc4c", "\ud83e\udd0f", "\u270c\ufe0f", "\ud83e\udd1e", "\ud83e\udd1f",
        "\ud83e\udd18", "\ud83e\udd19", "\ud83d\udc48", "\ud83d\udc49", "\ud83d\udc46", "\ud83d\udc47",
        "\ud83d\udc4d", "\ud83d\udc4e", "\u270a", "\ud83d\udc4a", "\ud83d\udc4f", "\ud83d\ude4c", "\ud83d\udc50",
        "\ud83e\udd32", "\ud83d\ude4f", "\ud83d\udc85", "\ud83e\udd1d", "\u2764\ufe0f", "\ud83e\udde1",
        "\ud83d\udc9b", "\ud83d\udc9a", "\ud83d\udc99", "\ud83d\udc9c", "\ud83d\udda4", "\ud83e\udd0d",
        "\ud83e\udd0e", "\ud83d\udc94", "\u2763\ufe0f", "\ud83d\udc95", "\ud83d\udc9e", "\ud83d\udc93",
        "\ud83d\udc97", "\ud83d\udc96", "\ud83d\udc98", "\ud83d\udc9d", "\ud83d\udc9f", "\u2b50", "\ud83c\udf1f",
        "\u2728", "\u26a1", "\ud83d\udd25", "\ud83c\udf89", "\ud83c\udf8a", "\u2705", "\u274c", "\u2757", "\u2753",
        "\u203c\ufe0f", "\u2049\ufe0f", "\ud83d\udca1", "\ud83c\udfb5", "\ud83c\udfb6", "\u2600\ufe0f",
        "\ud83c\udf19"
).toList()
