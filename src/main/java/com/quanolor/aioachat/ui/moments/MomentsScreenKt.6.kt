package com.quanolor.aioachat.ui.moments

import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColors
import kotlinx.coroutines.launch

/**
 * Feed screen with a pull-to-refresh cover, a header that fills in once scrolled, and overlays
 * stacked above. Box children draw in order, so each later block sits above the earlier ones and
 * the picker notice is topmost.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun MomentsScreen(
    model: MomentsViewModel,
    colors: DSColors,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    albumUserId: String? = null
) {
    val state by model.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    var showCompose by remember { mutableStateOf(false) }
    var overlayActive by remember { mutableStateOf(false) }
    var showPickerSheet by remember { mutableStateOf(false) }
    var pickerForCompose by remember { mutableStateOf(false) }
    var coverCropUri by remember { mutableStateOf<String?>(null) }
    var commentBarTop by remember { mutableFloatStateOf(0f) }
    // The header counts as collapsed once the first list item has scrolled fully out of view.
    // derivedStateOf recomposes only when that boolean flips, not on every scroll offset.
    val collapsed by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val headerColor = colors.chrome
    val dismissComment: () -> Unit = { model.dismissComment() }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The cover takes 82% of the available height, e.g. 800dp of height gives a 656dp cover.
        val coverHeight = maxHeight * 0.82f
        val pullState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = {
                dismissComment()
                if (!overlayActive) model.refresh()
            },
            modifier = Modifier.fillMaxSize(),
            state = pullState,
            indicator = {
                val distance = pullState.distanceFraction.coerceIn(0f, 1.5f)
                if (!overlayActive && (state.isRefreshing || distance > 0f)) {
                    // The transition exists only while the indicator is shown, so the spin
                    // animation stops when it leaves composition.
                    val transition = rememberInfiniteTransition(label = "momentsRefresh")
                    val angle by transition.animateFloat(
                        initialValue = 0f,
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            tween(durationMillis = 800, easing = LinearEasing)
                        ),
                        label = "momentsRefreshAngle"
                    )
                    // The spinner slides down with the pull and settles lower while refreshing.
                    val topOffset = if (state.isRefreshing) 60f else distance.coerceAtMost(1f) * 40f + 20f
                    // Progress tops out at 0.75 so the arc never closes into a full ring. A pull
                    // of 0.5 gives progress 0.375, a 40dp top offset and alpha 0.5.
                    CircularProgressIndicator(
                        progress = {
                            if (state.isRefreshing) 0.75f else distance.coerceAtMost(1f) * 0.75f
                        },
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .statusBarsPadding()
                            .padding(start = 16.dp, top = topOffset.dp)
                            .size(24.dp)
                            .graphicsLayer {
                                // While pulling, the rotation follows the drag. distance can reach
                                // 1.5 here because only progress, offset and alpha are capped at
                                // 1, so 0.5 gives 180° and 1.5 gives 540°.
                                rotationZ = if (state.isRefreshing) angle else 360f * distance
                                alpha = if (!state.isRefreshing) distance.coerceAtMost(1f) else 1f
                            },
                        color = colors.brandGreen,
                        strokeWidth = 2.dp
                    )
                }
            }
        ) {
            MomentsFeedPage(
                state = state,
                colors = colors,
                model = model,
                listState = listState,
                scope = scope,
                coverHeight = coverHeight,
                overlayActive = overlayActive
            )
        }
        // The header is not drawn while overlayActive is set, which also suppresses the refresh
        // indicator and refresh call above.
        if (!overlayActive) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (collapsed) headerColor else Color.Transparent, RectangleShape)
                    .statusBarsPadding()
                    .height(52.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        if (state.albumUserId != null && state.albumUserId != albumUserId) {
                            model.closeAlbum()
                        } else {
                            onBack()
                        }
                    }
                ) {
                    AppIconImage(
                        AppIcon.Back,
                        23.dp,
                        if (collapsed) colors.chatListTitle else Color.White,
                        !collapsed,
                        contentDescription = null
                    )
                }
                Spacer(Modifier.weight(1f))
                if (collapsed) {
                    Text(
                        text = stringResource(R.string.moments_title),
                        color = colors.chatListTitle,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                Spacer(Modifier.weight(1f))
                // Both null checks matter: without the non-null test, a missing album id would
                // equal a missing user id and count as the user's own album.
                val isOwnAlbum = state.albumUserId != null && state.albumUserId == state.userId
                // On the user's own album the right-hand button already opens activities, so the
                // bell is hidden there.
                if (!isOwnAlbum && state.unreadActivities > 0) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clickable(onClick = model::openActivities),
                        contentAlignment = Alignment.Center
                    ) {
                        AppIconImage(
                            AppIcon.Bell,
                            23.dp,
                            if (collapsed) colors.chatListTitle else Color.White,
                            !collapsed,
                            contentDescription = stringResource(R.string.moments_interactions)
                        )
                    }
                }
                // Disabled while publishing or importing media, so no second compose or pick can
                // start mid-operation.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .combinedClickable(
                            enabled = !state.publishing && !state.importingMedia,
                            onLongClick = if (isOwnAlbum) {
                                // The user's own album offers no long-press text post.
                                null
                            } else {
                                {
                                    model.startTextCompose()
                                    showCompose = true
                                }
                            },
                            onClick = {
                                if (isOwnAlbum) {
                                    model.openActivities()
                                } else {
                                    // Marks the picker as opened from the header rather than from
                                    // the compose screen.
                                    pickerForCompose = false
                                    showPickerSheet = true
                                }
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    AppIconImage(
                        if (isOwnAlbum) AppIcon.Chat else AppIcon.Camera,
                        23.dp,
                        if (collapsed) colors.chatListTitle else Color.White,
                        !collapsed,
                        contentDescription = stringResource(
                            if (isOwnAlbum) R.string.moments_interactions else R.string.moments_publish
                        )
                    )
                }
            }
        }
        // Copied into a local so the null check smart-casts it and the send lambda keeps this post
        // id.
        val commentTargetPostId = state.commentTargetPostId
        if (commentTargetPostId != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .imePadding()
            ) {
                // The bar shows a sending state while the current interaction target is among
                // those being sent.
                MomentCommentBar(
                    colors,
                    state.commentDraft,
                    model::updateCommentDraft,
                    { model.sendComment(commentTargetPostId) },
                    dismissComment,
                    state.interaction.sending.contains(state.interaction.target),
                    Modifier.onGloballyPositioned { coordinates ->
                        commentBarTop = coordinates.positionInRoot().y
                    }
                )
            }
        }
        if (state.showActivities) {
            MomentActivitiesPage(
                state.activities,
                state.names,
                colors,
                model::closeActivities
            ) { postId -> model.openActivityPost(postId) }
        }
        // 0L means no notice; any other value shows the deleted confirmation box.
        if (state.deletedCommentNotice != 0L) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(132.dp)
                    .background(Color(0xE64C4C4C), RoundedCornerShape(10.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "\u2713", color = Color.White, fontSize = 46.sp)
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.moments_deleted),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
        if (showCompose) {
            MomentComposeScreen(
                state,
                model,
                {
                    // Marks the picker as opened from the compose screen.
                    pickerForCompose = true
                    showPickerSheet = true
                },
                { showCompose = false },
                {
                    // Publishing is started before the compose screen closes, and the list jumps
                    // back to its first item. scrollToItem suspends, so it runs in the screen's
                    // coroutine scope.
                    model.publish()
                    showCompose = false
                    overlayActive = false
                    scope.launch { listState.scrollToItem(0) }
                }
            )
        }
        coverCropUri?.let { path ->
            CoverCropScreen(
                Uri.parse(path),
                { coverCropUri = null }
            ) { cropped ->
                coverCropUri = null
                // Crop state is cleared before the cover update, so the crop screen leaves
                // composition on the next frame.
                overlayActive = false
                model.updateCover(cropped)
            }
        }
        state.pickerNotice?.let { notice ->
            Text(
                text = notice,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .padding(bottom = 96.dp)
                    .background(Color(0xE64C4C4C), RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp
            )
        }
    }
}
