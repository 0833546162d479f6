/*
 * Supplies nine fixed text pieces for the chat screen: two retry labels, a select-to-here marker,
 * two delete labels, a cancel label and three delete-related texts. Each field wraps one private
 * body with ez, keyed by the number in its name. Six are Function3 bodies that take a wh2 scope
 * and mask changed with 0x11. Three are cv0 bodies that mask changed with 3. Every body branches
 * on composerImpl.R, then either calls a43.b or calls U, and returns ta3.a. The bodies differ only
 * in the resource, the first a43.b argument for select-to-here, and a third or fourth a43.b
 * argument where a colour or a vt5.c value is given.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme

import kotlin.jvm.functions.Function3

import unnamed.a43
import unnamed.cv0
import unnamed.dx0
import unnamed.ez
import unnamed.js5
import unnamed.ta3
import unnamed.vt5
import unnamed.wh2
import unnamed.wv0
import unnamed.z00

/** 聊天主屏使用的固定文本内容。 */
object `ComposableSingletons$ChatScreenKt` {
    /** 加载旧消息的「重试」文本（注释色）。 */
    internal val `lambda$665285439`: Function3<*, *, *, *> =
        ez(
            665285439,
            false,
            { scope: wh2, composer: z00, changed: Int -> olderRetryBody(scope, composer, changed) },
        )

    /** 「↓ 选择至此」文本。 */
    internal val `lambda$_594972488`: Function3<*, *, *, *> =
        ez(
            -594972488,
            false,
            { scope: wh2, composer: z00, changed: Int -> selectToHereBody(scope, composer, changed) },
        )

    /** 「删除」文本。 */
    internal val `lambda$_487637186`: Function3<*, *, *, *> =
        ez(
            -487637186,
            false,
            { scope: wh2, composer: z00, changed: Int -> deleteActionBody(scope, composer, changed) },
        )

    /** 「取消」文本。 */
    internal val `lambda$_1787712260`: Function3<*, *, *, *> =
        ez(
            -1787712260,
            false,
            { scope: wh2, composer: z00, changed: Int -> cancelBody(scope, composer, changed) },
        )

    /** 「删除此条消息」文本。 */
    internal val `lambda$_800963881`: cv0 =
        ez(
            -800963881,
            false,
            { composer: z00, changed: Int -> deleteMessageBody(composer, changed) },
        )

    /** 仅在本设备删除此条消息的说明文本。 */
    internal val `lambda$696482230`: cv0 =
        ez(
            696482230,
            false,
            { composer: z00, changed: Int -> deleteMessageOnlyBody(composer, changed) },
        )

    /** 「删除」文本。 */
    internal val `lambda$_2059266598`: Function3<*, *, *, *> =
        ez(
            -2059266598,
            false,
            { scope: wh2, composer: z00, changed: Int -> deleteConfirmBody(scope, composer, changed) },
        )

    /** 仅在本设备删除这些消息的说明文本。 */
    internal val `lambda$1453569122`: cv0 =
        ez(
            1453569122,
            false,
            { composer: z00, changed: Int -> deleteDeviceBody(composer, changed) },
        )

    /** 小字号的「重试」文本。 */
    internal val `lambda$191443793`: Function3<*, *, *, *> =
        ez(
            191443793,
            false,
            { scope: wh2, composer: z00, changed: Int -> retryBody(scope, composer, changed) },
        )

    /**
     * The fourth a43.b argument here is vt5.c(12). With it, the trailing integers are 24576 and
     * 262126, where the plain bodies pass 0 and 262142. retrySendingBody in the message bubble
     * file uses the same pair of integers with vt5.c(11), so compare with it when changing this
     * argument.
     */
    private fun retryBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        // The second R argument is false only when the 0x11 bits of changed equal 16. For changed
        // = 16 it is false, and for 0 or 17 it is true. Text is emitted only on R's true result.
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_retry_e2d53a6d),
                null,
                0L,
                vt5.c(12),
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
                24576,
                0,
                262126,
            )
        } else {
            // U is the only call made on the false path, so nothing is drawn for that invocation.
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * The third a43.b argument is a colour. It is chatAnnotationColor from ChatColorsKt, applied
     * to the AioaTheme colours read with composerImpl and 6. With a value in that position the
     * last integer is 262138 rather than 262142. clearHistoryDestructiveBody uses the same pairing
     * for its red text.
     */
    private fun olderRetryBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.chat_older_retry),
                null,
                ChatColorsKt.chatAnnotationColor(AioaTheme.INSTANCE.getColors(composerImpl, 6)),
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
     * This is a cv0 body that masks with 3 and compares to 2, so changed = 2 gives false as R's
     * second argument and changed = 3 gives true. Its resource is the single-message counterpart
     * of deleteDeviceBody's several-message text.
     */
    private fun deleteMessageOnlyBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_deletes_this_message_on_this_device_only_2d28be78),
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
     * This body uses R.string.s_cancel_4d0b4688, the same resource as both cancel bodies in the
     * reminder file. The single-chat info screen's cancel uses a different resource,
     * contacts_cancel.
     */
    private fun cancelBody(scope: wh2, composer: z00, changed: Int): ta3 {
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
     * The text and every a43.b argument match deleteActionBody exactly, since both resolve
     * R.string.s_delete_3755f56f. Changing that string changes both labels, yet they stay separate
     * fields with keys -2059266598 and -487637186.
     */
    private fun deleteConfirmBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_delete_3755f56f),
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
     * This body is identical to deleteConfirmBody. It is wrapped by ez under key -487637186 rather
     * than -2059266598.
     */
    private fun deleteActionBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_delete_3755f56f),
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
     * This is the only body here whose first a43.b argument is not a direct js5.b result. The
     * resolved s_select_to_here_c523a38b string goes to dx0.m together with the literal "↓ ", and
     * a43.b receives what dx0.m returns. The arrow lives in the literal, not in the resource.
     */
    private fun selectToHereBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                dx0.m("↓ ", js5.b(composerImpl, R.string.s_select_to_here_c523a38b)),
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
     * This cv0 body uses resource s_delete_this_message_ca6b64e1. It has the same 3/2 masking as
     * deleteMessageOnlyBody, so changed = 2 skips straight to U.
     */
    private fun deleteMessageBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_delete_this_message_ca6b64e1),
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
     * This is the several-message counterpart of deleteMessageOnlyBody, using
     * s_deletes_these_messages_on_this_device_on_d87ac6d7. Every other a43.b argument has the same
     * value as in the plain bodies, ending with 0, 0 and 262142.
     */
    private fun deleteDeviceBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            a43.b(
                js5.b(composerImpl, R.string.s_deletes_these_messages_on_this_device_on_d87ac6d7),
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
