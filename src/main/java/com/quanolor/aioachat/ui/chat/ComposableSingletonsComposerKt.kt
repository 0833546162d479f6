/*
 * Builds two fixed previews of ChatComposer: one with draft text and no quote, and one with an
 * empty draft and a ChatQuoteUi. Both bodies follow the same steps. They check composerImpl.R,
 * obtain six callbacks through an O and j0 pair each, then call ChatComposer. Apart from the draft
 * and the quote, both calls pass the same arguments. Every callback only returns ta3.a.
 */
package com.quanolor.aioachat.ui.chat

import kotlin.jvm.functions.Function1

import unnamed.cv0
import unnamed.ez
import unnamed.g36
import unnamed.ou0
import unnamed.ta3
import unnamed.wv0
import unnamed.y00
import unnamed.z00

/** 聊天输入框的预览内容。 */
object `ComposableSingletons$ComposerKt` {
    /** 带草稿文本、无引用的输入框预览。 */
    internal val `lambda$_2129939975`: cv0 =
        ez(
            -2129939975,
            false,
            { composer: z00, changed: Int -> defaultComposerBody(composer, changed) },
        )

    /** 带引用消息的输入框预览。 */
    internal val `lambda$1931225603`: cv0 =
        ez(
            1931225603,
            false,
            { composer: z00, changed: Int -> quotedMessageBody(composer, changed) },
        )

    /**
     * On each emitting call the ChatQuoteUi is built anew from literal values, with 8 and null in
     * its last two positions. Only the callbacks go through O and j0.
     */
    private fun quotedMessageBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            val quote = ChatQuoteUi("a", "u", "之前那条消息", null, 8, null)
            // Each callback slot works the same way: O's result is kept unless it is the y00.a
            // object, in which case a fresh lambda is made and handed to j0. The six blocks run in
            // a fixed order. At the ChatComposer call the first result is cast to
            // Function1<String, ta3> and the other five to ou0.
            var onTextChange: Any? = composerImpl.O()
            val empty: g36 = y00.a
            if (onTextChange === empty) {
                onTextChange = { _: String -> ta3.a }
                composerImpl.j0(onTextChange)
            }
            // Any object other than y00.a that O returns here must be an ou0, or the cast in the
            // ChatComposer call throws ClassCastException. The same holds for all five no-argument
            // slots.
            var firstNoOp: Any? = composerImpl.O()
            if (firstNoOp === empty) {
                firstNoOp = { ta3.a }
                composerImpl.j0(firstNoOp)
            }
            var secondNoOp: Any? = composerImpl.O()
            if (secondNoOp === empty) {
                secondNoOp = { ta3.a }
                composerImpl.j0(secondNoOp)
            }
            var thirdNoOp: Any? = composerImpl.O()
            if (thirdNoOp === empty) {
                thirdNoOp = { ta3.a }
                composerImpl.j0(thirdNoOp)
            }
            var fourthNoOp: Any? = composerImpl.O()
            if (fourthNoOp === empty) {
                fourthNoOp = { ta3.a }
                composerImpl.j0(fourthNoOp)
            }
            var fifthNoOp: Any? = composerImpl.O()
            if (fifthNoOp === empty) {
                fifthNoOp = { ta3.a }
                composerImpl.j0(fifthNoOp)
            }
            // The first argument is the empty draft "" and the second is the quote. Every later
            // argument matches defaultComposerBody, including 115043766, 0 and 65024.
            ComposerKt.ChatComposer(
                "",
                quote,
                false,
                onTextChange as Function1<String, ta3>,
                firstNoOp as ou0,
                secondNoOp as ou0,
                thirdNoOp as ou0,
                fourthNoOp as ou0,
                fifthNoOp as ou0,
                null,
                false,
                null,
                0L,
                0.0f,
                null,
                null,
                composerImpl,
                115043766,
                0,
                65024,
            )
        } else {
            composerImpl.U()
        }
        return ta3.a
    }

    /**
     * This is the draft-text preview. It runs the same six O and j0 blocks as quotedMessageBody,
     * in the same order, before calling ChatComposer.
     */
    private fun defaultComposerBody(composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
            var onTextChange: Any? = composerImpl.O()
            // empty is read once, after the first O call, and then reused for all six identity
            // checks.
            val empty: g36 = y00.a
            if (onTextChange === empty) {
                onTextChange = { _: String -> ta3.a }
                composerImpl.j0(onTextChange)
            }
            var firstNoOp: Any? = composerImpl.O()
            if (firstNoOp === empty) {
                firstNoOp = { ta3.a }
                composerImpl.j0(firstNoOp)
            }
            var secondNoOp: Any? = composerImpl.O()
            if (secondNoOp === empty) {
                secondNoOp = { ta3.a }
                composerImpl.j0(secondNoOp)
            }
            var thirdNoOp: Any? = composerImpl.O()
            if (thirdNoOp === empty) {
                thirdNoOp = { ta3.a }
                composerImpl.j0(thirdNoOp)
            }
            var fourthNoOp: Any? = composerImpl.O()
            if (fourthNoOp === empty) {
                fourthNoOp = { ta3.a }
                composerImpl.j0(fourthNoOp)
            }
            var fifthNoOp: Any? = composerImpl.O()
            if (fifthNoOp === empty) {
                fifthNoOp = { ta3.a }
                composerImpl.j0(fifthNoOp)
            }
            // The draft "在吗" and the null second argument are the only differences from the quoted
            // preview's ChatComposer call.
            ComposerKt.ChatComposer(
                "在吗",
                null,
                false,
                onTextChange as Function1<String, ta3>,
                firstNoOp as ou0,
                secondNoOp as ou0,
                thirdNoOp as ou0,
                fourthNoOp as ou0,
                fifthNoOp as ou0,
                null,
                false,
                null,
                0L,
                0.0f,
                null,
                null,
                composerImpl,
                115043766,
                0,
                65024,
            )
        } else {
            composerImpl.U()
        }
        return ta3.a
    }
}
