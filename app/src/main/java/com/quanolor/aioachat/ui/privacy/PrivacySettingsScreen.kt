/*
 * Privacy settings page built on AppPreferences.state, which is collected as Compose state so both
 * switches follow the stored values. Screenshot protection is written through AppPreferences
 * before the caller hears of it. The app-lock switch only forwards the requested value, so it
 * keeps showing preferences.appLock until that stored value changes. The permissions dialog checks
 * the camera, microphone and notification grants through ContextCompat, checks them again on
 * Refresh, and its Manage button opens the system app-details page.
 */
package com.quanolor.aioachat.ui.privacy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.settings.AppPreferences
import com.quanolor.aioachat.ui.settings.SettingsTopBar

/**
 * Privacy: screenshot protection (saved here, then reported), app lock (only reported: the caller
 * saves it once the user has confirmed their credential) and a review of the app's permissions.
 */
@Composable
fun PrivacySettingsScreen(
    onBack: () -> Unit,
    onScreenshotProtectionChanged: (Boolean) -> Unit = {},
    onAppLockChanged: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    // Each switch shows the collected stored value rather than a local copy.
    val preferences by AppPreferences.state.collectAsState()
    // Dialog visibility is held only here and resets if the screen leaves composition.
    var showPermissionsDialog by remember { mutableStateOf(false) }
    // System back calls the same onBack that the top bar receives.
    BackHandler(onBack = onBack)
    Column(modifier.fillMaxSize().background(colors.settingsBackground)) {
        SettingsTopBar(stringResource(R.string.settings_privacy), onBack)
        PrivacySwitch(stringResource(R.string.settings_screenshot_protection), preferences.screenshotProtection) {
            // The preference is written before the caller is told.
            AppPreferences.setScreenshotProtection(it)
            onScreenshotProtectionChanged(it)
        }
        // Only forwards the new value. Until something stores appLock, the switch is redrawn with
        // the old value.
        PrivacySwitch(stringResource(R.string.settings_local_lock), preferences.appLock) { onAppLockChanged(it) }
        Text(
            stringResource(R.string.settings_privacy_host_note),
            modifier = Modifier.padding(20.dp),
            color = colors.settingsSecondary,
            fontSize = 13.sp,
        )
        // Opens the permissions dialog.
        Button(onClick = { showPermissionsDialog = true }, modifier = Modifier.padding(horizontal = 20.dp)) {
            Text(stringResource(R.string.settings_permissions))
        }
    }
    // The dialog is drawn after the column, and dismissing it only clears the flag.
    if (showPermissionsDialog) PermissionsDialog(onDismiss = { showPermissionsDialog = false })
}

@Composable
private fun PrivacySwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = AioaTheme.colors.settingsTitle)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** Camera, microphone and notification status; Refresh reads them again. */
@Composable
private fun PermissionsDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // This counter exists only to key the three remember calls below; incrementing it makes all
    // three grants be read again.
    var requestCount by remember { mutableIntStateOf(0) }
    // Read once for each requestCount value, so a grant changed in system settings shows only
    // after Refresh or after the dialog is reopened.
    val cameraGranted = remember(requestCount) { granted(context, Manifest.permission.CAMERA) }
    val microphoneGranted = remember(requestCount) { granted(context, Manifest.permission.RECORD_AUDIO) }
    // Below API 33 there is no runtime notification permission.
    val notificationGranted = remember(requestCount) {
        // On versions below 33 the notification row always reads as allowed.
        Build.VERSION.SDK_INT < 33 || granted(context, Manifest.permission.POST_NOTIFICATIONS)
    }
    // Manage is the confirm button and does not dismiss the dialog. Its remembered lambda is built
    // again only when context changes.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = remember(context) { { openAppDetails(context) } }) {
                Text(stringResource(R.string.settings_manage_permissions))
            }
        },
        dismissButton = {
            TextButton(onClick = { requestCount++ }) { Text(stringResource(R.string.settings_refresh_permissions)) }
        },
        title = { Text(stringResource(R.string.settings_permissions)) },
        text = {
            Column {
                PermissionRow(stringResource(R.string.settings_camera), cameraGranted)
                PermissionRow(stringResource(R.string.settings_microphone), microphoneGranted)
                PermissionRow(stringResource(R.string.settings_system_notifications), notificationGranted)
                // A fixed note below the three rows; photos have no status row of their own.
                Text(
                    stringResource(R.string.settings_photos_once),
                    modifier = Modifier.padding(top = 12.dp),
                    color = AioaTheme.colors.settingsSecondary,
                    fontSize = 12.sp,
                )
            }
        },
    )
}

@Composable
private fun PermissionRow(label: String, granted: Boolean) {
    val colors = AioaTheme.colors
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(label, modifier = Modifier.weight(1f))
        // Green for allowed, the secondary colour otherwise.
        Text(
            stringResource(if (granted) R.string.settings_allowed else R.string.settings_not_allowed),
            color = if (granted) colors.brandGreen else colors.settingsSecondary,
        )
    }
}

/**
 * True only for PERMISSION_GRANTED; any other result shows as not allowed.
 */
private fun granted(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/** The system details page of this app, where its permissions are changed. */
private fun openAppDetails(context: Context) {
    // Uses the raw action string for the app-details settings page, with a package: URI built from
    // this app's package name.
    context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName)))
}
