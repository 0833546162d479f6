/*
 * Holds one fixed Function3 text piece, the read-aloud stop label. It is created by ez with key
 * 780626759 and a lambda that forwards scope, composer and change bits to stopReadAloudBody.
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

/** 朗读功能的「停止」文本。 */
object `ComposableSingletons$MessageReadAloudKt` {
    internal val `lambda$780626759`: Function3<*, *, *, *> =
        ez(
            780626759,
            false,
            { scope: wh2, composer: z00, changed: Int -> stopReadAloudBody(scope, composer, changed) },
        )

    /**
     * When R, given changed and 1 and (changed and 0x11) != 16, returns true, a43.b gets the
     * s_stop_a17f70a8 resource; otherwise U runs. For changed = 16 the second argument is false.
     * ta3.a is returned either way.
     */
    private fun stopReadAloudBody(scope: wh2, composer: z00, changed: Int): ta3 {
        val composerImpl = composer as wv0
        if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
            a43.b(
                js5.b(composerImpl, R.string.s_stop_a17f70a8),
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
