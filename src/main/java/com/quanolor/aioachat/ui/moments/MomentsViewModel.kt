package com.quanolor.aioachat.ui.moments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MomentsViewModel : ViewModel() {
    private val scope: CoroutineScope = viewModelScope
    private val _state = MutableStateFlow(MomentsUiState())
    val state = _state.asStateFlow()

    fun publish() {
        val current = _state.value
        // This is computed from the snapshot taken before launch, so edits made while publishing
        // do not change the text that is sent.
        val draftEmpty = current.draft.isNullOrBlank() && current.images.isEmpty() && current.videoPath.isNullOrBlank()
        scope.launch {
            try {
                // A null list leaves the "audience" key out of the request, while PRIVATE sends an
                // empty array. EXCLUDE sends every contact except the user and the selected ids.
                val audienceIds = when (current.audience) {
                    MomentAudience.PUBLIC -> null
                    MomentAudience.PRIVATE -> emptyList()
                    MomentAudience.INCLUDE -> current.audienceIds.toList()
                    MomentAudience.EXCLUDE -> ContactRepository.list()
                        .map { it.userId }
                        .filter { it != current.userId && it !in current.audienceIds }
                }
                // With no draft text, images or video, the link title is sent as the text, or the
                // URL when the title is blank. For example, title "  " and URL " a " give "a".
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
                clearDraft()
            } catch (e: Exception) {
                // Cancellation is rethrown so that it is never shown as a publish error.
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(
                    error = AioaApplication.getInstance().getString(
                        R.string.moments_publish_failed_draft,
                        message(e),
                    ),
                )
                return@launch
            } finally {
                // This runs on every path, including the early return below.
                _state.value = _state.value.copy(publishing = false)
                // Once the scope is no longer active, the draft is cleared even when the call
                // failed or was cancelled.
                if (!scope.isActive) {
                    clearDraft()
                }
            }
            // A refresh failure is reported on its own, so a successful publish keeps its cleared
            // draft.
            try {
                refreshCurrent()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                reportError(message(e))
            }
        }
    }

    fun publishCroppedCover(file: File) {
        scope.launch {
            try {
                val source = file.absolutePath
                MomentRepository.publishCover(source)
                val userId = SessionRepository.identity().userId
                val path = MomentRepository.coverPath(userId)
                _state.value = _state.value.copy(
                    coverPath = path,
                    coverVersion = _state.value.coverVersion + 1,
                    error = null,
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                reportError(message(e))
            } finally {
                // The cropped file is deleted whether or not the upload succeeded.
                file.delete()
            }
        }
    }

    fun sendComment(postId: String, text: String, target: MomentCommentTarget) {
        scope.launch {
            try {
                MomentRepository.comment(postId, text, target.replyTo)
                _state.value = _state.value.copy(interaction = _state.value.interaction.finish(target, text, success = true))
                refreshCurrent()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _state.value = _state.value.copy(
                    interaction = _state.value.interaction.finish(target, text, success = false),
                    error = message(e),
                )
            }
        }
    }

    private fun clearDraft() {
        // The link title, link summary and audience are kept.
        _state.update { it.copy(draft = "", images = emptyList(), videoPath = "", videoPosterPath = "", linkURL = "") }
    }

    private suspend fun refreshCurrent() {
    }

    private fun reportError(message: String) {
    }

    /**
     * A null message becomes an empty string.
     */
    private fun message(error: Throwable): String = error.message.orEmpty()

}
