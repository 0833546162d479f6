/*
 * Runs a debounced text search over one conversation's history and lists the matches. The query
 * text, the selected tab index and a retry counter are remembered state. Any change to them
 * restarts one effect, which waits, calls ChatRepository.history for at most 100 results, and
 * stores either the sorted list or an error message. The body then draws one of three views from
 * that state: an error with a retry button, a no-match note, or a list of tappable results.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.design.AioaTheme
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Searches one chat's history by text within a category (all, files, images and videos, links),
 * newest first; tapping a result hands its message id to [onOpenResult].
 */
@Composable
fun ChatHistorySearchScreen(
    conversationId: ConversationId,
    model: ChatViewModel,
    onBack: () -> Unit,
    onOpenResult: (String) -> Unit,
) {
    val colors = AioaTheme.colors
    var query by remember { mutableStateOf("") }
    // The tab index. The same value indexes both categories and labels below, starting at the
    // first tab.
    var category by remember { mutableIntStateOf(0) }
    // Null means no search has finished yet. In that case none of the three views below is drawn,
    // so only the header and tabs show.
    var results by remember { mutableStateOf<List<MessageDto>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Only the retry button increments this. As an effect key, it reruns the search with an
    // unchanged query and category.
    var attempt by remember { mutableIntStateOf(0) }
    val categories = HistoryCategory.entries
    // The query settles for 250 ms before it is searched; each change cancels the search before it.
    LaunchedEffect(query, category, attempt) {
        // A change to any key within 250 ms cancels this delay, so only the latest value is
        // searched. The first search also runs after 250 ms, with an empty query.
        delay(250)
        try {
            // The query is trimmed, so leading or trailing spaces do not change the request.
            results = ChatRepository.history(conversationId.value, query.trim(), categories[category].wire, limit = 100)
                .sortedWith(MsgIdThenDescendingComparator(SentAtDescendingComparator()))
            error = null
        } catch (e: CancellationException) {
            // Rethrown so that a search cancelled by a newer key is not shown as an error.
            throw e
        } catch (e: Exception) {
            // A failure with no message still leaves error non-null, which shows an empty line
            // plus the retry button. Earlier results stay in state but are hidden while error is
            // set.
            error = e.message ?: ""
        }
    }
    Column(Modifier.fillMaxSize().background(colors.chatBackground)) {
        Row(Modifier.fillMaxWidth().background(colors.composerBackground), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.contacts_back)) }
            TextField(
                value = query,
                onValueChange = { query = it },
                placeholder = { Text(stringResource(R.string.s_search_this_chat_s_history_99afc4c5)) },
                singleLine = true,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
            )
        }
        // A tab's index also picks its category, so this list must keep the order of
        // HistoryCategory entries.
        val labels = listOf(R.string.s_all_778fc8f9, R.string.s_files_49deaf7d, R.string.s_images_and_videos_f6c6fb01, R.string.s_links_71502205)
        TabRow(selectedTabIndex = category) {
            labels.forEachIndexed { index, label ->
                Tab(selected = category == index, onClick = { category = index }, text = { Text(stringResource(label), fontSize = 13.sp) })
            }
        }
        // A local copy lets the null checks below smart-cast the delegated state.
        val shown = results
        when {
            // This is checked first, so an error hides any earlier results.
            error != null -> Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(error.orEmpty(), color = colors.destructiveRed)
                TextButton(onClick = { attempt++ }) { Text(stringResource(R.string.contacts_retry)) }
            }
            shown != null && shown.isEmpty() -> Text(
                stringResource(R.string.s_no_matching_history_81554d3d),
                color = colors.chatAnnotationColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            )
            shown != null -> LazyColumn(Modifier.fillMaxSize()) {
                items(shown, key = { it.msgId.value }) { message ->
                    Column(Modifier.fillMaxWidth().clickable { onOpenResult(message.msgId.value) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
                        // The title falls back from the body to the first attachment's name, then
                        // to the message kind.
                        Text(message.body ?: message.attachments.firstOrNull()?.name ?: message.kind, color = colors.chatListTitle, maxLines = 2)
                        // Date reads sentAt as milliseconds since the epoch, and the formatter
                        // uses the device's default locale.
                        Text(DateFormat.getDateTimeInstance().format(Date(message.sentAt)), color = colors.chatAnnotationColor(), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
