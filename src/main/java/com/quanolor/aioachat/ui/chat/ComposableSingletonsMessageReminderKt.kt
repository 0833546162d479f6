/*
 * Supplies four fixed Function3 text pieces for the message reminder flow: two done labels and two
 * cancel labels. Each field wraps its own private body with ez. Each body branches on
 * composerImpl.R using the 0x11 mask, then calls a43.b with a js5.b-resolved resource or calls U.
 * The two done bodies share s_done_33246f6a and the two cancel bodies share s_cancel_4d0b4688.
 * Each pair's text therefore changes together, while their ez keys stay different.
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

/** 消息提醒流程使用的固定文本内容。 */
object `ComposableSingletons$MessageReminderKt` {
    /** 「完成」文本。 */
    internal val `lambda$_545451616`: Function3<*, *, *, *> =
        ez(
            -545451616,
            false,
            { scope: wh2, composer: z00, changed: Int -> doneReminderBody(scope, composer, changed) },
        )

    /** 「取消」文本。 */
    internal val `lambda$_159589214`: Function3<*, *, *, *> =
        ez(
            -159589214,
            false,
            { scope: wh2, composer: z00, changed: Int -> cancelReminderAltBody(scope, composer, changed) },
        )

    /** 「完成」文本。 */
    internal val `lambda$749918487`: Function3<*, *, *, *> =
        ez(
            749918487,
            false,
            { scope: wh2, composer: z00, changed: Int -> doneBody(scope, composer, changed) },
        )

    /** 「取消」文本。 */
    internal val `lambda$_2098467943`: Function3<*, *, *, *> =
        ez(
            -2098467943,
            false,
            { scope: wh2, composer: z00, changed: Int -> cancelReminderBody(scope, composer, changed) },
        )

    /**
     * This is the body under key 749918487. It resolves s_done_33246f6a with a43.b arguments
     * identical to doneReminderBody's.
     */
    private fun doneBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        // For changed = 16 the second R argument is false, because 16 and 0x11 = 16. For 0, 1 or
        // 17 it is true.
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_done_33246f6a),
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
     * This is the cancel text under key -159589214. It has the same resource and arguments as
     * cancelReminderBody and as the chat screen's cancelBody.
     */
    private fun cancelReminderAltBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_cancel_4d0b4688),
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
     * This is the cancel text under key -2098467943, statement for statement the same as
     * cancelReminderAltBody.
     */
    private fun cancelReminderBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_cancel_4d0b4688),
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
     * This is the done text under key -545451616. It is identical to doneBody, so editing the
     * shared resource changes both.
     */
    private fun doneReminderBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_done_33246f6a),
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
