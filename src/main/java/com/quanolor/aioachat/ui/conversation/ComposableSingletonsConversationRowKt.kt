/*
 * Builds six preview bodies for ConversationRowItem, each creating a sample row from previewRow
 * with its own mix of pinned, muted and unreadCount arguments; two of them pass none at all.
 * Inside a body the flow is fixed: shouldExecute chooses between rendering and skipToGroupEnd,
 * then the row is created. Next, four no-op ConversationId callbacks are fetched from, or stored
 * into, the composer's remembered slots, and everything goes to ConversationRowItem with
 * hard-coded Chinese labels. The remembered slots are state read by position, so the four lookups
 * must run in the same order on every pass.
 */
package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import unnamed.ComposerSlots
import unnamed.EmptyMarker
import unnamed.UiComposable
import unnamed.UiComposableLambda
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UnitResult

/** 会话列表项在不同置顶、免打扰、未读数组合下的预览。
 * 每个回调只在首次组合时创建，之后从组合槽中取回。*/
object `ComposableSingletons$ConversationRowKt` {
    /**
     * Passes no arguments to previewRow, so the row carries whatever defaults previewRow declares.
     * The body with key -784226444 below does exactly the same.
     */
    internal val `lambda$1957637692`: UiComposable = UiComposableLambda(1957637692, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        // Only a $changed whose low two bits equal 2 sends false as the second argument; a value
        // of 0 or 1 sends true.
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // The row is built fresh on every run of this branch, whereas the callbacks below come
            // from slots.
            val row = previewRow()
            // EMPTY is the marker that rememberedValue returns for a slot never written. The ===
            // comparison checks identity, so any stored lambda, whatever it does, counts as
            // present.
            val empty: EmptyMarker = ComposerSlots.EMPTY
            // rememberedValue takes no key, so this read is matched to its slot only by being the
            // first lookup in this body. Inserting a lookup before it would hand each callback a
            // different slot's contents.
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                // The lambda ignores its ConversationId and returns UnitResult.INSTANCE, so
                // tapping the previewed row changes nothing.
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            // This second lookup finds the pin callback only because the onClick lookup above
            // always runs first.
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            // Third lookup in the fixed order, for the mute toggle.
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            // Fourth and last lookup; adding a fifth callback would need its own lookup placed
            // consistently in every run.
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            // The casts are unchecked: each value starts untyped and holds only because the
            // matching slot was filled above with a (ConversationId) -> UnitResult lambda. The
            // labels that follow, in order, are pin, unpin, mute notifications, unmute, clear chat
            // history and the draft marker. They are written inline instead of coming from
            // R.string, and the trailing null, composer and integer arguments are the same in all
            // six bodies.
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            // On this path neither previewRow nor any slot lookup runs.
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Differs from the first body only in the row: pinned with 3 unread.
     */
    internal val `lambda$874525733`: UiComposable = UiComposableLambda(874525733, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // Only pinned and unreadCount are named; muted is left to previewRow's default.
            val row = previewRow(pinned = true, unreadCount = 3)
            val empty: EmptyMarker = ComposerSlots.EMPTY
            // The slot order restarts here for this body's own group, again beginning with
            // onClick.
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            // Receives the same inline labels as every other preview, so only the row state varies
            // between these bodies.
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Same row and callbacks as the body with key 1957637692, so it renders the default row a
     * second time under key -784226444.
     */
    internal val `lambda$_784226444`: UiComposable = UiComposableLambda(-784226444, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // No arguments, as in the first body.
            val row = previewRow()
            val empty: EmptyMarker = ComposerSlots.EMPTY
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Muted with 5 unread, leaving pinned to previewRow's default.
     */
    internal val `lambda$_1584289504`: UiComposable = UiComposableLambda(-1584289504, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // This is the only body that sets muted without pinned.
            val row = previewRow(muted = true, unreadCount = 5)
            val empty: EmptyMarker = ComposerSlots.EMPTY
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            // The mute-related labels passed here are the ones ConversationRowItem receives
            // alongside a muted row.
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * Pinned and muted with 2 unread; it is the only body that sets both flags.
     */
    internal val `lambda$1400470723`: UiComposable = UiComposableLambda(1400470723, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // The three named arguments cover every property that the other bodies vary.
            val row = previewRow(pinned = true, muted = true, unreadCount = 2)
            val empty: EmptyMarker = ComposerSlots.EMPTY
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })

    /**
     * unreadCount = 128 is the largest count among the six bodies; pinned and muted stay at
     * previewRow's defaults.
     */
    internal val `lambda$_1048399153`: UiComposable = UiComposableLambda(-1048399153, false, { it: UiComposer, `$changed`: Int ->
        val composer = it as UiComposerImpl
        if (composer.shouldExecute(`$changed` and 1, (`$changed` and 3) != 2)) {
            // Only unreadCount is named, so any change to previewRow's defaults also changes this
            // preview.
            val row = previewRow(unreadCount = 128)
            val empty: EmptyMarker = ComposerSlots.EMPTY
            var onClick = composer.rememberedValue()
            if (onClick === empty) {
                onClick = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClick)
            }
            var onPinToggle = composer.rememberedValue()
            if (onPinToggle === empty) {
                onPinToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onPinToggle)
            }
            var onMuteToggle = composer.rememberedValue()
            if (onMuteToggle === empty) {
                onMuteToggle = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onMuteToggle)
            }
            var onClearChat = composer.rememberedValue()
            if (onClearChat === empty) {
                onClearChat = { _: ConversationId -> UnitResult.INSTANCE }
                composer.updateRememberedValue(onClearChat)
            }
            // The call is identical to the other five; the row built just above is the only input
            // that differs.
            ConversationRowItem(
                row,
                onClick as (ConversationId) -> UnitResult,
                onPinToggle as (ConversationId) -> UnitResult,
                onMuteToggle as (ConversationId) -> UnitResult,
                onClearChat as (ConversationId) -> UnitResult,
                "置顶",
                "取消置顶",
                "消息免打扰",
                "取消免打扰",
                "清空聊天记录",
                "[草稿]",
                null,
                composer,
                ConversationRow.`$stable` or 0x36db6db0,
                6,
                2048,
            )
        } else {
            // Skipping here also skips the four slot reads, so the stored callbacks are neither
            // read nor replaced on this pass.
            composer.skipToGroupEnd()
        }
        UnitResult.INSTANCE
    })
}
