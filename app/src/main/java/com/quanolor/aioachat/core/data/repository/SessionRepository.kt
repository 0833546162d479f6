/*
 * Wraps session, device and contact operations as JSON RPC calls into AioaCore. Each method builds
 * a serializable params class, encodes it with rpcJson, calls a named core method and decodes the
 * returned JSON into a result model. Methods with no result discard whatever the call returns.
 * Connection state comes from AioaCore's shared connectionState rather than from an RPC call.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.DeviceListResult
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.model.LogoutResult
import com.quanolor.aioachat.core.data.model.PeerRefreshResult
import com.quanolor.aioachat.core.data.model.RestoreResult
import com.quanolor.aioachat.core.data.rpcJson
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.serialization.Serializable

object SessionRepository {

    /**
     * Sends the invite code, username and optional server URL as "session.register" and decodes
     * the reply as the new identity's summary.
     */
    suspend fun register(inviteCode: String, username: String, serverUrl: String? = null): IdentitySummary {
        val params = RegisterParams(inviteCode = inviteCode, username = username, serverUrl = serverUrl)
        val result = AioaCore.call("session.register", rpcJson.encodeToJsonElement(RegisterParams.serializer(), params))
        return rpcJson.decodeFromJsonElement(IdentitySummary.serializer(), result)
    }

    @Serializable
    data class RegisterParams(val inviteCode: String, val username: String, val serverUrl: String? = null)

    suspend fun login() {
        /**
         * Builds a fresh id from the "login-" prefix and a random UUID, so every login call gets a
         * distinct request id, unlike connect, which takes its id from the caller.
         */
        val requestId = "login-${UUID.randomUUID()}"
        AioaCore.callCancellable(requestId, "session.login")
    }

    suspend fun identity(): IdentitySummary? {
        val result = AioaCore.call("session.identity")
        return rpcJson.decodeFromJsonElement(IdentitySummary.serializer(), result)
    }

    /**
     * Decodes the "session.restore" reply as a RestoreResult.
     */
    suspend fun restore(): RestoreResult {
        val result = AioaCore.call("session.restore")
        return rpcJson.decodeFromJsonElement(RestoreResult.serializer(), result)
    }

    /**
     * By default this keeps local history and leaves deregistration unconfirmed; both flags go to
     * the core unchanged.
     */
    suspend fun signOut(preserveHistory: Boolean = true, confirmDeregister: Boolean = false): LogoutResult {
        val params = SignOutParams(preserveHistory = preserveHistory, confirmDeregister = confirmDeregister)
        val result = AioaCore.call("session.signOut", rpcJson.encodeToJsonElement(SignOutParams.serializer(), params))
        return rpcJson.decodeFromJsonElement(LogoutResult.serializer(), result)
    }

    @Serializable
    data class SignOutParams(val preserveHistory: Boolean = true, val confirmDeregister: Boolean = false)

    /**
     * Unlike signOut, this sends only the deregistration flag, with no history option.
     */
    suspend fun wipe(confirmDeregister: Boolean = false): LogoutResult {
        val params = WipeParams(confirmDeregister = confirmDeregister)
        val result = AioaCore.call("session.wipe", rpcJson.encodeToJsonElement(WipeParams.serializer(), params))
        return rpcJson.decodeFromJsonElement(LogoutResult.serializer(), result)
    }

    @Serializable
    data class WipeParams(val confirmDeregister: Boolean = false)

    suspend fun clearLocal() {
        AioaCore.call("session.clearLocal")
    }

    /**
     * Decodes the "device.list" reply and returns only its devices field, dropping the rest of the
     * wrapper.
     */
    suspend fun devices() =
        rpcJson.decodeFromJsonElement(DeviceListResult.serializer(), AioaCore.call("device.list")).devices

    /**
     * Names the device by id only, and any reply is ignored.
     */
    suspend fun signOutDevice(deviceId: String) {
        val params = DeviceSignOutParams(deviceId = deviceId)
        AioaCore.call("device.signOut", rpcJson.encodeToJsonElement(DeviceSignOutParams.serializer(), params))
    }

    @Serializable
    data class DeviceSignOutParams(val deviceId: String)

    suspend fun connect(requestId: String) {
        AioaCore.callCancellable(requestId, "session.connect")
    }

    suspend fun wake() {
        AioaCore.call("session.wake")
    }

    suspend fun disconnect() {
        AioaCore.call("session.disconnect")
    }

    /**
     * Asks the core to refresh one contact by user id and decodes the outcome as a
     * PeerRefreshResult.
     */
    suspend fun refreshPeer(userId: String): PeerRefreshResult {
        val params = RefreshPeerParams(userId = userId)
        val result = AioaCore.call("contact.refreshPeer", rpcJson.encodeToJsonElement(RefreshPeerParams.serializer(), params))
        return rpcJson.decodeFromJsonElement(PeerRefreshResult.serializer(), result)
    }

    @Serializable
    data class RefreshPeerParams(val userId: String)

    /**
     * filterNotNull drops null entries, so collectors receive only states that the core has
     * actually set.
     */
    fun observeConnectionState() = AioaCore.connectionState.filterNotNull()
}
