package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.recognition.LocalRecognition
import com.quanolor.aioachat.recognition.RecognitionState
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel private constructor(private val conversationId: String) : ViewModel() {

    companion object {
        /**
         * The constructor is private, so instances are created only through this factory with
         * their conversation id.
         */
        fun factory(conversationId: String) = viewModelFactory {
            initializer { ChatViewModel(conversationId) }
        }
    }

    private val _uiState = MutableStateFlow(ChatUiState())
    private val messagesById = LinkedHashMap<String, MessageDto>()
    private var hasLoadedInitial = false
    private var yesterdayLabel: String? = null

    /** 语音转文字的结果或进行中的状态，按消息 id 存放。 */
    val voiceTranscripts = mutableStateMapOf<String, RecognitionState>()

    fun setPinned(value: Boolean) {
        viewModelScope.launch {
            runCatching { ConversationRepository.setPinned(conversationId, value) }
                .onFailure { e -> _uiState.update { it.copy(errorMessage = e.message) } }
        }
    }

    /** 设置正在编辑的引用。 */
    fun setQuoteInProgress(quote: ChatQuoteUi?) {
        _uiState.update { it.copy(quote = quote) }
    }

    /** “昨天”分隔标签；变化且已完成首次加载时重新生成行。 */
    fun setYesterdayLabel(yesterdayLabel: String) {
        // Before the first load the label is only stored. Rows are built from it later.
        if (yesterdayLabel != this.yesterdayLabel) {
            this.yesterdayLabel = yesterdayLabel
            if (hasLoadedInitial) publishRows()
        }
    }

    /** 语音消息转文字。 */
    fun transcribeVoice(message: ChatMessageUi) {
        // Only an in-progress request blocks a new one. A Result or Failure can be replaced by
        // tapping again.
        if (voiceTranscripts[message.msgId] is RecognitionState.Loading) return
        // With no attachment, no state is recorded at all.
        val attachment = message.attachments.firstOrNull() ?: return
        // Loading is set before launching, so a second call during the suspend returns early.
        voiceTranscripts[message.msgId] = RecognitionState.Loading
        viewModelScope.launch {
            try {
                val path = ensureAttachmentPath(attachment)
                val text = LocalRecognition.voiceText(AioaApplication.instance, path)
                // 消息已撤回时不写入识别结果
                if (messagesById[message.msgId]?.recalled == true) return@launch
                voiceTranscripts[message.msgId] = RecognitionState.Result(text)
            } catch (e: CancellationException) {
                voiceTranscripts.remove(message.msgId)
                throw e
            } catch (e: Exception) {
                // A null exception message becomes an empty string.
                voiceTranscripts[message.msgId] = RecognitionState.Failure(e.message.orEmpty())
            }
        }
    }

    /** 转发时的一个附件及其本地路径。 */
    data class ForwardAttachment(val attachment: ChatAttachmentUi, val path: String)

    /** 待转发的消息、正文和附件。 */
    data class PreparedForward(
        val message: ChatMessageUi,
        val body: String?,
        val attachments: List<ForwardAttachment>,
    )
}
