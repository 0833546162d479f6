/*
 * Checks the pure rules behind the Contacts tab: how contactSections groups contacts into a
 * starred group and lettered sections, and which strings Add friend takes as a user id or a user
 * card.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.ui.contacts.ContactInputKt.isUserCardInput
import com.quanolor.aioachat.ui.contacts.ContactInputKt.isUserIdInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contact list's sections and what Add friend accepts. */
@RunWith(RobolectricTestRunner::class)
class ContactRulesTest {
    private fun contact(name: String, note: String? = null, starred: Boolean = false) =
        ContactDto(UserId(name), name, note = note, starred = starred)

    @Test
    fun sectionsPutStarredFirstThenLettersByNoteWithHashLast() {
        val sections = contactSections(
            listOf(
                contact("zed", note = "Amy"), contact("9lives"), contact("bob"), contact("carl", starred = true),
                contact("张伟"), contact("anna"),
            ),
        )
        // Starred contacts form the first section, with a null letter, and appear nowhere else, so
        // carl gets no C section. Names starting with a digit fall into the last section, "#".
        assertEquals(listOf(null, "A", "B", "Z", "#"), sections.map { it.letter })
        // zed is filed under A by his note Amy and sorts ahead of anna. 张伟 is expected under Z.
        assertEquals(listOf(listOf("carl"), listOf("zed", "anna"), listOf("bob"), listOf("张伟"), listOf("9lives")), sections.map { s -> s.contacts.map { it.username } })
    }

    @Test
    fun addFriendAcceptsA32HexIdOrItsCard() {
        val id = "0123456789abcdefABCDEF0123456789"
        // Surrounding spaces are ignored. The rest must be exactly 32 hex digits in either case,
        // so 31 digits, 33 digits or a g all fail.
        assertTrue(isUserIdInput(" $id "))
        assertFalse(isUserIdInput(id.drop(1)))
        assertFalse(isUserIdInput(id + "0"))
        assertFalse(isUserIdInput("g" + id.drop(1)))
        // A card needs the lowercase prefix with version 1, and spaces may come before it and
        // after its last colon.
        assertTrue(isUserCardInput(" aioachat-user:1: $id"))
        assertFalse(isUserCardInput("aioachat-user:2:$id"))
        assertFalse(isUserCardInput("AIOACHAT-USER:1:$id"))
        assertFalse(isUserCardInput(id))
    }
}
