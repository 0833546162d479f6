package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.layout.Modifier
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.DSMoments

// 评论输入框的装饰内容：内容为空时显示占位文字，再放入输入框本体
@Composable
private fun commentBarPlaceholderContent(
    text: String,
    colors: com.quanolor.aioachat.design.DSColors,
    innerField: @Composable () -> Unit,
) {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        if (text.isEmpty()) {
            androidx.compose.material3.Text(
                stringResource(R.string.moments_comment_placeholder),
                color = colors.momentsCommentPlaceholder,
                fontSize = 15.sp,
            )
        }
        // Drawn after the placeholder, so the field sits on top of it in the Box.
        innerField()
    }
}

// 发送按钮的内容
@Composable
private fun RowScope.commentBarSendContent(
    colors: com.quanolor.aioachat.design.DSColors,
) {
    androidx.compose.material3.Text(stringResource(R.string.moments_send),
        color = colors.brandGreen)
}

/** 图片网格 + 被点击图片的全屏 viewer */
@Composable
private fun MomentImageGrid(post: MomentPostDto, model: MomentsViewModel) {
    // Blob id and sync id of the tapped image; null means the viewer is closed.
    val viewerImage = remember { mutableStateOf<Pair<String, String>?>(null) }
    val imgs = post.images

    // 单张图单独显示；否则最多 9 张，4 张时每行 2 张，其余每行 3 张
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(DSMoments.GridGap),
    ) {
        // An empty list falls to the else branch, yields no rows, and draws only the padded
        // column.
        if (imgs.size == 1) {
            MomentImageTile(
                dto = imgs[0], model = model, single = true,
                onClick = { syncId -> viewerImage.value = imgs[0].blobId to syncId },
            )
        } else {
            // Examples: 4 images give a 2x2 grid, 5 give rows of 3 and 2, and 12 are cut to 9 as
            // three rows of 3.
            val cols = if (imgs.size == 4) 2 else 3
            val rows = imgs.take(9).chunked(cols)
            rows.forEach { row ->
                androidx.compose.foundation.layout.Row(
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(DSMoments.GridGap),
                ) {
                    row.forEach { dto ->
                        key(dto.blobId) {
                            MomentImageTile(
                                dto = dto, model = model, single = false,
                                onClick = { syncId -> viewerImage.value = dto.blobId to syncId },
                            )
                        }
                    }
                }
            }
        }
    }

    // The viewer gets the full image list, including any beyond the nine shown in the grid.
    viewerImage.value?.let { (blobId, syncId) ->
        MomentMediaViewer(
            entity = post,
            imageList = imgs,
            selectedImageId = blobId,
            selectedImageSyncId = syncId,
            source = model,
            onDismiss = { viewerImage.value = null },
        )
    }
}
