package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

// Contact list result
@Serializable
data class ContactListResult(val contacts: List<ContactDto> = emptyList())
