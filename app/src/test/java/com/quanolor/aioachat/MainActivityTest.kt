/*
 * Drives MainActivity as a user would, through Robolectric and the Compose test rule, with each
 * test launching the activity against a core started for a server URL unique to this instance.
 * startCore must run before any launch, and tearDown's settle lets the app's work finish so the
 * next core starts clean. Screens appear only after asynchronous core work, so the helpers wait
 * for text instead of asserting it at once. register fills in and submits the onboarding form, and
 * waitForTabBar then waits for every RootTab label.
 */
package com.quanolor.aioachat

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.ui.root.RootTab
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** MainActivity as a user meets it: onboarding, registering, the main screen, the app lock. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * System.nanoTime makes the host different for each test instance, so accounts and invites
     * from one test do not carry into the next; formErrorsKeepTheForm passes this same string to
     * ChatServer.of when it adds an invite.
     */
    private val server = "https://main-activity-${System.nanoTime()}.test.example"

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun startCore() {
        // Runs before every test so the launched activity finds a core already started for this
        // test's server.
        AioaCore.start(context, server, debug = false)
    }

    /**
     * The first wait ends once any node shows text, or fails after 10 s. With count above 1 it
     * also waits until at least that many nodes match, so count = 2 passes only when the text is
     * on screen twice.
     */
    private fun waitForText(text: String, count: Int = 1) =
        compose.waitUntilAtLeastOneExists(hasText(text), 10_000).also {
            if (count > 1) compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size >= count }
        }

    /**
     * hasSetTextAction limits the match to editable fields, so a label such as "Username" finds
     * its field and not some other text that reads the same.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /**
     * Unless another code is passed, WELCOME is typed; the tests that call register with no invite
     * never add one themselves.
     */
    private fun register(name: String, invite: String = "WELCOME") {
        waitForText(REGISTER)
        type("Username", name)
        type("Invitation code", invite)
        compose.onNodeWithText(REGISTER).performClick()
    }

    /**
     * Waits for each RootTab label in turn, so it returns only when all of the tab bar's labels
     * are on screen.
     */
    private fun waitForTabBar() = RootTab.values().forEach { waitForText(it.label) }

    @Test
    fun freshStartShowsOnboarding() {
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(REGISTER)
        compose.onNodeWithText("Username").assertExists()
    }

    @Test
    fun registeringLandsOnTheTabBarWithFourTabs() {
        ActivityScenario.launch(MainActivity::class.java)
        register("alice")
        waitForTabBar()
        compose.onNodeWithText(REGISTER).assertDoesNotExist()
    }

    @Test
    fun formErrorsKeepTheForm() {
        // Adds GOOD to this server's invites before launch, so the code typed first is one the
        // server will accept.
        ChatServer.of(server).addInvite("GOOD")
        ActivityScenario.launch(MainActivity::class.java)
        waitForText(REGISTER)
        // Empty name: the form's own check keeps the button off.
        type("Invitation code", "GOOD")
        compose.onNodeWithText(REGISTER).assertIsNotEnabled()
        // A blank name passes the length check, and the core's bad_username shows the name rule.
        type("Username", "  ")
        compose.onNodeWithText(REGISTER).performClick()
        // The rule text has to appear twice once the core rejects the blank name.
        waitForText(NAME_RULE, count = 2)
        // An unknown invite code.
        compose.onNode(hasSetTextAction() and hasText("Username")).performTextInput("bob")
        compose.onNode(hasSetTextAction() and hasText("Invitation code")).performTextInput("X")
        compose.onNodeWithText(REGISTER).performClick()
        waitForText("This invite code is invalid. Try another one.")
        compose.onNodeWithText(REGISTER).assertExists()
    }

    @Test
    fun secondLaunchWithTheAccountRestoredSkipsOnboarding() {
        // use closes the first scenario, destroying its activity, so the second launch has to
        // restore the account instead of reusing a live screen.
        ActivityScenario.launch(MainActivity::class.java).use {
            register("carol")
            waitForTabBar()
        }
        ActivityScenario.launch(MainActivity::class.java)
        waitForTabBar()
        compose.onNodeWithText(REGISTER).assertDoesNotExist()
    }

    @Test
    fun appLockOnColdStartShowsTheLockScreenUntilTheCredentialIsConfirmed() {
        // commit writes synchronously, so the lock flag is stored before the activity reads its
        // settings at launch.
        context.getSharedPreferences("aioachat.settings", Context.MODE_PRIVATE).edit().putBoolean("appLock", true).commit()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("AIOAchat is locked")
        // Without a device screen lock the credential prompt can't run, which is explained.
        compose.onNodeWithText("Unlock AIOAchat").performClick()
        waitForText("Set up a screen lock on this device to use App Lock.")
        compose.onNodeWithText(REGISTER).assertDoesNotExist()
        compose.onNodeWithText("OK").performClick()
        // With one, the confirmed credential unlocks the app.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        compose.onNodeWithText("Unlock AIOAchat").performClick()
        // The prompt is started for a result; the shadow returns RESULT_OK to it, as a confirmed
        // credential would.
        scenario.onActivity { activity ->
            val prompt = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        }
        // No account exists in this test, so the register button showing proves the lock has given
        // way to onboarding.
        waitForText(REGISTER)
    }

    /** A new install shows Chinese; English chosen in Me → Settings → Appearance applies at once, and after a restart. */
    @Test
    @Config(application = AioaApplication::class)
    fun theLanguageChosenInAppearanceAppliesToTheScreens() {
        // Only this test runs with AioaApplication as the application. The first session registers
        // dora using the Chinese labels, then taps through Me, Settings and Appearance to pick
        // English.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("注册并登录")
            type("用户名", "dora")
            type("邀请码", "WELCOME")
            compose.onNodeWithText("注册并登录").performClick()
            listOf("我", "设置", "外观", "English").forEach {
                waitForText(it)
                compose.onNodeWithText(it).performClick()
            }
            // The page stays open, in English, and so do the texts read through the application.
            waitForText("Appearance")
            // context is the application context, so this checks that the language also reaches
            // resources that are read outside the activity.
            assertEquals("Settings", context.getString(R.string.me_settings))
        }
        // The first scenario was closed by use, so this launch checks that the choice survives a
        // restart.
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("我")
        compose.onNodeWithText("我").performClick()
        waitForText("Settings")
    }

    /**
     * Shared by the helpers and the assertions, so a change to the onboarding copy only needs to
     * be made here.
     */
    private companion object {
        const val REGISTER = "Register and log in"
        const val NAME_RULE = "2–32 characters: letters, numbers and underscores only."
    }
}
