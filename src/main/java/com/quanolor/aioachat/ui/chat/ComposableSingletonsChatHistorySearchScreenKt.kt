/*
 * Holds three fixed text pieces for the chat history search screen: back, retry and a search hint.
 * Each field is built by ez from a numeric key, false and a lambda that forwards to one private
 * body. The numeric key repeats the number in the field's name, and a leading underscore in the
 * name stands for a minus sign. The back and retry fields are Function3 bodies that also take a
 * wh2 scope, while the hint field is a cv0 body that takes only the composer and the change bits.
 * Every body casts the z00 to wv0 and branches on composerImpl.R. It then either passes a
 * js5.b-resolved string resource to a43.b or calls U, and it returns ta3.a.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.R

import kotlin.jvm.functions.Function3

import unnamed.a43
import unnamed.cv0
import unnamed.ez
import unnamed.js5
import unnamed.ta3
import unnamed.wh2
import unnamed.wv0
import unnamed.z00

/** 聊天记录搜索页使用的固定文本内容。 */
object `ComposableSingletons$ChatHistorySearchScreenKt` {
    /** 「返回」文本。 */
    internal val `lambda$767711124`: Function3<*, *, *, *> =
        ez(
            767711124,
            false,
            { scope: wh2, composer: z00, changed: Int -> backButtonBody(scope, composer, changed) },
        )

    /** 搜索本聊天记录的提示文本。 */
    internal val `lambda$_1721251526`: cv0 =
        ez(
            -1721251526,
            false,
            { composer: z00, changed: Int -> searchHintBody(composer, changed) },
        )

    /** 「重试」文本。 */
    internal val `lambda$1844217932`: Function3<*, *, *, *> =
        ez(
            1844217932,
            false,
            { scope: wh2, composer: z00, changed: Int -> retrySearchBody(scope, composer, changed) },
        )

    /**
     * R gets the low bit of changed, which is 0 or 1, and whether the 0x11 bits of changed differ
     * from 16. For changed = 16, 16 and 0x11 = 16 makes the second value false. For changed = 0 or
     * 17 the masked result is 0 or 17, so the second value is true.
     */
    private fun retrySearchBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.contacts_retry),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                0,
                0,
                262142,
            )
        } else {
            // U is the only call on the false path, so no text is produced for that invocation.
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This is a two-argument cv0 body, so the mask is 3 and the excluded value is 2. Changed = 2
     * makes R's second argument false, while 0, 1 and 3 make it true.
     */
    private fun searchHintBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_search_this_chat_s_history_99afc4c5),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                0,
                0,
                262142,
            )
        } else {
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This body has the same shape as retrySearchBody, with R.string.contacts_back. The
     * single-chat info screen's back text resolves this same resource, so editing it changes both
     * screens.
     */
    private fun backButtonBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.contacts_back),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composerImpl,
                0,
                0,
                262142,
            )
        } else {
            composerImpl.U()
        }
        return ta3.a
    }
}
