/*
 * Stand-in core (see Mobile.kt): conversations and 1:1 messages (conv.*, chat.*, search.messages) and the chat
 * envelopes a core receives (chat.msg, chat.receipt, chat.recall, chat.typing). A group's message (GroupMethods.kt)
 * goes to each member as a chat.msg naming the group's convId.
 * Message states: 0 pending (staged), 1 sent (the server took it), 2 delivered (a peer device has it), 3 failed.
 */
package com.quanolor.aioachat.mobile

import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * A message can be recalled up to 120,000 ms after its sentAt; recallOwn rejects it only once
 * now() - sentAt exceeds this, so exactly 120 s still passes.
 */
private const val RECALL_WINDOW_MS = 120_000L
/**
 * The conversation preview that summarize shows when the newest message has been recalled.
 */
private const val RECALLED_PREVIEW = "消息已撤回"
private val LINK = Regex("https?://")
/**
 * Orders by sentAt descending and breaks ties by msgId descending, so distinct messages always
 * have a fixed order and paging cursors can resume exactly.
 */
private val NEWEST_FIRST = compareByDescending<Msg> { it.sentAt }.thenByDescending { it.msgId }

internal fun Core.chatMethod(method: String, p: JsonObject): JsonElement? = when (method) {
    "conv.list" -> {
        // The self chat shows once it has been used.
        val self = st.identity?.selfConvId
        // The self chat is created with lastActivityAt 0, and only summarize raises it, so it
        // stays hidden until a message is written there.
        val shown = st.convs.values.filter { it.convId != self || it.lastActivityAt > 0 }
        obj("conversations" to shown.sortedByDescending { it.lastActivityAt }.map(::convJson))
    }
    "conv.get" -> convJson(conv(p.req("convId")))
    "conv.ensurePeer" -> convJson(directConv(p.req("peerUserId")))
    "conv.setPinned" -> updateConv(p) { pinned = p.bool("value") ?: false }
    "conv.setMuted" -> updateConv(p) { muted = p.bool("value") ?: false }
    "conv.clearAll" -> obj().also {
        // Only messages and conversations are dropped; contacts and groups stay in the state that
        // is saved.
        st.messages.clear()
        st.convs.clear()
        save()
        changed("message")
        changed("conversation")
    }
    "chat.messages" -> {
        val beforeMsgId = p.str("beforeMsgId")
        // An explicit "before" timestamp wins; otherwise the sentAt of beforeMsgId is used, and an
        // unknown beforeMsgId leaves no cursor, so paging starts from the newest.
        val before = p.long("before") ?: beforeMsgId?.let { st.messages[it]?.sentAt }
        messagesJson(messagesOf(p.req("convId")).filter { before == null || it.olderThan(before, beforeMsgId) }.take(limit(p, 100)))
    }
    "chat.messagesAround" -> {
        val list = messagesOf(p.req("convId"))
        val msgId = p.req("msgId")
        // An id missing from this conversation is an error, not an empty page.
        val i = list.indexOfFirst { it.msgId == msgId }.takeIf { it >= 0 } ?: throw RpcError(Codes.NOT_FOUND, "no message $msgId")
        // With the default limit of 50, half is 25; for i = 10 the sublist is 0..35, because the
        // start is clipped at 0. Lower indices are newer messages.
        val half = limit(p) / 2
        messagesJson(list.subList(max(0, i - half), min(list.size, i + half + 1)))
    }
    "chat.history" -> {
        val query = p.str("query")?.trim().orEmpty()
        val from = p.long("from")
        val until = p.long("until")
        // The cursor is an object carrying the last page's sentAt and msgId, compared by
        // olderThan.
        val cursor = p["before"] as? JsonObject
        val before = cursor?.long("sentAt")
        messagesJson(messagesOf(p.req("convId")).filter {
            !it.recalled && (query.isEmpty() || it.body?.contains(query, ignoreCase = true) == true) &&
                inCategory(it, p.str("category")) && (from == null || it.sentAt >= from) &&
                (until == null || it.sentAt <= until) && (before == null || it.olderThan(before, cursor.str("msgId")))
        }.take(limit(p)))
    }
    "search.messages" -> {
        // A blank query matches nothing, not everything; a missing convId searches every
        // conversation.
        val query = p.req("query").trim()
        messagesJson(messagesOf(p.str("convId")).filter {
            query.isNotEmpty() && !it.recalled && it.body?.contains(query, ignoreCase = true) == true
        }.take(limit(p)))
    }
    "chat.markRead" -> updateConv(p) { readWatermark = max(readWatermark, p.long("upToEnvId") ?: 0) }
    "chat.saveDraft" -> updateConv(p) { draft = p.req("text").ifEmpty { null } }
    "chat.sendTyping" -> obj().also {
        val active = p.bool("active") ?: false
        // While offline the typing signal is dropped without error.
        if (connected) server().post(me(), p.req("peerUserId"), "chat.typing", obj("active" to active), keep = false)
    }
    "chat.stageText" -> obj("msgId" to stage(conv(p.req("convId")), p).msgId)
    "chat.transmit" -> obj().also { transmit(message(p.req("msgId"))) }
    "chat.sendText" -> {
        // stage writes the message before transmit, so if transmit throws, the message stays,
        // marked failed, for a later chat.transmit.
        val m = stage(directConv(p.req("peerUserId")), p)
        transmit(m)
        obj("msgId" to m.msgId)
    }
    "chat.recall" -> obj().also { recallOwn(message(p.req("msgId"))) }
    "chat.deleteMessages" -> obj().also {
        // Unknown ids are skipped, and each affected conversation is summarized once.
        val deleted = p.strings("msgIds").orEmpty().mapNotNull { st.messages.remove(it) }
        deleted.map { it.convId }.distinct().forEach(::written)
    }
    "chat.clearHistory" -> obj().also {
        val convId = conv(p.req("convId")).convId
        st.messages.values.removeAll { it.convId == convId }
        written(convId)
    }
    else -> null
}

internal fun Core.chatReceive(env: Envelope) {
    val me = me()
    // An envelope from this account comes from its other device; its peer is then the recipient.
    val outgoing = env.from == me.userId
    val peer = if (outgoing) env.to else env.from
    when (env.type) {
        "chat.msg" -> {
            val msgId = env.p.req("msgId")
            // A repeated delivery of the same msgId is ignored.
            if (msgId in st.messages) return
            // A group's message counts while its sender and this account are members.
            val conv = env.p.str("convId")?.let { st.groups[it]?.takeIf { g -> env.from in g.members && me.userId in g.members } ?: return }
                ?.let { conv(it.convId) } ?: directConv(peer)
            // A copy sent by this account's other device counts as sent (1) and is verified; an
            // incoming one counts as delivered (2) and is verified only when its fingerprint
            // matches the stored contact's.
            st.messages[msgId] = Msg(
                env.envId, msgId, conv.convId, env.from, env.fromDevice, env.p.long("sentAt") ?: now(),
                env.p.str("kind") ?: "text", env.p.str("body"), state = if (outgoing) 1 else 2,
                quote = (env.p["quote"] as? JsonObject)?.let { json.decodeFromJsonElement(Quote.serializer(), it) },
                outgoing = outgoing, verified = outgoing || env.fingerprint == st.contacts[env.from]?.fingerprint,
                mentions = env.p.strings("mentions"),
                attachments = receivedAttachments(env.p),
            )
            written(conv.convId)
            // Runs after written, so the message is stored before any fetch updates its
            // attachments.
            if (!outgoing) autoDownload(st.messages.getValue(msgId))
            if (!outgoing) {
                // A contact's new identity key is noticed from their message (the message itself stays unverified).
                st.contacts[env.from]?.takeIf { it.fingerprint != env.fingerprint }?.let { seen(it, it.username, env.fingerprint) }
                emit("message.received", "conversationId" to conv.convId, "messageId" to msgId)
                // The receipt lets the sender's core move the message from 1 to 2.
                server().post(me, env.from, "chat.receipt", obj("msgIds" to listOf(msgId)))
            }
        }
        "chat.receipt" -> {
            // Only outgoing messages still at 1 advance, so repeated receipts are harmless.
            val delivered = env.p.strings("msgIds").orEmpty().mapNotNull { st.messages[it] }.filter { it.outgoing && it.state == 1 }
            delivered.forEach { it.state = 2 }
            delivered.map { it.convId }.distinct().forEach(::written)
        }
        "chat.recall" -> st.messages[env.p.req("msgId")]?.takeIf { it.senderUserId == env.from }?.let(::recall)
        "chat.typing" -> if (!outgoing) {
            // The conversation id is computed, not created, so typing never makes a conversation.
            emit("typing", "conversationId" to directConvId(me.userId, peer), "userId" to peer, "active" to (env.p.bool("active") ?: false))
        }
    }
}

internal fun convJson(c: Conv) = json.encodeToJsonElement(Conv.serializer(), c)

/**
 * Attachments are refreshed first, so files deleted from disk are reported as not downloaded.
 */
private fun messagesJson(list: List<Msg>) = obj("messages" to list.map { m -> m.attachments.forEach(Att::refresh); json.encodeToJsonElement(Msg.serializer(), m) })

private fun Core.messagesOf(convId: String?) = st.messages.values.filter { convId == null || it.convId == convId }.sortedWith(NEWEST_FIRST)

/**
 * Same order as NEWEST_FIRST: with cursor (1000, "m5"), a message at 1000 with id "m3" comes after
 * it, and one with "m7" does not. Without a msgId, ties are excluded.
 */
private fun Msg.olderThan(sentAt: Long, msgId: String?) = this.sentAt < sentAt || (msgId != null && this.sentAt == sentAt && this.msgId < msgId)

/**
 * A missing, zero or negative limit falls back to the default.
 */
private fun limit(p: JsonObject, default: Int = 50) = p.long("limit")?.toInt()?.takeIf { it > 0 } ?: default

private fun inCategory(m: Msg, category: String?) = when (category) {
    "media" -> m.kind == "image" || m.kind == "video" || m.attachments.any { it.mime?.startsWith("video/") == true }
    "files" -> m.kind == "file"
    "links" -> m.body?.let(LINK::containsMatchIn) == true
    else -> true
}

internal fun Core.message(msgId: String) = st.messages[msgId] ?: throw RpcError(Codes.NOT_FOUND, "no message $msgId")

/** A stored conversation; the self chat is made on first use. */
internal fun Core.conv(convId: String): Conv =
    st.convs[convId] ?: if (convId == st.identity?.selfConvId) directConv(me().userId) else throw RpcError(Codes.NOT_FOUND, "no conversation $convId")

/** The 1:1 chat with [peerUserId] (this account's own id: the self chat), made (with its contact) when new. */
internal fun Core.directConv(peerUserId: String): Conv {
    val id = me()
    val convId = directConvId(id.userId, peerUserId)
    st.convs[convId]?.let { return it }
    val self = peerUserId == id.userId
    // The self chat has no title and starts with activity 0, which hides it from conv.list.
    val conv = Conv(convId, peerUserId = peerUserId, title = if (self) null else contactOf(peerUserId).username, lastActivityAt = if (self) 0 else now())
    st.convs[convId] = conv
    save()
    changed("conversation", convId)
    return conv
}

/** After messages of [convId] changed: the conversation's summary follows, and the app is told. */
internal fun Core.written(convId: String) {
    // Saving and the change events happen even when the conversation no longer exists.
    st.convs[convId]?.let(::summarize)
    save()
    changed("message", convId)
    changed("conversation", convId)
}

/** A conversation's preview, activity time and unread count, from its messages. */
private fun Core.summarize(conv: Conv) {
    val msgs = st.messages.values.filter { it.convId == conv.convId }
    // The minimum under the newest-first order is the newest message.
    val last = msgs.minWithOrNull(NEWEST_FIRST)
    // With no body the kind stands in, e.g. "[image]".
    conv.lastPreview = last?.let { if (it.recalled) RECALLED_PREVIEW else it.body ?: "[${it.kind}]" }
    if (last != null) conv.lastActivityAt = max(conv.lastActivityAt, last.sentAt)
    // Messages without an envId count as 0 and are never unread.
    conv.unreadCount = msgs.count { !it.outgoing && !it.recalled && (it.envId ?: 0) > conv.readWatermark }
}

private fun Core.updateConv(p: JsonObject, block: Conv.() -> Unit): JsonElement {
    val conv = conv(p.req("convId"))
    conv.block()
    summarize(conv)
    save()
    changed("conversation", conv.convId)
    return obj()
}

internal fun Core.stage(conv: Conv, p: JsonObject): Msg {
    val id = me()
    // A quote needs all three fields, or req fails the call.
    val quote = (p["quote"] as? JsonObject)?.let { Quote(it.req("msgId"), it.req("senderUserId"), it.req("preview")) }
    val m = Msg(
        msgId = randomId(), convId = conv.convId, senderUserId = id.userId, senderDeviceId = id.deviceId, sentAt = now(),
        kind = "text", body = p.req("text"), quote = quote, outgoing = true, verified = true, mentions = p.strings("mentions"),
    )
    st.messages[m.msgId] = m
    written(conv.convId)
    return m
}

/** Hands a staged (or failed) message to the server; it fails, to be retried, while the core is offline. */
internal fun Core.transmit(m: Msg) {
    // Messages that are incoming or already accepted (they have an envId) are skipped, so only
    // staged or failed ones are sent.
    if (!m.outgoing || m.envId != null) return
    val conv = conv(m.convId)
    try {
        // Thrown inside the try so the catch marks the message failed.
        if (!connected) throw RpcError(Codes.NETWORK, "not connected", retryable = true)
        val quote = m.quote?.let { json.encodeToJsonElement(Quote.serializer(), it) }
        val groupId = conv.convId.takeIf { conv.kind == 1 }
        // Files are uploaded before any envelope names them; no attachments gives null rather than
        // an empty list.
        val attachments = upload(m).ifEmpty { null }
        // One envelope goes to each recipient; the message keeps the envId of the last one.
        val envId = recipients(conv).map {
            server().post(me(), it, "chat.msg", obj("msgId" to m.msgId, "sentAt" to m.sentAt, "kind" to m.kind, "body" to m.body,
                "quote" to quote, "convId" to groupId, "mentions" to m.mentions, "attachments" to attachments))
        }.last()
        m.envId = envId
        m.state = 1
        emit("message.accepted", "messageId" to m.msgId, "envId" to envId)
    } catch (e: RpcError) {
        // Only an RpcError marks the message and its attachments failed (3) before the error is
        // rethrown.
        m.state = 3
        m.attachments.forEach { it.state = 3 }
        throw e
    } finally {
        // Runs on success and failure alike, so the new state is saved and announced.
        written(m.convId)
    }
}

/** The peer of a 1:1 chat; every member of a group (this account too, for its other devices). */
private fun Core.recipients(conv: Conv) = conv.peerUserId?.let(::listOf) ?: group(conv.convId).members

/** Recalls a sent message of this account's on every recipient's core, within the recall window. */
internal fun Core.recallOwn(m: Msg) {
    if (!m.outgoing || m.envId == null || m.recalled) throw RpcError(Codes.BAD_REQUEST, "only a sent message of yours can be recalled")
    if (now() - m.sentAt > RECALL_WINDOW_MS) throw RpcError(Codes.BAD_REQUEST, "recall window passed")
    if (!connected) throw RpcError(Codes.NETWORK, "not connected", retryable = true)
    // Recipients are told before the local copy is recalled; if a post throws, the message stays
    // unrecalled here.
    recipients(conv(m.convId)).forEach { server().post(me(), it, "chat.recall", obj("msgId" to m.msgId)) }
    recall(m)
}

private fun Core.recall(m: Msg) {
    m.recalled = true
    // The body is cleared, so searches and previews no longer see the text.
    m.body = null
    written(m.convId)
}
