/*
 * Models a recognition request as loading, finished with text, or failed with a message.
 */
package com.quanolor.aioachat.recognition

sealed interface RecognitionState {
    data object Loading : RecognitionState
    data class Result(val text: String) : RecognitionState
    data class Failure(val message: String) : RecognitionState
}
