/*
 * Stand-in core (see Mobile.kt): the contact methods. A contact is a peer this account has a chat with; its username
 * and identity fingerprint come from the server.
 */
package com.quanolor.aioachat.mobile

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private const val CARD_PREFIX = "aioachat-user:1:"
private val USER_ID = Regex("[0-9a-f]{32}")

internal fun Core.contactMethod(method: String, p: JsonObject): JsonElement? = when (method) {
    "contact.list" -> obj("contacts" to st.contacts.values.sortedBy { it.username.lowercase() }.map(::contactJson))
    "contact.get" -> contactJson(contact(p.req("userId")))
    "contact.setStarred" -> updateContact(p) {
        starred = p.bool("starred") ?: false
        pinnedAt = if (starred) now() else 0
    }
    "contact.setNote" -> updateContact(p) { note = p.req("note").ifBlank { null } }
    "contact.setDetails" -> updateContact(p) {
        note = p.req("note").ifBlank { null }
        tags = p.strings("tags").orEmpty()
    }
    "contact.markVerified" -> updateContact(p) { verified = true }
    "contact.ackIdentityChange" -> updateContact(p) { identityChanged = false }
    "contact.preferences" -> contact(p.req("userId")).let { obj("userId" to it.userId, "starred" to it.starred, "tags" to it.tags) }
    "contact.safetyNumber" -> contact(p.req("userId")).let {
        obj("peerFingerprint" to it.fingerprint, "verified" to it.verified, "identityChanged" to it.identityChanged)
    }
    "contact.refreshPeer" -> {
        val userId = p.req("userId")
        val user = server().user(userId)
        st.contacts[userId]?.let { seen(it, user.username, user.fingerprint) }
        obj("userId" to userId, "username" to user.username, "devices" to server().devices(userId).size)
    }
    // Both directions: a card is decoded to its user id, a user id is encoded to its card.
    "contact.card" -> p.str("card")?.let { card ->
        val userId = card.trim().removePrefix(CARD_PREFIX).lowercase()
        if (!USER_ID.matches(userId)) throw RpcError(Codes.BAD_REQUEST, "not a contact card")
        obj("userId" to userId)
    } ?: obj("card" to CARD_PREFIX + p.req("userId"))
    else -> null
}

internal fun contactJson(c: Contact) = json.encodeToJsonElement(Contact.serializer(), c)

internal fun Core.contact(userId: String) = st.contacts[userId] ?: throw RpcError(Codes.NOT_FOUND, "no contact $userId")

/** The contact for [userId], added from the server's record when new. */
internal fun Core.contactOf(userId: String): Contact {
    st.contacts[userId]?.let { return it }
    val user = server().user(userId)
    return Contact(userId, user.username, fingerprint = user.fingerprint).also {
        st.contacts[userId] = it
        changed("contact", userId)
    }
}

/** The server's current record of a contact: a new identity fingerprint is flagged until acknowledged. */
internal fun Core.seen(c: Contact, username: String, fingerprint: String) {
    c.username = username
    st.convs[directConvId(me().userId, c.userId)]?.title = username
    if (c.fingerprint != fingerprint) {
        c.fingerprint = fingerprint
        c.identityChanged = true
        c.verified = false
        emit("identity.changed", "userId" to c.userId)
    }
    save()
    changed("contact", c.userId)
}

private fun Core.updateContact(p: JsonObject, block: Contact.() -> Unit): JsonElement {
    val c = contact(p.req("userId"))
    c.block()
    save()
    changed("contact", c.userId)
    return obj()
}
