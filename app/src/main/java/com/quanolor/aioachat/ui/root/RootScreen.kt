/*
 * Chooses what the whole app shows from the phase that RootViewModel publishes: message screens
 * for loading, sign-out, lock, revocation and failure, the setup screens, and in the ready phase a
 * navigation host with a tab bar. The ready content stacks the connection, identity and
 * background-receive banners above a NavHost whose routes are plain strings such as
 * "chat/{convId}"; tab routes come from RootTab, and every other screen is pushed on top of them.
 * Side effects here tie app state to outside services: the connection service follows the phase
 * and the notification switches, automatic downloads follow the preferences, and the open chat is
 * reported to NotificationPolicy while it is resumed.
 */
package com.quanolor.aioachat.ui.root

import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.notifications.AndroidBackgroundGuidance
import com.quanolor.aioachat.notifications.NotificationPolicy
import com.quanolor.aioachat.service.ForegroundConnectionService
import com.quanolor.aioachat.ui.contacts.ContactsScreen
import com.quanolor.aioachat.ui.conversation.ConversationListScreen
import com.quanolor.aioachat.ui.discover.DiscoverScreen
import com.quanolor.aioachat.ui.linking.ScanActionScreen
import com.quanolor.aioachat.ui.favorites.FavoritesScreen
import com.quanolor.aioachat.ui.group.GroupCreateScreen
import com.quanolor.aioachat.ui.group.GroupInfoScreen
import com.quanolor.aioachat.ui.me.MeProfileScreen
import com.quanolor.aioachat.ui.me.MeScreen
import com.quanolor.aioachat.ui.moments.MomentsScreen
import com.quanolor.aioachat.ui.linking.ExistingDeviceLinkEntry
import com.quanolor.aioachat.ui.chat.ChatScreen
import com.quanolor.aioachat.ui.group.GroupCreateScreen
import com.quanolor.aioachat.ui.group.GroupInfoScreen
import com.quanolor.aioachat.ui.onboarding.OnboardingScreen
import com.quanolor.aioachat.ui.onboarding.ScanSignInScreen
import com.quanolor.aioachat.ui.privacy.PrivacySettingsScreen
import com.quanolor.aioachat.ui.search.GlobalSearchScreen
import com.quanolor.aioachat.ui.settings.AppPreferences
import com.quanolor.aioachat.ui.settings.LinkedDevicesScreen
import com.quanolor.aioachat.ui.settings.SettingsScreen
import com.quanolor.aioachat.update.InstalledUpdateDialogHost

/**
 * "dark" and "light" force a theme; any other stored value follows the system night mode.
 */
@Composable
fun rememberAppDarkTheme(): Boolean {
    // Collected as state, so changing the theme preference recomposes every caller with the new
    // answer.
    val preferences by AppPreferences.state.collectAsState()
    val systemDark = isSystemInDarkTheme()
    // For example, with a stored theme of "system" and the device in night mode, the else branch
    // returns true.
    return when (preferences.theme) {
        "dark" -> true
        "light" -> false
        else -> systemDark
    }
}

/**
 * The app shell: one screen per [RootPhase], and in the ready phase the main screen with its tab
 * bar, the connection and identity banners, and the routing of [pendingConversationId] (a
 * conversation opened from a notification).
 */
@Composable
fun RootScreen(
    pendingConversationId: String?,
    onConversationRouteConsumed: () -> Unit,
    onRequestAuthentication: (Boolean?) -> Unit,
    viewModel: RootViewModel = viewModel(),
) {
    // Every new phase recomposes the when below and swaps the whole screen.
    val phase by viewModel.phase.collectAsState()
    val context = LocalContext.current
    // Without an account there is nothing to receive in the background.
    LaunchedEffect(phase) {
        // The effect is keyed on phase, so it runs again on each change; Loading, Locked, Ready
        // and Failed leave the service alone.
        if (phase in listOf(RootPhase.Onboarding, RootPhase.SignedOut, RootPhase.ScanToSignIn, RootPhase.Revoked)) {
            ForegroundConnectionService.stopAndClear(context)
        }
    }
    Surface(modifier = Modifier.fillMaxSize(), color = AioaTheme.colors.chatBackground) {
        // The phase is copied into a local because a delegated property cannot be smart-cast, and
        // the Failed branch needs current.message.
        when (val current = phase) {
            RootPhase.Loading -> PhaseMessage(stringResource(R.string.android_loading_account)) {
                CircularProgressIndicator(color = AioaTheme.colors.brandGreen)
            }
            // remember(viewModel) keeps the same callback object across recompositions until the
            // view model changes.
            RootPhase.Onboarding -> OnboardingScreen(
                onDone = remember(viewModel) { OnboardingDoneAction(viewModel) },
                modifier = Modifier.safeDrawingPadding(),
            )
            RootPhase.ScanToSignIn -> ScanSignInScreen(
                onLinkDevice = remember(viewModel) { ScanSignInDoneAction(viewModel) },
                onLocalDataCleared = remember(viewModel) { LocalDataClearedAction(viewModel) },
                modifier = Modifier.safeDrawingPadding(),
            )
            // The local sign-in and the switch to device linking are both offered here.
            RootPhase.SignedOut -> PhaseMessage(stringResource(R.string.android_signed_out)) {
                Button(onClick = remember(viewModel) { ResumeAccountAction(viewModel) }) {
                    Text(stringResource(R.string.android_login_local))
                }
                TextButton(onClick = remember(viewModel) { ResetForLinkingFromSetupAction(viewModel) }) {
                    Text(stringResource(R.string.android_link_existing))
                }
            }
            // Unlocking goes through RetryAction, the same action that Settings uses after a
            // sign-out.
            RootPhase.Locked -> PhaseMessage(stringResource(R.string.android_app_locked)) {
                Button(onClick = remember(viewModel) { RetryAction(viewModel) }) {
                    Text(stringResource(R.string.android_unlock))
                }
            }
            RootPhase.Revoked -> PhaseMessage(stringResource(R.string.android_device_revoked_title)) {
                Text(stringResource(R.string.android_device_revoked_detail), textAlign = TextAlign.Center)
                Button(onClick = remember(viewModel) { ResetForLinkingAction(viewModel) }) {
                    Text(stringResource(R.string.android_device_revoked_relink))
                }
            }
            // Only the ready phase gets the notification route and the authentication callback.
            RootPhase.Ready -> ReadyContent(viewModel, pendingConversationId, onConversationRouteConsumed, onRequestAuthentication)
            is RootPhase.Failed -> PhaseMessage(stringResource(R.string.android_account_failed)) {
                // A core that failed to start explains more than the call that then failed.
                val startupFailure = AioaApplication.startupFailure
                // The startup error wins when it exists; otherwise the failure's own message is
                // shown, which the view model sets from the exception's message or its code.
                Text(
                    if (startupFailure == null) current.message
                    else stringResource(R.string.root_core_start_failed_template, startupFailure.message.orEmpty()),
                    color = AioaTheme.colors.settingsSecondary,
                    textAlign = TextAlign.Center,
                )
                // A remembered action object, like the other phase buttons.
                Button(onClick = remember(viewModel) { RetryFromFailureAction(viewModel) }) {
                    Text(stringResource(R.string.android_retry))
                }
            }
        }
    }
}

/** A centred title with the phase's own content below it. */
@Composable
private fun PhaseMessage(title: String, content: @Composable ColumnScope.() -> Unit) {
    // spacedBy with CenterVertically keeps 16 dp between the children and centres the whole group
    // vertically.
    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        // The caller's content runs in this ColumnScope, so it is laid out below the title with
        // the same spacing.
        content()
    }
}

/**
 * Lays out the signed-in app: banners at the top, the navigation host in the remaining height, and
 * the tab bar only while a tab route is on top. Owns the NavController, so leaving the ready phase
 * drops the back stack.
 */
@Composable
private fun ReadyContent(
    viewModel: RootViewModel,
    pendingConversationId: String?,
    onConversationRouteConsumed: () -> Unit,
    onRequestAuthentication: (Boolean?) -> Unit,
) {
    // Created in this composition, so a new controller, starting at the Conversations tab, is made
    // whenever the ready content is first composed.
    val navController = rememberNavController()
    val alerts by viewModel.alerts.collectAsState()
    val connection by viewModel.connectionState.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Resolves to null on any non-tab route; for example "chat/abc" matches no tab route, so the
    // tab bar is hidden there.
    val selectedTab = RootTab.values().firstOrNull { it.route == backStackEntry?.destination?.route }

    // A conversation handed in by a notification is opened once the main screen is up; the
    // route is then reported consumed so it is not opened again.
    LaunchedEffect(pendingConversationId) {
        // A null id ends the effect without navigating.
        val conversationId = pendingConversationId ?: return@LaunchedEffect
        navController.openChat(ConversationId(conversationId))
        // Reported only after navigate has been called, so the caller can clear the id; a later
        // non-null id runs the effect again.
        onConversationRouteConsumed()
    }
    AutomaticDownloadsEffect()
    // Returns the last service start error as Compose state, so the banner below appears and
    // disappears with it.
    val backgroundError = backgroundConnectionEffect()

    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.statusBarsPadding()) {
            // Null until the first connection state arrives, so no strip is shown before then.
            connection?.let { ConnectionBanner(it) }
            // Alerts come from the view model's flow; removing one through the review button
            // recomposes the banner without it.
            alerts.IdentityAlertBanner(onReview = remember(viewModel) { DismissAlertFunction(viewModel) })
            backgroundError?.let { BackgroundReceiveFailed(it) }
        }
        // The weight lets the host take the height the banners and the tab bar leave.
        NavHost(
            navController = navController,
            startDestination = RootTab.Conversations.route,
            modifier = Modifier.weight(1f),
            enterTransition = AioaNavTransitions.enter,
            exitTransition = AioaNavTransitions.exit,
            popEnterTransition = AioaNavTransitions.popEnter,
            popExitTransition = AioaNavTransitions.popExit,
        ) {
            // Registers one destination per tab, using the same route strings that selectedTab
            // compares against.
            for (tab in RootTab.values()) {
                composable(tab.route) { TabContent(tab, navController) }
            }
            // Screens that give way to a chat (scan, contacts opened from outside their tab, a new group): the chat
            // opened from them replaces them, and back pops them.
            val openChat = ChatOpenNavigator(navController) { id -> navController.openChat(id) }
            // Each pushed screen's back action pops it off the stack.
            composable("me/profile") { MeProfileScreen(onBack = { navController.popBackStack() }) }
            composable("scan") {
                ScanActionScreen(
                    onBack = { navController.popBackStack() },
                    onOpenChat = openChat,
                )
            }
            // A sign-out from Settings reuses RetryAction, and clearing local data reuses the same
            // action as the sign-in scan screen.
            composable("settings") {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenPrivacy = { navController.navigate("settings/privacy") },
                    onSignedOut = remember(viewModel) { RetryAction(viewModel) },
                    onLocalDataCleared = remember(viewModel) { LocalDataClearedAction(viewModel) },
                )
            }
            // The switch value is passed on rather than saved here; the existing comment names
            // where saving happens.
            composable("settings/privacy") {
                PrivacySettingsScreen(
                    onBack = { navController.popBackStack() },
                    // MainActivity saves the app lock once the credential is confirmed.
                    onAppLockChanged = { onRequestAuthentication(it) },
                )
            }
            composable("devices") {
                LinkedDevicesScreen(
                    onBack = { navController.popBackStack() },
                    onLinkDevice = { navController.navigate("devices/link") },
                )
            }
            // No payload is given, so the link screen starts without prefilled data.
            composable("devices/link") {
                ExistingDeviceLinkEntry(initialPayload = null, onBack = { navController.popBackStack() })
            }
            composable("favorites") { FavoritesScreen(onBack = { navController.popBackStack() }) }
            composable("search") {
                GlobalSearchScreen(
                    onBack = { navController.popBackStack() },
                    onOpenConversation = { conversationId -> navController.openChat(ConversationId(conversationId)) },
                    onOpenFavorites = { navController.navigate("favorites") },
                    onOpenMoments = { navController.navigate("moments") },
                )
            }
            // Moments; with a userId (from the Me tab), that user's album.
            composable("moments?userId={userId}", listOf(navArgument("userId") { nullable = true })) { entry ->
                MomentsScreen(onBack = { navController.popBackStack() }, userId = entry.arguments?.getString("userId")?.let(::UserId))
            }
            // The second argument is an empty lambda, so the profile action does nothing from this
            // route.
            composable("contacts/add") {
                ContactsScreen(openChat, {}, startOnAddFriend = true, onBack = { navController.popBackStack() })
            }
            // checkNotNull throws if the route reaches here without a userId argument.
            composable("contacts/detail/{userId}") { entry ->
                ContactsScreen(
                    openChat,
                    {},
                    initialContactId = UserId(checkNotNull(entry.arguments?.getString("userId"))),
                    onBack = { navController.popBackStack() },
                )
            }
            // The argument is named convId, and the group route's leave handler reads that same
            // name from the entry below it.
            composable("chat/{convId}") { entry ->
                ChatRoute(checkNotNull(entry.arguments?.getString("convId")), navController)
            }
            composable("group/new") {
                GroupCreateScreen(
                    onCreated = openChat,
                    onBack = { navController.popBackStack() },
                )
            }
            // Uses its own argument name, conversationId, so its entry is never mistaken for a
            // chat entry.
            composable("group/{conversationId}") { entry ->
                val conversationId = checkNotNull(entry.arguments?.getString("conversationId"))
                // Example of leaving: with chat/42 under group/42, the first pop returns to
                // chat/42, its convId equals "42", and a second pop removes the chat too.
                GroupInfoScreen(
                    conversationId = ConversationId(conversationId),
                    onBack = { navController.popBackStack() },
                    // Having left, the group's chat below goes too.
                    onLeft = {
                        navController.popBackStack()
                        if (navController.currentBackStackEntry?.arguments?.getString("convId") == conversationId) navController.popBackStack()
                    },
                )
            }
        }
        // The tab bar is drawn only while a tab route is on top.
        if (selectedTab != null) {
            MainTabBar(
                selected = selectedTab,
                onSelect = { tab ->
                    // Tabs replace each other above the start tab, each keeping its saved state.
                    navController.navigate(tab.route) {
                        // Popping to the start destination stops tabs from piling up, and
                        // saveState keeps each popped tab's own state.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Selecting the tab that is already on top adds no second copy.
                        launchSingleTop = true
                        // Brings back the state saved when this tab was last popped.
                        restoreState = true
                    }
                },
            )
        }
    }
    // Placed after the column, so the update dialog host is composed only in the ready phase.
    InstalledUpdateDialogHost()
}

/** While ready, the core downloads received files as the three download preferences say. */
@Composable
private fun AutomaticDownloadsEffect() {
    val context = LocalContext.current
    val preferences by AppPreferences.state.collectAsState()
    // Keyed on the three preferences, so changing any one of them sends the whole configuration
    // again.
    LaunchedEffect(preferences.automaticFileDownloads, preferences.downloadLimitMB, preferences.downloadViewedElsewhere) {
        try {
            // The size limit is converted from megabytes to bytes; for example, 25 becomes 25 ×
            // 1024 × 1024 = 26,214,400.
            AttachmentRepository.configureAutomaticDownloads(
                includeFiles = preferences.automaticFileDownloads,
                maximumFileBytes = preferences.downloadLimitMB * 1024L * 1024L,
                viewedElsewhere = preferences.downloadViewedElsewhere,
            )
        } catch (e: CoreException) {
            // Only a CoreException is caught; the toast is the only sign of failure, and nothing
            // is retried until a preference changes.
            Toast.makeText(context, R.string.root_update_download_settings_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Runs the connection service while the app is started with message and background notifications
 * on (a start from a visible activity is allowed), and stops it when either is off; returns the
 * error of the last start.
 */
@Composable
private fun backgroundConnectionEffect(): Throwable? {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val preferences by AppPreferences.state.collectAsState()
    // Both switches must be on; turning off either one stops the service at the next start event.
    val enabled = preferences.notifications && preferences.backgroundNotifications
    // Remembered Compose state, so writes from the lifecycle observer recompose the caller.
    var error by remember { mutableStateOf<Throwable?>(null) }
    // A new observer is brought up to the current state, so a change of the switches runs it again.
    DisposableEffect(lifecycleOwner, enabled) {
        val observer = LifecycleEventObserver { _, event ->
            if (event != Lifecycle.Event.ON_START) return@LifecycleEventObserver
            // The start call's Throwable result, or null, becomes the shown error; when disabled,
            // the service is stopped and the error is cleared.
            error = if (enabled) ForegroundConnectionService.startFromVisibleActivity(context)
            else null.also { ForegroundConnectionService.stopAndClear(context) }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the owner or the switch changes, so only one observer is registered at a time.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return error
}

/**
 * A red notice for a failed start of background receiving, with a shortcut to the system settings
 * that can block it.
 */
@Composable
private fun BackgroundReceiveFailed(error: Throwable) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the message wrap in the width the button leaves.
        Text(
            stringResource(R.string.root_background_receive_failed_template, error.message.orEmpty()),
            modifier = Modifier.weight(1f),
            color = AioaTheme.colors.destructiveRed,
        )
        // Opens the battery optimisation settings through AndroidBackgroundGuidance.
        TextButton(onClick = { AndroidBackgroundGuidance.INSTANCE.openBatteryOptimizationSettings(context) }) {
            Text(stringResource(R.string.root_check_system_settings))
        }
    }
}

/** Each tab shows its screen as that screen comes into the build; until then its title. */
@Composable
private fun TabContent(tab: RootTab, navController: NavController) {
    // A plain navigate with no options, so each screen opened this way is pushed on top of the
    // current tab.
    val open: (String) -> Unit = { route -> navController.navigate(route) }
    when (tab) {
        // The conversation list opens chats through openChat, so a chat already on top is not
        // added twice.
        RootTab.Conversations -> ConversationListScreen(
            onOpenChat = { id -> navController.openChat(id) },
            onNewGroupChat = { open("group/new") },
            onAddFriend = { open("contacts/add") },
            onScan = { open("scan") },
        )
        // The profile action navigates to the Me tab's route through a plain push, not through the
        // tab bar's save-and-restore options.
        RootTab.Contacts -> ContactsScreen(
            onOpenChat = { id -> navController.openChat(id) },
            onOpenProfile = { open(RootTab.Me.route) },
        )
        RootTab.Discover -> DiscoverScreen(
            onMomentsClick = { open("moments") },
            onScanClick = { open("scan") },
            onSearchClick = { open("search") },
            onFavoritesClick = { open("favorites") },
        )
        // Each Me entry pushes its own screen; the moments album adds the user id to the query.
        RootTab.Me -> MeScreen(
            onSettingsClick = { open("settings") },
            onFavoritesClick = { open("favorites") },
            onLinkedDevicesClick = { open("devices") },
            onProfileClick = { open("me/profile") },
            onMomentsWithUserId = { userId -> open("moments?userId=$userId") },
        )
    }
}

/** Opens a conversation's chat (once, if it is already on top). */
internal fun NavController.openChat(conversationId: ConversationId) {
    // Example: if "chat/7" is already on top, opening conversation 7 again adds no new entry; from
    // any other route a new entry is pushed.
    navigate("chat/${conversationId.value}") { launchSingleTop = true }
}

/** A conversation's chat; a group's info action opens its info. While this route is resumed, the conversation counts as on screen. */
@Composable
private fun ChatRoute(conversationId: String, navController: NavController) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner and the conversation id, so moving to another conversation replaces the
    // observer with one for the new id.
    DisposableEffect(lifecycleOwner, conversationId) { visibleConversationEffect(lifecycleOwner, conversationId) }
    ChatScreen(
        ConversationId(conversationId),
        onBack = { navController.popBackStack() },
        onOpenGroupInfo = { navController.navigate("group/$conversationId") },
    )
}

/**
 * Marks the conversation visible to notifications while the owner is resumed, and clears it when
 * paused or disposed.
 */
private fun visibleConversationEffect(owner: LifecycleOwner, conversationId: String): DisposableEffectResult {
    // Resuming sets the visible conversation and pausing resets it to null; all other events are
    // ignored.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> NotificationPolicy.setVisibleConversation(conversationId)
            Lifecycle.Event.ON_PAUSE -> NotificationPolicy.setVisibleConversation(null)
            else -> Unit
        }
    }
    // Added at once; if the owner is already resumed, the observer receives the catch-up ON_RESUME
    // right away.
    owner.lifecycle.addObserver(observer)
    // The result holds the lifecycle and the observer that DisposableEffect will release.
    return ReadyContentObserverDisposableOne(owner.lifecycle, observer)
}
