/*
 * Reads chat items aloud through the platform TextToSpeech engine, one at a time, and publishes
 * whether it is speaking as a StateFlow. start turns the items into texts and fills a queue.
 * speakNext takes one text, picks a language and speaks it under a fresh utterance id, and the
 * engine's done or error callback calls advanceIfCurrent to speak the next. Caller threads and
 * engine callbacks share the queue, the id and the init flag, which is why the methods that touch
 * them are synchronized.
 */
package com.quanolor.aioachat.ui.chat;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArrayDeque;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MessageReadAloud implements TextToSpeech.OnInitListener {
    public static final int $stable = 8;
    private final TextToSpeech engine;
    private final MutableStateFlow<Boolean> speakingState;
    private final StateFlow<Boolean> isSpeaking;

    private final ArrayDeque<String> queue;
    private boolean initialized;
    /**
     * Id of the utterance now playing; callbacks carrying any other id, including those arriving
     * after stop sets it to null, are ignored.
     */
    private String currentUtteranceId;

    public MessageReadAloud(Context context) {
        engine = new TextToSpeech(context.getApplicationContext(), this);
        queue = new ArrayDeque<>();
        speakingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        isSpeaking = FlowKt.asStateFlow(speakingState);
    }

    public final StateFlow<Boolean> isSpeaking() {
        return isSpeaking;
    }

    @Override
    public void onInit(int status) {
        // If init fails, the flag stays false, so start only queues texts and nothing is ever
        // spoken.
        initialized = status == TextToSpeech.SUCCESS;
        if (initialized) {
            speakNext();
        }
    }

    /**
     * 播读队列中的下一项；队列为空时标记为空闲。每项播读完毕或出错后继续下一项。
     */
    private final synchronized void speakNext() {
        if (!initialized) {
            return;
        }
        String text = queue.isEmpty() ? null : queue.removeFirst();
        if (text == null) {
            speakingState.setValue(Boolean.FALSE);
            return;
        }
        // 含中日韩统一表意文字时用中文，否则用英文
        Locale locale = Locale.ENGLISH;
        // One character in the range is enough: mostly Latin text with a single such character is
        // read with CHINESE.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ('\u4e00' <= c && c < '\ua000') {
                locale = Locale.CHINESE;
                break;
            }
        }
        // setLanguage returns a negative code when the language is missing or unsupported, and the
        // device default is tried instead.
        if (engine.setLanguage(locale) < 0) {
            engine.setLanguage(Locale.getDefault());
        }
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
                MessageReadAloud.this.advanceIfCurrent(utteranceId);
            }

            @Override
            @Deprecated
            public void onError(String utteranceId) {
                MessageReadAloud.this.advanceIfCurrent(utteranceId);
            }

            @Override
            public void onStart(String utteranceId) {
                MessageReadAloud.this.speakingState.setValue(Boolean.TRUE);
            }
        });
        speakingState.setValue(Boolean.TRUE);
        currentUtteranceId = "message-" + System.nanoTime();
        // QUEUE_FLUSH drops anything still in the engine, so only this item plays; the next item
        // is started from the done or error callback.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, currentUtteranceId);
    }

    private synchronized void advanceIfCurrent(String utteranceId) {
        if (utteranceId != null && utteranceId.equals(currentUtteranceId)) {
            speakNext();
        }
    }

    /**
     * 开始播读给定的一组项。
     */
    public final synchronized void start(List<ReadAloudItem> items) {
        stop();
        ArrayList<String> texts = new ArrayList<>();
        for (ReadAloudItem item : items) {
            String fileName = item.getFileName();
            String text;
            // A file item is spoken as a fixed prefix plus its name, and its text is ignored;
            // other items are trimmed and dropped if blank.
            if (fileName != null) {
                text = "\u6587\u4ef6\uff1a".concat(fileName);
            } else {
                text = StringsKt.trim(item.getText()).toString();
                if (text.length() <= 0) {
                    text = null;
                }
            }
            if (text != null) {
                texts.add(text);
            }
        }
        for (int i = 0; i < texts.size(); i++) {
            queue.addLast(texts.get(i));
        }
        if (initialized) {
            speakNext();
        }
    }

    /**
     * 停止播读并清空队列。
     */
    public final synchronized void stop() {
        // Clearing the queue and the id before engine.stop keeps a late callback from the halted
        // utterance from starting another item.
        queue.clear();
        currentUtteranceId = null;
        engine.stop();
        speakingState.setValue(Boolean.FALSE);
    }

    /**
     * 关闭并释放引擎资源。
     */
    public final void shutdown() {
        stop();
        engine.shutdown();
    }
}
