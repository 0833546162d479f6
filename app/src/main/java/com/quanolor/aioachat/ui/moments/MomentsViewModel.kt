/*
 * Holds the whole moments screen in one MutableStateFlow of MomentsUiState and changes it only by
 * copy(), from coroutines on a private main-thread scope that onCleared cancels. Timeline, album
 * paging, single posts, comments, likes and activities go through MomentRepository, while a
 * composed draft is sent as one "moment.publish" JSON call through AioaCore. Draft media (camera
 * shots, imported images, or one video with its poster) lives as cache file paths in state, and
 * removing, discarding or clearing the draft deletes those files. Failures become a user-visible
 * string through message() and land in the error field, while CancellationException is rethrown so
 * cancellation still ends the coroutine.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MomentsViewModel : ViewModel() {
    /**
     * Temp file handed to the camera by prepareCamera. finishCamera, discardDraft and onCleared
     * consume or delete it, and a newer prepareCamera deletes the old one.
     */
    private var cameraFile: File? = null
    /**
     * Kept so discardDraft can cancel an import that is still copying files.
     */
    private var mediaImportJob: Job? = null
    /**
     * At most three loadVisibleImage fetches run at once; further callers suspend until a permit
     * frees up.
     */
    private val imageLoads = Semaphore(3)
    internal val _state = MutableStateFlow(MomentsUiState())
    val state: StateFlow<MomentsUiState> = _state
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs
     * launched code at once when the caller is already on the main thread, so guards and state
     * writes happen before the calling method returns.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Starts four long-lived coroutines at construction; they run until onCleared cancels the
     * scope.
     */
    init {
        scope.launch { observeMoments(this@MomentsViewModel) }
        scope.launch {
            MomentRepository.observeKeyRepairs().collect(RefreshCollector(this@MomentsViewModel))
        }
        scope.launch {
            // Null reminders are dropped, and an upstream failure is passed to emitDefaultReminder
            // instead of ending the collection.
            MomentRepository.observeReminder().filterNotNull().catch { emitDefaultReminder(it) }.collect(ReminderCollector(this@MomentsViewModel))
        }
        // Initial metadata load; a failure is shown as the error message rather than ending the
        // scope.
        scope.launch {
            try {
                loadMetadata()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(error = message(e))
            }
        }
    }

    /**
     * The spinner is shown only when there are no posts yet, so reloading over an existing list
     * does not blank it. Steps run in order: sync, metadata, then the local timeline.
     */
    fun load() = scope.launch {
        _state.value = _state.value.copy(loading = _state.value.posts.isEmpty(), error = null)
        try {
            val fresh = MomentRepository.refresh()
            loadMetadata()
            val posts = MomentRepository.timeline()
            acknowledgeReminder(posts)
            // For example, fresh.rejected = 2 gives the partial-sync template filled with 2, shown
            // as the error while the posts are still replaced; 0 clears the error.
            val partialError = if (fresh.rejected > 0) {
                AioaApplication.instance.getString(R.string.moments_sync_partial_hidden_template, fresh.rejected)
            } else {
                null
            }
            // loading was already reset inside loadMetadata, so this copy leaves it alone.
            _state.value = _state.value.copy(posts = posts, error = partialError)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            _state.value = _state.value.copy(loading = false, error = message(e))
        }
    }

    fun refresh() = scope.launch {
        // The check and the flag set both run on the main thread before any suspension, so a
        // second call during a refresh returns at once.
        if (_state.value.isRefreshing) return@launch
        _state.value = _state.value.copy(isRefreshing = true, error = null)
        try {
            try {
                val authorID = _state.value.albumUserId
                if (authorID == null) {
                    // With no album open, the timeline reload is delegated to load, and join keeps
                    // isRefreshing true until it finishes.
                    load().join()
                } else {
                    val fresh = MomentRepository.refresh()
                    loadMetadata()
                    // The user may have closed or switched the album during the suspending calls
                    // above, so the page is reloaded only if it is still the same one.
                    if (_state.value.albumUserId == authorID) {
                        loadAlbumPage(authorID, before = 0L, append = false)
                    }
                    // The partial-sync notice is added only when the album load did not already
                    // set an error.
                    if (_state.value.error == null && fresh.rejected > 0) {
                        _state.value = _state.value.copy(
                            error = AioaApplication.instance.getString(
                                R.string.moments_sync_partial_hidden_template,
                                fresh.rejected,
                            ),
                        )
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(error = message(e))
            }
        } finally {
            // Runs on success, failure and cancellation, so the refresh flag never stays set.
            _state.value = _state.value.copy(isRefreshing = false)
        }
    }

    fun loadPost(postID: String) = scope.launch {
        clearCommentTarget()
        try {
            _state.value = _state.value.copy(loading = true, error = null)
            // Interactions are fetched on a best-effort basis; failures are ignored.
            runCatching { MomentRepository.interactions(postID) }
            // A null result means the post is not known locally; the state gets the not-found
            // message instead of posts.
            val post = MomentRepository.findPost(postID)
            if (post == null) {
                _state.value = _state.value.copy(
                    loading = false,
                    error = AioaApplication.instance.getString(R.string.moments_not_found),
                )
            } else {
                // albumUserId is cleared so the single post is not shown as an album.
                _state.value = _state.value.copy(posts = listOf(post), albumUserId = null, loading = false)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            _state.value = _state.value.copy(loading = false, error = message(e))
        }
    }

    fun showAlbum(userID: String) = scope.launch {
        clearCommentTarget()
        // Album fields are reset before loading; albumHasMore starts true so loadMoreAlbum may
        // fetch further pages.
        _state.value = _state.value.copy(
            albumUserId = userID,
            albumPosts = emptyList(),
            albumCoverPath = null,
            albumLoading = true,
            albumHasMore = true,
        )
        // before = 0L requests the newest page.
        loadAlbumPage(userID, before = 0L, append = false)
    }

    fun exitAlbum() {
        clearCommentTarget()
        // A page load still in flight drops its result, because loadAlbumPage compares albumUserId
        // before writing.
        _state.value = _state.value.copy(
            albumUserId = null,
            albumPosts = emptyList(),
            albumCoverPath = null,
            albumHasMore = true,
        )
    }

    fun loadMoreAlbum() = scope.launch {
        val value = _state.value
        val userID = value.albumUserId ?: return@launch
        // Skips while a page is loading or after a short page, so repeated scroll triggers do not
        // fetch the same page twice.
        if (value.albumLoading || !value.albumHasMore) return@launch
        // The cursor is the createdAt of the last loaded post; e.g. if it is 1700, the next page
        // asks for posts older than 1700.
        val oldest = value.albumPosts.lastOrNull()?.createdAt ?: 0L
        _state.value = value.copy(albumLoading = true)
        loadAlbumPage(userID, oldest, append = true)
    }

    fun publishCroppedCover(file: File) {
        scope.launch {
            try {
                val source = file.absolutePath
                MomentRepository.publishCover(source)
                // With no session identity, !! throws a NullPointerException, which the catch
                // below reports like any other failure.
                val userId = SessionRepository.identity()!!.userId.value
                val path = MomentRepository.coverPath(userId)
                // coverVersion is bumped so the new state differs even if the cover path is
                // unchanged, since StateFlow skips equal values.
                _state.value = _state.value.copy(
                    coverPath = path,
                    coverVersion = _state.value.coverVersion + 1,
                    error = null,
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                reportError(message(e))
            } finally {
                // The cropped source file is removed whether publishing the cover succeeded or
                // failed.
                file.delete()
            }
        }
    }

    fun beginCompose(link: Boolean) {
        // A draft already in progress keeps its mode; only an empty composer switches between link
        // and media.
        if (_state.value.hasDraftContent) return
        _state.value = _state.value.copy(
            textOnly = link,
            error = null,
        )
    }

    fun setDraft(text: String) {
        _state.value = _state.value.copy(draft = text)
    }

    fun setLinkURL(value: String) {
        _state.value = _state.value.copy(linkURL = value)
    }

    fun setLinkTitle(value: String) {
        _state.value = _state.value.copy(linkTitle = value)
    }

    fun setAudience(audience: MomentAudience, users: Set<String>) {
        _state.value = _state.value.copy(
            audience = audience,
            audienceIds =
                if (audience != MomentAudience.INCLUDE && audience != MomentAudience.EXCLUDE) {
                    emptySet()
                } else {
                    users
                },
        )
    }

    @Throws(IOException::class)
    fun prepareCamera(context: Context): Uri {
        // A capture that was never finished is deleted before a new file replaces it.
        cameraFile?.delete()
        val directory = File(context.cacheDir, "moment-camera").apply { mkdirs() }
        val file = File.createTempFile("capture-", ".jpg", directory)
        cameraFile = file
        // The authority must match the FileProvider declared for this package with the ".files"
        // suffix, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "${context.packageName}.files", file)
    }

    fun finishCamera(captured: Boolean): Boolean {
        val file = cameraFile ?: return false
        cameraFile = null
        // A zero-length file means the camera wrote nothing, so it is deleted and false returned.
        if (captured && file.length() != 0L) {
            val value = _state.value
            // The photo is accepted only into an image draft with room left: e.g. 8 images gives
            // 9, but 9 images rejects the capture.
            if (
                !value.publishing &&
                !value.importingMedia &&
                value.videoPath.isBlank() &&
                value.images.size < 9
            ) {
                _state.value = value.copy(
                    textOnly = false,
                    images = value.images + file.absolutePath,
                    error = null,
                )
                return true
            }
            // A rejected capture is deleted and reported, since no state refers to it.
            file.delete()
            reportError(AioaApplication.instance.getString(R.string.moments_media_selection_invalid))
            return false
        }
        file.delete()
        return false
    }

    fun importMedia(
        uris: List<Uri>,
        context: Context,
    ) {
        // The importing flag is set before launching, so a second call returns at the guard
        // instead of starting a parallel import.
        if (_state.value.importingMedia || _state.value.publishing) return
        _state.value = _state.value.copy(importingMedia = true, error = null)
        mediaImportJob = scope.launch {
            // Every file copied so far is recorded here so the finally block can delete partial
            // copies on failure or cancellation.
            val copied = mutableListOf<File>()
            var committed = false
            try {
                val state = _state.value
                val mimes = uris.map { context.contentResolver.getType(it).orEmpty() }
                // True only for exactly one URI whose type is video/; two videos give false and
                // then fail the all-images check.
                val clip = mimes.singleOrNull()?.startsWith("video/") == true
                // A single video is only allowed into an empty draft; otherwise all picks must be images, at most nine.
                val selectionOK = uris.isNotEmpty() &&
                    state.videoPath.isBlank() &&
                    (
                        if (clip && state.images.isEmpty()) {
                            true
                        } else {
                            // Counts existing plus new images: e.g. 7 in the draft plus 3 picked
                            // is 10, over nine, so the pick is rejected.
                            mimes.all { it.startsWith("image/") } && state.images.size + uris.size <= 9
                        }
                    )
                if (!selectionOK) {
                    throw IllegalArgumentException(context.getString(R.string.moments_media_selection_invalid))
                }
                withContext(Dispatchers.IO) { importMediaBlock(uris, clip, context, copied) }
                // The current state is read again rather than the snapshot, so draft edits made
                // during the copy are kept. The clip branch takes the video from copied[0] and the
                // poster from copied[1].
                _state.value = if (clip) {
                    _state.value.copy(
                        textOnly = false,
                        importingMedia = false,
                        videoPath = copied[0].absolutePath,
                        videoPosterPath = copied[1].absolutePath,
                    )
                } else {
                    _state.value.copy(
                        textOnly = false,
                        importingMedia = false,
                        images = _state.value.images + copied.map(File::getAbsolutePath),
                    )
                }
                // From here the state owns the copied files, so the finally block must not delete
                // them.
                committed = true
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(importingMedia = false, error = message(e))
            } finally {
                if (!committed) copied.forEach { it.delete() }
            }
        }
    }

    fun moveDraftImage(fromIndex: Int, toIndex: Int) {
        val state = _state.value
        if (
            state.publishing ||
            state.importingMedia ||
            fromIndex !in state.images.indices ||
            toIndex !in state.images.indices
        ) {
            return
        }
        // removeAt then add: e.g. [a, b, c] moving 0 to 2 removes a to give [b, c], then inserts
        // at 2 to give [b, c, a]. Both indices are checked against the original list, and size-1
        // is still a valid insert point after removal.
        val moved = state.images.toMutableList().apply {
            add(toIndex, removeAt(fromIndex))
        }
        _state.value = state.copy(images = moved)
    }

    fun removeDraftMedia(path: String) {
        val state = _state.value
        if (state.publishing || state.importingMedia) return
        // Passing the poster path removes the whole video, deleting both the video and the poster
        // files.
        if (path == state.videoPosterPath) {
            listOf(state.videoPath, state.videoPosterPath)
                .filter { it.isNotBlank() }
                .forEach { File(it).delete() }
            _state.value = state.copy(videoPath = "", videoPosterPath = "")
            return
        }
        // A file is deleted only if the path is a draft image; an unknown path leaves files
        // untouched and the list unchanged.
        if (path in state.images) File(path).delete()
        _state.value = state.copy(images = state.images - path)
    }

    fun discardDraft() {
        // Ignored while publishing, because the running publish call was given the draft's file
        // paths and clearDraft deletes those files.
        if (_state.value.publishing) return
        // Cancelling the import makes its finally block delete any partial copies.
        mediaImportJob?.cancel()
        cameraFile?.delete()
        cameraFile = null
        clearDraft()
    }

    fun setCommentTarget(postID: String) {
        _state.value = _state.value.copy(interaction = _state.value.interaction.comment(MomentCommentTarget(postID)))
    }

    fun clearCommentTarget() {
        _state.value = _state.value.copy(interaction = _state.value.interaction.dismiss())
    }

    fun clearDeletedCommentNotice() {
        // 0L means no notice; deleteComment sets System.nanoTime so each deletion yields a new
        // value.
        _state.value = _state.value.copy(deletedCommentNotice = 0L)
    }

    fun clearPickerNotice() {
        _state.value = _state.value.copy(pickerNotice = null)
    }

    fun showPickerNotice(notice: String) {
        _state.value = _state.value.copy(pickerNotice = notice)
    }

    fun toggleActions(postID: String) {
        _state.value = _state.value.copy(interaction = _state.value.interaction.toggleActions(postID))
    }

    fun setCommentReply(commentID: String) {
        // Without an open comment target there is nothing to reply within; otherwise the post is
        // kept and only replyTo changes.
        val target = _state.value.interaction.target ?: return
        _state.value = _state.value.copy(
            interaction = _state.value.interaction.comment(target.copy(replyTo = commentID)),
        )
    }

    fun setCommentDraft(text: String) {
        _state.value = _state.value.copy(interaction = _state.value.interaction.edit(text))
    }

    fun sendComment(postID: String) {
        val interaction = _state.value.interaction
        val target = interaction.target ?: return
        // Drafts are keyed by the whole target, so a reply and a top-level comment on one post
        // keep separate text.
        val text = interaction.drafts[target].orEmpty()
        // Rejects a target for another post, blank text, or a target already being sent, which
        // blocks double sends.
        if (target.postId != postID || text.isBlank() || target in interaction.sending) return
        // The target is marked as sending before the launch, so a repeated tap hits the guard
        // above.
        _state.value = _state.value.copy(
            interaction = interaction.copy(sending = interaction.sending + target),
        )
        sendComment(postID, text, target)
    }

    private fun sendComment(postId: String, text: String, target: MomentCommentTarget) {
        scope.launch {
            try {
                MomentRepository.comment(postId, text, target.replyTo)
                // The outcome is handed to interaction.finish with accepted true or false, and
                // then the timeline is reloaded.
                _state.value = _state.value.copy(interaction = _state.value.interaction.finish(target, text, accepted = true))
                refreshCurrent()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(
                    interaction = _state.value.interaction.finish(target, text, accepted = false),
                    error = message(e),
                )
            }
        }
    }

    /**
     * On success the post is removed from both the timeline and the album lists locally, without a
     * refetch.
     */
    fun delete(postID: String) = scope.launch {
        clearCommentTarget()
        runCatching {
            MomentRepository.delete(postID)
            _state.value = _state.value.copy(
                posts = _state.value.posts.filterNot { post -> post.postId == postID },
                albumPosts = _state.value.albumPosts.filterNot { post -> post.postId == postID },
            )
        }.onFailure {
            _state.value = _state.value.copy(error = message(it))
        }
    }

    fun publish() {
        val state = _state.value
        // publishing is set before launching, so a second tap returns here.
        if (!state.canPublish || state.publishing || state.importingMedia) return
        _state.value = state.copy(
            publishing = true,
            albumUserId = null,
            albumPosts = emptyList(),
            error = null,
        )
        // The launched call works on this snapshot, so edits made while publishing do not change
        // what is sent.
        val current = state
        val draftEmpty = current.draft.isNullOrBlank() && current.images.isEmpty() && current.videoPath.isNullOrBlank()
        scope.launch {
            try {
                // PUBLIC gives null and no audience key is sent; PRIVATE sends an empty list;
                // INCLUDE sends the chosen ids; EXCLUDE sends every contact except the user and
                // the chosen ids, e.g. contacts a, b, c excluding {b} sends [a, c].
                val audienceIds = when (current.audience) {
                    MomentAudience.PUBLIC -> null
                    MomentAudience.PRIVATE -> emptyList()
                    MomentAudience.INCLUDE -> current.audienceIds.toList()
                    MomentAudience.EXCLUDE -> ContactRepository.list()
                        .map { it.userId.value }
                        .filter { it != current.userId && it !in current.audienceIds }
                }
                // With no text and no media, the trimmed link title is the text, or the trimmed
                // URL if the title is blank; e.g. title "  " and URL " x " give "x".
                val text = if (draftEmpty) current.linkTitle.trim().ifBlank { current.linkURL.trim() } else current.draft
                AioaCore.call(
                    "moment.publish",
                    buildJsonObject {
                        put("text", text)
                        put("imagePaths", kotlinx.serialization.json.JsonArray(current.images.map { JsonPrimitive(it) }))
                        put("videoPath", current.videoPath)
                        put("videoPosterPath", current.videoPosterPath)
                        put("linkURL", current.linkURL.trim())
                        put("linkTitle", current.linkTitle.trim())
                        put("linkSummary", current.linkSummary.trim())
                        audienceIds?.let { ids ->
                            put("audience", kotlinx.serialization.json.JsonArray(ids.map { JsonPrimitive(it) }))
                        }
                    },
                )
                // Clearing after a successful call also deletes the local media files that were
                // just sent.
                clearDraft()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(
                    error = AioaApplication.instance.getString(
                        R.string.moments_publish_failed_draft,
                        message(e),
                    ),
                )
                // On failure the draft stays for another try, and returning skips the refresh; the
                // finally block still runs.
                return@launch
            } finally {
                _state.value = _state.value.copy(publishing = false)
                // If the scope was cancelled during publishing, onCleared skipped clearDraft
                // because publishing was still true, so the draft's files are removed here.
                if (!scope.isActive) {
                    clearDraft()
                }
            }
            // Refreshed separately so a failed reload is not reported as a failed publish.
            try {
                refreshCurrent()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                reportError(message(e))
            }
        }
    }

    fun like(id: String, liked: Boolean) = scope.launch { runCatching { MomentRepository.setLike(id, liked); refreshCurrent() }.onFailure { e -> _state.value = _state.value.copy(error = message(e)) } }

    /**
     * Failures are caught and shown as the state message.
     */
    fun favorite(post: MomentPostDto) = scope.launch { runCatching { MomentRepository.favoriteMoment(post) }.onFailure { e -> _state.value = _state.value.copy(error = message(e)) } }

    /**
     * Posts a comment straight through the repository without the interaction draft state, then
     * reloads the timeline.
     */
    fun comment(
        id: String,
        text: String,
        replyTo: String = ""
    ) = scope.launch {
        runCatching { MomentRepository.comment(id, text, replyTo); refreshCurrent() }
            .onFailure { failure -> _state.value = _state.value.copy(error = message(failure)) }
    }

    fun deleteComment(postId: String, commentId: String) = scope.launch {
        try {
            MomentRepository.deleteComment(postId, commentId)
            // The comment is removed locally from both lists first, then refreshCurrent reloads
            // from the repository.
            _state.value = _state.value.copy(
                posts = withoutComment(postId, commentId, _state.value.posts),
                deletedCommentNotice = System.nanoTime(),
                albumPosts = withoutComment(postId, commentId, _state.value.albumPosts)
            )
            refreshCurrent()
        } catch (failure: Exception) {
            if (failure is CancellationException) throw failure
            reportError(message(failure))
        }
    }

    fun showActivities() {
        clearCommentTarget()
        _state.value = _state.value.copy(showActivities = true)
        // The panel opens at once while the fetch runs; any failure here is dropped without an
        // error message.
        scope.launch {
            runCatching {
                val result = MomentRepository.activities()
                _state.value = _state.value.copy(activities = result.events)
                MomentRepository.markActivitiesRead()
                // The unread count is zeroed only after markActivitiesRead returns.
                _state.value = _state.value.copy(unreadActivities = 0)
            }
        }
    }

    fun hideActivities() {
        _state.value = _state.value.copy(showActivities = false)
    }

    fun fetchImage(blobId: String) = scope.launch { runCatching { MomentRepository.fetchImage(blobId); refreshCurrent() }.onFailure { e -> _state.value = _state.value.copy(error = message(e)) } }

    /**
     * Throws IllegalArgumentException when the fetch returns null or a blank path; withPermit
     * releases the permit on failure too.
     */
    suspend fun loadVisibleImage(name: String): String =
        imageLoads.withPermit {
            val path = MomentRepository.fetchImage(name)
            requireNotNull(path?.takeIf { it.isNotBlank() })
        }

    fun reportError(message: String) {
        _state.value = _state.value.copy(error = message)
    }

    internal fun acknowledgeReminder(posts: List<MomentPostDto>) {
        // Launched on its own so load does not wait for it.
        scope.launch {
            acknowledgeReminderPosts(posts)
        }
    }

    /**
     * Deletes every draft image, the video and the poster, then resets the composer fields,
     * including audience back to PUBLIC; the publishing flag is left alone.
     */
    private fun clearDraft() {
        val value = _state.value
        (value.images + listOf(value.videoPath, value.videoPosterPath))
            .filter { it.isNotBlank() }
            .forEach { File(it).delete() }
        _state.value = value.copy(
            draft = "",
            textOnly = false,
            audience = MomentAudience.PUBLIC,
            audienceIds = emptySet(),
            importingMedia = false,
            images = emptyList(),
            videoPath = "",
            videoPosterPath = "",
            linkURL = "",
            linkTitle = "",
            linkSummary = "",
            error = null,
        )
    }

    @Throws(IOException::class)
    internal fun copyMomentUri(context: Context, uri: Uri, prefix: String): File {
        // The file extension is taken from the MIME subtype, reduced to at most eight letters or digits.
        val extension = context.contentResolver.getType(uri)
            ?.substringAfter('/')
            ?.filter { it.isLetterOrDigit() }
            ?.take(8)
            .orEmpty()
            .ifBlank { "bin" }
        val file = File.createTempFile("$prefix-", ".$extension", context.cacheDir)
        try {
            val input = requireNotNull(context.contentResolver.openInputStream(uri)) {
                context.getString(R.string.moments_media_read_failed)
            }
            // Copies in 32 KiB chunks and counts the bytes; the limit is checked before each
            // write, so the file never grows past MAX_MEDIA_BYTES.
            val total = input.use { source ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(32768)
                    var count = 0L
                    while (true) {
                        val read = source.read(buffer)
                        if (read < 0) break
                        count += read
                        require(count <= MAX_MEDIA_BYTES) { context.getString(R.string.moments_media_too_large) }
                        output.write(buffer, 0, read)
                    }
                    count
                }
            }
            // An empty source fails here, so a zero-byte file is never returned.
            require(total > 0L) { context.getString(R.string.moments_media_read_failed) }
            return file
        } catch (e: Exception) {
            // Any failure, including the size and empty checks, deletes the partial file before
            // rethrowing.
            file.delete()
            throw e
        }
    }

    /**
     * Uses the exception's message when present, otherwise the generic operation-failed string.
     */
    internal fun message(error: Throwable): String =
        (error as? CoreException)?.message
            ?: error.message
            ?: AioaApplication.instance.getString(R.string.android_operation_failed)

    private suspend fun refreshCurrent() {
        _state.value = _state.value.copy(posts = MomentRepository.timeline())
        val albumUserId = _state.value.albumUserId ?: return
        // Refetches at least as many posts as are already paged in, e.g. 150 loaded gives a limit
        // of 150 and 20 loaded gives 60, so scrolled pages do not vanish.
        val limit = maxOf(_state.value.albumPosts.size, ALBUM_PAGE_SIZE)
        _state.value = _state.value.copy(albumPosts = MomentRepository.timelineForAuthor(albumUserId, 0L, limit))
    }

    private suspend fun loadMetadata() {
        val activity = MomentRepository.activities()
        val identity = SessionRepository.identity()!!
        // The user maps to their username; each contact maps to its non-blank note, else its
        // username. Later puts win, so a contact entry with the user's own id replaces it.
        val names = buildMap {
            put(identity.userId.value, identity.username)
            ContactRepository.list().forEach { contact ->
                put(
                    contact.userId.value,
                    contact.note?.takeIf(String::isNotBlank) ?: contact.username,
                )
            }
        }
        val cover = MomentRepository.coverPath(identity.userId.value)
        // Also clears loading, which load relies on.
        _state.value = _state.value.copy(
            coverPath = cover,
            userId = identity.userId.value,
            names = names,
            activities = activity.events,
            loading = false,
        )
    }

    private suspend fun loadAlbumPage(authorID: String, before: Long, append: Boolean) {
        try {
            val posts = MomentRepository.timelineForAuthor(authorID, before, ALBUM_PAGE_SIZE)
            // The user's own album reuses the cover already loaded; other covers are fetched, and
            // a failure gives null.
            val cover = if (authorID == _state.value.userId) {
                _state.value.coverPath
            } else {
                runCatching { MomentRepository.assetPath(authorID, "cover") }.getOrNull()
            }
            // The album may have been closed or switched while the page was loading.
            if (_state.value.albumUserId != authorID) return
            val albumPosts = if (append) _state.value.albumPosts + posts else posts
            _state.value = _state.value.copy(
                albumPosts = albumPosts,
                albumCoverPath = cover,
                albumLoading = false,
                albumHasMore = posts.size >= ALBUM_PAGE_SIZE,
            )
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Errors are shown only if the failed album is still the open one.
            if (_state.value.albumUserId == authorID) {
                _state.value = _state.value.copy(albumLoading = false, error = message(e))
            }
        }
    }

    override fun onCleared() {
        // The scope is cancelled first so no coroutine writes state during cleanup. A draft being
        // published is not cleared here; the publish coroutine's finally block handles it.
        scope.cancel()
        cameraFile?.delete()
        if (!_state.value.publishing) clearDraft()
        super.onCleared()
    }

    private companion object {
        const val ALBUM_PAGE_SIZE = 60
        /**
         * 200 MiB, 209,715,200 bytes, checked in copyMomentUri.
         */
        const val MAX_MEDIA_BYTES = 200L * 1024 * 1024
    }
}

/**
 * Returns a new list in which only the matching post is copied without the comment; other posts
 * are the same objects.
 */
private fun withoutComment(postId: String, commentId: String, posts: List<MomentPostDto>) =
    posts.map { post ->
        if (post.postId != postId) return@map post
        post.copy(comments = post.comments.filterNot { it.commentId == commentId })
    }
