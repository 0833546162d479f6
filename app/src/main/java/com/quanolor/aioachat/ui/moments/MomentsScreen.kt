/*
 * Renders the Moments feed from MomentsViewModel's state, either the home feed or one user's
 * album, with the cover header, posting, commenting and an interactions page. MomentsScreen owns
 * the screen-wide holders: the picker launchers, the list state, a map of on-screen regions, and
 * the comment bar's and target's positions. It passes them through MomentsBody and MomentsFeedPage
 * to each MomentCard. Cards and the comment bar write their positions into those holders; effects
 * in MomentsScreen read them to scroll the commented item above the bar, and a root pointer
 * handler receives the region map. The interaction is dismissed on a user drag, on pause, on
 * rotation, width or theme change, and when the keyboard closes.
 */
package com.quanolor.aioachat.ui.moments

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.MomentActivityDto
import com.quanolor.aioachat.core.data.model.MomentImageDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments
import com.quanolor.aioachat.ui.chat.LocalImageCache
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point of the feed. A non-null userId opens that user's album and a non-blank initialPostId
 * loads that post; each runs again only when its value changes, because both are LaunchedEffect
 * keys.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MomentsScreen(onBack: () -> Unit, initialPostId: String? = null, userId: UserId? = null, modifier: Modifier = Modifier) {
    // This id also steers the back button: in the album equal to it, back leaves the screen
    // instead of exiting the album.
    val initialAlbumAuthorId = userId?.value
    val model: MomentsViewModel = viewModel()
    val state by model.state.collectAsState()
    val colors = AioaTheme.colors
    val context = LocalContext.current
    // rememberSaveable keeps the composer flag and the crop target (a Uri is Parcelable) across
    // activity recreation; the picker sheet flags use plain remember and reset.
    val showComposer = rememberSaveable { mutableStateOf(false) }
    val showPicker = remember { mutableStateOf(false) }
    // Records whether the photo sheet was opened from the composer; the sheet hides its subtitle
    // in that case.
    val pickerFromComposer = remember { mutableStateOf(false) }
    val cropUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    // Keyboard height in pixels, read on each recomposition; it keys the scroll effect below and
    // is added to the list's bottom padding while commenting.
    val imeBottom = WindowInsets.ime.getBottom(density)
    val imeVisible = WindowInsets.isImeVisible
    // 列表项在窗口中的区域，点在这些区域之外时收起互动面板
    val itemBounds = remember { mutableMapOf<String, Rect>() }
    // Window position of the root box, refreshed on each layout and handed to the pointer handler
    // installed at the root.
    val rootOffset = remember { mutableStateOf(Offset.Zero) }
    // 当前点击的评论条在屏幕中的 top，用于精确滚动到紧贴键盘上方
    val commentBarTop = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    // Height of the comment bar in pixels, added to the list's bottom content padding.
    val commentBarHeight = remember { mutableIntStateOf(0) }
    // 目标位置底边的 Y 坐标，0 表示没有需要避让的目标
    val targetBottom = remember { mutableFloatStateOf(0f) }
    // Clears focus first, then hides the keyboard, then drops the comment target. This also runs
    // once on entry, because the configuration effect below fires on first composition as well.
    val dismissInteraction: () -> Unit = {
        focusManager.clearFocus(force = true)
        keyboard?.hide()
        model.clearCommentTarget()
    }
    // The scroll connection, lifecycle observer and pointer handler outlive recompositions;
    // reading these holders lets them see the latest state and dismiss lambda instead of the first
    // ones captured.
    val currentState = rememberUpdatedState(state)
    val currentDismiss = rememberUpdatedState(dismissInteraction)
    // 手指拖动列表时收起互动面板
    val scrollDismissal = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Only drag input counts; flings and other sources leave the interaction open, and
                // a zero offset is ignored.
                if (source == NestedScrollSource.UserInput && available != Offset.Zero) {
                    currentDismiss.value()
                }
                // Consumes nothing, so the list still scrolls the full distance after dismissing.
                return Offset.Zero
            }
        }
    }
    // 页面进入后台时收起互动面板
    DisposableEffect(lifecycleOwner) {
        // Dismisses on ON_PAUSE only; other lifecycle events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) currentDismiss.value()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        MomentsObserverDisposable(lifecycleOwner, observer, currentDismiss)
    }
    // 旋转屏幕、宽度变化或切换深浅色时收起互动面板
    LaunchedEffect(config.orientation, config.screenWidthDp, colors.isDark) { dismissInteraction() }
    LaunchedEffect(state.commentTargetPostId) {
        // Any change of target forgets the previous target's bottom edge, so the scroll effect
        // waits for the new card or comment to report its own position.
        targetBottom.floatValue = 0f
        // Closing the comment bar by any path also drops focus and the keyboard.
        if (state.commentTargetPostId == null) {
            focusManager.clearFocus(force = true)
            keyboard?.hide()
        }
    }
    // 记录是否见过键盘，键盘从显示到收起时收起互动面板
    var hadKeyboard by remember { mutableStateOf(false) }
    // hadKeyboard keeps the first false value on entry from dismissing; only a keyboard that was
    // shown and then hidden dismisses.
    LaunchedEffect(imeVisible) {
        if (imeVisible) hadKeyboard = true
        else if (hadKeyboard) { hadKeyboard = false; dismissInteraction() }
    }
    // 评论条总在键盘上方：打开评论/回复输入框后，若目标被评论条挡住，就把列表上推 (targetBottom - commentBarTop) 再留 8dp 间距
    LaunchedEffect(imeBottom, commentBarTop.floatValue, targetBottom.floatValue, state.commentDraft, state.commentReplyTo) {
        // Reruns when the keyboard height, the bar's top, the target's bottom, the draft (the bar
        // grows with more lines) or the reply target changes. Nothing happens while no target is
        // set or no bottom has been reported (still 0).
        if (state.commentTargetPostId != null && targetBottom.floatValue > 0f) {
            val overlap = targetBottom.floatValue - commentBarTop.floatValue
            // Example: a target bottom at 1500px and a bar top at 1400px give an overlap of 100;
            // adding 8dp, which is 22px at density 2.75, gives a 122px scroll. A target at 1300px
            // gives 22 - 100 = -78, so no scroll.
            val distance = with(density) { 8.dp.toPx() } + overlap
            // After scrolling, the target reports its new bottom, which reruns this effect; the
            // overlap is then about -8dp, distance stays under the 1px threshold, and the
            // scrolling stops.
            if (distance > 1f) listState.scrollBy(distance)
        }
    }
    // Back closes the like/comment interaction only while it is presented.
    BackHandler(enabled = state.interaction.isPresented) { dismissInteraction() }
    // 带 postId 进入时直接打开该帖子
    LaunchedEffect(initialPostId) { if (!initialPostId.isNullOrBlank()) model.loadPost(initialPostId) }
    // A blank or null id opens no album.
    LaunchedEffect(initialAlbumAuthorId) {
        if (!initialAlbumAuthorId.isNullOrBlank()) model.showAlbum(initialAlbumAuthorId)
    }
    // The result lambda hands the chosen URIs, possibly none when cancelled, to onMediaPicked
    // together with the composer flag.
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        onMediaPicked(model, context, showComposer, uris)
    }
    // A cancelled pick gives null and leaves cropUri unchanged; a picked image opens the crop
    // screen, which stays open across recreation since cropUri is saveable.
    val coverLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) cropUri.value = uri
    }
    // success is false when no photo was taken; onCameraFinished then asks the model whether the
    // composer should open.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onCameraFinished(model, showComposer, success)
    }
    // prepareCamera is called at each launch; a failure there is reported as an error instead of
    // launching.
    val launchCamera: () -> Unit = {
        onCameraPrepared(cameraLauncher, model, context)
    }
    // A denied permission reports an error; a granted one launches the camera straight away.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onCameraPermission(launchCamera, model, context, granted)
    }
    // Gets the state holder rather than a snapshot, so the choice between images only and images
    // with video uses the state at tap time.
    val pickFromAlbum: () -> Unit = {
        onMediaCheck(albumLauncher, model, context, currentState)
    }
    // 相册模式显示该用户的帖子，否则显示首页动态
    val posts: List<MomentPostDto> = if (state.albumUserId != null) state.albumPosts else state.posts
    // Another user's album shows that user's cover; the own album and the home feed show the own
    // cover.
    val coverPath = if (state.albumUserId != null && state.albumUserId != state.userId) {
        state.albumCoverPath
    } else {
        state.coverPath
    }
    // Keyed on the album id, so opening another album starts with the subpage closed.
    val albumSubpageOpen = remember(state.albumUserId) { mutableStateOf(false) }
    // derivedStateOf lets readers recompose only when the first visible index crosses 0, not on
    // every scroll.
    val headerCollapsed = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val dividerColor = Color(if (colors.isDark) 0xFF1C1C1D else 0xFFEBEBEB)
    val view = LocalView.current
    // 从 Context 层层向上找到 Activity，用于取窗口以同步系统栏外观
    val window = remember(context) {
        // Unwraps ContextWrapper layers until an Activity appears; if none does, window is null
        // and the status bar effect does nothing.
        var ctx: Context = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        (ctx as? Activity)?.window
    }
    // Reruns on each key change; the previous appearance is read before the write and passed, with
    // the controller, to the disposal result.
    DisposableEffect(window, view, headerCollapsed.value, state.showActivities, showComposer.value, cropUri.value, colors.isDark) {
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        val previous = controller?.isAppearanceLightStatusBars
        // Dark status bar icons (a light appearance) appear only in the light theme and only while
        // something light covers the top: the collapsed header, the activities page, the composer
        // or the crop screen. Over the cover photo the icons stay light.
        controller?.isAppearanceLightStatusBars = !colors.isDark &&
            (headerCollapsed.value || state.showActivities || showComposer.value || cropUri.value != null)
        StatusBarStyleRestore(previous, controller)
    }
    // 切换相册时回到顶部
    LaunchedEffect(state.albumUserId) { scrollListToTop(listState) }
    // 选图提示 2 秒后自动消失
    LaunchedEffect(state.pickerNotice) {
        // A new notice restarts the effect, so the 2-second timer starts over; a null notice ends
        // the effect at once.
        if (state.pickerNotice != null) {
            delay(2000)
            model.clearPickerNotice()
        }
    }
    LaunchedEffect(state.deletedCommentNotice) {
        // 0L means no notice; each distinct non-zero value shows the confirmation for 1.5 seconds.
        if (state.deletedCommentNotice != 0L) {
            delay(1500)
            model.clearDeletedCommentNotice()
        }
    }
    // While the album subpage flag is set, back only clears it.
    BackHandler(enabled = albumSubpageOpen.value) { albumSubpageOpen.value = false }

    // pointerInput is keyed on Unit, so its handler is installed once; the values that change are
    // passed as holders or as the mutable region map, so the handler still sees later updates.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(colors.momentsBackground)
            .onGloballyPositioned { rootOffset.value = it.positionInWindow() }
            .nestedScroll(scrollDismissal)
            .pointerInput(Unit, MomentsRegionDismissHandler(itemBounds, currentState, rootOffset, density, currentDismiss))
    ) {
        // All screen-wide holders pass down by reference, so the feed and the cards write the
        // positions and flags that the effects above read.
        MomentsBody(
            dismissInteraction = dismissInteraction,
            albumSubpageOpen = albumSubpageOpen,
            model = model,
            dividerColor = dividerColor,
            colors = colors,
            showComposer = showComposer,
            scope = scope,
            listState = listState,
            state = state,
            density = density,
            coverPath = coverPath,
            coverLauncher = coverLauncher,
            posts = posts,
            itemBounds = itemBounds,
            imeBottom = imeBottom,
            commentBarHeight = commentBarHeight,
            targetBottom = targetBottom,
            headerCollapsed = headerCollapsed,
            initialAlbumAuthorId = initialAlbumAuthorId,
            onBack = onBack,
            pickerFromComposer = pickerFromComposer,
            showPicker = showPicker,
            commentBarTop = commentBarTop,
            cropUri = cropUri,
        )
    }
    // The sheet exists only while showPicker is set; skipPartiallyExpanded opens it fully, and
    // dismissing clears the flag.
    if (showPicker.value) {
        ModalBottomSheet(
            onDismissRequest = { showPicker.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = colors.momentsBackground,
        ) {
            PhotoSourceSheet(
                context = context,
                launchCamera = launchCamera,
                cameraPermissionLauncher = cameraPermissionLauncher,
                colors = colors,
                pickFromAlbum = pickFromAlbum,
                showPicker = showPicker,
                pickerFromComposer = pickerFromComposer,
            )
        }
    }
}

/**
 * Stacks the pull-to-refresh feed, a top bar over it, and the overlays in composition order:
 * comment bar, activities page, deleted notice, composer, crop screen and picker notice, each
 * drawn above the ones before it. While overlayActive is true, refreshing, the spinner, the top
 * bar and list scrolling are all off.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
private fun MomentsBody(
    dismissInteraction: () -> Unit,
    albumSubpageOpen: MutableState<Boolean>,
    model: MomentsViewModel,
    dividerColor: Color,
    colors: DSColors,
    showComposer: MutableState<Boolean>,
    scope: CoroutineScope,
    listState: LazyListState,
    state: MomentsUiState,
    density: Density,
    coverPath: String?,
    coverLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    posts: List<MomentPostDto>,
    itemBounds: MutableMap<String, Rect>,
    imeBottom: Int,
    commentBarHeight: MutableIntState,
    targetBottom: MutableFloatState,
    headerCollapsed: State<Boolean>,
    initialAlbumAuthorId: String?,
    onBack: () -> Unit,
    pickerFromComposer: MutableState<Boolean>,
    showPicker: MutableState<Boolean>,
    commentBarTop: MutableFloatState,
    cropUri: MutableState<Uri?>,
) {
    // Starts false; publishing from the composer and finishing a crop both set it back to false.
    var overlayActive by remember { mutableStateOf(false) }
    val collapsed by headerCollapsed
    val headerColor = colors.momentsNavBackground
    val dismissComment: () -> Unit = dismissInteraction
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The expanded cover height is 82% of the available height, e.g. 656dp on an 800dp-tall
        // screen.
        val coverHeight = maxHeight * 0.82f
        val pullState = rememberPullToRefreshState()
        // A refresh first dismisses the comment interaction and then asks the model only if no
        // overlay is active; isRefreshing comes back from the model state.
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
                    // The pull fraction is clamped to 0..1.5 before use. The indicator appears
                    // once the pull starts or while refreshing, and the infinite transition turns
                    // it 360 degrees every 800ms.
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
                    // While pulling, the arc grows with the pull to three quarters of the circle
                    // at full distance and slides from 20dp to 60dp down; e.g. a half pull shows a
                    // 0.375 arc at 40dp. While refreshing, the arc stays at 0.75 and spins.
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
                                // During the pull the arc turns with the distance, up to 540
                                // degrees at the 1.5 clamp, and fades in until the pull reaches
                                // 1.0.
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
                overlayActive = overlayActive,
                posts = posts,
                itemBounds = itemBounds,
                targetBottom = targetBottom,
                coverPath = coverPath,
                coverLauncher = coverLauncher,
                imeBottom = imeBottom,
                commentBarHeight = commentBarHeight,
                initialAlbumAuthorId = initialAlbumAuthorId,
            )
        }
        // The bar sits over the cover and stays transparent with white icons until the first item
        // scrolls away.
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
                        if (state.albumUserId != null && state.albumUserId != initialAlbumAuthorId) {
                            model.exitAlbum()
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
                        contentDescription = stringResource(R.string.moments_back)
                    )
                }
                Spacer(Modifier.weight(1f))
                // The title appears only once the header has collapsed; the two weighted spacers
                // keep it centred between the buttons.
                if (collapsed) {
                    Text(
                        text = stringResource(R.string.moments_title),
                        color = colors.chatListTitle,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                Spacer(Modifier.weight(1f))
                // True only when the album shown is the own one.
                val isOwnAlbum = state.albumUserId != null && state.albumUserId == state.userId
                // The bell shows only outside the own album and only with unread interactions; a
                // tap opens the activities page.
                if (!isOwnAlbum && state.unreadActivities > 0) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clickable(onClick = ShowActivitiesCallback(model)),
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
                // Disabled while a post is publishing or media is being imported. In the own album
                // it is a chat icon whose tap opens the activities page, with no long press.
                // Elsewhere a tap opens the photo source sheet, and a long press opens the
                // composer with beginCompose(true).
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .combinedClickable(
                            enabled = !state.publishing && !state.importingMedia,
                            onLongClick = if (isOwnAlbum) {
                                null
                            } else {
                                {
                                    model.beginCompose(true)
                                    showComposer.value = true
                                }
                            },
                            onClick = {
                                if (isOwnAlbum) {
                                    model.showActivities()
                                } else {
                                    // Cleared so the sheet knows it was not opened from the
                                    // composer and shows its subtitle.
                                    pickerFromComposer.value = false
                                    showPicker.value = true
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
        // Copied to a local so the null check smart-casts and the send lambda holds the id of this
        // composition.
        val commentTargetPostId = state.commentTargetPostId
        if (commentTargetPostId != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .imePadding()
            ) {
                // Positional arguments: the draft text, the draft setter, send for the captured
                // post, cancel through the same dismiss used elsewhere, and a loading flag that is
                // true while the target is in the sending set.
                MomentCommentBar(
                    colors,
                    state.commentDraft,
                    SetCommentDraftCallback(model),
                    { model.sendComment(commentTargetPostId) },
                    dismissComment,
                    state.interaction.sending.contains(state.interaction.target),
                    Modifier.onGloballyPositioned { coordinates ->
                        commentBarTop.floatValue = coordinates.positionInRoot().y
                        // The bar is the one region that a tap keeps the comment target open in.
                        itemBounds["composer"] = coordinates.boundsInRoot()
                        // The height feeds the list's bottom padding; the top feeds the scroll
                        // effect that lifts the target above the bar.
                        commentBarHeight.intValue = coordinates.size.height
                    }
                )
            }
        }
        if (state.showActivities) {
            // Tapping a row hides this page before loading the post it refers to.
            MomentActivitiesPage(
                state.activities,
                state.names,
                colors,
                HideActivitiesCallback(model)
            ) { postId ->
                model.hideActivities()
                model.loadPost(postId)
            }
        }
        if (state.deletedCommentNotice != 0L) {
            // A centred 132dp confirmation shown while deletedCommentNotice is non-zero; the
            // screen-level effect clears it after 1.5 seconds.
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
        if (showComposer.value) {
            // The callbacks, in order: add media (reopens the photo sheet, marked as from the
            // composer), close, and publish.
            MomentComposeScreen(
                state,
                model,
                {
                    pickerFromComposer.value = true
                    showPicker.value = true
                },
                { showComposer.value = false },
                {
                    // Publishing closes the composer at once and jumps to the top, where the
                    // uploading row appears under the cover while state.publishing is true.
                    model.publish()
                    showComposer.value = false
                    overlayActive = false
                    scope.launch { listState.scrollToItem(0) }
                }
            )
        }
        // Shown while a cover Uri is pending. Cancel clears it, and a finished crop clears it
        // before the cropped result goes to publishCroppedCover.
        cropUri.value?.let { uri ->
            CoverCropScreen(
                uri,
                { cropUri.value = null }
            ) { cropped ->
                cropUri.value = null
                overlayActive = false
                model.publishCroppedCover(cropped)
            }
        }
        // The notice sits 96dp above the bottom and rises with the keyboard; the screen-level
        // effect clears it after 2 seconds.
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

/** The feed's list: the cover header, the posting and loading rows, the posts, and an album's load-more button. */
@Composable
private fun MomentsFeedPage(
    state: MomentsUiState,
    colors: DSColors,
    model: MomentsViewModel,
    listState: LazyListState,
    scope: CoroutineScope,
    coverHeight: Dp,
    overlayActive: Boolean,
    posts: List<MomentPostDto>,
    itemBounds: MutableMap<String, Rect>,
    targetBottom: MutableFloatState,
    coverPath: String?,
    coverLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    imeBottom: Int,
    commentBarHeight: MutableIntState,
    initialAlbumAuthorId: String?,
) {
  val uiState = state
  val density = LocalDensity.current
  val currentState = rememberUpdatedState(state)
  var coverMenuExpanded by remember { mutableStateOf(false) }
      // While commenting, the bottom padding grows by the keyboard and comment bar heights so the
      // last post can scroll above the bar; e.g. 900px + 150px at density 3 gives 20 + 350 =
      // 370dp. Scrolling by hand is off while the cover menu is expanded or an overlay is active.
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        // Keeps the last items above the comment composer while it is open
        contentPadding = PaddingValues(
          bottom = if (uiState.commentTargetPostId != null) {
            20.dp + with(density) { (imeBottom + commentBarHeight.intValue).toDp() }
          } else {
            20.dp
          },
        ),
        userScrollEnabled = !coverMenuExpanded && !overlayActive,
      ) {
        // Cover photo header area
        item {
          // Another user's cover is requested with version 0
          val coverVersion = if (uiState.albumUserId != null && uiState.albumUserId != uiState.userId) {
            0L
          } else {
            uiState.coverVersion
          }
          // Positional arguments: the cover path, its version, the shown user's id (the album
          // user, else self), the own id, the name map, the colours, the expanded flag, the
          // expanded height, the expand callback and the cover picker.
          MomentsCoverHeader(
            coverPath,
            coverVersion,
            uiState.albumUserId ?: uiState.userId,
            uiState.userId,
            uiState.names,
            colors,
            coverMenuExpanded,
            coverHeight,
            { expanded ->
              coverMenuExpanded = expanded
              // Expanding the cover also animates the list back to the top, so the grown cover is
              // seen from its top edge.
              if (expanded) {
                scope.launch { animateListToTop(listState) }
              }
            },
            { coverLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
          )
        }
        // The uploading row appears only while publishing, just below the cover.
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
            Text(uiState.error, modifier = Modifier.padding(16.dp), color = colors.destructiveRed)
          }
        }
        // One bar serves both the home feed load and the album load.
        if (uiState.loading || uiState.albumLoading) {
          item {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colors.brandGreen)
          }
        }
        val renderer = ItemContentRenderer(posts, model, colors, posts, scope, listState, itemBounds, currentState, targetBottom)
        // Keys come from postId, so a post keeps its item and its remembered card state when posts
        // are added or removed above it.
        items(
          posts.size,
          key = ItemKeyLookup({ (it as MomentPostDto).postId }, posts),
          contentType = ItemContentTypeLookup(NoItemKey, posts),
        ) { index -> renderer(this, index) }
        // Load more appears only in an album, once something has loaded, while no album load runs
        // and the model reports more posts.
        if (uiState.albumUserId != null && !uiState.albumLoading && !uiState.albumPosts.isEmpty() && uiState.albumHasMore) {
          item {
            TextButton(
              onClick = LoadMoreAlbumCallback(model),
              modifier = Modifier.fillMaxWidth(),
            ) {
              Text(stringResource(R.string.moments_load_more))
            }
          }
        }
        // The empty text waits until neither load is running, so it does not flash during the
        // first load.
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
}

/** The photo source sheet: take a photo (asking for the camera first), choose from the album, or cancel. */
@Composable
private fun PhotoSourceSheet(
    context: Context,
    launchCamera: () -> Unit,
    cameraPermissionLauncher: ActivityResultLauncher<String>,
    colors: DSColors,
    pickFromAlbum: () -> Unit,
    showPicker: MutableState<Boolean>,
    pickerFromComposer: MutableState<Boolean>,
) {
  // Delegates to the shared holder, so setting it false here closes the sheet in MomentsScreen.
  var showMediaSheet by showPicker
  val mediaSheetFromComposer by pickerFromComposer
  val openAlbumPicker = pickFromAlbum
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .clickable {
            // The sheet closes first. With the camera permission already granted the camera
            // launches directly; otherwise the permission request runs, and its result launches
            // the camera.
            showMediaSheet = false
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
        // The subtitle is left out when the sheet was opened from the composer.
        if (!mediaSheetFromComposer) {
          Text(stringResource(R.string.moments_capture_subtitle), color = colors.settingsSecondary, fontSize = 13.sp)
        }
      }
      HorizontalDivider(color = colors.momentsSeparator, thickness = 0.5.dp)
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clickable {
            // The album picker launches before the sheet closes.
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

/**
 * Handles the album picker result. A selection that holds both a video/ and an image/ type only
 * shows a notice, and an empty one (a cancelled pick) does nothing. Otherwise it starts a compose
 * with beginCompose(false), imports the URIs and sets showNotice, which MomentsScreen passes as
 * its composer flag, so the composer opens.
 */
private fun onMediaPicked(
    vm: MomentsViewModel,
    context: Context,
    showNotice: MutableState<Boolean>,
    uris: List<Uri>
) {
    // A selection may not mix videos and images.
    val mixedMedia = uris
        .map { uri -> context.contentResolver.getType(uri).orEmpty() }
        .let { types ->
            types.any { it.startsWith("video/") } && types.any { it.startsWith("image/") }
        }
    // A type the resolver cannot report becomes an empty string and matches neither prefix. For
    // example, two image/jpeg files and one unknown file pass, but one image/png with one
    // video/mp4 does not.
    if (mixedMedia) {
        vm.showPickerNotice(context.getString(R.string.moments_media_mixed_selection))
        return
    }
    if (uris.isNotEmpty()) {
        vm.beginCompose(false)
        vm.importMedia(uris, context)
        showNotice.value = true
    }
}

/**
 * Opens the composer only when finishCamera returns true; otherwise nothing opens.
 */
private fun onCameraFinished(
    vm: MomentsViewModel,
    showNotice: MutableState<Boolean>,
    captured: Boolean
) {
    if (vm.finishCamera(captured)) showNotice.value = true
}

/**
 * Launches the camera with the Uri from prepareCamera. If preparing or launching throws, the
 * camera is finished as not captured and an error is reported instead.
 */
private fun onCameraPrepared(
    onReady: ActivityResultLauncher<Uri>,
    vm: MomentsViewModel,
    context: Context
) {
    try {
        onReady.launch(vm.prepareCamera(context))
    } catch (error: Exception) {
        vm.finishCamera(false)
        vm.reportError(context.getString(R.string.moments_camera_unavailable))
    }
}

/**
 * Receives the permission result: granted launches the camera, denied reports the permission
 * error.
 */
private fun onCameraPermission(
    launchCamera: () -> Unit,
    vm: MomentsViewModel,
    context: Context,
    granted: Boolean
) {
    if (granted) launchCamera() else vm.reportError(context.getString(R.string.moments_camera_permission))
}

/**
 * Opens the system media picker. It offers images only when images are already attached, so a
 * video cannot join them, and images and videos otherwise. A launch failure reports its message,
 * or the read-failed text when it has none.
 */
private fun onMediaCheck(
    onResult: ActivityResultLauncher<PickVisualMediaRequest>,
    vm: MomentsViewModel,
    context: Context,
    uiState: State<MomentsUiState>
) {
    try {
        // The media type offered depends on whether images are already attached.
        onResult.launch(
            PickVisualMediaRequest(
                if (uiState.value.images.isNotEmpty()) {
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                } else {
                    ActivityResultContracts.PickVisualMedia.ImageAndVideo
                }
            )
        )
    } catch (error: Exception) {
        vm.reportError(error.message ?: context.getString(R.string.moments_media_read_failed))
    }
}

/**
 * One post of the feed: avatar and name (both open the author's album), the text with its copy and
 * favorite menu, link, images or video, the time with delete and the "more" button that opens the
 * like/comment bar, then likes and comments. Delete asks first.
 */
@Composable
internal fun MomentCard(
    dto: MomentPostDto,
    state: MomentsUiState,
    model: MomentsViewModel,
    colors: DSColors,
    onSelectCommentTarget: (String) -> Unit,
    onUpdateRegion: (String, Rect?) -> Unit,
    onUpdateTargetBottom: (Float) -> Unit,
) {
    val context = LocalContext.current
    // Liked when the own id is among the post's likes; the action bar then shows unlike and sends
    // the opposite flag.
    val liked = state.userId in dto.likes
    val isOpen = state.interaction.openPostId == dto.postId
    DisposableEffect(dto.postId) { MomentCardDisposeRegion(onUpdateRegion, dto) }
    // All three holders are keyed on dto.postId, so a card given another post starts closed.
    val isTextExpanded = remember(dto.postId) { mutableStateOf(false) }
    var menuOpen by remember(dto.postId) { mutableStateOf(false) }
    var commentMenu by remember(dto.postId) { mutableStateOf<String?>(null) }
    Box(
        Modifier.fillMaxWidth().onGloballyPositioned { coords ->
            // Reports the card's bottom edge while the comment bar targets this post without a reply.
            if (state.commentTargetPostId == dto.postId && state.commentReplyTo.isEmpty()) {
                // The bounding box is clipped to the visible area (the true argument) and given in
                // root coordinates, to match the bar's positionInRoot top that the scroll effect
                // compares it with.
                onUpdateTargetBottom(coords.findRootCoordinates().localBoundingBoxOf(coords, true).bottom)
            }
        },
    ) {
        Column(Modifier.fillMaxWidth().padding(top = DSMoments.cardTopGap)) {
            Row(Modifier.fillMaxWidth().padding(start = DSMoments.avatarLeading, end = DSMoments.trailingInset)) {
                // Both the avatar and the name open the author's album.
                Box(
                    Modifier.size(DSMoments.avatar).clip(RoundedCornerShape(DSMoments.avatarCorner))
                        .background(colors.chatListRowPinned).clickable { model.showAlbum(dto.authorUserId) },
                ) { MomentAvatarContent(dto.authorUserId, "avatar", colors) }
                Spacer(Modifier.width(DSMoments.avatarGap))
                Column(Modifier.weight(1f)) {
                    // Falls back to the first 12 characters of the id when no name is known.
                    Text(
                        state.names[dto.authorUserId] ?: dto.authorUserId.take(12),
                        modifier = Modifier.clickable { model.showAlbum(dto.authorUserId) },
                        color = colors.personName,
                        fontSize = DSMoments.nameSize.value.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (dto.text.isNotBlank()) {
                        Box {
                            // The gesture handler restarts when the post or its text changes, and
                            // it is given the flag that opens the copy/favorite menu.
                            Text(
                                dto.text,
                                modifier = Modifier.padding(top = 4.dp).pointerInput(dto.postId, dto.text, MomentCardTextMenuHandler(isTextExpanded)),
                                color = colors.momentsBody,
                                fontSize = DSMoments.bodySize.value.sp,
                            )
                            DropdownMenu(expanded = isTextExpanded.value, onDismissRequest = { isTextExpanded.value = false }) {
                                // The clipboard service may be unavailable, in which case nothing
                                // is copied; the clip has no label.
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.moments_copy)) },
                                    onClick = {
                                        isTextExpanded.value = false
                                        val cm = context.getSystemService(ClipboardManager::class.java)
                                        cm?.setPrimaryClip(ClipData.newPlainText(null, dto.text))
                                    },
                                )
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.album_favorite)) },
                                    onClick = { isTextExpanded.value = false; model.favorite(dto) },
                                )
                            }
                        }
                    }
                    // The whole link block opens the url; openMomentLink does nothing when no app
                    // handles it.
                    dto.link?.let { link ->
                        Column(Modifier.fillMaxWidth().clickable { openMomentLink(link.url, context) }.padding(top = 8.dp)) {
                            // A blank title shows the url in its place; the url is always shown below.
                            Text(link.title.ifBlank { link.url }, color = colors.personName, fontWeight = FontWeight.Medium)
                            // The summary is cut to two lines and left out when blank.
                            if (link.summary.isNotBlank()) Text(link.summary, color = colors.settingsSecondary, maxLines = 2)
                            Text(link.url, color = colors.linkBlue, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // A post with both images and a video renders both, images first.
                    if (dto.images.isNotEmpty()) MomentImageGrid(dto, model)
                    dto.video?.let { video -> MomentVideo(dto, video, model) }
                    // Footer: timestamp, delete button and the "more" button
                    Box(Modifier.fillMaxWidth().padding(top = 8.dp).height(DSMoments.moreButtonHeight).zIndex(1f)) {
                        // The enclosing footer box has zIndex(1f), so the action bar pulled left
                        // over the card draws above the likes panel that follows it in the column.
                        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                            Text(formatMomentTimestamp(dto.createdAt), color = colors.momentsTimestamp, fontSize = DSMoments.timeSize.value.sp)
                            // Only the author gets the delete button, and it opens the
                            // confirmation dialog rather than deleting.
                            if (dto.authorUserId == state.userId) {
                                IconButton(onClick = { menuOpen = true }, modifier = Modifier.padding(start = 8.dp).size(DSMoments.moreButtonHeight)) {
                                    AppIconImage(AppIcon.Trash, size = 16.dp, tint = colors.personName, contentDescription = stringResource(R.string.moments_delete))
                                }
                            }
                            Spacer(Modifier.weight(1f))
                            // Its bounds are reported under the "button:<postId>" key on every layout, so the
                            // actions bar can follow the button when the list scrolls.
                            Box(
                                Modifier.padding(end = DSMoments.moreButtonTrailing - DSMoments.trailingInset)
                                    .size(DSMoments.moreButtonWidth, DSMoments.moreButtonHeight)
                                    .clip(RoundedCornerShape(DSMoments.moreButtonCorner)).background(colors.momentsMoreButton)
                                    .onGloballyPositioned { coords ->
                                        onUpdateRegion("button:${dto.postId}", coords.findRootCoordinates().localBoundingBoxOf(coords, true))
                                    }
                                    .clickable { model.toggleActions(dto.postId) },
                                contentAlignment = Alignment.Center,
                            ) {
                                // The spacing is the gap minus the dot size, so moreDotGap
                                // measures centre to centre; e.g. a 9dp gap with 4dp dots leaves
                                // 5dp between them.
                                Row(horizontalArrangement = Arrangement.spacedBy(DSMoments.moreDotGap - DSMoments.moreDot)) {
                                    repeat(2) { Box(Modifier.size(DSMoments.moreDot).clip(CircleShape).background(colors.personName)) }
                                }
                            }
                        }
                        // openPostId is a single value, so only the card whose postId equals it shows the bar.
                        if (isOpen) {
                            // The bar is pulled left past the more button.
                            MomentActionBar(
                                colors,
                                liked,
                                { model.clearCommentTarget(); model.like(dto.postId, !liked) },
                                { onSelectCommentTarget(dto.postId) },
                                Modifier.align(Alignment.CenterEnd).offset(
                                    x = -(DSMoments.actionBarGap + DSMoments.moreButtonWidth + DSMoments.moreButtonTrailing - DSMoments.trailingInset),
                                ),
                            )
                        }
                    }
                    // Likes and comments panel
                    if (dto.likes.isNotEmpty() || dto.comments.isNotEmpty()) {
                        // The panel exists only when there is at least one like or comment.
                        Column(
                            Modifier.fillMaxWidth().padding(top = 17.3.dp)
                                .background(colors.momentsInteraction, RoundedCornerShape(DSMoments.interactionCorner))
                                .padding(vertical = DSMoments.interactionPadding),
                        ) {
                            if (dto.likes.isNotEmpty()) {
                                Row(
                                    Modifier.padding(horizontal = DSMoments.interactionPadding),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    AppIconImage(AppIcon.Heart, 18.dp, colors.personName)
                                    // Likers are joined with commas, each shown by name or by the
                                    // first 8 characters of the id.
                                    Text(
                                        dto.likes.joinToString(", ") { state.names[it] ?: it.take(8) },
                                        color = colors.personName,
                                        fontSize = DSMoments.interactionTextSize.value.sp,
                                    )
                                }
                            }
                            // The divider appears only when both likes and comments are shown.
                            if (dto.likes.isNotEmpty() && dto.comments.isNotEmpty()) {
                                HorizontalDivider(
                                    Modifier.padding(vertical = DSMoments.interactionRowSpacing),
                                    0.5.dp,
                                    Color(if (colors.isDark) 0xFF373737 else 0xFFDEDEDE),
                                )
                            }
                            dto.comments.forEach { comment ->
                                Box(
                                    Modifier.fillMaxWidth().onGloballyPositioned { coords ->
                                        // Reports this comment's bottom edge while the comment bar replies to it.
                                        if (state.commentTargetPostId == dto.postId && state.commentReplyTo == comment.commentId) {
                                            // Uses the same clipped root coordinates as the card's
                                            // own report, so a reply lifts the chosen comment
                                            // above the bar, not the card's bottom.
                                            onUpdateTargetBottom(coords.findRootCoordinates().localBoundingBoxOf(coords, true).bottom)
                                        }
                                    },
                                ) {
                                    // Highlight the comment whose menu is open
                                    Row(
                                        Modifier.fillMaxWidth()
                                            .background(if (commentMenu == comment.commentId) Color(if (colors.isDark) 0xFF414141 else 0xFFDDDDDD) else Color.Transparent)
                                            .clickable {
                                                // A tap on an own comment opens its copy/delete
                                                // menu. A tap on anyone else's targets this post,
                                                // then sets the reply to that comment.
                                                if (comment.commenterUserId == state.userId) {
                                                    commentMenu = comment.commentId
                                                } else {
                                                    onSelectCommentTarget(dto.postId)
                                                    model.setCommentReply(comment.commentId)
                                                }
                                            }
                                            .padding(horizontal = DSMoments.interactionPadding, vertical = 2.dp),
                                    ) {
                                        Text(
                                            state.names[comment.commenterUserId] ?: comment.commenterUserId.take(8),
                                            color = colors.personName,
                                            fontSize = DSMoments.interactionTextSize.value.sp,
                                            fontWeight = FontWeight.Medium,
                                        )
                                        Text("\uff1a" + comment.text, color = colors.momentsCommentText, fontSize = DSMoments.interactionTextSize.value.sp)
                                    }
                                    if (commentMenu == comment.commentId) {
                                        // Dismissing the popup closes the menu and removes the row
                                        // highlight, since commentMenu drives both.
                                        Popup(onDismissRequest = { commentMenu = null }) {
                                            Surface(
                                                shape = RoundedCornerShape(3.dp),
                                                color = colors.momentsBackground,
                                                shadowElevation = 8.dp,
                                            ) {
                                                Column(Modifier.width(100.dp)) {
                                                    Text(
                                                        stringResource(R.string.moments_copy),
                                                        modifier = Modifier.fillMaxWidth().clickable {
                                                            val cm = context.getSystemService(ClipboardManager::class.java)
                                                            // Only the comment text is copied, without the
                                                            // commenter's name.
                                                            cm?.setPrimaryClip(ClipData.newPlainText(null, comment.text))
                                                            commentMenu = null
                                                        }.padding(16.dp),
                                                        color = colors.momentsBody,
                                                    )
                                                    Text(
                                                        stringResource(R.string.moments_delete),
                                                        modifier = Modifier.fillMaxWidth().clickable {
                                                            commentMenu = null
                                                            // The menu closes before the delete call.
                                                            model.deleteComment(dto.postId, comment.commentId)
                                                        }.padding(16.dp),
                                                        color = colors.momentsBody,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            HorizontalDivider(
                Modifier.padding(top = DSMoments.cardTopGap),
                0.5.dp,
                if (colors.isDark) Color(0xFF252525) else colors.momentsSeparator,
            )
        }
    }
    // Delete confirmation
    if (menuOpen) {
        // Arguments: message, cancel label, confirm label, confirm colour, dismiss, cancel,
        // confirm. Dismiss and cancel both only close the dialog; confirm closes it and then
        // deletes the post.
        MomentConfirmationDialog(
            stringResource(R.string.moments_delete_post_confirm),
            stringResource(R.string.moments_cancel),
            stringResource(R.string.moments_delete),
            colors.destructiveRed,
            { menuOpen = false },
            { menuOpen = false },
        ) {
            menuOpen = false
            model.delete(dto.postId)
        }
    }
}

/**
 * A single-row comment input that opens focused. The send button exists only for non-blank text
 * and is disabled while that send is in flight; while the bar is composed, back runs onCancel.
 */
@Composable
private fun MomentCommentBar(
    colors: DSColors,
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onCancel: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once each time the bar enters composition, so a target set after the bar had closed
    // takes focus; switching targets while the bar stays up does not request focus again.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Row(
        modifier = modifier.fillMaxWidth()
            .heightIn(min = DSMoments.commentBarHeight)
            .background(colors.momentsCommentBar)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field grows with the text up to 5 lines or 120dp.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = DSMoments.commentFieldHeight, max = 120.dp)
                .clip(RoundedCornerShape(DSMoments.commentFieldCorner))
                .background(colors.momentsCommentField)
                .padding(horizontal = DSMoments.commentFieldInset, vertical = 8.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = colors.momentsBody, fontSize = 15.sp),
            maxLines = 5,
            cursorBrush = SolidColor(colors.brandGreen),
            decorationBox = { inner ->
                Box {
                    // The hint checks isEmpty while the send button checks isNotBlank, so text of
                    // only spaces hides the hint but shows no send button.
                    if (text.isEmpty()) Text(stringResource(R.string.moments_comment_hint), color = colors.momentsBody, fontSize = 15.sp)
                    inner()
                }
            },
        )
        if (text.isNotBlank()) {
            Spacer(Modifier.width(8.dp))
            TextButton(onClick = onSend, enabled = !isLoading) { AppIconImage(AppIcon.Send, size = 20.dp, tint = colors.brandGreen, contentDescription = stringResource(R.string.chat_send)) }
        }
    }

    // Registered only while the bar is composed; back then closes the comment.
    BackHandlerCompat(onCancel)
}

/** Registers [onBack] as the system back handler while this bar is composed. */
@Composable
private fun BackHandlerCompat(onBack: () -> Unit) = BackHandler(true, onBack)

/** The two-button like/comment bar that opens beside a post's "more" button. */
@Composable
private fun MomentActionBar(colors: DSColors, liked: Boolean, onLike: () -> Unit, onComment: () -> Unit, modifier: Modifier = Modifier) {
    val moments = DSMoments
    // Darker bar in dark mode, lighter gray otherwise
    Row(
        modifier.height(moments.actionBarHeight).clip(RoundedCornerShape(moments.actionBarCorner))
            .background(Color(if (colors.isDark) 0xFF404040 else 0xFF4C4C4C), RectangleShape),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole fixed-width, full-height cell is the tap target, not just the icon or the label.
        Row(
            Modifier.width(moments.actionBarItemWidth).fillMaxHeight().clickable(onClick = onLike),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A liked post shows the heart in red and the label switches to unlike; the handler
            // passed in flips the like.
            AppIconImage(AppIcon.Heart, moments.actionBarIcon, if (liked) colors.destructiveRed else Color.White, liked)
            Spacer(Modifier.width(6.dp))
            Text(
                stringResource(if (liked) R.string.moments_action_unlike else R.string.moments_action_like),
                color = Color.White,
                fontSize = moments.actionBarTextSize.value.sp,
            )
        }
        // Divider between the two buttons
        Box(Modifier.width(0.5.dp).height(moments.actionBarDividerHeight).background(colors.momentsActionBarDivider, RectangleShape))
        Row(
            Modifier.width(moments.actionBarItemWidth).fillMaxHeight().clickable(onClick = onComment),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconImage(AppIcon.Comment, moments.actionBarIcon, Color.White)
            Spacer(Modifier.width(6.dp))
            Text(stringResource(R.string.moments_action_comment), color = Color.White, fontSize = moments.actionBarTextSize.value.sp)
        }
    }
}

/**
 * Full-screen list of moment interactions: the top bar with back and title, then the list. Each
 * row click is forwarded to onActivityClick.
 */
@Composable
private fun MomentActivitiesPage(
    list: List<MomentActivityDto>,
    names: Map<String, String>,
    colors: DSColors,
    onBack: () -> Unit,
    onActivityClick: (String) -> Unit,
) {
    Box(Modifier.fillMaxSize().background(colors.momentsBackground, RectangleShape)) {
        Column(Modifier.fillMaxSize()) {
            // The bar's top padding comes from the system bars' top inset, so the title sits below
            // the status bar.
            Row(
                Modifier.fillMaxWidth().background(Color(if (colors.isDark) 0xFF1C1C1D else 0xFFEBEBEB), RectangleShape)
                    .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top)).height(52.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    AppIconImage(AppIcon.ChevronLeft, 24.dp, colors.chatListTitle, contentDescription = stringResource(R.string.moments_back))
                }
                Text(
                    stringResource(R.string.moments_interactions),
                    color = colors.chatListTitle,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // An empty list gets a single placeholder row.
                if (list.isEmpty()) {
                    item { Text(stringResource(R.string.moments_no_activities), Modifier.padding(32.dp), color = colors.settingsSecondary) }
                }
                // Each row is keyed by the activity id.
                val content = MomentActivityItemContent(list, onActivityClick, colors, names)
                items(
                    list.size,
                    key = MomentActivityKeyFunction({ (it as MomentActivityDto).id }, list),
                    contentType = MomentActivityContentTypeFunction(MomentActivityNullKeyFunction, list),
                ) { index -> content(this, index) }
            }
        }
    }
}

/** One row of the interactions page: who liked or commented, the comment, and a chevron; a tap opens the post. */
class MomentActivityItemContent(
    private val items: List<MomentActivityDto>,
    private val onOpen: (String) -> Unit,
    private val colors: DSColors,
    private val names: Map<String, String>,
) {
    /**
     * Called by items for each index, and reads the activity by index from the list given at
     * construction, so the item count must come from the same list.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val activity = items[index]
        Column {
            // Clickable row that opens the post the activity refers to
            Row(
                Modifier.fillMaxWidth().height(56.dp).clickable(onClick = remember(onOpen, activity) { MomentActivityOpenAction(onOpen, activity) })
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MomentAvatar(activity.actorUserId, "avatar", colors, 40.dp)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    // Any kind other than "like" is worded as a comment.
                    val string = stringResource(if (activity.kind == "like") R.string.moments_activity_liked else R.string.moments_activity_commented)
                    // Falls back to the first 8 characters of the id when no name is known.
                    val actorLabel = names[activity.actorUserId] ?: activity.actorUserId.take(8)
                    Text("$actorLabel $string", color = colors.momentsBody)
                    // The activity text is cut to one line and left out when blank.
                    if (activity.text.isNotBlank()) Text(activity.text, color = colors.settingsSecondary, maxLines = 1)
                }
                AppIconImage(AppIcon.ChevronRight, 16.dp, colors.settingsSecondary)
            }
            HorizontalDivider(color = colors.momentsSeparator)
        }
    }
}

/**
 * A post's time: just now, minutes or hours ago today, yesterday, the weekday within a week, then
 * month/day this year and year/month/day before.
 */
@Composable
fun formatMomentTimestamp(createdAt: Long): String {
    val now = System.currentTimeMillis()
    // Whole minutes since posting; a time in the future gives a negative value and shows just now.
    val minutes = (now - createdAt) / 60_000
    val then = Calendar.getInstance().apply { timeInMillis = createdAt }
    val today = Calendar.getInstance().apply { timeInMillis = now }
    // Works on a clone, so then and today keep their times; the result is midnight of that day in
    // the default time zone.
    val dayStart = { c: Calendar -> (c.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis }
    // Rounding absorbs 23- and 25-hour days around daylight saving changes; e.g. 23h / 24h = 0.96
    // rounds to 1.
    val days = Math.round((dayStart(today) - dayStart(then)) / 86_400_000.0).toInt()
    return when {
        // Minutes are tested before days, so a post from 23:50 yesterday seen at 00:20 reads as 30
        // minutes ago.
        minutes < 1 -> stringResource(R.string.moments_time_just_now)
        minutes < 60 -> stringResource(R.string.moments_time_minutes_ago_template, minutes.toInt())
        // On the same calendar day and at least an hour old, the time shows whole hours; e.g. 150
        // minutes gives 2.
        days <= 0 -> stringResource(R.string.moments_time_hours_ago_template, (minutes / 60).toInt())
        days == 1 -> stringResource(R.string.moments_time_yesterday)
        // Posts from two to six days back show their weekday.
        days < 7 -> stringResource(
            when (then.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> R.string.moments_weekday_monday
                Calendar.TUESDAY -> R.string.moments_weekday_tuesday
                Calendar.WEDNESDAY -> R.string.moments_weekday_wednesday
                Calendar.THURSDAY -> R.string.moments_weekday_thursday
                Calendar.FRIDAY -> R.string.moments_weekday_friday
                Calendar.SATURDAY -> R.string.moments_weekday_saturday
                else -> R.string.moments_weekday_sunday
            },
        )
        // Older posts show month/day within the current year and year/month/day before it;
        // Calendar months start at 0, hence the +1.
        then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ->
            stringResource(R.string.moments_date_month_day_template, then.get(Calendar.MONTH) + 1, then.get(Calendar.DAY_OF_MONTH))
        else -> stringResource(
            R.string.moments_date_year_month_day_template,
            then.get(Calendar.YEAR), then.get(Calendar.MONTH) + 1, then.get(Calendar.DAY_OF_MONTH),
        )
    }
}

/** Opens a post's link in the browser or whichever app handles it; nothing happens when none does. */
fun openMomentLink(url: String, context: Context) {
    // runCatching drops any failure, such as no app for the url, and FLAG_ACTIVITY_NEW_TASK lets a
    // context that is not an Activity start the intent.
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/**
 * A rounded box in the pinned row colour, of the given size (the feed avatar size by default),
 * around the avatar content.
 */
@Composable
private fun MomentAvatar(userId: String, kind: String, colors: DSColors, size: Dp = DSMoments.avatar) {
    Box(
        modifier = Modifier.size(size).clip(RoundedCornerShape(DSMoments.avatarCorner)).background(
            colors.chatListRowPinned,
            RectangleShape,
        )
    ) {
        MomentAvatarContent(userId, kind, colors)
    }
}

/**
 * Looks up the local avatar file for userId and kind and decodes it; the first two letters of the
 * id show while no bitmap is available.
 */
@Composable
private fun MomentAvatarContent(userId: String, kind: String, colors: DSColors) {
    // Keyed on user and kind, so a new user starts from null instead of briefly showing the
    // previous avatar.
    val path = remember(userId, kind) { mutableStateOf<String?>(null) }
    // Loads the avatar's local path; a failed lookup leaves it empty.
    LaunchedEffect(userId, kind) {
        // Any failure of the lookup gives null and keeps the initials.
        path.value = runCatching { MomentRepository.assetPath(userId, kind) }.getOrNull()
    }

    val local = rememberLocalBitmap(path.value, 180)
    if (local != null) {
        Image(
            bitmap = local,
            contentDescription = stringResource(R.string.moments_avatar_content_description),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    } else {
        // Shows the first two letters of the user id while no image is available.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = (userId.take(2)).uppercase(Locale.ROOT),
                color = colors.brandGreen,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// 评论输入框的装饰内容：内容为空时显示占位文字，再放入输入框本体
@Composable
private fun commentBarPlaceholderContent(
    text: String,
    colors: DSColors,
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
        innerField()
    }
}

// 发送按钮的内容
@Composable
private fun RowScope.commentBarSendContent(
    colors: DSColors,
) {
    androidx.compose.material3.Text(stringResource(R.string.moments_send),
        color = colors.brandGreen)
}

/** 图片网格 + 被点击图片的全屏 viewer */
@Composable
private fun MomentImageGrid(post: MomentPostDto, model: MomentsViewModel) {
    // Holds the tapped image's blob id and local path; null means the viewer is closed.
    val viewerImage = remember { mutableStateOf<Pair<String, String>?>(null) }
    val imgs = post.images

    // 单张图单独显示；否则最多 9 张，4 张时每行 2 张，其余每行 3 张
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(DSMoments.GridGap),
    ) {
        // A single image gets a tile sized from its own dimensions, fitted rather than cropped.
        if (imgs.size == 1) {
            MomentImageTile(
                dto = imgs[0], model = model, single = true,
                onClick = { syncId -> viewerImage.value = imgs[0].blobId to syncId },
            )
        } else {
            // Four images form a 2x2 block, other counts use 3 columns, and images past the ninth
            // are not shown: 5 images give rows of 3 and 2, and 12 give three rows of 3.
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

    // The viewer gets every image of the post and starts at the tapped one, with the path its tile
    // resolved.
    viewerImage.value?.let { (blobId, syncId) ->
        MomentMediaViewer(
            dto = post,
            images = imgs,
            imageBlobId = blobId,
            localPath = syncId,
            model = model,
            onClose = { viewerImage.value = null },
        )
    }
}

/**
 * Waits between the automatic retries of a failed tile; after these three, only a tap retries.
 */
private val MOMENT_IMAGE_RETRY_DELAYS_MS = longArrayOf(2_000L, 5_000L, 15_000L)

/**
 * One image cell. It loads the image from a local file or through the model, decodes it, and shows
 * a spinner, the bitmap or a retry text; once loaded, a tap opens the viewer.
 */
@Composable
private fun MomentImageTile(
    dto: MomentImageDto,
    model: MomentsViewModel,
    single: Boolean,
    onClick: (String) -> Unit,
) {
    // Bumping retry reruns the loader below, because retry is a produceState key.
    var retry by remember(dto.blobId) { mutableIntStateOf(0) }
    var autoRetries by remember(dto.blobId) { mutableIntStateOf(0) }
    var path by remember(dto.blobId) { mutableStateOf<String?>(null) }
    var failed by remember(dto.blobId) { mutableStateOf(false) }

    // Automatically retries a failed load after the next back-off delay.
    LaunchedEffect(failed, dto.blobId) {
        // Trace: the first failure waits 2s, sets autoRetries to 1 and bumps retry. The reload
        // sets failed false and then true again, which restarts this effect with a 5s wait, then
        // 15s. At 3 it returns at once.
        if (!failed || autoRetries >= MOMENT_IMAGE_RETRY_DELAYS_MS.size) return@LaunchedEffect
        delay(MOMENT_IMAGE_RETRY_DELAYS_MS[autoRetries])
        autoRetries += 1
        retry += 1
    }

    val bmp by produceState<ImageBitmap?>(null, dto, retry) {
        // Reset at the start of each attempt, so the spinner rather than the retry text shows
        // while it runs.
        failed = false
        try {
            val local = withContext(Dispatchers.IO) {
                // A known local path is used only if the file exists; otherwise the model loads
                // the image and returns a path.
                momentImageLocalPath(dto)?.takeIf { File(it).exists() }
            }
            val resolved = local ?: model.loadVisibleImage(dto.blobId)
            path = resolved
            // Decode larger for a single image than for a grid cell.
            value = LocalImageCache.load(resolved, if (single) 900 else 300)
            // A decode that gives no bitmap counts as a failure, the same as an exception.
            failed = value == null
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a key change or leaving composition stops the load
            // without marking the tile failed.
            throw e
        } catch (e: Exception) {
            failed = true
        }
    }

    // Until a bitmap arrives, the size uses the post's recorded width and height, so a single
    // image holds its place while loading.
    val w = bmp?.width ?: dto.width
    val h = bmp?.height ?: dto.height
    val momentImages = DSMoments
    // The returned pair is read as width and height in dp and is used only for a single image;
    // grid cells take the fixed cell size.
    val dimensions = MomentImageDimensionsKt.momentImageDimensions(
        w,
        h,
        momentImages.singleImageMax.value,
        momentImages.singleImageTallMax.value
    )
    val sizeModifier = if (single) {
        Modifier.size(dimensions.first.dp, dimensions.second.dp)
    } else {
        Modifier.size(momentImages.gridCell)
    }
    Box(
        modifier = sizeModifier
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(enabled = bmp != null || failed) {
                // A tap on a failed tile retries by hand without using up the automatic retries. A
                // tap on a loaded tile opens the viewer only once a path is known.
                if (failed) retry++ else path?.let(onClick)
            },
        contentAlignment = Alignment.Center
    ) {
        if (bmp != null) {
            // Fit keeps a single image whole inside its box; grid cells crop to fill the square.
            Image(
                bitmap = bmp!!,
                contentDescription = stringResource(R.string.moments_image_preview),
                modifier = Modifier.fillMaxSize(),
                contentScale = if (single) ContentScale.Fit else ContentScale.Crop
            )
        } else if (failed) {
            Text(
                stringResource(R.string.s_click_to_retry_33c08d79),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * A fixed 225x180dp black tile showing the video poster when its local file decodes, with a play
 * icon on top; a tap opens the media viewer for this one video.
 */
@Composable
private fun MomentVideo(
    post: MomentPostDto,
    image: MomentImageDto,
    momentsModel: MomentsViewModel,
) {
    var showViewer by remember(image.blobId) { mutableStateOf(false) }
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
        AppIconImage(
            AppIcon.Play,
            44.dp,
            Color.White,
            contentDescription = stringResource(R.string.media_open_file),
        )
    }
    if (showViewer) {
        // Passes the post, a one-item list with the video, its blob id, no local path, the model
        // and true; closing clears the flag.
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
 * Draws the feed's cover. It grows from 90% of the width to the expanded height as expanded
 * animates, and while collapsed the shown user's name and avatar overlap its bottom edge.
 * displayName is used as a user id: it is looked up in rawIdentifiers, given to the avatar, and
 * compared with expandedAvatarUserId, the own id, to decide whether the cover belongs to the
 * viewer.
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
    // An empty own id never counts as the own profile.
    val isOwnProfile = expandedAvatarUserId.isNotBlank() && displayName == expandedAvatarUserId
    val hasCover = !profileCoverLocalPath.isNullOrBlank()
    // Runs from 0 when collapsed to 1 when expanded over 300ms; the height below follows it.
    val coverExpansion by animateFloatAsState(if (expanded) 1f else 0f, tween(300))
    val textShadow = Shadow(Color.Black.copy(alpha = 0.6f), Offset(0f, 2f), 4f)
    // The accessibility label matches what a tap does: collapse, expand, or change a missing
    // cover.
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
        // A linear blend: with a 400dp width the collapsed height is 360dp, and with a 656dp
        // expanded height a half-finished animation gives (656 - 360) * 0.5 + 360 = 508dp.
        val coverHeight = (expansionFraction - collapsedHeight) * coverExpansion + collapsedHeight
        Column {
            Box(modifier = Modifier.fillMaxWidth().height(coverHeight)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .background(Color(0xFF555555))
                        .clickable(enabled = hasCover || isOwnProfile, onClickLabel = coverClickLabel) {
                            // With a cover, a tap toggles expansion. Without one, only the owner
                            // can tap, and that opens the cover picker; another user's missing
                            // cover is not clickable.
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
                        // The hint appears only to the owner and only when there is no cover path;
                        // a path that fails to decode leaves the grey box blank.
                        Text(
                            text = stringResource(R.string.moments_tap_change_cover),
                            color = Color(0xFF999999),
                            fontSize = 14.sp,
                        )
                    }
                }
                // While collapsed, the name and a 65dp avatar hang 23dp below the cover's bottom
                // edge, with the name lifted 8dp back up.
                if (!expanded) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 16.dp, end = DSMoments.coverAvatarTrailing)
                            .offset(y = 23.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Falls back to the first 8 characters of the id when no name is known.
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
                    // When the own cover is expanded, a change-cover button sits in the corner;
                    // other users' expanded covers show nothing here.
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
            // Space below the cover before the first post is feedTopGap minus the feed avatar
            // size, e.g. 72 - 44 = 28dp.
            Spacer(Modifier.height(DSMoments.feedTopGap - DSMoments.avatar))
        }
    }
}
