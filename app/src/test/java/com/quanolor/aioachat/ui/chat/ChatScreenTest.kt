/*
 * Robolectric tests of the chat screen, each opening MainActivity into the conversation with bob
 * and checking the UI against the app's repositories and bob's own core. They cover the unread
 * divider and read watermark, paging, emoji and quotes, drafts, typing, offline retry, chat info,
 * the long-press menu and its actions, reminders, read-aloud, translation and voice transcription.
 * setUp signs up a user and prepares the conversation but opens nothing, so each test sends first
 * and then calls open or menuOn. until steps the paused main looper while it polls a suspend
 * condition. Peer messages are spaced 2 ms apart wherever their order matters.
 */
package com.quanolor.aioachat.ui.chat

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.speech.tts.TextToSpeech
import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Locale
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.SERVER
import com.quanolor.aioachat.call.app
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.call.signUpApp
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.recognition.RecognitionState
import com.quanolor.aioachat.ui.settings.AppPreferences
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chat screen, opened as a notification opens it (MainActivity with conversation_id), bob on the other side. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ChatScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var me: String
    private lateinit var bob: PeerCore
    /**
     * The app's id for the conversation with bob, made before any screen opens.
     */
    private lateinit var convId: String

    @Before
    fun setUp() {
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        // Awaited in setUp, so tests can send and poll against the conversation before its screen
        // exists.
        convId = runBlocking { ConversationRepository.ensurePeer(bob.userId).convId.value }
    }

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    /**
     * Launches straight into a conversation, bob's by default, through the conversation_id extra
     * and waits for Send. The scenario is returned so that a caller can close, recreate or inspect
     * it.
     */
    private fun open(conversationId: String = convId): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("conversation_id", conversationId))
            .also { waitFor("Send") }

    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text) or hasContentDescription(text), 10_000)

    /**
     * Acts on the single node with a set-text action, so it fails if a second text field is on
     * screen.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextInput(text)

    /** Waits for [condition] (e.g. a repository call) while the main looper runs the app. */
    private fun until(condition: suspend () -> Boolean) = compose.waitUntil(10_000) {
        // Each poll advances the main looper by 50 ms and then blocks on the suspend condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        runBlocking { condition() }
    }

    private fun messagesAtBob(peer: PeerCore = bob): List<MessageDto> {
        // The JSON string keeps its quotes through toString, so they are trimmed off.
        val peerConv = peer.rpc("conv.ensurePeer", buildJsonObject { put("peerUserId", me) })["convId"].toString().trim('"')
        return rpcJson.decodeFromJsonElement(MessageListResult.serializer(), peer.rpc("chat.messages", buildJsonObject { put("convId", peerConv) })).messages
    }

    /** Opens the chat with bob's [text] in it and long-presses it, then taps the menu's [item]. */
    private fun menuOn(text: String, item: String, received: Boolean = true): ActivityScenario<MainActivity>? {
        // For a received message, bob sends it and the screen is opened here. Otherwise the
        // caller's open screen must already show the text, and null comes back.
        if (received) bob.sendText(me, text)
        val scenario = if (received) open() else null
        waitFor(text)
        // The text node that is not the composer, so a draft holding the same words isn't the one
        // pressed.
        compose.onNode(hasText(text) and !hasSetTextAction()).performTouchInput { longClick() }
        compose.onNodeWithText(item).performClick()
        return scenario
    }

    /**
     * Unclipped bounds, so a row partly scrolled out of view still gives its real top.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top

    @Test
    fun peerTextsShowBelowTheUnreadDividerAndAreMarkedRead() {
        // A millisecond apart: messages sent within the same one have no order between them.
        listOf("one", "two", "three").forEach {
            bob.sendText(me, it)
            Thread.sleep(2)
        }
        // Waits for all three to count as unread before opening, so the divider is placed above
        // the first.
        until { ConversationRepository.get(convId).unreadCount == 3 }
        open()
        waitFor("three")
        // A smaller top is higher on screen, so the divider is above "one" and the messages run
        // from oldest to newest downward.
        assertTrue(top("New messages") < top("one") && top("one") < top("two") && top("two") < top("three"))
        // Opening marks the messages read: the watermark moves to the highest envelope id among
        // them, and the unread count falls to 0.
        val lastEnvId = runBlocking { ChatRepository.messages(convId).maxOf { it.envId!! } }
        until { ConversationRepository.get(convId).let { it.unreadCount == 0 && it.readWatermark == lastEnvId } }
    }

    /** bob sends m1..m[count], a millisecond apart (messages sent within the same one have no order between them). */
    private fun bobSendsNumbered(count: Int) {
        for (i in 1..count) {
            bob.sendText(me, "m$i")
            Thread.sleep(2)
        }
        // The limit of 200 lets counts up to that size be seen. The wait ends only at exactly
        // [count].
        until { ChatRepository.messages(convId, limit = 200).size == count }
    }

    @Test
    fun scrollingUpPagesInOlderHistory() {
        bobSendsNumbered(130)
        open()
        waitFor("m130")
        // Swipes down, which scrolls back, up to 80 times, and returns as soon as m1 is in the
        // tree. The waitFor after the loop is the check if it never appeared.
        repeat(80) {
            if (compose.onAllNodes(hasText("m1")).fetchSemanticsNodes().isNotEmpty()) return
            compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            compose.waitForIdle()
        }
        waitFor("m1")
    }

    @Test
    fun textWithAnEmojiAndAQuoteReachThePeer() {
        open()
        type("hello")
        compose.onNodeWithContentDescription("Emoji").performClick()
        // The chosen emoji is appended to hello, so bob gets both in one body.
        compose.onNodeWithContentDescription("Emoji \uD83D\uDE00").performClick()
        compose.onNodeWithText("Send").performClick()
        until { messagesAtBob().any { it.body == "hello\uD83D\uDE00" } }
        // The sent text must appear in a bubble, not only in the composer.
        compose.waitUntilAtLeastOneExists(hasText("hello\uD83D\uDE00") and !hasSetTextAction())

        // single(): bob has just the one message, whose id the quote must carry.
        val original = messagesAtBob().single()
        compose.onNode(hasText("hello\uD83D\uDE00") and !hasSetTextAction()).performTouchInput { longClick() }
        compose.onNodeWithText("Quote").performClick()
        waitFor("Cancel quote")
        // The quote preview shows the sender's name and the quoted body.
        compose.onNodeWithText("alice: hello\uD83D\uDE00").assertExists()
        type("quoted")
        compose.onNodeWithText("Send").performClick()
        // The reply reaches bob linked to the original through quote.msgId.
        until { messagesAtBob().any { it.body == "quoted" && it.quote?.msgId == original.msgId } }
        // Sending clears the quote preview.
        compose.onNodeWithText("Cancel quote").assertDoesNotExist()
        // My own messages are never new to me.
        compose.onNodeWithText("New messages").assertDoesNotExist()
    }

    @Test
    fun aTextSentInAChatReopenedHigherUpComesIntoView() {
        bobSendsNumbered(30)
        // The chat was left at bob's first message.
        val first = runBlocking { ChatRepository.messages(convId, limit = 50) }.single { it.body == "m1" }
        // atLatest = false makes open restore the list at m1, offset 0, instead of at the newest
        // message.
        ChatViewports.put(convId, ChatViewport(first.msgId.value, 0, atLatest = false))
        open()
        waitFor("m1")
        type("mine")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntilAtLeastOneExists(hasText("mine") and !hasSetTextAction(), 10_000)
        // The check is assertIsDisplayed, not mere existence: the list must bring the new message
        // into view.
        compose.onNode(hasText("mine") and !hasSetTextAction()).assertIsDisplayed()
    }

    @Test
    fun draftSurvivesLeavingAndSendClearsIt() {
        open().use {
            // The draft reaches the repository while the screen is still open. use closes the
            // scenario after the block.
            type("half a thought")
            until { ConversationRepository.get(convId).draft == "half a thought" }
        }
        open()
        // The draft comes in with the conversation's header, a moment after the screen.
        compose.waitUntilAtLeastOneExists(hasSetTextAction() and hasText("half a thought"), 10_000)
        compose.onNodeWithText("Send").performClick()
        // Sending sets the saved draft to null, not to empty text.
        until { ConversationRepository.get(convId).draft == null }
        compose.onNode(hasSetTextAction() and hasText("half a thought")).assertDoesNotExist()
    }

    @Test
    fun typingShowsBothWays() {
        open()
        // Bob's typing on and off arrive as RPCs from bob's core, carrying TypingParams for the
        // app user.
        bob.rpc("chat.sendTyping", ChatRepository.TypingParams.serializer(), ChatRepository.TypingParams(me, true))
        waitFor("Typing…")
        bob.rpc("chat.sendTyping", ChatRepository.TypingParams.serializer(), ChatRepository.TypingParams(me, false))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Typing…")).fetchSemanticsNodes().isEmpty() }
        type("h")
        // A single typed character is enough for bob's core to receive an active Typing event from
        // the app user.
        until { bob.events.any { it is CoreEvent.Typing && it.userId == me && it.active } }
    }

    @Test
    fun textSentOfflineIsRetriedOnceReconnected() {
        open()
        ChatServer.of(SERVER).reachable = false
        // With the server unreachable and the session dropped, the send fails and the row offers
        // Retry sending.
        runBlocking { SessionRepository.disconnect() }
        type("later")
        compose.onNodeWithText("Send").performClick()
        waitFor("Retry sending")
        ChatServer.of(SERVER).reachable = true
        // Any failure from connect is swallowed by runCatching. The outcome is checked through the
        // retry tap below.
        runBlocking { runCatching { SessionRepository.connect("reconnect") } }
        compose.onNodeWithText("Retry sending").performClick()
        until { messagesAtBob().any { it.body == "later" } }
        // The Retry row goes away once the message is sent.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Retry sending")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun chatInfoPinsMutesAndClearsAfterConfirming() {
        bob.sendText(me, "to be cleared")
        until { ChatRepository.messages(convId).isNotEmpty() }
        open()
        compose.onNodeWithContentDescription("Chat info").performClick()
        // The switches: pin, then mute.
        compose.onAllNodes(isToggleable())[0].performClick()
        until { ConversationRepository.get(convId).pinned }
        // The second switch is mute, checked in the repository like pin.
        compose.onAllNodes(isToggleable())[1].performClick()
        until { ConversationRepository.get(convId).muted }
        compose.onNodeWithText("Clear chat history").performClick()
        // Clear chat history only asks for confirmation. The dialog's Clear is what empties the
        // messages.
        compose.onNodeWithText("Clear").performClick()
        until { ChatRepository.messages(convId).isEmpty() }
    }

    @Test
    fun blankTextSendsNothingAndTheSelfChatIsTheFileTransferAssistant() {
        // The self conversation's id comes from the session's identity.
        val self = runBlocking { SessionRepository.identity()!!.selfConvId.value }
        open(self)
        waitFor("File Transfer Assistant")
        type("   ")
        compose.onNodeWithText("Send").performClick()
        compose.waitForIdle()
        // Three spaces followed by Send leave the self chat with no messages.
        assertEquals(emptyList<MessageDto>(), runBlocking { ChatRepository.messages(self) })
    }

    @Test
    fun copyPutsTheBodyOnTheClipboard() {
        menuOn("copy me", "Copy")
        // The clip's first item holds just the body.
        assertEquals("copy me", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun copyOfASelectionKeepsTheChatsOrder() {
        bob.sendText(me, "first")
        Thread.sleep(2)
        menuOn("second", "Select")
        // Select starts with "second" selected, and tapping "first" adds it.
        compose.onNodeWithText("first").performClick()
        waitFor("2 selected")
        compose.onNodeWithText("Copy").performClick()
        // Copied in chat order, first then second, joined by a newline, even though second was
        // selected first.
        assertEquals("first\nsecond", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun forwardSendsTheMessageToAnotherChat() {
        val carol = PeerCore.register(app, SERVER, "carol")
        // Carol's conversation exists before the menu opens, so Forward can list her.
        runBlocking { ConversationRepository.ensurePeer(carol.userId) }
        menuOn("pass it on", "Forward")
        compose.onNodeWithText("carol").performClick()
        // Passing carol makes messagesAtBob read carol's side of her conversation with the app
        // user.
        until { messagesAtBob(carol).any { it.body == "pass it on" } }
    }

    @Test
    fun recallReachesThePeer() {
        open()
        type("oops")
        compose.onNodeWithText("Send").performClick()
        until { messagesAtBob().any { it.body == "oops" } }
        // Recall is offered once the bubble shows the message sent.
        compose.waitUntilDoesNotExist(hasText("Sending…"), 10_000)
        // received = false: the screen is already open and the text is the app user's own.
        menuOn("oops", "Recall", received = false)
        // Bob's single copy becomes recalled.
        until { messagesAtBob().single().recalled }
    }

    @Test
    fun deleteRemovesTheMessageHereOnly() {
        menuOn("delete me", "Delete")
        // The confirmation states that the delete is local only.
        compose.onNodeWithText("Deletes this message on this device only. The other person's copy is not affected.").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntilDoesNotExist(hasText("delete me"), 10_000)
        until { ChatRepository.messages(convId).isEmpty() }
        // Bob still has the message after the local delete.
        assertEquals(listOf("delete me"), messagesAtBob().map { it.body })
    }

    @Test
    fun twoSelectedMessagesGoToMail() {
        bob.sendText(me, "first")
        menuOn("second", "Select")
        compose.onNodeWithText("first").performClick()
        waitFor("2 selected")
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Add to Mail").performClick()
        val intent = shadowOf(app).nextStartedActivity
        // Add to Mail starts an ACTION_SEND_MULTIPLE intent whose text holds both bodies.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue("first" in text && "second" in text)
    }

    @Test
    fun favoriteKeepsTheMessageWithItsSource() {
        menuOn("worth keeping", "Favorites")
        // The favorite records this conversation as its source and bob as its sender.
        until { FavoriteRepository.list().any { it.body == "worth keeping" && it.sourceConvId == convId && it.sourceSenderId == bob.userId } }
    }

    @Test
    fun historySearchOpensTheFoundMessage() {
        bob.sendText(me, "needle")
        for (i in 1..40) bob.sendText(me, "hay $i")
        // 41 messages in all, exactly one of them being needle.
        until { ChatRepository.messages(convId).size == 41 }
        open()
        compose.onNodeWithContentDescription("Chat info").performClick()
        compose.onNodeWithText("Search chat history").performClick()
        compose.onNode(hasSetTextAction() and hasText("Search this chat's history")).performTextInput("needle")
        // The search result is a clickable needle node outside the search field.
        compose.waitUntilAtLeastOneExists(hasText("needle") and hasClickAction() and !hasSetTextAction(), 10_000)
        compose.onNode(hasText("needle") and hasClickAction() and !hasSetTextAction()).performClick()
        // After the tap, a needle node with positive height and a top below the root's edge means
        // the chat scrolled it into view.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("needle")).fetchSemanticsNodes().any { it.boundsInRoot.height > 0 && it.boundsInRoot.top > 0 } }
        // Send existing shows that the chat screen is shown again, not the search.
        compose.onNodeWithText("Send").assertExists()
    }

    @Test
    fun remindInThirtyMinutesPostsTheMessageWhenDue() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With exact alarms allowed, the reminder is set with WINDOW_EXACT.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        menuOn("call me", "Remind")
        compose.onNodeWithText("In 30 minutes").performClick()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.windowLengthMs)
        // Due between 29 and 30 minutes from now, leaving room for time already spent.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in 29 * 60_000L..30 * 60_000L)
        alarms.fireAlarm(alarm)
        // Firing the alarm and idling the looper runs what the alarm delivers, which posts exactly
        // one notification.
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("message_reminders", notification.channelId)
        // The notification text is bob's name and the body joined by the separator in the string.
        assertEquals("bob\uff1acall me", notification.extras.getString(Notification.EXTRA_TEXT))
        // The notification's content intent opens MainActivity on this conversation.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals(convId, open.getStringExtra("conversation_id"))
    }

    @Test
    fun remindersFallBackAndNeedTheNotificationPermission() {
        // Without leave for exact alarms the reminder is inexact.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // scheduleReminder is called directly, one hour ahead.
        scheduleReminder(app, ZonedDateTime.now().plusHours(1), convId, "Message reminder", "bob\uff1ahi")
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // With exact alarms denied, the alarm's window is not WINDOW_EXACT.
        assertTrue(alarms.scheduledAlarms.single().windowLengthMs != ShadowAlarmManager.WINDOW_EXACT)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        // POST_NOTIFICATIONS is not granted in this test, and firing posts nothing.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        // Tonight's 20:00 is offered only before it.
        val evening = ZonedDateTime.now().withHour(20).withMinute(30)
        // At 20:30 the list has three presets and none is for tonight. At 19:30 the third preset
        // is tonight's.
        assertEquals(listOf("30 分钟后", "1 小时后", "明天 09:00"), reminderPresets(evening).map { it.title })
        assertEquals("今晚 20:00", reminderPresets(evening.withHour(19)).map { it.title }[2])
    }

    @Test
    fun readAloudSpeaksChineseTextAndStopsOnLeaving() {
        // The shadow engine is told that Chinese is available before speaking is asked for.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE)
        val scenario = menuOn("你好", "Read aloud")!!
        // The text waits for the engine to be ready. The shadow engine ends each utterance at once.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Init success is delivered on the main thread through the activity, and only then is the
        // text spoken.
        scenario.onActivity { engine.onInitListener.onInit(TextToSpeech.SUCCESS) }
        assertEquals("你好", engine.lastSpokenText)
        assertEquals(Locale.CHINESE, engine.currentLanguage)
        // Closing the activity leaves the engine both stopped and shut down.
        scenario.close()
        assertTrue(engine.isStopped && engine.isShutdown)
    }

    @Test
    fun menuRules() {
        val scenario = open()
        val model = chatViewModel(scenario)
        val mine = previewRow(outgoing = true).message.copy(sentAt = System.currentTimeMillis())
        // The recall window ends exactly 120,000 ms after sentAt: that moment is still allowed,
        // and 1 ms later is not.
        assertTrue(model.canRecall(mine, mine.sentAt + 120_000))
        assertFalse(model.canRecall(mine, mine.sentAt + 120_001))
        // Neither recalled rows nor call logs open the menu.
        val target = mutableStateOf<ChatMessageUi?>(null)
        // Both calls leave the target state null, so neither opened the menu.
        MessageMenuOpener(null, target, mutableStateOf(null))(mine.copy(recalled = true), Rect.Zero)
        MessageMenuOpener(null, target, mutableStateOf(null))(mine.copy(kind = "callLog"), Rect.Zero)
        assertEquals(null, target.value)
        // Select to here: on a tie the lower index is the anchor.
        assertEquals(setOf("b", "c", "d", "f"), selectToHere(listOf("a", "b", "c", "d", "e", "f"), setOf("b", "f"), "d"))
        // A forward of recalled messages only has no content.
        var done: Boolean? = null
        val carol = runBlocking { ConversationRepository.ensurePeer(PeerCore.register(app, SERVER, "carol").userId) }
        // forwardMessages runs on the main thread. until steps the looper until the callback
        // reports false.
        scenario.onActivity { model.forwardMessages(listOf(mine.copy(recalled = true)), carol) { done = it } }
        until { done == false }
        assertEquals("There is nothing to forward.", model.uiState.value.sendError)
    }

    @Test
    fun translateShowsEachOutcome() {
        bob.sendText(me, "你好，今天晚上一起吃饭吗？")
        // Bob's Chinese message comes first. menuOn then sends the English one and translates it.
        menuOn("Hello, are you coming tonight?", "Translate")
        // No translation model can be had here: auto-detect finds English and the sheet offers a retry.
        waitFor("The translation model is unavailable. Please try again later.")
        // The sheet shows Auto-detect as the source, an arrow, and Chinese as the target.
        listOf("Auto-detect", "→", "Chinese").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Retry").performClick()
        waitFor("The translation model is unavailable. Please try again later.")
        compose.onNodeWithText("Close").performClick()
        // received = false: the screen is already open, and the Chinese message is translated with
        // Chinese as the target.
        menuOn("你好，今天晚上一起吃饭吗？", "Translate", received = false)
        waitFor("The message is already in this language.")
        compose.onNodeWithText("Chinese").performClick()
        compose.onNodeWithText("Auto-detect").performClick()
        // Chinese → English with the source chosen goes to the translator directly.
        waitFor("The on-device translation model is unavailable. Please try again later.")
    }

    @Test
    fun autoTranslationMarksReceivedEnglishAndDefersItsRetry() {
        AppPreferences.initialize(app)
        AppPreferences.setAutoTranslateReceived(true)
        // Preferences are initialized with the app before auto-translation of received messages
        // into zh is turned on.
        AppPreferences.setTranslationTarget("zh")
        bob.sendText(me, "你们几点到车站？")
        bob.sendText(me, "The train leaves at nine tomorrow morning")
        val scenario = open()
        waitFor("Retry translation")
        // Of the two messages only the English one is translated, so exactly one row shows
        // Translation incomplete.
        assertEquals(1, compose.onAllNodes(hasText("Translation incomplete: ", substring = true)).fetchSemanticsNodes().size)
        compose.onNodeWithText("translation model", substring = true).assertExists()
        // Drawn again within five minutes, the line does not ask again until Retry.
        scenario.recreate()
        // After the recreate, the row shows the deferred reason instead of trying again.
        waitFor("Translation incomplete: translation retry deferred")
        compose.onNodeWithText("Retry translation").performClick()
        compose.waitUntilAtLeastOneExists(hasText("translation model", substring = true), 10_000)
        AppPreferences.setAutoTranslateReceived(false)
    }

    @Test
    fun transcribingThePeersVoiceShowsRecognizingThenRetry() {
        // One second of 16 kHz mono PCM from bob, read through Robolectric's extractor and a pass-through decoder.
        val voice = File(app.filesDir, "voice.pcm").apply { writeBytes(ByteArray(32_000)) }
        bob.rpc("attachment.sendVoice", buildJsonObject { put("peerUserId", me); put("filePath", voice.path); put("durationMs", 1000) })
        val scenario = open()
        waitFor("Voice message, 1 seconds")
        // The app's copy is fetched first, so that the extractor knows its path.
        val message = runBlocking { ChatRepository.messages(convId) }.single()
        val blobId = message.attachments.single().blobId.value
        val copy = runBlocking { AttachmentRepository.fetch("voice", blobId); AttachmentRepository.localPath(blobId)!! }
        // The extractor serves the bytes as one audio/raw track at the path of the app's copy.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy), MediaFormat.createAudioFormat("audio/raw", 16_000, 1), voice.readBytes())
        val decoding = CountDownLatch(1)
        // The decoder passes input straight through but waits up to 10 s on the latch, which holds
        // the screen at Recognizing… until countDown.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
            decoding.await(10, TimeUnit.SECONDS)
            output.put(input)
        })
        compose.onNodeWithContentDescription("Voice message, 1 seconds").performTouchInput { longClick() }
        compose.onNodeWithText("Transcribe").performClick()
        waitFor("Recognizing…")
        decoding.countDown()
        waitFor("Retry")
        // Transcription ends as a Failure kept under the message id, naming the missing
        // recognition asset.
        assertEquals(RecognitionState.Failure("Missing recognition asset: recognition/sensevoice.int8.onnx"), chatViewModel(scenario).voiceTranscripts[message.msgId.value])
    }

    /** The screen's view model, from the chat route's store in the navigation's view-model holder. */
    private fun chatViewModel(scenario: ActivityScenario<MainActivity>): ChatViewModel {
        var found: ChatViewModel? = null
        scenario.onActivity { activity ->
            val holder = activity.viewModelStore.let { s -> s.keys().map { s[it]!! } }.single { it.javaClass.simpleName == "NavControllerViewModel" }
            @Suppress("UNCHECKED_CAST")
            val stores = holder.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(holder) as Map<String, ViewModelStore>
            found = stores.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<ChatViewModel>().single()
        }
        return found!!
    }
}
