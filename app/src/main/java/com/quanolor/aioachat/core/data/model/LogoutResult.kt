/*
 * Serializable logout outcome; omitted fields decode as ok true and deregistered false.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LogoutResult(val ok: Boolean = true, val deregistered: Boolean = false)
