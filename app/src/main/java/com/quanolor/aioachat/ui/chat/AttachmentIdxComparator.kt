/*
 * Orders attachments by ascending idx, so lower positions come first.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto

class AttachmentIdxComparator : Comparator<AttachmentDto> {
    override fun compare(a: AttachmentDto, b: AttachmentDto): Int = a.idx.compareTo(b.idx)
}
