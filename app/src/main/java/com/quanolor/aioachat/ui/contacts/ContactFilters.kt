/*
 * Builds the sectioned and filtered views of a contact list. contactSections puts starred contacts
 * in one unlabelled section first, then groups the rest by the index letter of their display name.
 * indexLetter takes that letter from the first character after derivePlatformFirstLetter
 * transforms it. filterContacts instead returns a flat list matched against a query.
 */
package com.quanolor.aioachat.ui.contacts

import android.icu.text.Transliterator
import android.os.Build
import com.quanolor.aioachat.core.data.model.ContactDto

fun contactSections(contacts: List<ContactDto>): List<ContactSection> {
    val starred = contacts.filter { it.starred }.sortedBy { it.displayName() }
    val others = contacts.filter { !it.starred }
    // "#" 分组排在字母分组之后
    val grouped = others.groupBy { indexLetter(it.displayName()) }
        .toSortedMap(compareBy({ it == "#" }, { it }))
    return buildList {
        // The starred section has a null letter and is left out when it is empty.
        if (starred.isNotEmpty()) add(ContactSection(null, starred))
        grouped.forEach { (letter, list) ->
            add(ContactSection(letter, list.sortedBy { it.displayName() }))
        }
    }
}

fun filterContacts(
    contacts: List<ContactDto>,
    query: String,
    starredOnly: Boolean,
): List<ContactDto> = contacts
    .filter { dto ->
        (!starredOnly || dto.starred) &&
            (query.isBlank() ||
                dto.username.contains(query, ignoreCase = true) ||
                (dto.note ?: "").contains(query, ignoreCase = true) ||
                dto.tags.any { it.contains(query, ignoreCase = true) })
    }
    .sortedWith(compareBy<ContactDto> { !it.starred }.thenBy { it.displayName() })

fun indexLetter(name: String, transform: (Char) -> Char = ::derivePlatformFirstLetter): String {
    val first = name.firstOrNull()?.let(transform) ?: return "#"
    val upper = first.uppercaseChar()
    // Digits, and characters that no transform turned into Latin, go under #.
    return if (upper in 'A'..'Z') upper.toString() else "#"
}

internal fun derivePlatformFirstLetter(char: Char): Char {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return char
    val transliterator = runCatching { Transliterator.getInstance("Han-Latin") }.getOrNull()
    return transliterator
        ?.transliterate(char.toString())
        ?.firstOrNull() ?: char
}

private fun ContactDto.displayName(): String = note ?: username
