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
}
