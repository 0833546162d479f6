/*
 * Shared groups plus a flag noting that some records were unavailable.
 */
package com.quanolor.aioachat.ui.contacts

data class ContactSharedGroupsResult(
    val groups: List<ContactSharedGroup>,
    val hasUnavailableRecords: Boolean
)
