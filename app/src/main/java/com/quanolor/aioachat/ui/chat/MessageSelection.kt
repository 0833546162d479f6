/*
 * Builds the pieces of multi-select mode in a chat: a top bar with Cancel and the selected count,
 * a bottom toolbar of five actions, a More sheet of three actions, and the round check beside each
 * message. The composables hold no selection state. The caller supplies the count, the enabled
 * flags and the selected flag, and gets taps back through callbacks. Disabled controls all look
 * the same: settingsSecondary at 45% alpha, with clicks turned off. selectToHere is the one non-UI
 * function. It computes the set that results from extending an existing selection to a tapped
 * message.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.onBrandGreen
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

/** The top bar while selecting: Cancel and the count of selected messages. */
@Composable
fun MessageSelectionTopBar(selectedCount: Int, onCancel: () -> Unit) {
    val colors = AioaTheme.colors
    // The count text takes the rest of the row and is padded 40dp at its end, which offsets the
    // Cancel text on the left so the centred count sits nearer the row's middle.
    Row(Modifier.fillMaxWidth().background(colors.composerBackground).padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        // Cancel only calls onCancel. Clearing the selection and leaving the mode are up to the
        // caller.
        Text(stringResource(R.string.s_cancel_4d0b4688), color = colors.brandGreen, fontSize = 16.sp, modifier = Modifier.clickable(onClick = onCancel))
        // The token in the text is "%@", not a format specifier.
        Text(
            stringResource(R.string.s_selected_3d08f936).replace("%@", selectedCount.toString()),
            Modifier.weight(1f).padding(end = 40.dp),
            color = colors.chatListTitle,
            fontSize = 17.sp,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
    }
}

/** The bottom bar while selecting: Forward, Copy, Favorites, Delete and More, greyed while nothing is selected. */
@Composable
fun MessageSelectionToolbar(
    enabled: Boolean,
    onForward: () -> Unit,
    onCopy: () -> Unit,
    onFavorite: () -> Unit,
    onDelete: () -> Unit,
    onMore: () -> Unit,
) {
    val colors = AioaTheme.colors
    // One colour serves both icon and label. When disabled, it is the same dimmed secondary colour
    // that SelectionMoreItem uses.
    val contentColor = if (enabled) colors.chatListTitle else colors.settingsSecondary.copy(alpha = 0.45f)
    // Each Triple holds a label resource, an icon and a callback. The list order is the
    // left-to-right order on screen.
    val actions = listOf(
        Triple(R.string.s_forward_0d5a8ac3, AppIcon.Forward, onForward),
        Triple(R.string.s_copy_4edd1d00, AppIcon.Copy, onCopy),
        Triple(R.string.s_favorites_d07cee78, AppIcon.Favorites, onFavorite),
        Triple(R.string.s_delete_3755f56f, AppIcon.Trash, onDelete),
        Triple(R.string.s_more_9b0c6c78, AppIcon.Ellipsis, onMore),
    )
    // Every column has weight 1f, so the five actions split the width equally and SpaceEvenly has
    // no leftover space to spread.
    Row(Modifier.fillMaxWidth().background(colors.composerBackground).padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        actions.forEach { (label, icon, action) ->
            Column(Modifier.weight(1f).clickable(enabled = enabled, onClick = action), horizontalAlignment = Alignment.CenterHorizontally) {
                AppIconImage(icon, 22.dp, contentColor)
                Text(stringResource(label), color = contentColor, fontSize = 11.sp)
            }
        }
    }
}

/** The More sheet while selecting: Add to mail, Save to files, and Save to photos when there are photos. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageSelectionMoreSheet(
    photosEnabled: Boolean,
    onDismiss: () -> Unit,
    onAddToMail: () -> Unit,
    onSaveToFiles: () -> Unit,
    onSaveToPhotos: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            SelectionMoreItem(R.string.s_add_to_mail_925986f4, AppIcon.Note, onAddToMail, Modifier.weight(1f))
            SelectionMoreItem(R.string.s_save_to_files_6c1ec664, AppIcon.Folder, onSaveToFiles, Modifier.weight(1f))
            // Only Save to photos can be disabled. The other two items keep the default enabled =
            // true.
            SelectionMoreItem(R.string.s_save_to_photos_9de3ab8e, AppIcon.Download, onSaveToPhotos, Modifier.weight(1f), photosEnabled)
        }
    }
}

/**
 * One icon-over-label tile of the More sheet. With enabled false, its click is off and it is
 * greyed like the toolbar.
 */
@Composable
private fun SelectionMoreItem(label: Int, icon: AppIcon, onClick: () -> Unit, modifier: Modifier, enabled: Boolean = true) {
    val color = if (enabled) AioaTheme.colors.chatListTitle else AioaTheme.colors.settingsSecondary.copy(alpha = 0.45f)
    // The padding comes after clickable, so the 8dp lies inside the touch area.
    Column(modifier.clickable(enabled = enabled, onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        AppIconImage(icon, 26.dp, color)
        Text(stringResource(label), color = color, fontSize = 12.sp)
    }
}

/** The round check beside a message while selecting: green with a tick when selected, a grey ring otherwise. */
@Composable
fun SelectionCheckCircle(selected: Boolean, enabled: Boolean, modifier: Modifier = Modifier) {
    val colors = AioaTheme.colors
    // A selected circle is filled green and has no border. An unselected one is transparent with a
    // 1.5dp ring, and enabled only dims that ring.
    Box(
        modifier.size(22.dp).background(if (selected) colors.brandGreen else Color.Transparent, CircleShape)
            .then(if (selected) Modifier else Modifier.border(1.5.dp, colors.settingsSecondary.copy(alpha = if (enabled) 1f else 0.45f), CircleShape)),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) AppIconImage(AppIcon.Check, 16.dp, colors.onBrandGreen)
    }
}

/**
 * The selection grown from the selected message nearest to [newId] through [newId], or null when
 * [newId] is unknown or already selected, or nothing is selected. On a tie the lower index wins.
 */
fun selectToHere(allIds: List<String>, selectedIds: Set<String>, newId: String): Set<String>? {
    // indexOf gives the first match, so if an id is duplicated, its earliest position is the
    // target.
    val targetIndex = allIds.indexOf(newId)
    if (targetIndex < 0 || newId in selectedIds || selectedIds.isEmpty()) return null
    // Scans the indices in ascending order and keeps the selected one closest to the target.
    // minByOrNull keeps the first minimum, which gives the tie to the lower index. For example,
    // with ids a,b,c,d,e, selection {a,e} and a tap on c, both distances are 2 and the anchor is
    // 0. The null branch is reached only when no selected id is in allIds.
    val anchor = allIds.indices.filter { allIds[it] in selectedIds }.minByOrNull { kotlin.math.abs(it - targetIndex) } ?: return null
    // Adds the inclusive range between anchor and target to the old set, so selections outside the
    // range stay. Continuing the example, {a,e} plus a,b,c gives {a,b,c,e}. The +1 is there
    // because the end of subList is exclusive.
    return selectedIds + allIds.subList(minOf(anchor, targetIndex), maxOf(anchor, targetIndex) + 1)
}
