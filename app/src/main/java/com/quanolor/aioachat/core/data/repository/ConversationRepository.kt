/*
 * Conversation operations go through the core RPC entry point. Each method sends a "conv.*" method
 * name, sometimes with a small serializable params object encoded by rpcJson, and decodes the
 * returned JSON into DTOs where a result is needed. observeConversations wraps list() in a flow
 * keyed on "conversation". No state is held here.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.ConversationListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * 会话仓库：通过 `AioaCore.call(...)` 调用 `conv.*` 方法，参数与结果经 [rpcJson] 编解码。
 */
object ConversationRepository {
    /**
     * The call carries no params; the reply is decoded as a ConversationListResult wrapper and
     * only its conversations list is returned.
     */
    suspend fun list(): List<ConversationDto> {
        val raw = AioaCore.call("conv.list")
        return rpcJson.decodeFromJsonElement<ConversationListResult>(raw).conversations
    }

    /**
     * Reactive view of all conversations, re-queried whenever the "conversation" key is refreshed.
     */
    fun observeConversations(): Flow<List<ConversationDto>> = refreshable("conversation") { list() }

    suspend fun get(convId: String): ConversationDto =
        rpcJson.decodeFromJsonElement(AioaCore.call("conv.get", rpcJson.encodeToJsonElement(ConvIdParams(convId))))

    suspend fun ensurePeer(peerUserId: String): ConversationDto =
        rpcJson.decodeFromJsonElement(AioaCore.call("conv.ensurePeer", rpcJson.encodeToJsonElement(EnsurePeerParams(peerUserId))))

    /**
     * Unwraps the UserId to its string value, so both overloads send identical requests.
     */
    suspend fun ensurePeer(peerUserId: UserId): ConversationDto = ensurePeer(peerUserId.value)

    /**
     * setPinned and setMuted share SetFlagParams and differ only in method name; the RPC result is
     * discarded.
     */
    suspend fun setPinned(convId: String, value: Boolean) {
        AioaCore.call("conv.setPinned", rpcJson.encodeToJsonElement(SetFlagParams(convId, value)))
    }

    suspend fun setMuted(convId: String, value: Boolean) {
        AioaCore.call("conv.setMuted", rpcJson.encodeToJsonElement(SetFlagParams(convId, value)))
    }

    /** 清空所有会话 */
    suspend fun clearAll() {
        AioaCore.call("conv.clearAll")
    }

    /**
     * Renaming these properties changes the serialized field names the core receives.
     */
    @Serializable
    data class EnsurePeerParams(val peerUserId: String)

    @Serializable
    data class ConvIdParams(val convId: String)

    @Serializable
    data class SetFlagParams(val convId: String, val value: Boolean)
}
