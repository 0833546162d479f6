package com.quanolor.aioachat

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import android.widget.Toast
import java.net.URLConnection
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.quanolor.aioachat.call.CallActivity
import com.quanolor.aioachat.call.PeerPhone
import com.quanolor.aioachat.call.SERVER
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.model.MomentTimelineResult
import com.quanolor.aioachat.core.data.repository.ChatRepository.TypingParams
import com.quanolor.aioachat.core.data.repository.LinkRepository.AuthorizeParams
import com.quanolor.aioachat.core.data.repository.LinkRepository.PrepareParams
import com.quanolor.aioachat.core.data.repository.MomentRepository.CommentParams
import com.quanolor.aioachat.core.data.repository.MomentRepository.LikeParams
import com.quanolor.aioachat.core.data.repository.MomentRepository.PublishParams
import com.quanolor.aioachat.core.data.repository.MomentRepository.TimelineParams
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.mobile.Release
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.testing.FramingMediaMetadataRetriever
import com.quanolor.aioachat.testing.loadNioBuffers
import com.quanolor.aioachat.testing.NARROW_PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.PickedFiles
import com.quanolor.aioachat.testing.PreviewPage
import com.quanolor.aioachat.testing.RecordingMediaRecorder
import com.quanolor.aioachat.testing.screenText
import com.quanolor.aioachat.ui.linking.qrBitmap
import java.io.File
import java.time.Duration
import javax.sound.sampled.AudioSystem
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command, not a test: runs the app in Robolectric and plays the user steps of the file
 * given with -Dapp.script=FILE, one a line (`show`, `click TEXT`, `type LABEL=TEXT`, `back`,
 * `wait MS`, `peer NAME [TEXT]`, `peerfile NAME FILE`, `longclick TEXT`, `longclickedge LABEL`, `clicklast TEXT`, `image N`, `hold TEXT MS`, `swipe TEXT`,
 * `pick PATH`, `grant PERMISSION`, `restart`,
 * `linkapprove NAME`, `linknew NAME FILE`, `screenlock`, `ring NAME`, `notification TEXT`, `alarms`, `slider LABEL=VALUE`,
 * `peertyping NAME`, `peermoment NAME TEXT`, `peerlike NAME TEXT`, `peercomment NAME TEXT COMMENT`, and the server's state:
 * `offline`, `online`, `reinstall NAME`, `forge NAME TEXT`, `revoke`, `release BUILD FILE`, `require BUILD`;
 * `#` starts a comment; `{NAME}` stands for a peer's user id, `{me}` for the app's). A page that a WebView loads (the
 * file preview's) is opened in the test browser (PreviewPage), as Robolectric's WebView opens none. After each step it
 * prints the texts and labels on screen, the text of each open page, the activities started for other apps, what the
 * host's speech engine speaks, a changed clipboard and,
 * where Robolectric's native graphics can draw, writes a PNG of the screen to -Dapp.out (default
 * app/target/app-run). Skipped when no script is given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = NARROW_PHONE, shadows = [RecordingMediaRecorder::class, FramingMediaMetadataRetriever::class], application = AioaApplication::class)
class AppLauncher {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var scenario: ActivityScenario<MainActivity>
    /** The call screen while it is open. */
    private var call: ActivityScenario<CallActivity>? = null
    private val peers = mutableMapOf<String, PeerCore>()
    private val phones = mutableMapOf<String, PeerPhone>()
    /** The services the app started, by class name. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    /** The activities the app started for other apps since the last print. */
    private val started = mutableListOf<Intent>()
    /** The call-style notification's actions, which the system draws with these labels. */
    private val callActions = mapOf("Answer" to Notification.EXTRA_ANSWER_INTENT, "Decline" to Notification.EXTRA_DECLINE_INTENT)

    @Test
    fun start() {
        loadNioBuffers()
        val script = System.getProperty("app.script")
        assumeTrue("no -Dapp.script=FILE given", !script.isNullOrBlank())
        // A relative path may be given from the repository root as well as from the app module.
        val file = File(script!!).let { if (it.exists()) it else File("..", script) }
        val steps = file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val out = File(System.getProperty("app.out") ?: "target/app-run").apply { mkdirs() }
        // Robolectric has created AioaApplication, which started the core; now the activity.
        PickedFiles.register()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        settle()
        var screenLock = false
        val pages = mutableMapOf<WebView, Pair<String, PreviewPage>>()
        // The host's speaker: a player plays whatever it is given, for two seconds.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        var lastToast: Toast? = null
        var lastClip: ClipData? = null
        // The host's speech engine: the newest one initializes, and speaks (the shadow reports each utterance done).
        var speech: TextToSpeech? = null
        var spoken = 0
        steps.forEachIndexed { index, step ->
            val failure = runCatching {
                val (command, argument) = ids(step, peers).split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (command) {
                    "show" -> Unit
                    // An open dialog's control goes first, as only it can be tapped then.
                    "click" -> listOf(hasAnyAncestor(isDialog()), hasClickAction())
                        .map { compose.onAllNodes((hasText(argument) or hasContentDescription(argument)) and hasClickAction() and it) }
                        .firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst()
                        .let { it ?: beside(argument, SemanticsActions.OnClick) }
                        .also { runCatching { it.performScrollTo() } }
                        .performClick()
                    "type" -> argument.split('=', limit = 2).let { (label, text) ->
                        compose.onAllNodes(hasSetTextAction() and hasText(label))
                            .run { if (fetchSemanticsNodes().isNotEmpty()) onFirst() else beside(label, SemanticsActions.SetText) }
                            .performTextReplacement(text)
                    }
                    // An open dialog (the media viewer, a sheet) takes the back press first, as on a phone.
                    "back" -> ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed()
                        ?: onTop { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                    "wait" -> repeat((argument.toLong() / 50).toInt()) {
                        Thread.sleep(50)
                        // The app's timers run on the looper's clock, a screen's (the call's timer and last words) on Compose's.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                        compose.mainClock.advanceTimeBy(50)
                        // The peers' phones pick up and hang up while the user waits.
                        if (runCatching { myId() }.isSuccess) peers.keys.forEach { phone(it).poll() }
                    }
                    "peer" -> argument.split(' ', limit = 2).let { words ->
                        val peer = peers.getOrPut(words[0]) { PeerCore.register(context, SERVER, words[0]) }
                        words.getOrNull(1)?.let { peer.sendText(myId(), it) }
                    }
                    "peerfile" -> argument.split(' ', limit = 2).let { (name, path) ->
                        val peer = peers.getOrPut(name) { PeerCore.register(context, SERVER, name) }
                        val file = File(path).let { f -> if (f.exists()) f else File("..", path) }
                        // As this app sends: a recording as a voice message of its length (read from the file), a photo as an image, anything else as a file.
                        val audio = runCatching { AudioSystem.getAudioFileFormat(file) }.getOrNull()
                        peer.rpc(if (audio != null) "attachment.sendVoice" else "attachment.send", buildJsonObject {
                            put("peerUserId", myId()); put("filePath", file.absolutePath)
                            if (audio != null) put("durationMs", (audio.frameLength * 1000L / audio.format.frameRate).toInt())
                            else put("kind", if (URLConnection.guessContentTypeFromName(file.name)?.startsWith("image/") == true) "image" else "file")
                        })
                    }
                    "longclick" -> named(argument).performTouchInput { longClick() }
                    // At the corner of what holds the control with that label: a file message's bubble, around its card.
                    "longclickedge" -> compose.onAllNodes(hasAnyChild(hasContentDescription(argument, substring = true))).onFirst()
                        .performTouchInput { longClick(Offset(4f, 4f)) }
                    // The screen's list scrolled to its end, then the last control with that text (an account's action below a list).
                    "clicklast" -> {
                        compose.onNode(hasScrollToIndexAction()).run { performScrollToIndex(fetchSemanticsNode().config[SemanticsProperties.CollectionInfo].rowCount - 1) }
                        compose.onAllNodes(hasText(argument) and hasClickAction()).onLast().performClick()
                    }
                    // A picture has no text: the Nth one counted from the bottom of the screen (1: the newest in a chat).
                    "image" -> compose.onAllNodes(hasClickAction() and hasParent(hasClickAction()) and !hasAnyText())
                        .fetchSemanticsNodes().sortedByDescending { it.boundsInRoot.bottom }[argument.toInt() - 1]
                        .let { node -> compose.onNode(SemanticsMatcher("image") { it.id == node.id }).performClick() }
                    "hold" -> named(argument.substringBeforeLast(' ')).let { node ->
                        node.performTouchInput { down(center) }
                        compose.waitForIdle()
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(argument.substringAfterLast(' ').toLong()))
                        node.performTouchInput { up() }
                    }
                    "swipe" -> named(argument).let { row ->
                        // From the screen's right edge to its left edge, at the height of the text.
                        val left = row.fetchSemanticsNode().boundsInRoot.left
                        val width = compose.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().size.width
                        row.performTouchInput { swipe(Offset(width - left - 2f, centerY), Offset(2f - left, centerY), 400) }
                    }
                    "pick" -> onTop { pick(it, argument.split(' ').map { path -> File(path).let { f -> if (f.exists()) f else File("..", path) } }) }
                    "grant" -> onTop { grant(it, if ('.' in argument) argument else "android.permission.$argument") }
                    "restart" -> {
                        scenario.close()
                        scenario = ActivityScenario.launch(MainActivity::class.java)
                    }
                    "linkapprove" -> peer(argument).run {
                        val link = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
                        val code = rpc("device.link.prepare", PrepareParams.serializer(), PrepareParams(link)).getValue("code")
                        println("   $argument shows the code ${code.jsonPrimitive.content}")
                        rpc("device.link.authorize", AuthorizeParams.serializer(), AuthorizeParams(LinkTargetPlatform.Android.wireValue, LinkHistoryMode.All.wireValue))
                    }
                    "linknew" -> argument.split(' ', limit = 2).let { (name, path) ->
                        val device = PeerCore.unregistered(context, SERVER, name)
                        val qr = device.rpc("device.link.begin").getValue("qr").jsonPrimitive.content
                        File(path).outputStream().use { qrBitmap(qr, 512).compress(Bitmap.CompressFormat.PNG, 100, it) }
                        // The new device waits for the app to read its QR and authorize it, then takes the account.
                        thread(isDaemon = true) {
                            runCatching {
                                println("   $name shows the code " + device.rpc("device.link.await").getValue("code").jsonPrimitive.content)
                                device.rpc("device.link.adopt")
                            }
                        }
                    }
                    "ring" -> {
                        phone(argument).ring()
                        // The incoming call shows full screen, as a phone shows it.
                        var incoming: Notification? = null
                        waitUntil { notifications().firstOrNull { it.category == Notification.CATEGORY_CALL }.also { incoming = it } != null }
                        (incoming!!.fullScreenIntent ?: incoming!!.contentIntent).send()
                    }
                    "notification" -> notifications().firstNotNullOfOrNull { n ->
                        n.actions?.firstOrNull { it.title.toString() == argument }?.actionIntent
                            ?: callActions[argument]?.let { n.extras.getParcelable(it, PendingIntent::class.java) }
                    }.let { action ->
                        // A group's summary has the text too, but nothing to open.
                        action ?: notifications().first { n ->
                            n.contentIntent != null &&
                                listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { n.extras.getCharSequence(it)?.contains(argument) == true }
                        }.contentIntent
                    }.send()
                    "alarms" -> shadowOf(context.getSystemService(AlarmManager::class.java)).run { scheduledAlarms.forEach(::fireAlarm) }
                    "slider" -> argument.split('=', limit = 2).let { (label, value) ->
                        beside(label, SemanticsActions.SetProgress).performSemanticsAction(SemanticsActions.SetProgress) { it(value.toFloat()) }
                    }
                    "peertyping" -> peer(argument).rpc("chat.sendTyping", TypingParams.serializer(), TypingParams(myId(), true))
                    "peermoment" -> argument.split(' ', limit = 2).let { (name, text) ->
                        peer(name).rpc("moment.publish", PublishParams.serializer(), PublishParams(text))
                    }
                    "peerlike" -> argument.split(' ', limit = 2).let { (name, text) ->
                        peer(name).run { rpc("moment.setLike", LikeParams.serializer(), LikeParams(postWith(text), true)) }
                    }
                    "peercomment" -> argument.split(' ', limit = 3).let { (name, text, comment) ->
                        peer(name).run { rpc("moment.comment", CommentParams.serializer(), CommentParams(postWith(text), comment)) }
                    }
                    "screenlock" -> {
                        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
                        screenLock = true
                    }
                    // The app's server, as its own methods set it.
                    "offline", "online" -> ChatServer.of(SERVER).reachable = command == "online"
                    "reinstall" -> ChatServer.of(SERVER).reinstall(peer(argument).userId)
                    "forge" -> argument.split(' ', limit = 2).let { (name, text) ->
                        ChatServer.of(SERVER).forge(peer(name).userId, myId(), text)
                    }
                    // As another device of the account does with "Sign out" on this device's card.
                    "revoke" -> runBlocking { SessionRepository.identity()!! }.let { ChatServer.of(SERVER).revoke(it.userId.value, it.deviceId.value) }
                    "release" -> argument.split(' ', limit = 2).let { (build, path) ->
                        val apk = File(path).let { f -> if (f.exists()) f else File("..", path) }
                        val version = context.packageManager.getPackageArchiveInfo(apk.path, 0)?.versionName ?: build
                        ChatServer.of(SERVER).latestRelease = Release(version, build.toInt(), apk.readBytes())
                    }
                    "require" -> ChatServer.of(SERVER).requiredBuild = argument.toInt()
                    else -> error("unknown step (show, click, type, back, wait, peer, peerfile, longclick, longclickedge, clicklast, image, hold, swipe, pick, grant, restart, linkapprove, linknew, screenlock, ring, notification, alarms, slider, peertyping, peermoment, peerlike, peercomment, offline, online, reinstall, forge, revoke, release, require)")
                }
                if (screenLock) onTop(::confirmCredential)
            }.exceptionOrNull()
            settle()
            ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !== speech }?.let { engine ->
                speech = engine
                spoken = 0
                shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
            }
            // A web view's new page is opened, and what it posts to the app settles on screen.
            val webViews = PreviewPage.webViews()
            (pages.keys - webViews.toSet()).forEach { pages.remove(it)?.second?.close() }
            webViews.forEach { view ->
                val url = shadowOf(view).lastLoadedUrl ?: return@forEach
                if (pages[view]?.first != url) pages.put(view, url to PreviewPage.open(view))?.second?.close()
            }
            settle()
            println("== ${index + 1}. $step" + (failure?.let { "  -- FAILED: ${it.message?.lineSequence()?.first()}" } ?: ""))
            compose.screenText().forEach { println("   $it") }
            pages.values.forEach { (_, page) -> page.text.lines().forEach { println("   [page] $it") } }
            // What the app hands to other apps.
            started.forEach { println("   [started] ${it.action} ${it.type ?: ""} ${it.data ?: ""}") }
            started.clear()
            speech?.let { shadowOf(it).spokenTextList }?.drop(spoken)?.forEach { spoken++; println("   speaking: $it") }
            context.getSystemService(ClipboardManager::class.java)!!.primaryClip?.takeIf { it !== lastClip }?.let { lastClip = it; println("   clipboard: " + it.getItemAt(0).coerceToText(context)) }
            ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("   toast: " + ShadowToast.getTextOfLatestToast()) }
            if (players.any { it.state == ShadowMediaPlayer.State.STARTED }) println("   playing: the host's speaker plays a sound")
            println("   " + screenshot(File(out, "step-%02d.png".format(index + 1))))
        }
        call?.close()
        scenario.close()
        services.values.forEach { it.destroy() }
    }

    /** NAME's phone (NAME registers as with `peer` on first use); every peer's phone answers the app's calls. */
    private fun phone(name: String): PeerPhone =
        phones.getOrPut(name) { PeerPhone(peer(name), myId()) }

    /** NAME's core, registered on the app's server on first use. */
    private fun peer(name: String): PeerCore = peers.getOrPut(name) { PeerCore.register(context, SERVER, name) }

    /** The id of the moment holding [text] that this user sees (their own or a friend's). */
    private fun PeerCore.postWith(text: String): String =
        rpcJson.decodeFromJsonElement(MomentTimelineResult.serializer(), rpc("moment.timeline", TimelineParams.serializer(), TimelineParams()))
            .posts.first { text in it.text }.postId

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs [block] on the activity on top: the call screen while it is open, else MainActivity. */
    private fun onTop(block: (Activity) -> Unit) {
        call?.onActivity(block) ?: scenario.onActivity(block)
    }

    /**
     * Does what the system does with what the app started: creates and starts its services (destroying the
     * stopped ones), opens the call screen, and hands MainActivity its new intents (a notification's chat).
     */
    private fun follow() {
        generateSequence { shadowOf(context as Application).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            services[name]?.takeIf { !shadowOf(it.get()).isStoppedBySelf }?.startCommand(0, 1) ?: run {
                services.remove(name)?.destroy()
                @Suppress("UNCHECKED_CAST")
                services[name] = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
            }
        }
        generateSequence { shadowOf(context as Application).nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
        generateSequence { shadowOf(context as Application).nextStartedActivity }.forEach { intent ->
            when (intent.component?.className) {
                CallActivity::class.java.name -> if (call == null) {
                    scenario.moveToState(Lifecycle.State.CREATED)
                    call = ActivityScenario.launch(intent)
                }
                MainActivity::class.java.name -> {
                    call?.close()
                    scenario.onActivity {
                        // The scenario knows its activity by the launch intent's action, which setIntent replaces.
                        val launched = it.intent
                        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
                        it.intent = launched
                    }
                }
                else -> started += intent
            }
        }
        // A call screen that finished gives way to the app.
        call?.let { screen ->
            var finishing = true
            if (screen.state != Lifecycle.State.DESTROYED) screen.onActivity { finishing = it.isFinishing }
            if (finishing) {
                screen.close()
                call = null
                scenario.moveToState(Lifecycle.State.RESUMED)
            }
        }
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            compose.waitForIdle()
            follow()
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** `{NAME}` becomes that peer's user id, `{me}` the app's. */
    private fun ids(step: String, peers: Map<String, PeerCore>): String =
        Regex("""\{(\w+)}""").replace(step) { m -> if (m.groupValues[1] == "me") myId() else peers.getValue(m.groupValues[1]).userId }

    private fun myId(): String = checkNotNull(runBlocking { SessionRepository.identity() }) { "the app has no account yet" }.userId.value

    private fun hasAnyText() = SemanticsMatcher("any text") { SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config }

    private fun named(text: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(text) or hasContentDescription(text))
        .apply { check(fetchSemanticsNodes().isNotEmpty()) { "nothing named \"$text\"" } }
        .onFirst()

    /** The control that has [action] next to the text [label] (a switch in a row, a field beside its placeholder). */
    private fun beside(label: String, action: SemanticsPropertyKey<*>): SemanticsNodeInteraction {
        fun SemanticsNode.withAction(): SemanticsNode? = if (action in config) this else children.firstNotNullOfOrNull { it.withAction() }
        val labels = compose.onAllNodes(hasText(label) or hasContentDescription(label)).fetchSemanticsNodes()
        // First a control after the text (its row's switch in a plain column), then any in the text's parents.
        val following = labels.firstNotNullOfOrNull { node ->
            generateSequence(node) { it.parent }.take(3).firstNotNullOfOrNull { child ->
                child.parent?.children?.dropWhile { it.id != child.id }?.drop(1)?.take(1)?.firstNotNullOfOrNull { it.withAction() }
            }
        }
        val target = following ?: labels.firstNotNullOfOrNull { node ->
            generateSequence(node.parent) { it.parent }.take(3).firstNotNullOfOrNull { it.withAction() }
        } ?: error("nothing to act on named or beside \"$label\"")
        return compose.onNode(SemanticsMatcher("node ${target.id}") { it.id == target.id })
    }

    /**
     * Answers the activity last started for a result with [files]: the first written to its EXTRA_OUTPUT (camera), else
     * as its data Uri, several (a multiple pick) in its clip data.
     */
    private fun pick(activity: Activity, files: List<File>) {
        val shadow = shadowOf(activity)
        // Robolectric hands the newest first.
        val started = generateSequence { shadow.nextStartedActivityForResult }.firstOrNull() ?: error("nothing waits for a result")
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (output != null) {
            activity.contentResolver.openOutputStream(output)!!.use { files.first().inputStream().copyTo(it) }
            shadow.receiveResult(started.intent, Activity.RESULT_OK, null)
        } else {
            // A document or photo picker answers with content Uris that have a name and a type.
            val content = started.intent.action in listOf(Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_PICK_IMAGES)
            val uris = files.map { if (content) PickedFiles.uri(it.absoluteFile) else Uri.fromFile(it.absoluteFile) }
            val data = Intent().setData(uris.first())
            if (uris.size > 1) data.clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadow.receiveResult(started.intent, Activity.RESULT_OK, data)
        }
    }

    /** With a screen lock: the confirm-credential screen the app opened answers OK, as a user who enters their PIN. */
    private fun confirmCredential(activity: Activity) {
        val shadow = shadowOf(activity)
        val started = shadow.peekNextStartedActivityForResult() ?: return
        if (started.intent.action != "android.app.action.CONFIRM_DEVICE_CREDENTIAL") return
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
    }

    /**
     * Grants [permission] and answers a pending permission request with what is now granted. Installing apps is
     * allowed on its settings page instead, from which the user comes back to the app.
     */
    private fun grant(activity: Activity, permission: String) {
        if (permission == "android.permission.REQUEST_INSTALL_PACKAGES") {
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            return
        }
        shadowOf(activity.application).grantPermissions(permission)
        val request = shadowOf(activity).lastRequestedPermission ?: return
        val results = request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /** Lets the core's replies land: idles until the screen's text stops changing (at most 5 s). */
    private fun settle() {
        var last: List<String>? = null
        repeat(50) {
            compose.waitForIdle()
            follow()
            val now = compose.screenText()
            if (now == last) return
            last = now
            Thread.sleep(100)
        }
    }

    private fun screenshot(file: File): String = runCatching {
        val bitmap = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        "png: ${file.absolutePath}"
    }.getOrElse { "no png (${it.javaClass.simpleName}: ${it.message?.lineSequence()?.first()})" }
}
