/*
 * Pairs an optional index letter with the contacts listed under it.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.core.data.model.ContactDto

data class ContactSection(val letter: String?, val contacts: List<ContactDto>)
