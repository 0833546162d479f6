/*
 * Wraps the core RPC layer for group conversations. Each suspend method encodes a small
 * serializable params class with rpcJson, sends it under a "group.*" method name through AioaCore,
 * and decodes the JSON result into a model type when it returns something. Methods that take a
 * cancelKey go through callCancellable and the rest through call. observeMembers combines sync,
 * members and refreshable into a flow that re-reads the member list whenever relevant tables
 * change. The nested params classes set the wire field names, so renaming one of their properties
 * changes the request shape.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.TableChange
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ConvIdResult
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.model.GroupMembersResult
import com.quanolor.aioachat.core.data.model.GroupSyncResult
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.model.MsgIdResult
import com.quanolor.aioachat.core.data.model.QuoteDto
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.Serializable

/**
 * Stateless singleton: every method builds its own request, so calls can run concurrently without
 * shared state here.
 */
object GroupRepository {
    /**
     * Unwraps typed UserIds to their raw string values before sending and returns only the convId
     * from the ConvIdResult reply.
     */
    suspend fun create(cancelKey: String, name: String, userIds: List<UserId>): ConversationId {
        val result = AioaCore.callCancellable(
            cancelKey,
            "group.create",
            rpcJson.encodeToJsonElement(
                CreateParams.serializer(),
                CreateParams(name, userIds.map { it.value })
            )
        )
        return rpcJson.decodeFromJsonElement(ConvIdResult.serializer(), result).convId
    }

    /**
     * Fire-and-forget from the caller's view: the RPC result is discarded, so the only signal of
     * failure is whatever AioaCore.call throws.
     */
    suspend fun rename(convId: ConversationId, name: String) {
        AioaCore.call(
            "group.rename",
            rpcJson.encodeToJsonElement(RenameParams.serializer(), RenameParams(convId.value, name))
        )
    }

    /**
     * Shares MembersParams with removeMembers, so both requests carry the same convId plus users
     * payload and differ only in method name.
     */
    suspend fun addMembers(cancelKey: String, convId: ConversationId, userIds: List<UserId>) {
        AioaCore.callCancellable(
            cancelKey,
            "group.addMembers",
            rpcJson.encodeToJsonElement(
                MembersParams.serializer(),
                MembersParams(convId.value, userIds.map { it.value })
            )
        )
    }

    suspend fun removeMembers(cancelKey: String, convId: ConversationId, userIds: List<UserId>) {
        AioaCore.callCancellable(
            cancelKey,
            "group.removeMembers",
            rpcJson.encodeToJsonElement(
                MembersParams.serializer(),
                MembersParams(convId.value, userIds.map { it.value })
            )
        )
    }

    suspend fun leave(convId: ConversationId) {
        AioaCore.call(
            "group.leave",
            rpcJson.encodeToJsonElement(ConvIdParams.serializer(), ConvIdParams(convId.value))
        )
    }

    suspend fun setAdmin(convId: ConversationId, userId: UserId, isAdmin: Boolean) {
        AioaCore.call(
            "group.setAdmin",
            rpcJson.encodeToJsonElement(
                SetAdminParams.serializer(),
                SetAdminParams(convId.value, userId.value, isAdmin)
            )
        )
    }

    /**
     * Decodes the whole reply as a GroupViewDto, so the RPC result must match that model's
     * serializer exactly.
     */
    suspend fun view(convId: ConversationId): GroupViewDto {
        val result = AioaCore.call(
            "group.view",
            rpcJson.encodeToJsonElement(ConvIdParams.serializer(), ConvIdParams(convId.value))
        )
        return rpcJson.decodeFromJsonElement(GroupViewDto.serializer(), result)
    }

    suspend fun members(convId: ConversationId): List<GroupMemberEntry> {
        val result = AioaCore.call(
            "group.members",
            rpcJson.encodeToJsonElement(ConvIdParams.serializer(), ConvIdParams(convId.value))
        )
        return rpcJson.decodeFromJsonElement(GroupMembersResult.serializer(), result).members
    }

    /**
     * Returns only the healthy flag from GroupSyncResult; observeMembers calls this but ignores
     * the flag.
     */
    suspend fun sync(convId: ConversationId): Boolean {
        val result = AioaCore.call(
            "group.sync",
            rpcJson.encodeToJsonElement(ConvIdParams.serializer(), ConvIdParams(convId.value))
        )
        return rpcJson.decodeFromJsonElement(GroupSyncResult.serializer(), result).healthy
    }

    /**
     * Cold flow: each new collector first awaits sync, then receives the members(convId) results
     * that refreshable re-fetches. If sync throws, no member list is emitted for that collector.
     */
    fun observeMembers(convId: ConversationId): Flow<List<GroupMemberEntry>> = flow {
        sync(convId)
        // Re-fetch on any conversation change, and on groupMember changes that are
        // unscoped or scoped to this group; groupMember changes of other groups are ignored.
        emitAll(
            refreshable(
                *arrayOf("conversation", "groupMember"),
                matching = { change: TableChange ->
                    change.table != "groupMember" || change.scope == null || change.scope == convId.value
                }
            ) { members(convId) }
        )
    }

    suspend fun sendText(
        cancelKey: String,
        convId: ConversationId,
        text: String,
        quote: QuoteDto? = null,
        mentionUserIds: List<UserId> = emptyList(),
    ): MessageId {
        // An empty mention list becomes null through takeIf, so "no mentions" is sent the same way
        // as the SendTextParams default. For example, listOf(UserId("a")) becomes ["a"], while
        // emptyList() becomes null.
        val result = AioaCore.callCancellable(
            cancelKey,
            "group.sendText",
            rpcJson.encodeToJsonElement(
                SendTextParams.serializer(),
                SendTextParams(
                    convId.value,
                    text,
                    quote,
                    mentionUserIds.map { it.value }.takeIf { it.isNotEmpty() },
                )
            )
        )
        return rpcJson.decodeFromJsonElement(MsgIdResult.serializer(), result).msgId
    }

    /**
     * The property is named members on the wire even though it carries user id strings.
     */
    @Serializable
    data class CreateParams(val name: String, val members: List<String>)

    @Serializable
    data class ConvIdParams(val convId: String)

    @Serializable
    data class RenameParams(val convId: String, val name: String)

    /**
     * Used by both addMembers and removeMembers; the field is named users, unlike members in
     * CreateParams.
     */
    @Serializable
    data class MembersParams(val convId: String, val users: List<String>)

    @Serializable
    data class SetAdminParams(
        val convId: String,
        val userId: String,
        val isAdmin: Boolean
    )

    /**
     * quote and mentions default to null, so requests without them still deserialize on the same
     * model.
     */
    @Serializable
    data class SendTextParams(
        val convId: String,
        val text: String,
        val quote: QuoteDto? = null,
        val mentions: List<String>? = null
    )
}
