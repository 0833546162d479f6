/*
 * Holds one fixed Function3 text piece, the quote preview popup's locate-in-chat label. It is
 * built by ez with key -2044074713 and a lambda that forwards to locateInChatBody. The minus sign
 * of the key appears as an underscore in the field name.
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

/** 引用预览弹窗的「在聊天中定位」文本。 */
object `ComposableSingletons$QuotePreviewPopupKt` {
    internal val `lambda$_2044074713`: Function3<*, *, *, *> =
        ez(
            -2044074713,
            false,
            { scope: wh2, composer: z00, changed: Int -> locateInChatBody(scope, composer, changed) },
        )

    /**
     * This body branches on R using the low bit of changed and whether changed and 0x11 differs
     * from 16. On true, a43.b gets s_locate_in_chat_b10493e5; otherwise U is called. ta3.a is
     * returned on both paths.
     */
    private fun locateInChatBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_locate_in_chat_b10493e5),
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
