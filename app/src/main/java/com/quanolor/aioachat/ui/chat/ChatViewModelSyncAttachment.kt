/*
 * Fetches an attachment's thumbnail path by blob id and passes it to applyThumbPath under the
 * caller's key.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository

/**
 * 缩略图只通过 [com.quanolor.aioachat.core.data.repository.AttachmentRepository.fetchThumb] 获取；
 * 失败或结果为空时不做任何更新。
 */
internal suspend fun ChatViewModel.runSyncAttachmentThumb(key: String, attachment: AttachmentDto) {
    // getOrNull folds any thrown exception into null, so failures take the same no-update path as
    // empty results.
    val path = runCatching {
        AttachmentRepository.fetchThumb(attachment.blobId.value)
    }.getOrNull()
    if (path != null && path.isNotEmpty()) {
        applyThumbPath(key, attachment.blobId.value, path)
    }
}
