package com.quanolor.aioachat.ui.moments

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColors
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun MomentsScreen(
  viewModel: MomentsViewModel,
  colors: DSColors,
  targetUserId: String?,
  onBack: () -> Unit,
) {
  val uiState by viewModel.uiState.collectAsState()
  val context = LocalContext.current
  val density = LocalDensity.current
  val coroutineScope = rememberCoroutineScope()
  val listState = rememberLazyListState()

  var showComposer by remember { mutableStateOf(false) }
  var showMediaSheet by remember { mutableStateOf(false) }
  var mediaSheetFromComposer by remember { mutableStateOf(false) }
  var pendingCoverPath by remember { mutableStateOf<String?>(null) }
  var coverMenuExpanded by remember { mutableStateOf(false) }
  // Stays 0 until the comment bar has been positioned.
  var composerTopPx by remember { mutableFloatStateOf(0f) }
  var composerHeightPx by remember { mutableIntStateOf(0) }
  // A plain map, not state, so writes cause no recomposition. The shown code only adds or
  // overwrites entries.
  val itemBoundsByPostId = remember { mutableMapOf<String, Rect>() }
  // The top bar turns solid once the cover header has scrolled off.
  val showSolidTopBar by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
  // While the header is the first visible item, it moves at half the scroll speed: a 200px offset
  // becomes 100px, converted to dp. Past the header this is 0.
  val parallaxPx by remember {
    derivedStateOf {
      with(density) {
        if (listState.firstVisibleItemIndex == 0) {
          (listState.firstVisibleItemScrollOffset * 0.5f).toDp()
        } else {
          0.dp
        }
      }
    }
  }
  // In pixels; 0 while the keyboard is hidden.
  val imeBottomPx = WindowInsets.ime.getBottom(density)
  // An album shows its own post list in place of the feed.
  val posts = if (uiState.albumUserId != null) uiState.albumPosts else uiState.posts
  // Read once per recomposition; the top-bar tap uses it to decide where to go.
  val openActivitiesOnTap = uiState.unreadActivityCount > 0

  // A cancelled pick returns null and leaves any pending cover untouched. A non-null URI opens the
  // crop dialog.
  val coverPickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
    if (uri != null) pendingCoverPath = uri.toString()
  }
  val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
    if (bitmap != null) viewModel.addCapturedPhoto(bitmap)
  }
  // The preview contract takes no input and returns a bitmap, or null on cancel.
  val launchCamera: () -> Unit = { cameraLauncher.launch(null) }
  // A denial does nothing; the sheet is already closed.
  val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    if (granted) launchCamera()
  }
  // A cancelled pick yields an empty list, which is still passed on.
  val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
    viewModel.addDraftMedia(uris)
  }
  val openAlbumPicker: () -> Unit = { albumLauncher.launch("image/*") }

  Surface(modifier = Modifier.fillMaxSize()) {
    Box(Modifier.fillMaxSize()) {
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        // Keeps the last items above the comment composer while it is open
        contentPadding = PaddingValues(
          bottom = if (uiState.commentTargetPostId != null) {
            // Reserves the keyboard inset plus the measured bar height, plus 20dp. At density 2.5,
            // an 800px inset and a 150px bar give 380dp + 20dp = 400dp of bottom padding.
            20.dp + with(density) { (imeBottomPx + composerHeightPx).toDp() }
          } else {
            20.dp
          },
        ),
        userScrollEnabled = !coverMenuExpanded,
      ) {
        // Cover photo header area
        item {
          // Another user's cover is requested with version 0
          val coverVersion = if (uiState.albumUserId != null && uiState.albumUserId != uiState.userId) {
            0L
          } else {
            uiState.coverVersion
          }
          MomentsCoverHeader(
            targetUserId,
            coverVersion,
            uiState.albumUserId ?: uiState.userId,
            uiState.userId,
            uiState.names,
            colors,
            coverMenuExpanded,
            parallaxPx,
            { expanded ->
              coverMenuExpanded = expanded
              // Opening the cover menu scrolls back to the header. List scrolling stays disabled
              // while the menu is open.
              if (expanded) {
                coroutineScope.launch { listState.animateScrollToItem(0) }
              }
            },
            { coverPickLauncher.launch("image/*") },
          )
        }
        if (uiState.publishing) {
          item {
            Column(
              Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
              Text(stringResource(R.string.moments_uploading), color = colors.settingsSecondary)
              Spacer(Modifier.height(8.dp))
              LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colors.brandGreen)
            }
          }
        }
        if (uiState.error != null) {
          item {
            Text(uiState.error!!, modifier = Modifier.padding(16.dp), color = colors.destructiveRed)
          }
        }
        if (uiState.loading || uiState.albumLoading) {
          item {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colors.brandGreen)
          }
        }
        items(posts, key = { it.postId }) { post ->
          PostItem(
            post = post,
            uiState = uiState,
            colors = colors,
            onOpenComposer = {
              viewModel.openComposer(post.postId)
              coroutineScope.launch {
                // A post that has not reported its bounds yet gets no scroll.
                val bounds = itemBoundsByPostId[post.postId] ?: return@launch
                // Scrolls only by the overlap between the post and the bar. A post bottom at
                // 1400px with the bar top at 1100px scrolls the list by 300px.
                if (bounds.bottom > composerTopPx) listState.animateScrollBy(bounds.bottom - composerTopPx)
              }
            },
            onMeasuredBounds = { bounds -> itemBoundsByPostId[post.postId] = bounds },
          )
        }
        // The load-more button appears only in an album, after at least one page has loaded, while
        // no load is running and more posts remain.
        if (uiState.albumUserId != null && !uiState.albumLoading && !uiState.albumPosts.isEmpty() && uiState.albumHasMore) {
          item {
            TextButton(
              onClick = viewModel::loadMoreAlbumPosts,
              modifier = Modifier.fillMaxWidth(),
            ) {
              Text(stringResource(R.string.moments_load_more))
            }
          }
        }
        // The empty message waits until both loads finish, so it does not show during a load.
        if (!uiState.loading && !uiState.albumLoading && posts.isEmpty()) {
          item {
            Text(
              stringResource(R.string.moments_empty),
              modifier = Modifier.padding(32.dp),
              color = colors.settingsSecondary,
            )
          }
        }
      }

      Row(
        modifier = Modifier
          .fillMaxWidth()
          .statusBarsPadding()
          .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        IconButton(
          onClick = {
            // An album opened from inside the feed goes back to the feed
            if (uiState.albumUserId != null && targetUserId == null) {
              viewModel.exitAlbum()
            } else {
              onBack()
            }
          },
        ) {
          // Icons are white over the cover photo and switch to the title color on the solid bar.
          AppIconImage(
            AppIcon.ChevronLeft,
            24.dp,
            if (showSolidTopBar) colors.chatListTitle else Color.White,
            contentDescription = stringResource(R.string.moments_back),
          )
        }
        Spacer(Modifier.weight(1f))
        // Tap priority: unread activities first, then a saved draft, then the capture/album sheet.
        // A long press skips the sheet and opens the composer.
        Box(
          modifier = Modifier
            .combinedClickable(
              onClick = {
                if (openActivitiesOnTap) {
                  viewModel.showActivities()
                } else if (uiState.hasDraftContent) {
                  showComposer = true
                } else {
                  // Marks the sheet as opened from the top bar, so the capture subtitle is shown.
                  mediaSheetFromComposer = false
                  showMediaSheet = true
                }
              },
              onLongClick = {
                viewModel.beginCompose(true)
                showComposer = true
              },
            )
            .padding(12.dp),
        ) {
          AppIconImage(
            AppIcon.Camera,
            24.dp,
            if (showSolidTopBar) colors.chatListTitle else Color.White,
            contentDescription = null,
          )
        }
      }

      if (uiState.commentTargetPostId != null) {
        MomentCommentBar(
          colors = colors,
          onSend = { text -> viewModel.sendComment(text) },
          modifier = Modifier
            .align(Alignment.BottomCenter)
            .onGloballyPositioned { coordinates ->
              val bounds = coordinates.boundsInRoot()
              itemBoundsByPostId["composer"] = bounds
              // Read when a post opens the composer, to work out how far to scroll.
              composerTopPx = bounds.top
              // Feeds the list's bottom padding while the bar is open.
              composerHeightPx = coordinates.size.height
            },
        )
      }

      if (uiState.showingActivities) {
        MomentsActivitiesPanel(
          colors = colors,
          onOpenPost = { postId ->
            viewModel.hideActivities()
            viewModel.loadPost(postId)
          },
        )
      }

      if (showComposer) {
        MomentComposeSheet(
          viewModel = viewModel,
          colors = colors,
          onAddMedia = {
            mediaSheetFromComposer = true
            showMediaSheet = true
          },
          onClose = { showComposer = false },
        )
      }

      // The crop dialog stays up while a path is pending. Both dismissing and cropping clear the
      // path; cropping also closes the cover menu.
      pendingCoverPath?.let { path ->
        CoverCropDialog(
          sourcePath = path,
          onDismiss = { pendingCoverPath = null },
          onCropped = { file ->
            pendingCoverPath = null
            coverMenuExpanded = false
            viewModel.publishCroppedCover(file)
          },
        )
      }
    }
  }

  // Drawn as a modal sheet outside the screen surface, on top of all other content.
  if (showMediaSheet) {
    ModalBottomSheet(onDismissRequest = { showMediaSheet = false }) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .clickable {
            // The sheet is closed before any camera or permission screen is launched.
            showMediaSheet = false
            // With the camera permission already granted the camera opens at once. Otherwise it
            // opens from the permission callback, and only if the user grants it.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
              launchCamera()
            } else {
              cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
          }
          .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(stringResource(R.string.moments_capture), color = colors.momentsBody, fontSize = 18.sp)
        // The subtitle is hidden when the sheet was opened from the composer.
        if (!mediaSheetFromComposer) {
          Text(stringResource(R.string.moments_capture_subtitle), color = colors.settingsSecondary, fontSize = 13.sp)
        }
      }
      HorizontalDivider(color = colors.momentsSeparator, thickness = 0.5.dp)
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clickable {
            openAlbumPicker()
            showMediaSheet = false
          }
          .padding(vertical = 22.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(stringResource(R.string.moments_choose_from_album), color = colors.momentsBody, fontSize = 18.sp)
      }
      Spacer(
        Modifier
          .fillMaxWidth()
          .height(8.dp)
          .background(colors.settingsBackground, RectangleShape),
      )
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clickable { showMediaSheet = false }
          .padding(vertical = 22.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(stringResource(R.string.moments_cancel), color = colors.momentsBody, fontSize = 18.sp)
      }
    }
  }
}
