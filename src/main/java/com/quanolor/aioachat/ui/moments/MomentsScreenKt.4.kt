package com.quanolor.aioachat.ui.moments

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentImageDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap

@Composable
private fun MomentVideo(
    post: MomentPostDto,
    image: MomentImageDto,
    momentsModel: MomentsViewModel,
) {
    // Keyed on blobId so that a different video starts with its viewer closed rather than
    // inheriting the open state.
    var showViewer by remember(image.blobId) { mutableStateOf(false) }
    // With no poster path or no decoded bitmap, the tile stays plain black, with only the play
    // icon over it.
    val posterBitmap = rememberLocalBitmap(post.videoPoster?.localPath, 720)
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .size(225.dp, 180.dp)
            .background(Color.Black)
            .clickable { showViewer = true },
        contentAlignment = Alignment.Center,
    ) {
        if (posterBitmap != null) {
            Image(
                bitmap = posterBitmap,
                contentDescription = stringResource(R.string.moments_video_poster),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The play icon is always drawn last, so it sits over the poster whether or not one
        // loaded.
        AppIconImage(
            AppIcon.Play,
            44.dp,
            Color.White,
            contentDescription = stringResource(R.string.media_open_file),
        )
    }
    if (showViewer) {
        MomentMediaViewer(
            post,
            listOf(image),
            image.blobId,
            null,
            momentsModel,
            true,
        ) { showViewer = false }
    }
}

/**
 * expansionFraction is used as the fully expanded cover height, not as a 0..1 fraction.
 */
@Composable
private fun MomentsCoverHeader(
    profileCoverLocalPath: String?,
    profileCoverUpdatedAtMs: Long,
    displayName: String,
    expandedAvatarUserId: String,
    rawIdentifiers: Map<String, String>,
    colors: DSColors,
    expanded: Boolean,
    expansionFraction: Dp,
    onExpandedChange: (Boolean) -> Unit,
    onUpdateCover: () -> Unit,
) {
    val coverBitmap = rememberLocalBitmap(profileCoverLocalPath, 2048, profileCoverUpdatedAtMs)
    // A blank expandedAvatarUserId never counts as the own profile, even when displayName is also
    // blank.
    val isOwnProfile = expandedAvatarUserId.isNotBlank() && displayName == expandedAvatarUserId
    // This is based on the path, not the bitmap, so a cover whose path is set but which fails to
    // decode still shows the grey box and toggles expansion on tap.
    val hasCover = !profileCoverLocalPath.isNullOrBlank()
    val coverExpansion by animateFloatAsState(if (expanded) 1f else 0f, tween(300))
    val textShadow = Shadow(Color.Black.copy(alpha = 0.6f), Offset(0f, 2f), 4f)
    val coverClickLabel = stringResource(
        if (expanded) {
            R.string.moments_collapse_cover
        } else if (hasCover) {
            R.string.moments_expand_cover
        } else {
            R.string.moments_change_cover
        },
    )
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Cover height moves from 90% of the available width towards the expanded height.
        val collapsedHeight = maxWidth * 0.9f
        // For example, with maxWidth 400dp the collapsed height is 360dp; with expansionFraction
        // 600dp and coverExpansion 0.5 the height is (600 - 360) * 0.5 + 360 = 480dp.
        val coverHeight = (expansionFraction - collapsedHeight) * coverExpansion + collapsedHeight
        Column {
            Box(modifier = Modifier.fillMaxWidth().height(coverHeight)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .background(Color(0xFF555555))
                        .clickable(enabled = hasCover || isOwnProfile, onClickLabel = coverClickLabel) {
                            // A tap toggles expansion when there is a cover; otherwise it opens
                            // the cover update, which is reachable only on the own profile.
                            if (hasCover) {
                                onExpandedChange(!expanded)
                            } else {
                                onUpdateCover()
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    if (coverBitmap != null) {
                        Image(
                            bitmap = coverBitmap,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else if (isOwnProfile && !hasCover) {
                        Text(
                            text = stringResource(R.string.moments_tap_change_cover),
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                        )
                    }
                }
                // The name and avatar row shows only while collapsed; when expanded, the owner
                // gets the change-cover button instead.
                if (!expanded) {
                    // The 23dp offset pushes the avatar below the cover's bottom edge. Only the
                    // inner box clips, so the overhang stays visible.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 16.dp, end = DSMoments.coverAvatarTrailing)
                            .offset(y = 23.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Falls back to the first 8 characters of displayName when there is no raw
                        // identifier for it.
                        val name = rawIdentifiers[displayName] ?: displayName.take(8)
                        Text(
                            text = name,
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentWidth(Alignment.End)
                                .offset(y = (-8).dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(shadow = textShadow),
                        )
                        Spacer(Modifier.width(8.dp))
                        Box(
                            modifier = Modifier
                                .size(65.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(colors.chatListRowPinned),
                        ) {
                            MomentAvatarContent(displayName, "avatar", colors)
                        }
                    }
                } else if (isOwnProfile) {
                    // The first padding is the margin. The padding after clickable widens the tap
                    // area by 8dp on each side.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 16.dp)
                            .clickable(onClick = onUpdateCover)
                            .padding(8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A dimmed copy shifted down by 1dp acts as a drop shadow for the icon.
                        Box {
                            AppIconImage(
                                AppIcon.Photo,
                                26.dp,
                                Color.Black.copy(alpha = 0.35f),
                                modifier = Modifier.offset(y = 1.dp),
                                contentDescription = null,
                            )
                            AppIconImage(
                                AppIcon.Photo,
                                26.dp,
                                Color.White,
                                contentDescription = null,
                            )
                        }
                        Text(
                            text = stringResource(R.string.moments_change_cover),
                            color = Color.White,
                            fontSize = 12.sp,
                            style = TextStyle(shadow = textShadow),
                        )
                    }
                }
            }
            // Offsets take no layout space, so the gap below the cover comes only from this
            // spacer.
            Spacer(Modifier.height(DSMoments.feedTopGap - DSMoments.avatar))
        }
    }
}
