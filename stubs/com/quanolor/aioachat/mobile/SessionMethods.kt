/*
 * Stand-in core (see Mobile.kt): the core, session, device, settings, client and update methods, and the
 * automatic download settings.
 */
package com.quanolor.aioachat.mobile

import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

internal fun Core.sessionMethod(method: String, p: JsonObject, ctx: CallCtx): JsonElement? = when (method) {
    "core.version" -> obj("version" to Mobile.version())
    "core.health" -> obj("ok" to true, "registered" to (st.identity != null), "connected" to connected)
    "session.identity" -> identitySummary(me())
    "session.restore" -> if (st.revoked) throw RpcError(Codes.DEVICE_REVOKED, "device signed out") else obj(
        "registered" to (st.identity != null),
        "identity" to st.identity?.let(::identitySummary),
        "hasPreservedData" to (st.identity == null && (st.convs.isNotEmpty() || st.messages.isNotEmpty())),
    )
    "session.register" -> register(p)
    "session.login" -> obj().also { resume(); connect(ctx) }
    "session.connect" -> obj().also { connect(ctx) }
    "session.wake" -> obj().also { if (st.identity != null) connect() }
    "session.disconnect" -> obj().also { disconnect() }
    "session.signOut" -> signOut(p.bool("preserveHistory") ?: true, p.bool("confirmDeregister") ?: false)
    "session.wipe" -> signOut(false, p.bool("confirmDeregister") ?: false)
    "session.clearLocal" -> obj().also { wipeLocal(); tablesChanged() }
    "device.list" -> deviceList()
    "device.setName" -> obj().also {
        val id = me()
        server().setDeviceName(id.userId, id.deviceId, p.req("name").trim())
        changed("deviceName", id.deviceId)
    }
    "device.signOut" -> obj().also {
        val id = me()
        val deviceId = p.req("deviceId")
        if (deviceId == id.deviceId) throw RpcError(Codes.BAD_REQUEST, "this device signs out with session.signOut")
        server().revoke(id.userId, deviceId)
        changed("deviceName", deviceId)
    }
    "settings.get" -> obj("settings" to st.settings)
    "settings.update" -> {
        st.settings = JsonObject(st.settings + p.filterValues { it !is JsonNull })
        server().putSettings(me().userId, st.settings)
        save()
        obj("settings" to st.settings)
    }
    "settings.sync" -> {
        st.settings = server().settings(me().userId)
        save()
        obj("settings" to st.settings)
    }
    "settings.storageUsage" -> {
        fun size(f: File) = f.walk().filter { it.isFile }.sumOf { it.length() }
        val db = File(dataDir, "core.db").length() + File(dataDir, "core.key").length()
        val attachments = size(File(dataDir, "attachments"))
        val total = size(dataDir)
        obj("databaseBytes" to db, "attachmentBytes" to attachments, "otherBytes" to total - db - attachments, "total" to total)
    }
    "settings.cleanAttachments" -> obj().also { cleanAttachments() }
    "attachment.configureDownloads" -> obj().also {
        st.downloads = JsonObject(p.filterValues { it !is JsonNull })
        save()
    }
    "client.policy" -> server().let {
        obj(
            "enabled" to (it.requiredBuild > 0),
            "blocked" to (it.requiredBuild > Core.CLIENT_BUILD),
            "requiredBuild" to if (it.requiredBuild > 0) it.requiredBuild.toString() else "",
            "version" to it.requiredVersion,
            "updateURL" to it.updateUrl,
        )
    }
    "update.check" -> {
        val current = p.long("currentBuild") ?: Core.CLIENT_BUILD.toLong()
        val server = server()
        val release = server.latestRelease?.takeIf { it.build > current }
        if (release == null) obj("available" to false) else obj(
            "available" to true,
            "mandatory" to (release.mandatory || current < server.requiredBuild),
            "version" to release.version,
            "build" to release.build,
            "size" to release.apk.size.toLong(),
            "sha256" to hex(MessageDigest.getInstance("SHA-256").digest(release.apk)),
            "notes" to release.notes,
            "publishedAt" to release.publishedAt,
        )
    }
    "update.download" -> downloadUpdate()
    else -> null
}

internal fun identitySummary(id: Identity) = obj(
    "userId" to id.userId, "deviceId" to id.deviceId, "username" to id.username,
    "fingerprint" to id.fingerprint, "selfConvId" to id.selfConvId,
)

/** Lists that depend on the account (after it comes or goes). */
internal fun Core.tablesChanged() {
    for (table in listOf("conversation", "contact", "message")) changed(table)
}

private fun Core.register(p: JsonObject): JsonElement {
    if (st.identity != null) throw RpcError(Codes.BAD_REQUEST, "already registered")
    val username = p.req("username").trim()
    if (username.length !in 2..32) throw RpcError(Codes.BAD_REQUEST, "bad_username")
    val url = p.str("serverUrl") ?: startUrl
    val identityKey = randomId() + randomId()
    val user = ChatServer.of(url).register(p.req("inviteCode").trim(), username, fingerprintOf(identityKey), "android")
    val id = Identity(
        user.userId, user.devices.keys.first(), username, user.fingerprint,
        directConvId(user.userId, user.userId), identityKey, url,
    )
    // A new account starts from an empty store (history kept from a signed-out account goes).
    wipeLocal()
    st.identity = id
    save()
    connect()
    tablesChanged()
    return identitySummary(id)
}

/** Signs this device out (or deletes the account); the account's last device may only go by deleting it. */
private fun Core.signOut(preserveHistory: Boolean, deregister: Boolean): JsonElement {
    val id = me()
    val server = server()
    if (!deregister && server.devices(id.userId).size <= 1) {
        throw RpcError(Codes.LAST_DEVICE, "this is the account's last device")
    }
    disconnect()
    if (deregister) server.deregister(id.userId) else server.revoke(id.userId, id.deviceId)
    // A deleted account's history can't be resumed; kept history keeps the device's identity for session.login.
    if (preserveHistory && !deregister) {
        st.keptIdentity = id
        st.identity = null
        save()
    } else {
        wipeLocal()
    }
    tablesChanged()
    return obj("ok" to true, "deregistered" to deregister)
}

/** A device signed out with its history kept comes back to its account: listed again, as a device holding its keys. */
private fun Core.resume() {
    if (st.identity != null) return
    val id = st.keptIdentity ?: throw RpcError(Codes.NO_IDENTITY, "no identity")
    ChatServer.of(id.serverUrl).enrol(id.userId, id.deviceId, "android")
    st.identity = id
    st.keptIdentity = null
    save()
    tablesChanged()
}

private fun Core.deviceList(): JsonElement {
    val id = me()
    val server = server()
    return obj("devices" to server.devices(id.userId).map {
        val online = server.isOnline(it.deviceId)
        obj(
            "deviceId" to it.deviceId, "platform" to it.platform, "createdAt" to it.createdAt,
            "lastSeenAt" to if (online) now() else it.lastSeenAt, "online" to online,
            "current" to (it.deviceId == id.deviceId), "name" to it.name,
        )
    })
}

/** Fetches the package of the server's newest release into dataDir/updates. */
private fun Core.downloadUpdate(): JsonElement {
    val release = server().latestRelease?.takeIf { it.build > Core.CLIENT_BUILD }
        ?: throw RpcError("update_invalid", "no update to download")
    val total = release.apk.size.toLong()
    emit("update.progress", "state" to "downloading", "received" to 0L, "total" to total)
    val file = File(dataDir, "updates/aioachat-${release.build}.apk").apply { parentFile.mkdirs() }
    file.writeBytes(release.apk)
    emit("update.progress", "state" to "verifying", "received" to total, "total" to total)
    return obj("path" to file.absolutePath)
}
