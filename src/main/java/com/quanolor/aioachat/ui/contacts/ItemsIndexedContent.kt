/*
 * Renders the contact row for one index of a lazy list, skipping the work when Compose reports
 * that nothing changed. It reads the entry at that index as a ContactDto. It keeps a remembered
 * click lambda bound to that contact's userId and rebuilds it only when the callback or the
 * contact instance changes.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto

class ItemsIndexedContent(
    private val items: List<Any?>,
    private val onOpenContact: (UserId) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        var dirty = changedFlags
        if ((changedFlags and 0x6) == 0) {
            // If the caller passed no change state for item, the composer is asked and the result
            // is recorded as changed (0x4) or unchanged (0x2).
            dirty = dirty or if (composer.changed(item)) 0x4 else 0x2
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body is skipped only when the flags mark the inputs unchanged and the composer
        // allows skipping.
        if (!composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {
            composer.skipToGroupEnd()
            return
        }
        // Throws ClassCastException if the entry is not a ContactDto.
        val contact = items[index] as ContactDto
        composer.startReplaceableGroup(-2112762076)
        val tmpKey = composer.changed(onOpenContact) or composer.changedInstance(contact)
        var tmp = composer.rememberedValue()
        if (tmpKey || tmp === Composer.Empty) {
            tmp = { onOpenContact(contact.userId) }
            composer.updateRememberedValue(tmp)
        }
        @Suppress("UNCHECKED_CAST")
        contactRow(contact, tmp as () -> Unit, composer, 0)
        composer.endReplaceableGroup()
    }
}
