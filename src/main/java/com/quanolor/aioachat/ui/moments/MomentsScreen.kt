/*
 * Builds the UI pieces of a moments screen: a back-press wrapper, a rounded action bar with like
 * and comment buttons, and a full-screen page that lists moment activities under a top bar. Each
 * composable function first folds its `changed` argument and composer comparisons into a `dirty`
 * bitmask, with three bits per parameter. It skips its body when every parameter reports
 * unchanged, and otherwise emits layout nodes in nested start/end pairs. After the body, it
 * registers a restart block that calls a matching `...Restart` helper with the same arguments. The
 * activities page keeps its list-building lambda in the composer's remembered slot and rebuilds it
 * only when the list, colors, click handler or display names change.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentActivityDto
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImageKt
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.BackgroundModifiers
import unnamed.BoxLayout
import unnamed.ChangedFlags
import unnamed.ClickModifiers
import unnamed.ClipModifiers
import unnamed.ColorConstants
import unnamed.ColorValues
import unnamed.ColumnLayout
import unnamed.ComposableLambdaHolder
import unnamed.ComposableLambdas
import unnamed.EmptyModifier
import unnamed.FontWeights
import unnamed.IconButtons
import unnamed.InsetsModifiers
import unnamed.ItemScope
import unnamed.LayoutNodeOps
import unnamed.LazyLists
import unnamed.ListContentScope
import unnamed.ListContentScopeImpl
import unnamed.ModifierMaterializer
import unnamed.NodeFactories
import unnamed.NodeHelpers
import unnamed.NodeUpdater
import unnamed.PaddingModifiers
import unnamed.RememberSentinel
import unnamed.RoundedShapes
import unnamed.RowLayout
import unnamed.Shapes
import unnamed.SizeModifiers
import unnamed.Spacers
import unnamed.StringResources
import unnamed.SystemBack
import unnamed.TextComponents
import unnamed.TextUnits
import unnamed.TypeScale
import unnamed.TypeScaleLocals
import unnamed.UiAction
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiModifier
import unnamed.UnitValue

private val MOMENT_IMAGE_RETRY_DELAYS_MS = longArrayOf(2_000L, 5_000L, 15_000L)

/**
 * Installs a system back handler that is always enabled and forwards back presses to `onBack`; it
 * has no visible output of its own.
 */
private fun BackHandlerCompat(onBack: UiAction, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(952481305)
    // Bits 1–3 of `changed` describe `onBack`. When the caller set none of the bits in mask 6, the
    // composer compares the instance itself, adding 4 when it changed and 2 when it did not.
    val dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInstance(onBack)) 4 else 2) or changed
    } else {
        changed
    }
    // The body is skipped only when bit 0 is clear and the `onBack` slot reads exactly 2
    // (unchanged), e.g. dirty 2 gives `(2 and 3) == 2`.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // Shifting left by 3 moves `onBack`'s slot from bits 1–3 up to bits 4–6 (mask 0x70), the
        // slot of the handler's second argument, where `onBack` is passed.
        SystemBack.handler(true, onBack, composerImpl, ((dirty shl 3) and 0x70) or 6, 0)
    } else {
        composerImpl.skipToGroupEnd()
    }
    // A restart block is attached only when `endRestartGroup` returns a scope; it captures the
    // original `onBack` and `changed`, not the computed dirty value.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = { restartComposer: Any?, flags: Any? ->
            backHandlerCompatRestart(onBack, changed, restartComposer as UiComposer, flags as Int)
        }
    }
}

/**
 * Re-enters `BackHandlerCompat` with bit 0 of `changed` set before `ChangedFlags.update`; every
 * function here passes bit 0 as the first argument of `shouldExecute`.
 */
private fun backHandlerCompatRestart(onBack: UiAction, changed: Int, composer: UiComposer, flags: Int): UnitValue {
    BackHandlerCompat(onBack, composer, ChangedFlags.update(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * Draws a fixed-height rounded bar holding a like button, a thin divider and a comment button,
 * each sized by `DSMoments`. `liked` switches the heart's color and filled state and the like
 * label's text.
 */
private fun MomentActionBar(
    colors: DSColors,
    liked: Boolean,
    onLike: UiAction,
    onComment: UiAction,
    modifier: UiModifier?,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1645263223)
    if ((changed and 6) == 0) {
        // For `colors`, bit 3 of `changed` chooses the comparison: clear means value comparison
        // with `changed`, set means `changedInstance`. Either way, 4 marks the parameter changed
        // and 2 unchanged.
        dirty = (if (if ((changed and 8) == 0) composerImpl.changed(colors) else composerImpl.changedInstance(colors)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        // Each later parameter has its own three-bit slot: `liked` in 0x70 (32/16), `onLike` in
        // 0x180 (256/128), `onComment` in 0xc00 (2048/1024) and `modifier` in 0x6000 (16384/8192).
        dirty = dirty or (if (composerImpl.changedFlag(liked)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onLike)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onComment)) 2048 else 1024)
    }
    // Bit 4 of `defaults` means the caller omitted `modifier`. The slot is then forced to 0x6000
    // so it never counts as changed, and the value is swapped for `EmptyModifier` once the body
    // runs.
    val modifierDefault = defaults and 0x10
    var barModifier: UiModifier?
    if (modifierDefault != 0) {
        dirty = dirty or 0x6000
        barModifier = modifier
    } else if ((changed and 0x6000) == 0) {
        barModifier = modifier
        dirty = dirty or (if (composerImpl.changed(modifier)) 16384 else 8192)
    } else {
        barModifier = modifier
    }
    // The skip test masks bit 0 plus the low bit of each slot (0x2493 = 9363). It skips only when
    // the result is 9362 = 2+16+128+1024+8192, i.e. all five parameters unchanged and no forced
    // run.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        val empty = EmptyModifier.INSTANCE
        if (modifierDefault != 0) {
            barModifier = empty
        }
        val moments = DSMoments
        // Height is fixed before clipping, so the rounded corners and the background drawn next
        // apply to the bar's final height.
        val clipped = ClipModifiers.clip(
            SizeModifiers.exactHeight(barModifier, moments.getActionBarHeight_D9Ej5fM()),
            RoundedShapes.rounded(moments.getActionBarCorner_D9Ej5fM()),
        )
        // Darker bar in dark mode, lighter gray otherwise
        val barColor = ColorValues.fromArgb(if (colors.isDark()) 4282400832L else 4283190348L)
        val rectangle = Shapes.RECTANGLE
        val barBackground = BackgroundModifiers.background(clipped, barColor, rectangle)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, centerVertically, composerImpl, 48)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composerImpl, barBackground)
        // Every node follows the same order: create it when the composer is inserting, otherwise
        // reuse the existing one. Then set the measure policy, locals, key hash, initializer and
        // modifier, emit the children, and close with `end(true)`. Changing this order or dropping
        // an `end` unbalances the node tree.
        composerImpl.startReusableNode()
        val inserting = composerImpl.inserting
        val nodeFactory = NodeFactories.LAYOUT_NODE
        if (inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = LayoutNodeOps.SET_MEASURE_POLICY
        NodeUpdater.set(composerImpl, setMeasurePolicy, rowPolicy)
        val setLocalMap = LayoutNodeOps.SET_LOCAL_MAP
        NodeUpdater.set(composerImpl, setLocalMap, localMap)
        val setKeyHash = LayoutNodeOps.SET_KEY_HASH
        NodeUpdater.set(composerImpl, setKeyHash, keyHash)
        val initializer = LayoutNodeOps.INITIALIZER
        NodeUpdater.initialize(composerImpl, initializer)
        val setModifier = LayoutNodeOps.SET_MODIFIER
        NodeUpdater.set(composerImpl, setModifier, rowModifier)

        // Like button
        val likeWidth = SizeModifiers.width(empty, moments.getActionBarItemWidth_D9Ej5fM())
        val fillHeight = SizeModifiers.FILL_HEIGHT
        // Each button is a centered row of fixed item width that fills the bar's height, with
        // `onLike` as the click action. The other arguments are left at the values the call uses
        // when none are given.
        val likeModifier = ClickModifiers.clickable(likeWidth.then(fillHeight), false, null, null, onLike, 15)
        val center = Arrangements.CENTER
        val likePolicy = RowLayout.rowMeasurePolicy(center, centerVertically, composerImpl, 54)
        val likeKeyHash = composerImpl.compoundKeyHash.hashCode()
        val likeLocalMap = composerImpl.currentLocalMap()
        val likeNodeModifier = ModifierMaterializer.materialize(composerImpl, likeModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, likePolicy)
        NodeUpdater.set(composerImpl, setLocalMap, likeLocalMap)
        NodeHelpers.setKeyHashAndInit(likeKeyHash, composerImpl, setKeyHash, composerImpl, initializer)
        NodeUpdater.set(composerImpl, setModifier, likeNodeModifier)
        // The heart is drawn in the destructive red when liked and white otherwise. `(dirty shl 6)
        // and 0x1c00` moves `liked`'s slot from bits 4–6 to bits 10–12, the slot of the icon's
        // fourth argument, which receives `liked`.
        AppIconImageKt.AppIconImage_EOp_iR4(
            AppIcon.Heart, moments.getActionBarIcon_D9Ej5fM(),
            if (liked) colors.getDestructiveRed_0d7_KjU() else ColorConstants.WHITE, liked, null, null, composerImpl,
            ((dirty shl 6) and 0x1c00) or 0x30006, 16,
        )
        Spacers.spacer(composerImpl, SizeModifiers.width(empty, 6.0f))
        // The label flips with the state: a liked post shows the unlike string, an unliked post
        // shows the like string.
        val likeLabel = StringResources.string(
            composerImpl,
            if (liked) R.string.moments_action_unlike else R.string.moments_action_like,
        )
        val labelColor = ColorConstants.WHITE
        TextComponents.text(
            likeLabel, null, labelColor, TextUnits.pack(moments.getActionBarTextSize_D9Ej5fM(), 4294967296L), null,
            null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 384, 0, 262122,
        )
        // Closes the like button's row; the divider box that follows is a sibling inside the outer
        // bar row.
        composerImpl.end(true)

        // Divider between the two buttons
        BoxLayout.box(
            BackgroundModifiers.background(
                SizeModifiers.height(SizeModifiers.width(empty, 0.5f), moments.getActionBarDividerHeight_D9Ej5fM()),
                colors.getMomentsActionBarDivider_0d7_KjU(), rectangle,
            ),
            composerImpl, 0,
        )

        // Comment button
        val commentModifier = ClickModifiers.clickable(
            SizeModifiers.width(empty, moments.getActionBarItemWidth_D9Ej5fM()).then(fillHeight), false, null, null,
            onComment, 15,
        )
        // The comment button mirrors the like button's layout but always uses a white, unfilled
        // comment icon and a fixed label.
        val commentPolicy = RowLayout.rowMeasurePolicy(center, centerVertically, composerImpl, 54)
        val commentKeyHash = composerImpl.compoundKeyHash.hashCode()
        val commentLocalMap = composerImpl.currentLocalMap()
        val commentNodeModifier = ModifierMaterializer.materialize(composerImpl, commentModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, commentPolicy)
        NodeUpdater.set(composerImpl, setLocalMap, commentLocalMap)
        NodeHelpers.setKeyHashAndInit(commentKeyHash, composerImpl, setKeyHash, composerImpl, initializer)
        NodeUpdater.set(composerImpl, setModifier, commentNodeModifier)
        AppIconImageKt.AppIconImage_EOp_iR4(
            AppIcon.Comment, moments.getActionBarIcon_D9Ej5fM(), labelColor, false, null, null, composerImpl,
            196998, 24,
        )
        Spacers.spacer(composerImpl, SizeModifiers.width(empty, 6.0f))
        TextComponents.text(
            StringResources.string(composerImpl, R.string.moments_action_comment), null, labelColor,
            TextUnits.pack(moments.getActionBarTextSize_D9Ej5fM(), 4294967296L), null, null, 0L, null, 0L, 0, false,
            0, 0, null, composerImpl, 384, 0, 262122,
        )
        composerImpl.end(true)
        // The second `end` closes the outer bar row opened before the like button, so the bar ends
        // up with three children.
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The captured modifier is the value after default substitution. The restart passes the
        // same `defaults`, so an omitted modifier is replaced with `EmptyModifier` again on
        // re-entry.
        val restartModifier = barModifier
        scope.block = { restartComposer: Any?, flags: Any? ->
            momentActionBarRestart(
                colors, liked, onLike, onComment, restartModifier, changed, defaults,
                restartComposer as UiComposer, flags as Int,
            )
        }
    }
}

private fun momentActionBarRestart(
    colors: DSColors,
    liked: Boolean,
    onLike: UiAction,
    onComment: UiAction,
    modifier: UiModifier?,
    changed: Int,
    defaults: Int,
    composer: UiComposer,
    flags: Int,
): UnitValue {
    MomentActionBar(colors, liked, onLike, onComment, modifier, composer, ChangedFlags.update(changed or 1), defaults)
    return UnitValue.INSTANCE
}

/**
 * Shows a full-screen page whose column holds a top bar (back button and title) above a lazy list
 * of `list`'s activities. An empty list shows a single padded message instead of rows.
 */
private fun MomentActivitiesPage(
    list: List<MomentActivityDto>,
    displayNames: Map<String, String>,
    colors: DSColors,
    onBack: UiAction,
    onActivityClick: Function1<*, *>,
    composer: UiComposer,
    changed: Int,
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1479909256)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.changed(list) else composerImpl.changedInstance(list)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // `displayNames` and `colors` use the same per-slot choice between value and instance
        // comparison as `list`, picked by bits 6 and 9 of `changed`.
        dirty = dirty or (if (if ((changed and 0x40) == 0) composerImpl.changed(displayNames) else composerImpl.changedInstance(displayNames)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (if ((changed and 0x200) == 0) composerImpl.changed(colors) else composerImpl.changedInstance(colors)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onBack)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onActivityClick)) 16384 else 8192)
    }
    // Same skip rule as the action bar: with the five slots at 2, 16, 128, 1024 and 8192, the
    // masked value is 9362 and the whole page is skipped.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        val fillSize = SizeModifiers.FILL_SIZE
        val pageBackground = colors.getMomentsBackground_0d7_KjU()
        val rectangle = Shapes.RECTANGLE
        // The outer box fills the screen with the moments background; the column inside also fills
        // the size, so the list can take the space left under the top bar.
        val pageModifier = BackgroundModifiers.background(fillSize, pageBackground, rectangle)
        val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val boxModifier = ModifierMaterializer.materialize(composerImpl, pageModifier)
        composerImpl.startReusableNode()
        val inserting = composerImpl.inserting
        val nodeFactory = NodeFactories.LAYOUT_NODE
        if (inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = LayoutNodeOps.SET_MEASURE_POLICY
        NodeUpdater.set(composerImpl, setMeasurePolicy, boxPolicy)
        val setLocalMap = LayoutNodeOps.SET_LOCAL_MAP
        NodeUpdater.set(composerImpl, setLocalMap, localMap)
        val setKeyHash = LayoutNodeOps.SET_KEY_HASH
        NodeUpdater.set(composerImpl, setKeyHash, keyHash)
        val initializer = LayoutNodeOps.INITIALIZER
        NodeUpdater.initialize(composerImpl, initializer)
        val setModifier = LayoutNodeOps.SET_MODIFIER
        NodeUpdater.set(composerImpl, setModifier, boxModifier)

        // The column stacks its children from the top, aligned to the start, so the top bar comes
        // first and the list fills the rest.
        val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composerImpl, 0)
        val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocalMap = composerImpl.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(composerImpl, fillSize)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, columnPolicy)
        NodeUpdater.set(composerImpl, setLocalMap, columnLocalMap)
        NodeHelpers.setKeyHashAndInit(columnKeyHash, composerImpl, setKeyHash, composerImpl, initializer)
        NodeUpdater.set(composerImpl, setModifier, columnModifier)

        // Top bar: back button and title
        val topBarModifier = SizeModifiers.height(
            InsetsModifiers.insetPadding(
                BackgroundModifiers.background(
                    SizeModifiers.FILL_WIDTH,
                    ColorValues.fromArgb(if (colors.isDark()) 4280032285L else 4293651435L),
                    rectangle,
                ),
                InsetsModifiers.SYSTEM_BAR_INSETS,
            ),
            52.0f,
        )
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, centerVertically, composerImpl, 48)
        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocalMap = composerImpl.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composerImpl, topBarModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, rowPolicy)
        NodeUpdater.set(composerImpl, setLocalMap, rowLocalMap)
        NodeHelpers.setKeyHashAndInit(rowKeyHash, composerImpl, setKeyHash, composerImpl, initializer)
        NodeUpdater.set(composerImpl, setModifier, rowModifier)
        // `(dirty shr 9) and 0xe` moves `onBack`'s slot from bits 10–12 down to bits 1–3, the slot
        // of the button's first argument, `onBack`. The icon content is remembered through
        // `ComposableLambdas.remember` and captures `colors`.
        IconButtons.iconButton(
            onBack, null, false, null, null,
            ComposableLambdas.remember(
                -409875578,
                { iconComposer: UiComposer, flags: Int -> activitiesBackIcon(colors, iconComposer, flags) },
                composerImpl,
            ),
            composerImpl, ((dirty shr 9) and 0xe) or 0x180000, 62,
        )
        val title = StringResources.string(composerImpl, R.string.moments_interactions)
        val titleColor = colors.getChatListTitle_0d7_KjU()
        // The title style is read from the composer's current `TypeScaleLocals.LOCAL` value, so it
        // follows whatever type scale the surrounding tree provides.
        val titleStyle = (composerImpl.consume(TypeScaleLocals.LOCAL) as TypeScale).title
        TextComponents.text(
            title, null, titleColor, 0L, FontWeights.TITLE_WEIGHT, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
            composerImpl, 1572864, 0, 131002,
        )
        // Closes the top bar row; the lazy list is emitted next as the column's second child.
        composerImpl.end(true)

        // Rebuild the list content only when one of its inputs changed
        val listChanged = if ((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !composerImpl.changedInstance(list))) 0 else 1
        // The remembered lambda is invalid if `colors`, `list`, `onActivityClick` (slot equal to
        // 16384) or `displayNames` changed. `onBack` is not among these because the list content
        // does not use it.
        val invalid = (if ((dirty and 0x380) != 256 && ((dirty and 0x200) == 0 || !composerImpl.changedInstance(colors))) 0 else 1) or
            listChanged or
            (if ((0xe000 and dirty) == 16384) 1 else 0) or
            (if ((dirty and 0x70) != 32 && ((dirty and 0x40) == 0 || !composerImpl.changedInstance(displayNames))) 0 else 1)
        var content = composerImpl.rememberedValue()
        // `RememberSentinel.EMPTY` marks a slot never written, so the first run always builds and
        // stores the lambda even when nothing reports a change.
        if (invalid != 0 || content === RememberSentinel.EMPTY) {
            val listContent = { scope: ListContentScope ->
                activitiesListContent(list, colors, onActivityClick, displayNames, scope)
            }
            composerImpl.updateRememberedValue(listContent)
            content = listContent
        }
        // The list gets the remembered lambda, so an unchanged set of inputs hands it the same
        // instance as before.
        LazyLists.lazyColumn(
            fillSize, null, null, false, null, null, null, false, null, content as Function1<*, *>, composerImpl, 6,
            510,
        )
        composerImpl.end(true)
        // The two `end` calls close the column and then the outer box, in reverse order of
        // opening.
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = { restartComposer: Any?, flags: Any? ->
            momentActivitiesPageRestart(
                list, displayNames, colors, onBack, onActivityClick, changed,
                restartComposer as UiComposer, flags as Int,
            )
        }
    }
}

private fun momentActivitiesPageRestart(
    list: List<MomentActivityDto>,
    displayNames: Map<String, String>,
    colors: DSColors,
    onBack: UiAction,
    onActivityClick: Function1<*, *>,
    changed: Int,
    composer: UiComposer,
    flags: Int,
): UnitValue {
    MomentActivitiesPage(list, displayNames, colors, onBack, onActivityClick, composer, ChangedFlags.update(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * Draws the back chevron at 24 in the title color, with the back string as its description. It
 * skips when bit 0 is clear and the low two bits read 2.
 */
private fun activitiesBackIcon(colors: DSColors, composer: UiComposer, changed: Int): UnitValue {
    val shouldRun = (changed and 3) != 2
    val skipFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
        AppIconImageKt.AppIconImage_EOp_iR4(
            AppIcon.ChevronLeft, 24.0f, colors.getChatListTitle_0d7_KjU(), false, null,
            StringResources.string(composerImpl, R.string.moments_back), composerImpl, 54, 24,
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * Fills the lazy list. When `list` is empty it adds one item holding the empty-state text, and the
 * later `items` call with size 0 adds no rows. Otherwise one row is added per activity.
 */
private fun activitiesListContent(
    list: List<MomentActivityDto>,
    colors: DSColors,
    onActivityClick: Function1<*, *>,
    displayNames: Map<String, String>,
    scope: ListContentScope,
): UnitValue {
    if (list.isEmpty()) {
        val emptyContent = { itemScope: ItemScope, itemComposer: UiComposer, flags: Int ->
            activitiesEmptyText(colors, itemScope, itemComposer, flags)
        }
        ListContentScope.item(scope, null, ComposableLambdaHolder(1714928052, true, emptyContent), 3)
    }
    // Row keys come from `activityKey`, so each row is identified by its dto's `id` rather than by
    // its position in `list`.
    val keyOf = { dto: MomentActivityDto -> activityKey(dto) }
    val contentTypeOf = `MomentsScreenKt$MomentActivitiesPage$lambda$0$0$1$0$$inlined$items$default$1`.INSTANCE
    val size = list.size
    val keyAt = `MomentsScreenKt$MomentActivitiesPage$lambda$0$0$1$0$$inlined$items$default$2`(keyOf, list)
    val contentTypeAt = `MomentsScreenKt$MomentActivitiesPage$lambda$0$0$1$0$$inlined$items$default$3`(contentTypeOf, list)
    // The item builder captures `list`, `onActivityClick`, `colors` and `displayNames`. This is
    // why each of them is an input of the remembered lambda in `MomentActivitiesPage`.
    val itemContent = `MomentsScreenKt$MomentActivitiesPage$lambda$0$0$1$0$$inlined$items$default$4`(
        list, onActivityClick, colors, displayNames,
    )
    val itemLambda = ComposableLambdaHolder(802480018, true, itemContent)
    (scope as ListContentScopeImpl).items(size, keyAt, contentTypeAt, itemLambda)
    return UnitValue.INSTANCE
}

/**
 * Shows the "no activities" string padded by 32 on every side, in the secondary settings color.
 */
private fun activitiesEmptyText(colors: DSColors, itemScope: ItemScope, composer: UiComposer, changed: Int): UnitValue {
    // Skips only when bit 0 is clear and the bits under mask 0x11 equal 16; any other combination,
    // e.g. 17, makes the text render.
    val shouldRun = (changed and 0x11) != 16
    val skipFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
        val text = StringResources.string(composerImpl, R.string.moments_no_activities)
        val textColor = colors.getSettingsSecondary_0d7_KjU()
        TextComponents.text(
            text, PaddingModifiers.padding(EmptyModifier.INSTANCE, 32.0f), textColor, 0L, null, null, 0L, null, 0L,
            0, false, 0, 0, null, composerImpl, 48, 0, 262136,
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * Used as the lazy list key, so rows keep their identity when activities are inserted or
 * reordered.
 */
private fun activityKey(dto: MomentActivityDto): Any? {
    return dto.id
}
