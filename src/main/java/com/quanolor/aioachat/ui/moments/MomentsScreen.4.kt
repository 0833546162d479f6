package com.quanolor.aioachat.ui.moments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.AioaTheme
import kotlinx.coroutines.delay

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MomentsScreen(onBack: () -> Unit, initialPostId: String? = null, initialAlbumAuthorId: String? = null, modifier: Modifier = Modifier) {
    val model: MomentsViewModel = viewModel()
    val state by model.state.collectAsState()
    val colors = AioaTheme.colors
    val context = LocalContext.current
    // The composer and crop state survive configuration changes; the photo source sheet does not.
    val showComposer = rememberSaveable { mutableStateOf(false) }
    val showPicker = remember { mutableStateOf(false) }
    val pickerFromComposer = remember { mutableStateOf(false) }
    val cropUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    val imeBottom = WindowInsets.ime.getBottom(density)
    val imeVisible = WindowInsets.isImeVisible
    // 列表项在窗口中的区域，点在这些区域之外时收起互动面板
    val itemBounds = remember { mutableMapOf<String, Rect>() }
    var rootOffset by remember { mutableStateOf(Offset.Zero) }
    // 当前点击的评论条在屏幕中的 top，用于精确滚动到紧贴键盘上方
    val commentBarTop = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    val commentBarHeight = remember { mutableIntStateOf(0) }
    // 目标位置底边的 Y 坐标，0 表示没有需要避让的目标
    val targetBottom = remember { mutableFloatStateOf(0f) }
    val dismissInteraction: () -> Unit = {
        focusManager.clearFocus(force = true)
        keyboard?.hide()
        model.dismissInteraction()
    }
    // The remembered scroll connection, the pointerInput(Unit) block and the lifecycle observer
    // are created once. They read these holders to see the latest state and lambda without
    // restarting.
    val currentState by rememberUpdatedState(state)
    val currentDismiss by rememberUpdatedState(dismissInteraction)
    // 手指拖动列表时收起互动面板
    val scrollDismissal = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Only direct drag input dismisses; fling and other non-user scroll sources do
                // not.
                if (source == NestedScrollSource.UserInput && available != Offset.Zero) {
                    currentDismiss()
                }
                // Consumes nothing, so the list still scrolls normally.
                return Offset.Zero
            }
        }
    }
    // 页面进入后台时收起互动面板
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) currentDismiss()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // 旋转屏幕、宽度变化或切换深浅色时收起互动面板
    LaunchedEffect(config.orientation, config.screenWidthDp, colors.isDark) { dismissInteraction() }
    LaunchedEffect(state.commentTargetPostId) {
        // Clears the previous target's position so a stale bottom edge cannot push the list for a
        // new or closed comment target.
        targetBottom.floatValue = 0f
        if (state.commentTargetPostId == null) {
            focusManager.clearFocus(force = true)
            keyboard?.hide()
        }
    }
    // 记录是否见过键盘，键盘从显示到收起时收起互动面板
    var hadKeyboard by remember { mutableStateOf(false) }
    // The dismissal fires only on a shown-to-hidden transition. A first composition with the
    // keyboard already hidden does not dismiss.
    LaunchedEffect(imeVisible) {
        if (imeVisible) hadKeyboard = true
        else if (hadKeyboard) { hadKeyboard = false; dismissInteraction() }
    }
    // 评论条总在键盘上方：打开评论/回复输入框后，若目标被评论条挡住，就把列表上推 (targetBottom - commentBarTop) 再留 8dp 间距
    LaunchedEffect(imeBottom, commentBarTop.floatValue, targetBottom.floatValue, state.commentDraft, state.commentReplyTo) {
        if (state.commentTargetPostId != null && targetBottom.floatValue > 0f) {
            // commentBarTop starts at Float.MAX_VALUE, so before the bar is measured the overlap
            // is hugely negative and nothing scrolls. Example at density 3: target bottom 1200,
            // bar top 1000 gives an overlap of 200, and 200 + 24 means scrolling 224px. A target
            // already 100px above the bar gives 24 - 100 = -76, so there is no scroll.
            val overlap = targetBottom.floatValue - commentBarTop.floatValue
            val distance = with(density) { 8.dp.toPx() } + overlap
            // The 1px threshold skips sub-pixel nudges when the target already sits just above the
            // bar.
            if (distance > 1f) listState.scrollBy(distance)
        }
    }
    BackHandler(enabled = state.interaction.isPresented) { dismissInteraction() }
    // 带 postId 进入时直接打开该帖子
    LaunchedEffect(initialPostId) { if (!initialPostId.isNullOrBlank()) model.loadPost(initialPostId) }
    LaunchedEffect(initialAlbumAuthorId) {
        if (!initialAlbumAuthorId.isNullOrBlank()) model.showAlbum(initialAlbumAuthorId)
    }
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) {
            model.addComposerImages(context, uris)
            showComposer.value = true
        }
    }
    val coverLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) cropUri.value = uri
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            model.addCapturedPhoto()
            showComposer.value = true
        }
    }
    val launchCamera: () -> Unit = {
        cameraLauncher.launch(model.createCameraUri(context))
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchCamera()
    }
    val pickFromAlbum: () -> Unit = {
        albumLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
    // 相册模式显示该用户的帖子，否则显示首页动态
    val posts: List<MomentPostDto> = if (state.albumUserId != null) state.albumPosts else state.posts
    // A viewer's own album uses their own cover; another user's album uses the album cover.
    val coverPath = if (state.albumUserId != null && state.albumUserId != state.userId) {
        state.albumCoverPath
    } else {
        state.coverPath
    }
    // Keyed on albumUserId, so switching albums resets the subpage to closed.
    val albumSubpageOpen = remember(state.albumUserId) { mutableStateOf(false) }
    val headerCollapsed = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val dividerColor = Color(if (colors.isDark) 0xFF1C1C1D else 0xFFEBEBEB)
    val view = LocalView.current
    // 从 Context 层层向上找到 Activity，用于取窗口以同步系统栏外观
    val window = remember(context) {
        var ctx: Context = context
        // The walk stops at the first Activity or at a non-wrapper context. If no Activity is
        // found, window is null and the status bar is left untouched.
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        (ctx as? Activity)?.window
    }
    // Each key change disposes the previous run, restoring the saved appearance, and then
    // reapplies. Light status bar icons are used only in light theme while the header is collapsed
    // or a light overlay is shown.
    DisposableEffect(window, view, headerCollapsed.value, state.showActivities, showComposer.value, cropUri.value, colors.isDark) {
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        val previous = controller?.isAppearanceLightStatusBars
        controller?.isAppearanceLightStatusBars = !colors.isDark &&
            (headerCollapsed.value || state.showActivities || showComposer.value || cropUri.value != null)
        onDispose {
            if (controller != null && previous != null) controller.isAppearanceLightStatusBars = previous
        }
    }
    // 切换相册时回到顶部
    LaunchedEffect(state.albumUserId) { listState.scrollToItem(0) }
    // 选图提示 2 秒后自动消失
    LaunchedEffect(state.pickerNotice) {
        // A new notice value restarts the effect, cancelling the pending delay, so each notice
        // gets a full 2 seconds.
        if (state.pickerNotice != null) {
            delay(2000)
            model.clearPickerNotice()
        }
    }
    LaunchedEffect(state.deletedCommentNotice) {
        // 0L means no notice.
        if (state.deletedCommentNotice != 0L) {
            delay(1500)
            model.clearDeletedCommentNotice()
        }
    }
    // Registered after the interaction handler, so when both are enabled this one receives back
    // first and closes the album subpage.
    BackHandler(enabled = albumSubpageOpen.value) { albumSubpageOpen.value = false }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(colors.momentsBackground)
            .onGloballyPositioned { rootOffset = it.positionInWindow() }
            .nestedScroll(scrollDismissal)
            .pointerInput(Unit) {
                awaitEachGesture {
                    // Listens in the Initial pass and accepts already-consumed downs, so a tap is
                    // seen even when a child handles it. It never consumes the event, so children
                    // still receive the tap.
                    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    if (currentState.interaction.isPresented) {
                        // down.position is relative to this box, but itemBounds holds window
                        // coordinates, so rootOffset is added to compare in the same space.
                        val position = down.position + rootOffset
                        if (itemBounds.values.none { it.contains(position) }) currentDismiss()
                    }
                }
            }
    ) {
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
