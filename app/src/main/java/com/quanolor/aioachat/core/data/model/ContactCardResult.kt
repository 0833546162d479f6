/*
 * Serializable result holding an optional card and user id, both defaulting to null.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

@Serializable
data class ContactCardResult(val card: String? = null, val userId: UserId? = null)
