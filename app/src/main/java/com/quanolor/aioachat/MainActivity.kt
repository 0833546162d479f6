/*
 * Hosts the app's single Compose screen and places it behind device-credential confirmation when
 * the app lock preference is on. onCreate sets up notifications, preferences and updates. It then
 * collects the preference flow to style the system bars and set the secure window flag, and sets
 * content scaled by the font size setting. The observable fields locked, authenticationError and
 * pendingConversationId decide what the content shows: the locked prompt or the root screen, plus
 * an error dialog. requestAuthentication opens the system credential screen and its result
 * callback unlocks, onStop locks again on leaving the foreground, and the lock state is carried
 * across configuration changes.
 */
package com.quanolor.aioachat

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.notifications.AioaNotificationCoordinator
import com.quanolor.aioachat.notifications.AioaNotificationsKt.notificationTextContext
import com.quanolor.aioachat.notifications.NotificationPolicy
import com.quanolor.aioachat.ui.root.RootScreen
import com.quanolor.aioachat.ui.root.rememberAppDarkTheme
import com.quanolor.aioachat.ui.settings.AppPreferences
import com.quanolor.aioachat.update.ClientVersionGate
import com.quanolor.aioachat.update.InstalledUpdateDialog
import com.quanolor.aioachat.update.UpdateDialog
import com.quanolor.aioachat.update.UpdateManager
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /**
     * Built lazily with this activity as its context; it is handed to NotificationPolicy in
     * onCreate, then cleared from it and closed in onDestroy.
     */
    private val notificationCoordinator by lazy { AioaNotificationCoordinator(this) }
    /**
     * Conversation named by the "conversation_id" extra of the launching or newest intent;
     * RootScreen sets it back to null through onConversationRouteConsumed once it has been routed.
     */
    private var pendingConversationId by mutableStateOf<String?>(null)
    private var locked by mutableStateOf(false)
    /**
     * A plain field rather than Compose state: it only stops a second credential screen from being
     * launched and keeps onStop from locking while the credential screen covers this activity.
     */
    private var authenticating = false
    private var authenticationError by mutableStateOf<String?>(null)
    /**
     * Lock preference to store only if the pending confirmation succeeds; requestAuthentication
     * sets it and the result callback always resets it to null.
     */
    private var requestedLockPreference: Boolean? = null

    /**
     * On success it stores any requested lock preference, unlocks and clears the error. On cancel
     * or failure it shows a retry message only while still locked, so a failed check started from
     * inside RootScreen leaves that screen usable.
     */
    private val authenticate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        authenticating = false
        if (result.resultCode == RESULT_OK) {
            // For example, a successful requestAuthentication(false) turns the app lock off; when
            // the value is null nothing is written.
            requestedLockPreference?.let(AppPreferences::setAppLock)
            locked = false
            authenticationError = null
        } else if (locked) {
            authenticationError = getString(R.string.main_auth_incomplete_retry)
        }
        requestedLockPreference = null
    }

    /** This screen's texts follow the language chosen in Settings → Appearance, by notificationTextContext's rule. */
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(newBase).also { applyOverrideConfiguration(notificationTextContext(newBase).resources.configuration) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts read through the application follow this screen's language (attachBaseContext).
        AioaApplication.instance.applyLocale()
        NotificationPolicy.setCoordinator(notificationCoordinator)
        // Must run before the lock state and the preference flow are read below.
        AppPreferences.initialize(applicationContext)
        // The lock state is read when the activity is created, so a cold start with app lock on
        // begins locked. A configuration change keeps the state of the previous instance.
        locked = (lastCustomNonConfigurationInstance as? Boolean) ?: AppPreferences.state.value.appLock
        // Only the cold-start intent is read here; later intents arrive through onNewIntent.
        pendingConversationId = intent?.getStringExtra("conversation_id")
        enableEdgeToEdge()
        UpdateManager.start(this)
        lifecycleScope.launch {
            // Runs again on every preference change, so theme and protection changes apply to the
            // window without recreating the activity.
            AppPreferences.state.collect { snapshot ->
                val decorView = window.decorView
                // "dark" forces dark and "light" forces light; any other value follows system
                // night mode. For example, a "system" theme with night mode on gives dark, which
                // makes the status and navigation bar icons light.
                val dark = snapshot.theme == "dark" || (snapshot.theme != "light" && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                WindowCompat.getInsetsController(window, decorView).apply {
                    isAppearanceLightStatusBars = !dark
                    isAppearanceLightNavigationBars = !dark
                }
                // Block screenshots while screenshot protection or the app lock is on.
                if (snapshot.screenshotProtection || snapshot.appLock) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        // When enabled, only the installed-update dialog with sample release notes is shown.
        val showInstalledUpdatePreview = false
        val installedUpdatePreviewVariant: String? = null
        setScaledContent {
            if (showInstalledUpdatePreview) {
                AioaTheme(rememberAppDarkTheme()) {
                    Surface(modifier = Modifier.fillMaxSize(), color = AioaTheme.colors.chatBackground) {
                        var showDialog by remember { mutableStateOf(true) }
                        if (showDialog) {
                            val notes = if (installedUpdatePreviewVariant == "long") {
                                "\u6536\u85cf\u6539\u4e3a\u72ec\u7acb\u4fdd\u5b58\uff1a\u539f\u6d88\u606f\u5220\u9664\u6216\u6362\u8bbe\u5907\u540e\u4e5f\u80fd\u6253\u5f00\u6536\u85cf\u7684\u56fe\u7247\u3001\u6587\u4ef6\u548c\u8bed\u97f3\uff0c\u6536\u85cf\u7a7a\u95f4\u63d0\u5347\u5230 500 MB\uff1b\n\u7fa4\u804a\u663e\u793a\u5efa\u7fa4\u3001\u52a0\u4eba\u3001\u79fb\u51fa\u3001\u6539\u7fa4\u540d\u3001\u8bbe\u7ba1\u7406\u5458\u7b49\u7cfb\u7edf\u63d0\u793a\uff1b\n\u4fee\u590d\u7535\u8111\u7248\u4e0e\u5b89\u5353\u7248\u6709\u65f6\u770b\u4e0d\u5230\u7fa4\u91cc\u65b0\u6210\u5458\u7684\u95ee\u9898\uff1b\nWindows \u7248\u754c\u9762\u5bf9\u9f50\u5fae\u4fe1\uff1a\u65b0\u5916\u89c2\u3001\u53f3\u952e\u83dc\u5355\u3001\u5f15\u7528\u3001@ \u9009\u4eba\u3001\u8349\u7a3f\u4e0e\u65b0\u6d88\u606f\u63d0\u9192\uff1b\nWindows \u7248\u652f\u6301\u53d1\u9001\u8bed\u97f3\u3001\u7fa4\u7ba1\u7406\u3001\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55\u4e0e\u81ea\u52a8\u4e0b\u8f7d\u8bbe\u7f6e\uff1b\nMac \u5b98\u7f51\u4e0b\u8f7d\u7248\u652f\u6301\u81ea\u52a8\u66f4\u65b0\uff1b\n\u5347\u7ea7\u5b8c\u6210\u540e\u663e\u793a\u672c\u6b21\u66f4\u65b0\u5185\u5bb9\uff1b\n\u4fee\u590d\u4e00\u4e9b\u5df2\u77e5\u95ee\u9898\u3002"
                            } else {
                                "\u53cc\u4eba\u8bed\u97f3\u6216\u89c6\u9891\u901a\u8bdd\u4e2d\u53ef\u9080\u8bf7\u5176\u4ed6\u4eba\u52a0\u5165\uff1b\n\u6587\u4ef6\u548c\u516c\u4f17\u53f7\u6587\u7ae0\u652f\u6301\u95ee AI\uff1b\n\u4fee\u590d\u4e00\u4e9b\u5df2\u77e5\u95ee\u9898\u3002"
                            }
                            InstalledUpdateDialog("0.02.02", notes) { showDialog = false }
                        }
                    }
                }
                return@setScaledContent
            }
            AioaTheme(rememberAppDarkTheme()) {
                ClientVersionGate {
                    // Reading the observable field here makes the content switch as soon as the
                    // result callback or onStop changes it.
                    if (locked) {
                        AioaTheme(rememberAppDarkTheme()) {
                            Column(
                                modifier = Modifier.fillMaxSize().padding(24.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(stringResource(R.string.main_app_locked))
                                // No preference is passed, so a successful check only unlocks and
                                // leaves the stored setting as it is.
                                Button(onClick = { requestAuthentication() }) {
                                    Text(stringResource(R.string.main_verify_aioachat_title))
                                }
                            }
                        }
                    } else {
                        RootScreen(
                            pendingConversationId = pendingConversationId,
                            onConversationRouteConsumed = { pendingConversationId = null },
                            onRequestAuthentication = { requestAuthentication(it) },
                        )
                    }
                    // Copied to a local so the non-null check holds inside the dialog lambdas. The
                    // dialog shows over either the locked prompt or the root screen, and
                    // dismissing it or pressing OK clears it.
                    val error = authenticationError
                    if (error != null) {
                        AioaTheme(rememberAppDarkTheme()) {
                            AlertDialog(
                                onDismissRequest = { authenticationError = null },
                                confirmButton = {
                                    TextButton(onClick = { authenticationError = null }) {
                                        Text(stringResource(android.R.string.ok))
                                    }
                                },
                                title = { Text(stringResource(R.string.main_verify_aioachat_title)) },
                                text = { Text(error) },
                            )
                        }
                    }
                }
            }
            // Composed outside the lock branch and the version gate, so the update dialog can show
            // whatever the lock state.
            AioaTheme(rememberAppDarkTheme()) {
                UpdateDialog()
            }
        }
    }

    /** The content, its text scaled by the font size setting: (15 + 2 × fontScale) / 15 of the device's. */
    private fun setScaledContent(content: @Composable () -> Unit) = setContent {
        // Collected inside the composition so that a font size change recomposes with the new
        // density.
        val fontScale = AppPreferences.state.collectAsState().value.fontScale
        val density = LocalDensity.current
        // Only the font scale changes, so dp sizes stay put and sp text grows. For example,
        // fontScale 3 gives (15 + 6) / 15 = 1.4 times the device's scale, and fontScale 0 leaves
        // it unchanged.
        CompositionLocalProvider(LocalDensity provides Density(density.density, density.fontScale * (15 + 2 * fontScale) / 15), content = content)
    }

    override fun onDestroy() {
        // Cleared before closing so NotificationPolicy doesn't keep a reference to a closed
        // coordinator.
        NotificationPolicy.clearCoordinator(notificationCoordinator)
        notificationCoordinator.close()
        super.onDestroy()
    }

    private fun requestAuthentication(requestedLockPreference: Boolean? = null) {
        // Ignores repeat taps while the credential screen is already open.
        if (authenticating) return
        val keyguard = getSystemService(KeyguardManager::class.java)!!
        // Without a secure lock screen the system can't confirm the user, so only a message is
        // shown and the lock state stays as it is.
        if (!keyguard.isDeviceSecure) {
            authenticationError = getString(R.string.main_need_screen_lock_for_app_lock)
            return
        }
        val intent = keyguard.createConfirmDeviceCredentialIntent(
            getString(R.string.main_verify_aioachat_title),
            getString(R.string.main_verify_aioachat_description),
        )
        // The platform returns null from this call when no secure lock screen is set up, which is
        // reported as unavailable.
        if (intent == null) {
            authenticationError = getString(R.string.main_auth_unavailable_retry)
            return
        }
        // Stored before launching so the result callback can apply it on success.
        this.requestedLockPreference = requestedLockPreference
        authenticating = true
        authenticate.launch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the latest launch, so later reads see the newest extras.
        setIntent(intent)
        pendingConversationId = intent.getStringExtra("conversation_id")
    }

    override fun onResume() {
        super.onResume()
        notificationCoordinator.reconcile()
        UpdateManager.onResume(this)
    }

    override fun onStop() {
        // Locks only when the app really goes to the background: not on a configuration change,
        // not while the credential screen launched here is in front, and only while the app lock
        // preference is on.
        if (!isChangingConfigurations && !authenticating && AppPreferences.state.value.appLock) locked = true
        super.onStop()
    }

    /**
     * The returned Boolean is read back through lastCustomNonConfigurationInstance in onCreate.
     * That way rotating a locked screen keeps it locked, and an unlocked screen isn't locked again
     * from the stored preference.
     */
    @Deprecated("Carries the lock state across configuration changes.")
    override fun onRetainCustomNonConfigurationInstance(): Any? = locked
}
