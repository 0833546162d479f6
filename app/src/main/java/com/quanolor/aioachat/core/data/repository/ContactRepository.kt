/*
 * Wraps the core's contact RPC methods as suspend calls. Each method builds a small serializable
 * params object, encodes it with rpcJson and sends it through AioaCore.call. Replies are decoded
 * from JSON into model types, and write methods drop the reply. observeContacts pairs refreshable
 * with list(), so the roster is fetched again whenever the "contact" or "syncItem" domain changes.
 * The object keeps no state of its own.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.core.data.model.ContactCardResult
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ContactListResult
import com.quanolor.aioachat.core.data.model.ContactPreferences
import com.quanolor.aioachat.core.data.model.PeerRefreshResult
import com.quanolor.aioachat.core.data.model.SafetyNumberResult
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * 联系人仓储：订阅与查询。
 *
 * 观察走 `contact` 域与 `syncItem` 域，写入直接调核心 `contact.*` 方法。
 */
object ContactRepository {

    /** 联系人名册，随 `contact` 域及 `syncItem` 域变更刷新。 */
    fun observeContacts(): Flow<List<ContactDto>> =
        refreshable("contact", "syncItem") { list() }

    suspend fun get(userId: UserId): ContactDto {
        // Only the id string crosses the boundary. decodeFromJsonElement throws a
        // SerializationException if the reply does not match ContactDto.
        val result = AioaCore.call("contact.get", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
        return rpcJson.decodeFromJsonElement<ContactDto>(result)
    }

    suspend fun list(): List<ContactDto> {
        val result = AioaCore.call("contact.list")
        // The core wraps the roster in ContactListResult, and it is unwrapped here so
        // observeContacts and other callers get a plain list.
        return rpcJson.decodeFromJsonElement<ContactListResult>(result).contacts
    }

    suspend fun setStarred(userId: UserId, starred: Boolean) {
        AioaCore.call("contact.setStarred", rpcJson.encodeToJsonElement(SetStarredParams(userId.value, starred)))
    }

    suspend fun setNote(userId: UserId, note: String) {
        AioaCore.call("contact.setNote", rpcJson.encodeToJsonElement(SetNoteParams(userId.value, note)))
    }

    /**
     * Note and tags travel together in one call, unlike setNote, which sends only the note.
     */
    suspend fun setDetails(userId: UserId, note: String, tags: List<String>) {
        AioaCore.call("contact.setDetails", rpcJson.encodeToJsonElement(SetDetailsParams(userId.value, note, tags)))
    }

    /** 标记该联系人已核验。 */
    suspend fun markVerified(userId: UserId) {
        AioaCore.call("contact.markVerified", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
    }

    suspend fun ackIdentityChange(userId: UserId) {
        AioaCore.call("contact.ackIdentityChange", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
    }

    suspend fun preferences(userId: UserId): ContactPreferences {
        val result = AioaCore.call("contact.preferences", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
        return rpcJson.decodeFromJsonElement<ContactPreferences>(result)
    }

    suspend fun refreshPeer(userId: UserId): PeerRefreshResult {
        // RefreshPeerParams has the same shape as UserIdParams, so both encode to a single userId
        // key.
        val result = AioaCore.call("contact.refreshPeer", rpcJson.encodeToJsonElement(RefreshPeerParams(userId.value)))
        return rpcJson.decodeFromJsonElement<PeerRefreshResult>(result)
    }

    suspend fun safetyNumber(userId: UserId): SafetyNumberResult {
        val result = AioaCore.call("contact.safetyNumber", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
        return rpcJson.decodeFromJsonElement<SafetyNumberResult>(result)
    }

    /** 名片的解码方向：请核心把名片载荷解成 userId。 */
    suspend fun decodeCard(card: String): UserId {
        // contact.card serves both directions. Sending a card key here, rather than a userId key
        // as encodeCard does, asks the core to decode.
        val response = AioaCore.call("contact.card", rpcJson.encodeToJsonElement(DecodeCardParams(card)))
        val result = rpcJson.decodeFromJsonElement<ContactCardResult>(response)
        // A missing userId raises IllegalStateException through error(), so callers never receive
        // a null id.
        return result.userId ?: error("核心未按解码方向返回 userId：contact.card 契约被破坏")
    }

    /** 名片的编码方向：请核心为该联系人生成名片。 */
    suspend fun encodeCard(userId: UserId): String {
        // This is the same method as decodeCard, but the userId key asks for encoding, and the
        // reply is read for its card field instead.
        val response = AioaCore.call("contact.card", rpcJson.encodeToJsonElement(UserIdParams(userId.value)))
        val result = rpcJson.decodeFromJsonElement<ContactCardResult>(response)
        return result.card ?: error("核心未按编码方向返回 card：contact.card 契约被破坏")
    }

    /**
     * Shared by get, markVerified, ackIdentityChange, preferences, safetyNumber and encodeCard.
     * Property names become the JSON keys the core reads, so renaming one changes the wire format.
     */
    @Serializable data class UserIdParams(val userId: String)

    @Serializable data class SetStarredParams(val userId: String, val starred: Boolean)

    @Serializable data class SetNoteParams(val userId: String, val note: String)

    @Serializable data class SetDetailsParams(
        val userId: String,
        val note: String,
        val tags: List<String>,
    )

    @Serializable data class RefreshPeerParams(val userId: String)

    @Serializable data class DecodeCardParams(val card: String)
}
