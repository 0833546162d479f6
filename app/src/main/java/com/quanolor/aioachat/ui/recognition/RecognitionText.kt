/*
 * Shows text recognised from an image in a dialog and lets the user copy it or retry.
 * ImageRecognitionDialog calls LocalRecognition.imageText inside an effect keyed on the image path
 * and an attempt counter. It stores the outcome as a RecognitionState, and RecognitionText draws
 * that state as loading text, the recognised text or a retry button. Pressing retry raises the
 * counter, which restarts the effect, and the copy button reads the text only from a Result state.
 */
package com.quanolor.aioachat.ui.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.recognition.LocalRecognition
import com.quanolor.aioachat.recognition.RecognitionState
import java.util.concurrent.CancellationException

/**
 * Draws nothing for a null state, so callers can pass a state that is not set yet.
 */
@Composable
fun RecognitionText(
    state: RecognitionState?,
    onRetry: () -> Unit,
) {
    if (state == null) {
        return
    }

    // The 6dp top padding sits outside the background and the 10dp padding inside it, so the
    // bubble has a gap above it and a margin around its text.
    Column(
        modifier = Modifier
            .padding(top = 6.dp)
            .background(AioaTheme.colors.incomingBubble)
            .padding(10.dp),
    ) {
        when (state) {
            RecognitionState.Loading -> {
                Text(
                    text = stringResource(R.string.recognition_running),
                    color = AioaTheme.colors.incomingText,
                )
            }

            is RecognitionState.Result -> {
                // The text can be selected, and a blank result shows the "empty" placeholder
                // instead of an empty bubble.
                SelectionContainer {
                    Text(
                        text = state.text.ifBlank { stringResource(R.string.recognition_empty) },
                        color = AioaTheme.colors.incomingText,
                    )
                }
            }

            is RecognitionState.Failure -> {
                // The failure message is not shown here; this branch only offers the retry
                // callback.
                Button(onClick = onRetry) {
                    Text(stringResource(R.string.recognition_retry))
                }
            }
        }
    }
}

@Composable
fun ImageRecognitionDialog(path: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Incremented on retry to restart the recognition effect
    var attempt by remember(path) { mutableStateOf(0) }
    // Keying remember on path resets both the state and the attempt count when a different image
    // is opened.
    var state by remember(path) { mutableStateOf<RecognitionState>(RecognitionState.Loading) }

    // Changing path or attempt cancels the running effect and starts a new one.
    LaunchedEffect(path, attempt) {
        // Going back to Loading first makes a retry after a Failure show the loading text again.
        state = RecognitionState.Loading
        state = try {
            RecognitionState.Result(LocalRecognition.imageText(context, path))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            RecognitionState.Failure(error.message.orEmpty())
        }
    }

    // Loading and Failure both give an empty string, so isNotBlank disables the copy button until
    // text arrives.
    val text = (state as? RecognitionState.Result)?.text.orEmpty()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { clipboardManager.setText(AnnotatedString(text)) },
                enabled = text.isNotBlank(),
            ) {
                Text(stringResource(R.string.recognition_copy_all))
            }
        },
        dismissButton = {
            Button(onClick = onDismiss) {
                Text(stringResource(R.string.s_close_6c14bd7f))
            }
        },
        title = { Text(stringResource(R.string.recognition_image)) },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 420.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Retry raises attempt, for example from 0 to 1, which changes the effect key and
                // runs recognition again.
                RecognitionText(state, onRetry = { attempt += 1 })
            }
        },
    )
}
