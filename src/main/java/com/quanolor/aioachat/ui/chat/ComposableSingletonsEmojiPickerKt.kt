/*
 * Holds one fixed Function3 text piece, the emoji picker's close label. It is built by ez from key
 * 1120285138 and a lambda that forwards scope, composer and change bits to emojiPickerCloseBody.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.R

import kotlin.jvm.functions.Function3

import unnamed.a43
import unnamed.ez
import unnamed.js5
import unnamed.ta3
import unnamed.wh2
import unnamed.wv0
import unnamed.z00

/** 表情面板的「关闭」文本。 */
object `ComposableSingletons$EmojiPickerKt` {
    internal val `lambda$1120285138`: Function3<*, *, *, *> =
        ez(
            1120285138,
            false,
            { scope: wh2, composer: z00, changed: Int -> emojiPickerCloseBody(scope, composer, changed) },
        )

    /**
     * This body branches on R with the low bit of changed and with (changed and 0x11) != 16, so
     * changed = 16 gives false. On true, a43.b receives the emoji_picker_close resource, and
     * otherwise U is called. Both paths return ta3.a.
     */
    private fun emojiPickerCloseBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.emoji_picker_close),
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
