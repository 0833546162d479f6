/*
 * Adapts a per-contact content-type function into an index-based lookup over a fixed contact list.
 */
package com.quanolor.aioachat.ui.group

import com.quanolor.aioachat.core.data.model.ContactDto

class AddMembersContentTypeSelector(
    private val contentType: (ContactDto) -> Any?,
    private val items: List<ContactDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
