/*
 * Supplies seven reusable composable bodies for the conversation list screen. Six of them each
 * show one localized string through TextComposables.text, and one draws nothing. Every body casts
 * the incoming UiComposer to UiComposerImpl and passes bits of its $changed argument to
 * shouldExecute. It then either emits its content or calls skipToGroupEnd. Two bodies also receive
 * a ContentScope, which they ignore, and they test $changed with the mask 0x11 instead of 3. Every
 * body returns UnitResult.INSTANCE on both paths.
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
 * 会话列表页面中复用的可组合 Lambda 单例。*/
object `ComposableSingletons$ConversationListScreenKt` {
    // 空内容：只处理跳过
    internal val `lambda$_1541700467`: UiComposable = UiComposableLambda(-1541700467, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        // When shouldExecute returns true nothing is emitted, so only the false path does any
        // work, by skipping to the group end. For example, $changed of 2 passes low bit 0 and
        // false, while $changed of 0 passes low bit 0 and true.
        if (!composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * The key handed to UiComposableLambda matches the number in the field name, with the leading
     * underscore standing for a minus sign, here -372889411.
     */
    internal val `lambda$_372889411`: UiComposable = UiComposableLambda(-372889411, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        // The second argument is false only when the low two bits of $changed are exactly 2. For
        // example, $changed of 6 gives 6 and 3 = 2, so false is passed.
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // The label is resolved from R.string.conversation_new_group_chat through the composer
            // on each run of this branch. Every other argument is a fixed constant shared with the
            // other text bodies in these files.
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.conversation_new_group_chat),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Same shape as the body above, but shows R.string.android_add_friend.
     */
    internal val `lambda$1123517108`: UiComposable = UiComposableLambda(1123517108, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.android_add_friend),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Same shape again, showing R.string.android_scan.
     */
    internal val `lambda$793069621`: UiComposable = UiComposableLambda(793069621, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.android_scan),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * The first parameter, named row, is never read; it exists only so that this body fits a
     * Function3 that receives a ContentScope.
     */
    internal val `lambda$2095018104`: Function3<ContentScope, UiComposer, Int, UnitResult> = UiComposableLambda(2095018104, false, { row: ContentScope, it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        // With the 0x11 mask, the second argument is false only when bit 4 is set and bit 0 is
        // clear. So 0x10 or 0x12 gives false, while 0x11 gives true.
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 0x10)) {
            TextComposables.text(
                ResourceStrings.stringResource(composer, R.string.android_reload),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Same scoped shape as the reload body, showing R.string.android_ok.
     */
    internal val `lambda$_103386430`: Function3<ContentScope, UiComposer, Int, UnitResult> = UiComposableLambda(-103386430, false, { row: ContentScope, it: UiComposer, `$changed`: Int ->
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
     * Unscoped body showing R.string.android_operation_failed, using the mask 3 like the first
     * four bodies.
     */
    internal val `lambda$953596315`: UiComposable = UiComposableLambda(953596315, false, { it: UiComposer, `$changed`: Int ->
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
}
