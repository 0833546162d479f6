/*
 * Stand-in core (see Mobile.kt): profile assets (profile.publishAvatar, profile.assetPath). The server keeps each
 * user's avatar (and moments cover) with a revision; a core keeps local copies under its data folder and fetches one
 * when it has none. A new avatar goes as a `profile.asset` envelope to the contacts and this account's other devices,
 * whose cores drop their copy and report the change.
 */
package com.quanolor.aioachat.mobile

import java.io.File
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal fun Core.profileMethod(method: String, p: JsonObject): JsonElement? = when (method) {
    "profile.publishAvatar" -> obj().also {
        val id = me()
        val server = server()
        if (!server.reachable) throw RpcError(Codes.NETWORK, "server unreachable", retryable = true)
        server.putAsset(id.userId, "avatar", File(p.req("filePath")).readBytes())
        dropAsset(id.userId)
        for (to in st.contacts.keys + id.userId) server.post(id, to, "profile.asset", obj("kind" to "avatar"))
    }
    "profile.assetPath" -> obj("path" to assetPath(p.req("userId"), p.req("kind"))?.absolutePath)
    else -> null
}

internal fun Core.profileReceive(env: Envelope) {
    if (env.type == "profile.asset") dropAsset(env.from)
}

private fun Core.assetFiles(userId: String, kind: String? = null) =
    File(dataDir, "profile").listFiles { f -> f.name.startsWith("$userId.${kind ?: ""}") }.orEmpty()

/** The local copy of a user's asset, named with its revision; fetched from the server when there is none. */
private fun Core.assetPath(userId: String, kind: String): File? {
    assetFiles(userId, "$kind.").firstOrNull()?.let { return it }
    val server = server()
    if (!server.reachable) throw RpcError(Codes.NETWORK, "server unreachable", retryable = true)
    val (bytes, revision) = server.asset(userId, kind) ?: return null
    return File(dataDir, "profile/$userId.$kind.$revision").apply { parentFile?.mkdirs(); writeBytes(bytes) }
}

/** A user's assets changed: the local copies go, and the app is told. */
private fun Core.dropAsset(userId: String) {
    assetFiles(userId).forEach(File::delete)
    changed("profileAsset", userId)
}
