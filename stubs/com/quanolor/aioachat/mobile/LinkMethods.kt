/*
 * Stand-in core (see Mobile.kt): the device.link methods. A new device (no account needed) begins a link and shows
 * its QR; a signed-in device of the account prepares it (both then show the same six-digit code) and authorizes it,
 * which enrols the new device at the server and leaves the account's identity, contacts, conversations and the chosen
 * history in the session; the new device adopts them. Sessions live on the [ChatServer], keyed by the QR's token.
 */
package com.quanolor.aioachat.mobile

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private const val LINK_PREFIX = "aioachat-link:1:"
private const val LINK_TTL_MS = 600_000L
private const val DAY_MS = 86_400_000L
private val PLATFORMS = listOf("ios", "macos", "windows", "android")

/** One link between a new device ([newCore]) and the signed-in device that prepared it. */
internal class LinkSession(val token: String, val deviceId: String, val newCore: Core) {
    val expiresAt = now() + LINK_TTL_MS
    @Volatile var preparedBy: Core? = null
    @Volatile var code: String? = null
    /** Set by authorize: the account handed to the new device (a sealed-off copy of the authorizing core's state). */
    @Volatile var grant: String? = null
    /** Cancelled by either side; done once the new device has adopted the account. */
    @Volatile var dropped = false
    @Volatile var done = false
}

internal fun Core.linkMethod(method: String, p: JsonObject, ctx: CallCtx): JsonElement? = when (method) {
    "device.link.begin" -> {
        ownLink()?.dropped = true
        val session = LinkSession(randomId(), randomId(), this)
        server().links[session.token] = session
        obj("qr" to LINK_PREFIX + session.token, "sessionId" to session.token, "deviceId" to session.deviceId,
            "expiresIn" to LINK_TTL_MS / 1000)
    }
    "device.link.await" -> {
        val session = ownLink() ?: throw RpcError(Codes.BAD_REQUEST, "no device link begun")
        val timeoutMs = (p.long("timeoutSeconds") ?: 600) * 1000
        obj("code" to linkWait(ctx, session, timeoutMs) { session.code })
    }
    "device.link.prepare" -> {
        me() // only a signed-in device prepares a link
        val qr = p.req("qr").trim()
        if (!qr.startsWith(LINK_PREFIX)) throw RpcError(Codes.BAD_REQUEST, "not a device link")
        val session = server().links[qr.removePrefix(LINK_PREFIX)]?.takeUnless { it.dropped && it.preparedBy == null }
            ?: throw RpcError(Codes.BAD_REQUEST, "unknown device link")
        if (session.preparedBy != null) throw RpcError(Codes.CONFLICT, "这个二维码已经用过")
        if (now() > session.expiresAt) throw RpcError(Codes.TIMEOUT, "二维码已超时")
        session.preparedBy = this
        session.code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        obj("code" to session.code)
    }
    "device.link.authorize" -> authorize(p)
    "device.link.adopt" -> adopt(ctx)
    "device.link.cancel" -> obj().also { ownLink()?.dropped = true }
    else -> null
}

/** This core's open session: the one it began or the one it prepared. */
private fun Core.ownLink() = server().links.values.lastOrNull {
    !it.done && !it.dropped && (it.newCore === this || it.preparedBy === this)
}

/** Waits for [probe]; fails when the other side cancels, the wait runs out or the QR expires. */
private fun <T : Any> Core.linkWait(ctx: CallCtx, session: LinkSession, timeoutMs: Long, probe: () -> T?): T = try {
    await(ctx, minOf(timeoutMs, session.expiresAt - now())) {
        if (session.dropped) throw RpcError(Codes.GONE, "device link cancelled by the other device")
        probe()
    }
} catch (e: RpcError) {
    throw if (e.code == Codes.TIMEOUT) RpcError(Codes.TIMEOUT, "设备链接超时", retryable = true) else e
}

private fun Core.authorize(p: JsonObject): JsonElement {
    val id = me()
    val session = ownLink()?.takeIf { it.preparedBy === this } ?: throw RpcError(Codes.BAD_REQUEST, "no device link prepared")
    val platform = PLATFORMS.getOrNull((p.long("platform") ?: 0).toInt() - 1)
        ?: throw RpcError(Codes.BAD_REQUEST, "bad platform")
    val history = p.str("history") ?: "none"
    val since = when (history) {
        "none" -> Long.MAX_VALUE
        "recent30" -> now() - 30 * DAY_MS
        "all" -> Long.MIN_VALUE
        else -> throw RpcError(Codes.BAD_REQUEST, "bad history")
    }
    server().enrol(id.userId, session.deviceId, platform)
    val granted = State(
        Identity(id.userId, session.deviceId, id.username, id.fingerprint, id.selfConvId, id.identityKey, id.serverUrl),
        st.contacts, st.convs, st.messages.filterValues { it.sentAt >= since }.toMutableMap(), st.settings,
    )
    session.grant = json.encodeToString(State.serializer(), granted)
    return obj(
        "deviceId" to session.deviceId, "historyIncluded" to (history != "none"),
        "message" to "device linked", "messages" to granted.messages.size,
    )
}

private fun Core.adopt(ctx: CallCtx): JsonElement {
    val session = ownLink()?.takeIf { it.newCore === this } ?: throw RpcError(Codes.BAD_REQUEST, "no device link begun")
    val granted = json.decodeFromString(State.serializer(), linkWait(ctx, session, LINK_TTL_MS) { session.grant })
    session.done = true
    wipeLocal()
    st = granted
    save()
    connect()
    tablesChanged()
    val id = me()
    return obj(
        "importedMessages" to st.messages.size,
        "identity" to obj("userId" to id.userId, "deviceId" to id.deviceId, "username" to id.username, "fingerprint" to id.fingerprint),
    )
}
