/*
 * Shows the user's own devices as a scrolling list of cards driven by SettingsViewModel state
 * flows. LinkedDevicesScreen gets the view model and hands LinkedDevicesContent a clickable
 * link-device row. LinkedDevicesContent collects the device list, loading flag, load error and
 * operation error, and polls refreshDevices every minute while it is composed. It then renders
 * status items, the sorted device cards and finally the supplied extra content. Each card picks
 * its icon and text from the platform string and the online/current flags, and sends renaming and
 * sign-out through dialogs to vm.rename and vm.revoke.
 */
package com.quanolor.aioachat.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.OwnDeviceDto
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Entry point for the screen: it adds a full-width row that calls onLinkDevice when tapped, and
 * this row is rendered after all device cards.
 */
@Composable
fun LinkedDevicesScreen(
    onBack: () -> Unit,
    onLinkDevice: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so other screens
    // under the same owner see the same device state.
    val vm: SettingsViewModel = viewModel()
    LinkedDevicesContent(
        vm = vm,
        onBack = onBack,
        modifier = modifier,
        topContent = {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onLinkDevice).padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppIconImage(AppIcon.LinkDevices, 24.dp, tint = AioaTheme.colors.linkBlue)
                Text(stringResource(R.string.link_title), color = AioaTheme.colors.linkBlue)
            }
        },
    )
}

/**
 * Polling interval for the device list, in milliseconds (one minute).
 */
private const val DEVICE_REFRESH_MS = 60_000L

/**
 * Reusable list body with no link row of its own; callers supply any extra trailing content
 * through topContent, which defaults to nothing.
 */
@Composable
fun LinkedDevicesContent(
    vm: SettingsViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable () -> Unit = {},
) {
    // Each flow becomes Compose state, so any emission recomposes the list with the new values.
    val devices by vm.devices.collectAsState()
    val loading by vm.devicesLoading.collectAsState()
    val loadError by vm.devicesLoadError.collectAsState()
    val error by vm.error.collectAsState()
    val colors = AioaTheme.colors

    // Refresh the device list right away and then periodically while shown.
    LaunchedEffect(vm) {
        // The loop is keyed on vm, so a different view model restarts it. It stops when the
        // effect's coroutine is cancelled on leaving composition, because both isActive and the
        // cancellable delay end it.
        while (isActive) {
            vm.refreshDevices()
            delay(DEVICE_REFRESH_MS)
        }
    }

    Column(modifier = modifier.fillMaxSize().background(colors.settingsBackground)) {
        SettingsTopBar(stringResource(R.string.settings_devices), onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The spinner appears only while nothing is displayed yet. A periodic refresh with
            // devices already listed shows no indicator.
            if (loading && devices.isEmpty()) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = colors.brandGreen)
                    }
                }
            }
            // The operation error is independent of loadError, so both messages can appear
            // together above the list.
            if (error != null) {
                item {
                    Text(
                        stringResource(R.string.settings_operation_failed_template, error ?: ""),
                        color = colors.destructiveRed,
                    )
                }
            }
            // Retry calls loadDevices rather than refreshDevices; the polling loop keeps running
            // alongside it.
            if (loadError != null) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            stringResource(R.string.settings_device_load_failed, loadError ?: ""),
                            color = colors.destructiveRed,
                        )
                        TextButton(onClick = { vm.loadDevices() }) {
                            Text(stringResource(R.string.settings_devices_retry))
                        }
                    }
                }
            }
            // The empty message needs all three conditions. It cannot appear together with the
            // spinner, because that requires loading, or with the load-error block.
            if (!loading && loadError == null && devices.isEmpty()) {
                item {
                    Text(
                        stringResource(R.string.settings_device_empty),
                        modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                        color = colors.deviceCardSecondary,
                    )
                }
            }
            // Rank: online other devices 0, offline other devices 1, the current device 2 whatever
            // its status. For example, [current, A offline, B online] becomes [B, A, current].
            // sortedWith is stable, so ties keep the view model's order.
            val sorted = devices.sortedWith(
                compareBy<OwnDeviceDto>(
                    { if (it.current) 2 else if (it.online) 0 else 1 },
                ),
            )
            // Keying by deviceId keeps each card's remembered dialog state attached to its device
            // across re-sorting. LazyColumn rejects duplicate keys, so deviceIds must be unique.
            items(sorted, key = { it.deviceId }) { dto ->
                LinkedDeviceCard(dto = dto, vm = vm)
            }
            // The caller's content goes after every card and status item.
            item { topContent() }
        }
    }
}

/**
 * One device card: it derives its display strings from dto and offers rename for the current
 * device or a confirmed sign-out for any other device.
 */
@Composable
private fun LinkedDeviceCard(dto: OwnDeviceDto, vm: SettingsViewModel) {
    val colors = AioaTheme.colors
    val isCurrent = dto.current
    // Both dialog flags are keyed on deviceId, so they reset to closed if this slot is recomposed
    // for a different device.
    var confirmRevoke by remember(dto.deviceId) { mutableStateOf(false) }
    var showRename by remember(dto.deviceId) { mutableStateOf(false) }
    // Matching is case-insensitive. Phones share one icon and desktops share another; any other
    // platform value falls back to the link icon.
    val icon = when (dto.platform.lowercase()) {
        "android" -> AppIcon.Device
        "ios" -> AppIcon.Device
        "macos" -> AppIcon.Mac
        "windows" -> AppIcon.Mac
        else -> AppIcon.LinkDevices
    }
    // Null marks an unrecognised platform, so the product line below uses the unknown-product
    // text.
    val platformLabel = when (dto.platform.lowercase()) {
        "android" -> stringResource(R.string.status_row_platform_android)
        "ios" -> stringResource(R.string.status_row_platform_ios)
        "macos" -> stringResource(R.string.status_row_platform_mac)
        "windows" -> stringResource(R.string.status_row_platform_windows)
        else -> null
    }
    val productLine = platformLabel?.let { stringResource(R.string.settings_device_product_name, it) }
        ?: stringResource(R.string.settings_device_unknown_product)
    val nameLine = dto.name
        ?: stringResource(R.string.settings_device_unnamed)
    // Only the first six characters of the id are shown; an id shorter than six characters is
    // shown whole.
    val idLine = stringResource(R.string.settings_device_id_template, dto.deviceId.take(6))
    // The current-device wording applies only when the device is also online. An offline current
    // device gets the offline text with its last-seen time, like any other device.
    val statusLine = when {
        dto.current && dto.online -> stringResource(R.string.settings_device_current_online)
        dto.online -> stringResource(R.string.settings_device_online)
        else -> stringResource(R.string.settings_device_offline_template, formatDeviceLastSeen(dto.lastSeenAt))
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.deviceCardBackground),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIconImage(icon, 96.dp, tint = colors.deviceCardTitle, modifier = Modifier.padding(top = 80.dp))
        Spacer(Modifier.height(27.dp))
        Text(productLine, color = colors.deviceCardTitle, fontSize = 21.sp, fontWeight = FontWeight.SemiBold)
        Text(nameLine, color = colors.deviceCardSecondary, fontSize = 14.sp, modifier = Modifier.padding(top = 10.dp))
        Text(
            idLine,
            color = colors.deviceCardSecondary,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
            modifier = Modifier.padding(top = 6.dp),
        )
        // Only the status line changes colour: green while online, secondary otherwise.
        Text(
            statusLine,
            color = if (dto.online) colors.brandGreen else colors.deviceCardSecondary,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 10.dp, bottom = 56.dp),
        )
        // Separator line above the action area
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(0.5.dp)
                .background(colors.deviceCardSeparator),
        )
        // The current device has a rename button and no sign-out, while every other device has
        // only sign-out. vm.rename takes just the new name, with no deviceId.
        if (isCurrent) {
            Box(
                modifier = Modifier.fillMaxWidth().height(70.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.settings_device_this_device),
                    color = colors.deviceCardSecondary,
                    fontSize = 17.sp,
                )
                TextButton(
                    onClick = { showRename = true },
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
                ) {
                    Text(stringResource(R.string.settings_device_rename), color = colors.linkBlue)
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .clickable(role = Role.Button) { confirmRevoke = true },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.settings_device_signout_action),
                    color = colors.linkBlue,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }

    if (showRename) {
        // When the device has no name, the rename field starts with the raw platform string.
        RenameDeviceDialog(
            initial = dto.name ?: dto.platform,
            onDismiss = { showRename = false },
            onSave = {
                vm.rename(it)
                showRename = false
            },
        )
    }

    // vm.revoke runs only from the confirm button. Dismissing, cancelling or tapping outside just
    // closes the dialog.
    if (confirmRevoke) {
        AlertDialog(
            onDismissRequest = { confirmRevoke = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.revoke(dto.deviceId)
                    confirmRevoke = false
                }) {
                    Text(stringResource(R.string.settings_device_signout_action))
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmRevoke = false }) {
                    Text(stringResource(R.string.settings_cancel))
                }
            },
            title = { Text(stringResource(R.string.settings_device_signout_confirm_title)) },
            text = { Text(stringResource(R.string.settings_device_signout_confirm_body)) },
        )
    }
}

/**
 * Single-line name editor; it keeps the typed text locally and reports it only on save.
 */
@Composable
private fun RenameDeviceDialog(
    initial: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    // Keyed on initial, so the field resets if the suggested name changes while the dialog is
    // open.
    var value by remember(initial) { mutableStateOf(initial) }
    // Save is disabled for empty or whitespace-only input, and the text is trimmed before onSave.
    // For example, "  Phone " saves as "Phone".
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_device_rename)) },
        text = {
            TextField(
                value = value,
                onValueChange = { value = it },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { onSave(value.trim()) }, enabled = value.isNotBlank()) {
                Text(stringResource(R.string.settings_device_rename))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.settings_cancel)) }
        },
    )
}

// Accepts epoch seconds or milliseconds.
private fun formatDeviceLastSeen(epoch: Long): String {
    // Zero or negative timestamps show a dash instead of a date.
    if (epoch <= 0) return "—"
    // Values below 1_000_000_000_000 are treated as seconds and scaled. For example, 1_700_000_000
    // becomes 1_700_000_000_000 ms, while a value already in milliseconds passes through
    // unchanged.
    val millis = if (epoch < 1_000_000_000_000L) epoch * 1000L else epoch
    // Dates follow the app's chosen locale tag from AppPreferences rather than the system default.
    val locale = Locale.forLanguageTag(AppPreferences.state.value.locale)
    // A new formatter is built on every call with short date and short time styles.
    return DateFormat
        .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale)
        .format(Date(millis))
}
