/*
 * Adapts a per-contact key function into an index-based key lookup over a fixed contact list.
 */
package com.quanolor.aioachat.ui.group

import com.quanolor.aioachat.core.data.model.ContactDto

class AddMembersKeySelector(
    private val key: (ContactDto) -> Any,
    private val items: List<ContactDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
