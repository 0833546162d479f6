/*
 * Forwards every message straight to the view model's voice transcription.
 */
package com.quanolor.aioachat.ui.chat

internal class TranscribeVoiceAction(private val viewModel: ChatViewModel) : (ChatMessageUi) -> Unit {
    override fun invoke(msg: ChatMessageUi) = viewModel.transcribeVoice(msg)
}
