package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.DSColors
import unnamed.cc0
import unnamed.gv2
import unnamed.iy1
import unnamed.mg3
import unnamed.pr0
import unnamed.tr0
import unnamed.y2
import unnamed.z2

// State read/write helpers and the callbacks for the camera, media picker,
// window appearance and lifecycle disposal of the moments screen.
internal fun currentState(state: State<MomentsUiState>): MomentsUiState = state.value

private fun createFalseState(): MutableState<Boolean> = mutableStateOf(false)

private fun createNullState(): MutableState<String?> = mutableStateOf<String?>(null)

private fun readString(state: MutableState<String?>): String? = state.value

private fun writeString(state: MutableState<String?>, value: String?) { state.value = value }

internal fun readPacked(state: MutableState<iy1>): Long = state.value.a

private fun writePacked(state: MutableState<iy1>, value: Long) { state.value = iy1(value) }

private fun readFloatHolder(holder: MutableFloatState): Float = holder.floatValue

private fun writeFloatHolder(holder: MutableFloatState, value: Float) { holder.floatValue = value }

private fun readBoolean(state: MutableState<Boolean>): Boolean = state.value

private fun readIntHolder(holder: MutableIntState): Int = holder.intValue

private fun writeIntHolder(holder: MutableIntState, value: Int) { holder.intValue = value }

private fun readSecondaryFloat(holder: MutableFloatState): Float = holder.floatValue

internal fun writeSecondaryFloat(holder: MutableFloatState, value: Float) { holder.floatValue = value }

internal fun onStopAction(state: State<() -> Unit>): () -> Unit = state.value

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
    // An empty selection is never mixed and falls through to the emptiness check, which then does
    // nothing. A URI with an unknown type counts as neither video nor image.
    if (mixedMedia) {
        vm.showPickerNotice(context.getString(R.string.moments_media_mixed_selection))
        return
    }
    if (uris.isNotEmpty()) {
        // Compose mode starts before the import, and the notice is shown only after the import has
        // started.
        vm.beginCompose(false)
        vm.importMedia(uris, context)
        showNotice.value = true
    }
}

private fun onCameraUri(pendingCameraUri: MutableState<String?>, uri: Uri?) {
    // A null URI clears any pending camera target.
    pendingCameraUri.value = uri?.toString()
}

private fun onCameraFinished(
    vm: MomentsViewModel,
    showNotice: MutableState<Boolean>,
    captured: Boolean
) {
    // The notice appears only when finishCamera returns true.
    if (vm.finishCamera(captured)) showNotice.value = true
}

private fun onCameraPrepared(
    onReady: ActivityResultLauncher<Uri>,
    vm: MomentsViewModel,
    context: Context
) {
    // Whether prepareCamera or launch throws, the camera state is finished as not captured so
    // nothing is left pending.
    try {
        onReady.launch(vm.prepareCamera(context))
    } catch (error: Exception) {
        vm.finishCamera(false)
        vm.reportError(context.getString(R.string.moments_camera_unavailable))
    }
}

private fun onCameraPermission(
    launchCamera: () -> Unit,
    vm: MomentsViewModel,
    context: Context,
    granted: Boolean
) {
    // When permission is denied the camera is not launched.
    if (granted) launchCamera() else vm.reportError(context.getString(R.string.moments_camera_permission))
}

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
                if (currentState(uiState).images.isNotEmpty()) {
                    z2.a
                } else {
                    y2.a
                }
            )
        )
    } catch (error: Exception) {
        // The exception's own message is preferred, with the localized text used only when the
        // message is null.
        vm.reportError(error.message ?: context.getString(R.string.moments_media_read_failed))
    }
}

private fun hasScrolled(listState: LazyListState): Boolean {
    // True only once the first item has scrolled fully out of view. An offset inside the first
    // item still counts as not scrolled.
    return listState.firstVisibleItemIndex > 0
}

private fun readFloatBoolean(state: State<Boolean>): Boolean = state.value

private fun bindWindowEffect(
    window: Window?,
    colors: DSColors,
    view: View,
    replyingTo: MutableState<String?>,
    composeOpen: State<Boolean>,
    uiState: State<MomentsUiState>,
    navXZoomed: MutableState<Boolean>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    val windowController = if (window != null) mg3(window, view) else null
    // Appearance before this effect, restored on dispose.
    val previousAppearance: Boolean? = windowController?.a?.a()
    // The flag passed is true only when no reply target is set, at least one of compose,
    // activities or the zoomed view is open, and the theme is not dark.
    windowController?.a(
        readString(replyingTo) == null && (
            readFloatBoolean(composeOpen) ||
                currentState(uiState).showActivities ||
                readBoolean(navXZoomed)
            ) && !colors.isDark()
    )
    return scope.onDispose {
        // If there was no window or no previous value was read, dispose leaves the appearance as
        // it is.
        if (windowController != null && previousAppearance != null) {
            windowController.a(previousAppearance)
        }
    }
}

private fun onSheetDismissed(composeOpen: MutableState<Boolean>) {
    writeSheetVisible(composeOpen, false)
}

private fun onComposeScope(
    composeFabBoundsPacked: MutableState<iy1>,
    scope: LayoutCoordinates
) {
    // Bounds are taken in root coordinates with clipping on, then packed into one Long for the
    // state.
    writePacked(composeFabBoundsPacked, scope.findRootCoordinates().localBoundingBoxOf(scope, true).e())
}

private fun clearCommentAndHide(
    viewModel: MomentsViewModel,
    panelController: pr0,
    focusClearer: gv2?
) {
    viewModel.clearCommentTarget()
    (panelController as tr0).b(true, true, 8)
    if (focusClearer != null) {
        (focusClearer as cc0).a()
    }
}

internal fun currentStateOnImage(state: State<MomentsUiState>): MomentsUiState {
    return state.value
}

private fun writeBoolean(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBooleanFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBooleanFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSheetVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun createObserverEffect(
    owner: LifecycleOwner,
    currentOnStop: State<() -> Unit>,
    observer: DisposableEffectScope
): DisposableEffectResult {
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        onStopEvent(currentOnStop, source, event)
    }
    owner.lifecycle.addObserver(lifecycleObserver)
    // Removing the observer first stops a late ON_STOP from firing after disposal. The stop action
    // then runs once more, so it can run twice when a stop is followed by disposal.
    return observer.onDispose {
        owner.lifecycle.removeObserver(lifecycleObserver)
        onStopAction(currentOnStop).invoke()
    }
}

private fun onStopEvent(
    currentOnStop: State<() -> Unit>,
    source: LifecycleOwner,
    event: Lifecycle.Event
) {
    if (event == Lifecycle.Event.ON_STOP) {
        onStopAction(currentOnStop).invoke()
    }
}

private fun invokeAction(action: () -> Unit): Unit {
    action.invoke()
}
