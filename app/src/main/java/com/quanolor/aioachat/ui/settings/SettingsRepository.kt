/*
 * Wraps core calls for account settings, the device name, sync and storage usage, and decodes each
 * JSON reply with the shared settingsJson. Reads and updates both unwrap the settings field of an
 * AndroidSettings reply.
 */
package com.quanolor.aioachat.ui.settings

import com.quanolor.aioachat.core.AioaCore
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/** Unknown keys are ignored and nulls left out, so settings.update sends only the fields that are set. */
internal val settingsJson = Json { ignoreUnknownKeys = true; explicitNulls = false }

object SettingsRepository {
    /**
     * The !! throws if the core returns no reply, whereas storageUsage falls back to zero.
     */
    suspend fun get(): AccountSettings =
        settingsJson.decodeFromJsonElement<AndroidSettings>(AioaCore.call("settings.get")!!).settings

    /**
     * Returns the settings decoded from the core's reply rather than the argument passed in.
     */
    suspend fun update(settings: AccountSettings): AccountSettings =
        settingsJson.decodeFromJsonElement<AndroidSettings>(
            AioaCore.call("settings.update", settingsJson.encodeToJsonElement(settings))!!,
        ).settings

    /**
     * The name goes out as a one-key JSON object, and any reply is ignored.
     */
    suspend fun renameDevice(name: String) {
        AioaCore.call("device.setName", settingsJson.encodeToJsonElement(mapOf("name" to name)))
    }

    suspend fun sync() {
        AioaCore.call("settings.sync")
    }

    @Serializable data class Usage(
        val databaseBytes: Long = 0,
        val attachmentBytes: Long = 0,
        val otherBytes: Long = 0,
        val total: Long = 0,
    )

    // A missing response counts as no storage used.
    suspend fun storageUsage(): Long =
        AioaCore.call("settings.storageUsage")?.let {
            /**
             * Only total is returned; a reply that lacks it decodes to the default 0.
             */
            settingsJson.decodeFromJsonElement<Usage>(it).total
        } ?: 0L
}
