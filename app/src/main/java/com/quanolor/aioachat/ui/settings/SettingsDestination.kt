/*
 * A searchable settings entry whose page may be null.
 */
package com.quanolor.aioachat.ui.settings

internal data class SettingsDestination(
    val title: String,
    val aliases: List<String>,
    val page: Page?,
) {
    /**
     * A blank query matches every entry. Otherwise only a whole, case-insensitive match counts, so
     * "them" never matches "Theme".
     */
    fun matches(query: String): Boolean = query.isBlank() ||
        title.equals(query, ignoreCase = true) ||
        aliases.any { it.equals(query, ignoreCase = true) }
}
