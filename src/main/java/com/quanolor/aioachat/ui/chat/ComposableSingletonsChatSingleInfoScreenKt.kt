/*
 * Supplies five fixed text pieces for the single-chat info screen: back, cancel, two clear-history
 * labels and a text about local history and unsent messages. Three are Function3 fields that take
 * a wh2 scope and mask changed with 0x11, and two are cv0 fields that mask with 3. Each body
 * branches on composerImpl.R. It either calls a43.b with a js5.b-resolved resource or calls U,
 * then returns ta3.a. Only the destructive clear label passes a colour to a43.b.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme

import kotlin.jvm.functions.Function3

import unnamed.a43
import unnamed.cv0
import unnamed.ez
import unnamed.js5
import unnamed.ta3
import unnamed.wh2
import unnamed.wv0
import unnamed.z00

/** 私聊信息页使用的固定文本内容。 */
object `ComposableSingletons$ChatSingleInfoScreenKt` {
    /** 「返回」文本。 */
    internal val `lambda$1638399132`: Function3<*, *, *, *> =
        ez(
            1638399132,
            false,
            { scope: wh2, composer: z00, changed: Int -> backButtonBody(scope, composer, changed) },
        )

    /** 以警示红色显示的「清空聊天记录」文本。 */
    internal val `lambda$_1824801187`: Function3<*, *, *, *> =
        ez(
            -1824801187,
            false,
            { scope: wh2, composer: z00, changed: Int -> clearHistoryDestructiveBody(scope, composer, changed) },
        )

    /** 「取消」文本。 */
    internal val `lambda$_225652129`: Function3<*, *, *, *> =
        ez(
            -225652129,
            false,
            { scope: wh2, composer: z00, changed: Int -> cancelButtonBody(scope, composer, changed) },
        )

    /** 「清空聊天记录」文本。 */
    internal val `lambda$1655435492`: cv0 =
        ez(
            1655435492,
            false,
            { composer: z00, changed: Int -> clearHistoryBody(composer, changed) },
        )

    /** 本聊天本地记录与未发送消息的说明文本。 */
    internal val `lambda$_1839957275`: cv0 =
        ez(
            -1839957275,
            false,
            { composer: z00, changed: Int -> localHistoryBody(composer, changed) },
        )

    /**
     * The third a43.b argument is getDestructiveRed_0d7_KjU from the AioaTheme colours read with
     * composerImpl and 6. With that value the last integer becomes 262138 instead of 262142, as in
     * the chat screen's olderRetryBody. This body uses s_clear_chat_history_7bf9a720, which
     * differs from clearHistoryBody's s_clear_chat_history_7992d99b, so the two labels are edited
     * separately.
     */
    private fun clearHistoryDestructiveBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_clear_chat_history_7bf9a720),
                null,
                AioaTheme.INSTANCE.getColors(composerImpl, 6).getDestructiveRed_0d7_KjU(),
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
                262138,
            )
        } else {
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This body resolves contacts_back, the same resource as the history search screen's back
     * text, so editing the string changes both screens.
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

    /**
     * In this two-argument cv0 body, changed = 2 makes (changed and 3) != 2 false, so R's second
     * argument is false. Changed values of 0, 1 and 3 make it true.
     */
    private fun clearHistoryBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_clear_chat_history_7992d99b),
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
     * This body resolves s_this_chat_s_local_history_and_unsent_mes_6357ad15. It passes the same
     * plain a43.b arguments as clearHistoryBody, including 0, 0 and 262142 at the end.
     */
    private fun localHistoryBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_this_chat_s_local_history_and_unsent_mes_6357ad15),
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
     * This body uses contacts_cancel, not the s_cancel_4d0b4688 resource used by the chat screen
     * and reminder cancel bodies, so changing one does not change the other.
     */
    private fun cancelButtonBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.contacts_cancel),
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
