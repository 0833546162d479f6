package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentImageDto

import java.io.File

// Returns the image's local path only when it points to an existing file.
internal fun momentImageLocalPath(image: MomentImageDto): String? {
    val localPath = image.localPath
    // A missing path or a directory also gives null.
    if (localPath != null && File(localPath).isFile) {
        return localPath
    }
    return null
}
