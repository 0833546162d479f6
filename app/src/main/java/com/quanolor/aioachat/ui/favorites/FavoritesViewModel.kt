/*
 * Holds the favorites screen state in one StateFlow and updates it from FavoriteRepository calls
 * launched in viewModelScope. observeIfNeeded starts a single long-lived collection that replaces
 * the items on each emission. search and clearSearch overwrite the items with one-shot results,
 * which a later emission from that collection can replace again. setTags patches matching items in
 * place after success, while delete and saveNote only report the outcome to a callback. Error text
 * falls back to a caller-supplied string when the throwable has no message.
 */
package com.quanolor.aioachat.ui.favorites

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.model.FavoriteDto
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 收藏列表 ViewModel.
 *
 * - [observeIfNeeded]：经 [FavoriteRepository.observe] 监听收藏，列表随之更新；
 * - [search] 关键词检索；[setTags] 更新标签；[delete] 移除收藏；
 * - [saveNote] 新建/编辑一条纯文本笔记。
 *
 * 失败信息经 [state].error 上报。
 */
class FavoritesViewModel : ViewModel() {

    private val _state = MutableStateFlow(FavoritesUiState())
    val state: StateFlow<FavoritesUiState> = _state.asStateFlow()

    /**
     * Set before launching, so any later call returns at once; it is never reset, so a collection
     * that ended with an error is not started again by this method.
     */
    private var observing = false

    fun observeIfNeeded(loadFailedMessage: String) {
        if (observing) return
        observing = true
        viewModelScope.launch {
            try {
                FavoriteRepository.observe().collect { list ->
                    _state.update { it.copy(items = list, loading = false, error = null) }
                }
            } catch (t: Throwable) {
                // Reaching here ends the collection, so the list no longer follows repository
                // changes.
                _state.update { it.copy(loading = false, error = t.message ?: loadFailedMessage) }
            }
        }
    }

    fun search(query: String, failedMessage: String): Job =
        viewModelScope.launch {
            // A blank query leaves state untouched (loading is never set); otherwise the query is
            // trimmed before the repository call.
            if (query.isBlank()) return@launch
            _state.update { it.copy(loading = true, error = null) }
            runCatching { FavoriteRepository.search(query.trim()) }
                .onSuccess { list -> _state.update { it.copy(items = list, loading = false) } }
                .onFailure { t ->
                    _state.update { it.copy(loading = false, error = t.message ?: failedMessage) }
                }
        }

    /** 清空搜索 → 回到全量收藏（重新拉取 list）。 */
    fun clearSearch(failedMessage: String): Job =
        viewModelScope.launch {
            // Unlike search, this does not set loading to true before fetching.
            runCatching { FavoriteRepository.list() }
                .onSuccess { list -> _state.update { it.copy(items = list, loading = false, error = null) } }
                .onFailure { t ->
                    _state.update { it.copy(loading = false, error = t.message ?: failedMessage) }
                }
        }

    fun setTags(id: String, tags: List<String>, failedMessage: String): Job =
        viewModelScope.launch {
            runCatching { FavoriteRepository.setTags(id, tags) }
                .onSuccess {
                    // Only items whose favId equals id get the new tags. If none match, the list
                    // is unchanged but the error is still cleared.
                    _state.update { s ->
                        s.copy(
                            items = s.items.map { if (it.favId == id) it.copy(tags = tags) else it },
                            error = null,
                        )
                    }
                }
                .onFailure { t ->
                    _state.update { it.copy(error = t.message ?: failedMessage) }
                }
        }

    fun delete(context: Context, favorite: FavoriteDto, done: (Throwable?) -> Unit = {}): Job =
        viewModelScope.launch {
            // The callback receives null on success or the thrown error. State is not changed here
            // either way.
            val err = runCatching { FavoriteRepository.remove(context, favorite) }.exceptionOrNull()
            done(err)
        }

    /**
     * 新建或编辑一条收藏（纯文本笔记）：[original] 为 null = 新建，
     * 否则沿用 [original] 的 favId、类型与来源信息（更新标题/正文/标签）。
     */
    fun saveNote(
        original: FavoriteDto?,
        title: String,
        body: String,
        tags: List<String>,
        done: (Throwable?) -> Unit = {},
    ): Job =
        viewModelScope.launch {
            // With original null, favId is null and kind is "text". A title of "  " becomes null,
            // blank source or path strings become null, and a sizeBytes of 0 becomes null.
            val err = runCatching {
                FavoriteRepository.add(
                    FavoriteDraft(
                        favId = original?.favId,
                        kind = original?.kind ?: "text",
                        title = title.trim().ifEmpty { null },
                        body = body.trim(),
                        sourceMsgId = original?.sourceMsgId?.takeIf { it.isNotBlank() },
                        sourceConvId = original?.sourceConvId?.takeIf { it.isNotBlank() },
                        sourceSenderId = original?.sourceSenderId?.takeIf { it.isNotBlank() },
                        sourceSentAt = original?.sourceSentAt,
                        blobId = original?.blobId?.takeIf { it.isNotBlank() },
                        localPath = original?.localPath?.takeIf { it.isNotBlank() },
                        sizeBytes = original?.sizeBytes?.takeIf { it > 0L },
                        tags = tags,
                    ),
                )
            }.exceptionOrNull()
            // Called after the repository call finishes, with null on success.
            done(err)
        }
}
