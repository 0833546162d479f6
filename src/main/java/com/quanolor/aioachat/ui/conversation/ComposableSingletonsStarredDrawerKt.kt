/*
 * Provides four composable bodies for the starred drawer, each showing one localized string. The
 * two that take a ContentScope show cancel and OK, and the two that take only a composer show the
 * operation-failed message and the clear-confirmation title. Each body emits its text when
 * shouldExecute approves, otherwise calls skipToGroupEnd, and returns UnitResult.INSTANCE either
 * way.
 */
package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.R
import unnamed.ContentScope
import unnamed.ResourceStrings
import unnamed.TextComposables
import unnamed.UiComposable
import unnamed.UiComposableLambda
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UnitResult

/**
 * 收藏抽屉中确认对话框等处复用的可组合 Lambda 单例。*/
object `ComposableSingletons$StarredDrawerKt` {
    /**
     * The ContentScope named row is never read. Under the 0x11 mask, $changed of 0x10 sends false
     * to shouldExecute, while 0x01 or 0x11 sends true.
     */
    internal val `lambda$_1325566055`: Function3<ContentScope, UiComposer, Int, UnitResult> = UiComposableLambda(-1325566055, false, { row: ContentScope, it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 0x10)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.s_cancel_4d0b4688),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Reads the same R.string.android_operation_failed as the conversation list body with key
     * 953596315, but it is a separate instance with key -46961281.
     */
    internal val `lambda$_46961281`: UiComposable = UiComposableLambda(-46961281, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.android_operation_failed),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Scoped body reading R.string.android_ok, the same resource as the conversation list body
     * with key -103386430.
     */
    internal val `lambda$296266342`: Function3<ContentScope, UiComposer, Int, UnitResult> = UiComposableLambda(296266342, false, { row: ContentScope, it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 0x10)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.android_ok),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Shows R.string.drawer_clear_confirm_title. It takes no scope, so its skip test uses the mask
     * 3, where only a low-bit pattern of 2 sends false.
     */
    internal val `lambda$1984948766`: UiComposable = UiComposableLambda(1984948766, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.drawer_clear_confirm_title),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })
}
