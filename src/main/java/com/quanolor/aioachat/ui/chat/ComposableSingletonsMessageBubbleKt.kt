/*
 * Supplies a small retry-sending label and two previews, each of which lays out two
 * MessageBubbleRow items on the chat background. The retry field is a Function3 that takes a wh2
 * scope. The two preview fields are cv0, and their bodies, messageBubbleRowsBody and
 * messageBubblePreviewBody, contain the same statements. A preview body first computes a modifier
 * and a measure policy. It then calls d0 followed by the S branch, writes five values with mu5,
 * and emits two rows whose callbacks come from O and j0 blocks. It ends with p(true), and every
 * callback only returns ta3.a.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

import unnamed.a43
import unnamed.a44
import unnamed.b44
import unnamed.cv0
import unnamed.dn5
import unnamed.ez
import unnamed.g36
import unnamed.jd2
import unnamed.js5
import unnamed.jx
import unnamed.lx
import unnamed.mu5
import unnamed.pj5
import unnamed.qo1
import unnamed.s35
import unnamed.sa1
import unnamed.sz0
import unnamed.t52
import unnamed.ta3
import unnamed.to1
import unnamed.ue4
import unnamed.vt5
import unnamed.wh2
import unnamed.wv0
import unnamed.y00
import unnamed.z00

/** 消息气泡相关的固定内容与预览。 */
object `ComposableSingletons$MessageBubbleKt` {
    /** 小字号的「重试发送」文本。 */
    internal val `lambda$1363184835`: Function3<*, *, *, *> =
        ez(
            1363184835,
            false,
            { scope: wh2, composer: z00, changed: Int -> retrySendingBody(scope, composer, changed) },
        )

    /** 两行消息气泡的预览。 */
    internal val `lambda$_407951619`: cv0 =
        ez(
            -407951619,
            false,
            { composer: z00, changed: Int -> messageBubblePreviewBody(composer, changed) },
        )

    /** 两行消息气泡的预览。 */
    internal val `lambda$995039197`: cv0 =
        ez(
            995039197,
            false,
            { composer: z00, changed: Int -> messageBubbleRowsBody(composer, changed) },
        )

    /**
     * The fourth a43.b argument is vt5.c(11), paired with 24576 and 262126 in the trailing
     * integers. The chat screen's retryBody uses the same pairing with vt5.c(12).
     */
    private fun retrySendingBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_retry_sending_b0df3592),
                null,
                0L,
                vt5.c(11),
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
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This body matches messageBubblePreviewBody statement for statement. Each field wraps its own
     * function, so an edit to one preview does not reach the other.
     */
    private fun messageBubbleRowsBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        // This is a two-argument body, so the mask is 3: changed = 2 sends control to U, and 0, 1
        // or 3 lets the layout run.
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            // The background colour comes from the AioaTheme colours read with composerImpl and 6.
            // b44.b takes qo1.a, this colour and the ue4.a shape and returns the to1 modifier that
            // s35.c turns into materializedModifier.
            val chatBackground = AioaTheme.INSTANCE.getColors(composerImpl, 6).getChatBackground_0d7_KjU()
            val shape: sz0 = ue4.a
            val modifier: to1 = b44.b(qo1.a, chatBackground, shape)
            // jx.a receives a44.c, pj5.s, composerImpl and 0, and yields the lx measurePolicy that
            // is written under dn5.l below.
            val measurePolicy: lx = jx.a(a44.c, pj5.s, composerImpl, 0)
            // compositeKeyHash, localMap and materializedModifier are all computed before d0 is
            // called. mu5.c writes them after the S branch.
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap: t52 = composerImpl.l()
            val materializedModifier: to1 = s35.c(composerImpl, modifier)
            // d0 comes before the S check. When S is true, k is called with sa1.W; otherwise m0 is
            // called. Only after that branch do the mu5 calls run.
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(sa1.W)
            } else {
                composerImpl.m0()
            }
            // The five writes run in a fixed order: measurePolicy under dn5.l, localMap under
            // dn5.k, compositeKeyHash under dn5.m, then mu5.b with dn5.n, then
            // materializedModifier under dn5.j. Both preview bodies use exactly this order.
            mu5.c(composerImpl, dn5.l, measurePolicy)
            mu5.c(composerImpl, dn5.k, localMap)
            mu5.c(composerImpl, dn5.m, compositeKeyHash)
            mu5.b(composerImpl, dn5.n)
            mu5.c(composerImpl, dn5.j, materializedModifier)
            // The first row passes false as previewRow$default's first argument, and the second
            // row passes true. The remaining arguments, null, null, 6 and null, are the same for
            // both.
            val firstRow: ChatRow = MessageBubbleKt.`previewRow$default`(false, null, null, 6, null)
            // Each row has four callback slots, each filled through O and j0. O's result is used
            // unless it is y00.a, in which case a new lambda that only returns ta3.a is made and
            // passed to j0. The first three are cast to cv0 and the fourth to
            // Function1<ChatMessageUi, ta3>.
            var firstOnMessageEvent: Any? = composerImpl.O()
            val empty: g36 = y00.a
            if (firstOnMessageEvent === empty) {
                firstOnMessageEvent = { _: ChatMessageUi, _: jd2 -> ta3.a }
                composerImpl.j0(firstOnMessageEvent)
            }
            var firstOnAttachment: Any? = composerImpl.O()
            if (firstOnAttachment === empty) {
                firstOnAttachment = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(firstOnAttachment)
            }
            var firstOnAttachmentSecondary: Any? = composerImpl.O()
            if (firstOnAttachmentSecondary === empty) {
                firstOnAttachmentSecondary = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(firstOnAttachmentSecondary)
            }
            var firstOnMessage: Any? = composerImpl.O()
            if (firstOnMessage === empty) {
                firstOnMessage = { _: ChatMessageUi -> ta3.a }
                composerImpl.j0(firstOnMessage)
            }
            // MessageBubbleRow gets the row, false, two literal name strings and the four
            // callbacks. Every later argument is null or false, and the trailing integers
            // 14380464, 0, 0 and 4194048 match the second call.
            MessageBubbleKt.MessageBubbleRow(
                firstRow,
                false,
                "张三",
                "我",
                firstOnMessageEvent as cv0,
                firstOnAttachment as cv0,
                firstOnAttachmentSecondary as cv0,
                firstOnMessage as Function1<ChatMessageUi, ta3>,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composerImpl,
                14380464,
                0,
                0,
                4194048,
            )
            // The second row repeats all four O and j0 blocks rather than reusing the first row's
            // callbacks. Eight slots are therefore read in total, in the order shown.
            val secondRow: ChatRow = MessageBubbleKt.`previewRow$default`(true, null, null, 6, null)
            var secondOnMessageEvent: Any? = composerImpl.O()
            if (secondOnMessageEvent === empty) {
                secondOnMessageEvent = { _: ChatMessageUi, _: jd2 -> ta3.a }
                composerImpl.j0(secondOnMessageEvent)
            }
            var secondOnAttachment: Any? = composerImpl.O()
            if (secondOnAttachment === empty) {
                secondOnAttachment = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(secondOnAttachment)
            }
            var secondOnAttachmentSecondary: Any? = composerImpl.O()
            if (secondOnAttachmentSecondary === empty) {
                secondOnAttachmentSecondary = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(secondOnAttachmentSecondary)
            }
            var secondOnMessage: Any? = composerImpl.O()
            if (secondOnMessage === empty) {
                secondOnMessage = { _: ChatMessageUi -> ta3.a }
                composerImpl.j0(secondOnMessage)
            }
            // The arguments are the same as in the first call except for secondRow and the second
            // set of callbacks.
            MessageBubbleKt.MessageBubbleRow(
                secondRow,
                false,
                "张三",
                "我",
                secondOnMessageEvent as cv0,
                secondOnAttachment as cv0,
                secondOnAttachmentSecondary as cv0,
                secondOnMessage as Function1<ChatMessageUi, ta3>,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composerImpl,
                14380464,
                0,
                0,
                4194048,
            )
            // p(true) comes after both rows and is the last call on the emitting path, following
            // the d0 made earlier in this branch.
            composerImpl.p(true)
        } else {
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This body has the same statements as messageBubbleRowsBody. It is wrapped by ez under key
     * -407951619 instead of 995039197, and both fields carry the same description.
     */
    private fun messageBubblePreviewBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            val chatBackground = AioaTheme.INSTANCE.getColors(composerImpl, 6).getChatBackground_0d7_KjU()
            val shape: sz0 = ue4.a
            val modifier: to1 = b44.b(qo1.a, chatBackground, shape)
            val measurePolicy: lx = jx.a(a44.c, pj5.s, composerImpl, 0)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap: t52 = composerImpl.l()
            val materializedModifier: to1 = s35.c(composerImpl, modifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(sa1.W)
            } else {
                composerImpl.m0()
            }
            mu5.c(composerImpl, dn5.l, measurePolicy)
            mu5.c(composerImpl, dn5.k, localMap)
            mu5.c(composerImpl, dn5.m, compositeKeyHash)
            mu5.b(composerImpl, dn5.n)
            mu5.c(composerImpl, dn5.j, materializedModifier)
            val firstRow: ChatRow = MessageBubbleKt.`previewRow$default`(false, null, null, 6, null)
            var firstOnMessageEvent: Any? = composerImpl.O()
            // empty is taken after the first O read and then serves all eight identity checks in
            // this body.
            val empty: g36 = y00.a
            if (firstOnMessageEvent === empty) {
                firstOnMessageEvent = { _: ChatMessageUi, _: jd2 -> ta3.a }
                composerImpl.j0(firstOnMessageEvent)
            }
            var firstOnAttachment: Any? = composerImpl.O()
            if (firstOnAttachment === empty) {
                firstOnAttachment = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(firstOnAttachment)
            }
            var firstOnAttachmentSecondary: Any? = composerImpl.O()
            if (firstOnAttachmentSecondary === empty) {
                firstOnAttachmentSecondary = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(firstOnAttachmentSecondary)
            }
            var firstOnMessage: Any? = composerImpl.O()
            if (firstOnMessage === empty) {
                firstOnMessage = { _: ChatMessageUi -> ta3.a }
                composerImpl.j0(firstOnMessage)
            }
            MessageBubbleKt.MessageBubbleRow(
                firstRow,
                false,
                "张三",
                "我",
                firstOnMessageEvent as cv0,
                firstOnAttachment as cv0,
                firstOnAttachmentSecondary as cv0,
                firstOnMessage as Function1<ChatMessageUi, ta3>,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composerImpl,
                14380464,
                0,
                0,
                4194048,
            )
            // As in the other preview, only the true first argument to previewRow$default
            // separates this row from firstRow.
            val secondRow: ChatRow = MessageBubbleKt.`previewRow$default`(true, null, null, 6, null)
            var secondOnMessageEvent: Any? = composerImpl.O()
            if (secondOnMessageEvent === empty) {
                secondOnMessageEvent = { _: ChatMessageUi, _: jd2 -> ta3.a }
                composerImpl.j0(secondOnMessageEvent)
            }
            var secondOnAttachment: Any? = composerImpl.O()
            if (secondOnAttachment === empty) {
                secondOnAttachment = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(secondOnAttachment)
            }
            var secondOnAttachmentSecondary: Any? = composerImpl.O()
            if (secondOnAttachmentSecondary === empty) {
                secondOnAttachmentSecondary = { _: ChatMessageUi, _: ChatAttachmentUi -> ta3.a }
                composerImpl.j0(secondOnAttachmentSecondary)
            }
            var secondOnMessage: Any? = composerImpl.O()
            if (secondOnMessage === empty) {
                secondOnMessage = { _: ChatMessageUi -> ta3.a }
                composerImpl.j0(secondOnMessage)
            }
            MessageBubbleKt.MessageBubbleRow(
                secondRow,
                false,
                "张三",
                "我",
                secondOnMessageEvent as cv0,
                secondOnAttachment as cv0,
                secondOnAttachmentSecondary as cv0,
                secondOnMessage as Function1<ChatMessageUi, ta3>,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composerImpl,
                14380464,
                0,
                0,
                4194048,
            )
            // p(true) closes this branch after both MessageBubbleRow calls, in the same position
            // as in messageBubbleRowsBody.
            composerImpl.p(true)
        } else {
            composerImpl.U()
        }
        return ta3.a
    }
}
