/*
 * Lays out a conversation row whose foreground can be dragged sideways to uncover action buttons
 * sized from their labels, with start actions behind the leading side and end actions behind the
 * trailing side. A single offsetX state drives everything: applyDragDelta moves it while dragging,
 * the drag-stop block picks a target, and settle runs ConversationSwipeRowSettle to animate it,
 * keeping the latest job in settleJob. Positive offsets reveal start actions and negative ones
 * reveal end actions. Each row claims a shared SwipeRowCoordinator under its own identity key when
 * a drag starts. A row that sees another active row settles back to zero, and a row releases its
 * claim when it settles closed or when its dispose callback runs.
 */
@file:JvmName("ConversationSwipeRowKt")

package com.quanolor.aioachat.ui.conversation

import kotlin.math.abs
import kotlin.math.max
import unnamed.a43
import unnamed.a44
import unnamed.ai0
import unnamed.b44
import unnamed.c25
import unnamed.ch0
import unnamed.cp5
import unnamed.cv0
import unnamed.d51
import unnamed.dn5
import unnamed.dx0
import unnamed.en
import unnamed.es2
import unnamed.fh0
import unnamed.fl1
import unnamed.g12
import unnamed.g60
import unnamed.gf0
import unnamed.gk0
import unnamed.h42
import unnamed.hb2
import unnamed.iy1
import unnamed.j43
import unnamed.jb4
import unnamed.jg2
import unnamed.ke0
import unnamed.kr1
import unnamed.le0
import unnamed.ma0
import unnamed.mc0
import unnamed.mu5
import unnamed.mz4
import unnamed.ot0
import unnamed.ou0
import unnamed.pj5
import unnamed.q64
import unnamed.qo1
import unnamed.qs1
import unnamed.r3
import unnamed.rr5
import unnamed.rt5
import unnamed.s35
import unnamed.s44
import unnamed.sa1
import unnamed.t10
import unnamed.ue4
import unnamed.uh2
import unnamed.v43
import unnamed.vt5
import unnamed.vw
import unnamed.wv0
import unnamed.x61
import unnamed.y00
import unnamed.yv2
import unnamed.z00
import unnamed.zm

/**
 * Returned by the lambda given to LocalSwipeRowCoordinator, so rows that obtain their coordinator
 * there share one activeRow slot.
 */
private val DefaultSwipeRowCoordinator = SwipeRowCoordinator()

val LocalSwipeRowCoordinator: hb2 = ai0({ DefaultSwipeRowCoordinator }, 1.toByte())

private val ActionTextStyle: v43 = v43(0L, vt5.c(16), ot0.h, 0L, null, 0, 0L, 16777209)

/**
 * Floor for each action's width in measureActionWidth, so even a very short label yields an
 * 80-wide button.
 */
private const val ActionMinWidthDp: Float = 80.0f

/**
 * Fraction of any drag past the revealed width that is kept, so overshoot moves at a quarter of
 * the finger's distance.
 */
private const val ResistanceFactor: Float = 0.25f

/**
 * Passed through density.A to get flingThresholdPx, and release velocities beyond it in either
 * direction count as flings.
 */
private const val FlingVelocityThreshold: Float = 600.0f

fun ConversationSwipeRow(
    modifier: to1?,
    startActions: List<SwipeAction>?,
    endActions: List<SwipeAction>?,
    onClick: ou0?,
    backgroundColor: Long,
    content: cv0,
    composer: z00,
    changed: Int,
    defaults: Int,
) {
    // Each parameter owns a three-bit slot in dirty: modifier 0x6, startActions 0x30, endActions
    // 0x180, onClick 0xc00, backgroundColor 0x6000 and content 0x30000. Where the caller left a
    // slot at zero, the comparisons below set its higher bit for a changed value or its lower bit
    // for an unchanged one, and defaulted parameters get both bits.
    var dirty = changed
    val setModifier = dn5.j
    val applyCompositeKeyHash = dn5.n
    val setCompositeKeyHash = dn5.m
    val setCompositionLocals = dn5.k
    val setMeasurePolicy = dn5.l
    val rowAlignment = pj5.p
    val boxAlignment = pj5.g
    val composerImpl = composer as wv0
    composerImpl.b0(1138183058)
    val modifierDefault = defaults and 1
    var modifierValue = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
    }
    val startDefault = defaults and 2
    if (startDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        // Bit 0x40 in changed chooses h instead of f for comparing the list, and endActions makes
        // the same choice with bit 0x200.
        val startChanged =
            if ((changed and 0x40) == 0) composerImpl.f(startActions) else composerImpl.h(startActions)
        dirty = dirty or (if (startChanged) 32 else 16)
    }
    val endDefault = defaults and 4
    if (endDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        val endChanged =
            if ((changed and 0x200) == 0) composerImpl.f(endActions) else composerImpl.h(endActions)
        dirty = dirty or (if (endChanged) 256 else 128)
    }
    val clickDefault = defaults and 8
    if (clickDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
    }
    val backgroundDefault = defaults and 0x10
    if (backgroundDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.e(backgroundColor)) 16384 else 8192)
    }
    // content has no default bit, so it is compared on every call unless the caller already filled
    // its slot.
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(content)) 131072 else 65536)
    }
    var startList = startActions
    var endList = endActions
    var onClickValue = onClick
    var background = backgroundColor
    // 0x12493 keeps bit 0 and the unchanged bit of each slot, and 74898 is
    // 2+16+128+1024+8192+65536. The test is therefore false only when every parameter reported
    // unchanged and bit 0 is clear; defaults count as unchanged because 6 includes 2. R's result
    // chooses between this body and U() below.
    if (composerImpl.R(dirty and 1, (dirty and 0x12493) != 74898)) {
        val emptyModifier = qo1.a
        if (modifierDefault != 0) {
            modifierValue = emptyModifier
        }
        // Defaulted lists become gk0.e, so startList and endList are non-null from here on, which
        // the !! below relies on.
        val noActions: List<SwipeAction> = gk0.e
        if (startDefault != 0) {
            startList = noActions
        }
        if (endDefault != 0) {
            endList = noActions
        }
        val emptyMarker = y00.a
        if (clickDefault != 0) {
            // The default click is a no-op lambda built only when the slot holds the empty marker,
            // so later passes reuse the stored instance.
            var noOp = composerImpl.O()
            if (noOp === emptyMarker) {
                noOp = {}
                composerImpl.j0(noOp)
            }
            onClickValue = noOp as ou0
        }
        if (backgroundDefault != 0) {
            background = vw.e
        }
        val density = composerImpl.j(t10.h) as mc0
        val textMeasurer = rt5.a(composerImpl)
        // The width-measuring lambda is rebuilt only when the text measurer or density differs;
        // otherwise the stored one is reused.
        val measureChanged = composerImpl.f(textMeasurer) or composerImpl.f(density)
        var measureCached = composerImpl.O()
        if (measureChanged || measureCached === emptyMarker) {
            measureCached = { action: SwipeAction -> measureActionWidth(textMeasurer, density, action) }
            composerImpl.j0(measureCached)
        }
        val measureWidth = measureCached as (SwipeAction) -> gf0
        // Widths stay in list order so that the button at index i receives startWidths[i] or
        // endWidths[i] below.
        val startWidths = startList!!.map { measureWidth(it) }
        val endWidths = endList!!.map { measureWidth(it) }
        // The reveal distance for each side is the sum of density.A over its action widths. For
        // widths 80 and 98 the start side needs A(80) + A(98), and an empty list gives 0.
        var startTotal = 0.0
        for (width in startWidths) {
            startTotal += density.A(width.e).toDouble()
        }
        val startWidthPx = startTotal.toFloat()
        var endTotal = 0.0
        for (width in endWidths) {
            endTotal += density.A(width.e).toDouble()
        }
        val endWidthPx = endTotal.toFloat()
        val flingThresholdPx = density.A(FlingVelocityThreshold)
        val coordinator = composerImpl.j(LocalSwipeRowCoordinator) as SwipeRowCoordinator
        // A fresh Any() is created only when the slot is empty, and its identity names this row in
        // coordinator.claim, coordinator.release and the activeRow comparisons.
        var rowKeyCached = composerImpl.O()
        if (rowKeyCached === emptyMarker) {
            rowKeyCached = Any()
            composerImpl.j0(rowKeyCached)
        }
        val rowKey = rowKeyCached as Any
        var scopeCached = composerImpl.O()
        if (scopeCached === emptyMarker) {
            scopeCached = q64.j(composerImpl)
            composerImpl.j0(scopeCached)
        }
        val scope = scopeCached as g60
        // offsetX starts at 0, the closed position, and settles to either +startWidthPx or
        // -endWidthPx when opened.
        var offsetCached = composerImpl.O()
        if (offsetCached === emptyMarker) {
            offsetCached = h42(0.0f)
            composerImpl.j0(offsetCached)
        }
        val offsetX = offsetCached as kr1
        // Holds the most recent settle job or null, and settle, drag start and dispose all reach
        // it through runningSettleJob.
        var settleJobCached = composerImpl.O()
        if (settleJobCached === emptyMarker) {
            settleJobCached = rr5.a(null)
            composerImpl.j0(settleJobCached)
        }
        val settleJob = settleJobCached as qs1
        // Read during composition and handed to q64.e together with closeOthers.
        val activeRow = coordinator.activeRow
        val effectChanged = composerImpl.f(coordinator) or composerImpl.h(rowKey) or composerImpl.h(scope)
        var closeOthers = composerImpl.O()
        if (effectChanged || closeOthers === emptyMarker) {
            // Folds this row back once another row has been claimed.
            val block: suspend g60.() -> Unit = {
                if (coordinator.activeRow !== rowKey && currentOffset(offsetX) != 0.0f) {
                    // The check reads coordinator.activeRow when the block runs, so the claiming
                    // row and rows already at 0 start no animation. Target 0 makes the settle call
                    // coordinator.release(rowKey) after it finishes.
                    settle(scope, settleJob, coordinator, rowKey, offsetX, 0.0f)
                }
            }
            closeOthers = block
            composerImpl.j0(closeOthers)
        }
        q64.e(composerImpl, closeOthers as suspend g60.() -> Unit, activeRow)
        val disposeChanged = composerImpl.f(coordinator) or composerImpl.h(rowKey)
        var onDispose = composerImpl.O()
        if (disposeChanged || onDispose === emptyMarker) {
            // Rebuilt when the coordinator or row key differs, so disposal always releases under
            // the current pair.
            onDispose = { _: le0 -> onRowDispose(coordinator, rowKey, settleJob) }
            composerImpl.j0(onDispose)
        }
        q64.b(coordinator, rowKey, onDispose as (le0) -> ke0, composerImpl)
        val deltaChanged = composerImpl.c(endWidthPx) or composerImpl.c(startWidthPx)
        var onDelta = composerImpl.O()
        if (deltaChanged || onDelta === emptyMarker) {
            // Rebuilt whenever either reveal width changes, so clamping and damping use the
            // current widths.
            onDelta = { delta: Float -> applyDragDelta(endWidthPx, startWidthPx, offsetX, delta) }
            composerImpl.j0(onDelta)
        }
        val latestDelta = rr5.b(onDelta as (Float) -> Unit, composerImpl)
        var dragStateCached = composerImpl.O()
        if (dragStateCached === emptyMarker) {
            // The drag state is created only once, so it is built from latestDelta returned by
            // rr5.b rather than from onDelta directly.
            val state = ma0(r3(latestDelta, 22.toByte()))
            composerImpl.j0(state)
            dragStateCached = state
        }
        val dragState = dragStateCached as fh0
        val outerModifier = c25.b(modifierValue!!.d(es2.a))
        val outerPolicy = zm.c(boxAlignment, false)
        val outerHash = composerImpl.T.hashCode()
        val outerLocals = composerImpl.l()
        val outerMaterialized = s35.c(composerImpl, outerModifier)
        composerImpl.d0()
        val nodeFactory = sa1.W
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        mu5.c(composerImpl, setMeasurePolicy, outerPolicy)
        mu5.c(composerImpl, setCompositionLocals, outerLocals)
        yv2.s(outerHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
        mu5.c(composerImpl, setModifier, outerMaterialized)
        // Layer with the action buttons behind the row content.
        val boxScope = en.a
        val actionsModifier = boxScope.b(emptyModifier)
        val actionsPolicy = zm.c(boxAlignment, false)
        val actionsHash = composerImpl.T.hashCode()
        val actionsLocals = composerImpl.l()
        val actionsMaterialized = s35.c(composerImpl, actionsModifier)
        composerImpl.d0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        mu5.c(composerImpl, setMeasurePolicy, actionsPolicy)
        mu5.c(composerImpl, setCompositionLocals, actionsLocals)
        yv2.s(actionsHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
        mu5.c(composerImpl, setModifier, actionsMaterialized)
        val rowArrangement = a44.a
        // With no start actions nothing is emitted on that side and startWidthPx is 0, so
        // rightward drags are only damped and never settle open; an offset of 40 becomes 10.
        if (startList.isNotEmpty()) {
            composerImpl.a0(-554226195)
            val startAligned = boxScope.a(emptyModifier, pj5.j)
            val startWidthChanged = composerImpl.c(startWidthPx)
            var startOffset = composerImpl.O()
            if (startWidthChanged || startOffset === emptyMarker) {
                // The start row is shifted left by its full width. With width 160 it sits at x =
                // -160 at offset 0 and reaches x = 0 when the offset equals 160.
                startOffset = { _: mc0 -> offsetMinus(startWidthPx, offsetX) }
                composerImpl.j0(startOffset)
            }
            val startRowModifier = jb4.a(startAligned, startOffset as (mc0) -> d51).d(es2.b)
            val startPolicy = uh2.a(rowArrangement, rowAlignment, composerImpl, 0)
            val startHash = composerImpl.T.hashCode()
            val startLocals = composerImpl.l()
            val startMaterialized = s35.c(composerImpl, startRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            mu5.c(composerImpl, setMeasurePolicy, startPolicy)
            mu5.c(composerImpl, setCompositionLocals, startLocals)
            yv2.s(startHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
            mu5.c(composerImpl, setModifier, startMaterialized)
            composerImpl.a0(1593397318)
            startList.forEachIndexed { index, action ->
                SwipeActionButton(action, startWidths[index].e, composerImpl, 0)
            }
            dx0.x(composerImpl, false, true, false)
        } else {
            composerImpl.a0(-553781252)
            composerImpl.p(false)
        }
        if (endList.isNotEmpty()) {
            composerImpl.a0(-553720244)
            val endAligned = boxScope.a(emptyModifier, pj5.l)
            val endWidthChanged = composerImpl.c(endWidthPx)
            var endOffset = composerImpl.O()
            if (endWidthChanged || endOffset === emptyMarker) {
                // Mirror of the start side: the end row sits at +endWidthPx at offset 0 and
                // reaches 0 once the content has been dragged to -endWidthPx.
                endOffset = { _: mc0 -> offsetPlus(endWidthPx, offsetX) }
                composerImpl.j0(endOffset)
            }
            val endRowModifier = jb4.a(endAligned, endOffset as (mc0) -> d51).d(es2.b)
            val endPolicy = uh2.a(rowArrangement, rowAlignment, composerImpl, 0)
            val endHash = composerImpl.T.hashCode()
            val endLocals = composerImpl.l()
            val endMaterialized = s35.c(composerImpl, endRowModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.m0()
            }
            mu5.c(composerImpl, setMeasurePolicy, endPolicy)
            mu5.c(composerImpl, setCompositionLocals, endLocals)
            yv2.s(endHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
            mu5.c(composerImpl, setModifier, endMaterialized)
            composerImpl.a0(-1184376112)
            endList.forEachIndexed { index, action ->
                SwipeActionButton(action, endWidths[index].e, composerImpl, 0)
            }
            dx0.x(composerImpl, false, true, false)
        } else {
            composerImpl.a0(-553274340)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        // Foreground layer that follows the drag offset.
        var contentOffsetCached = composerImpl.O()
        if (contentOffsetCached === emptyMarker) {
            // Stored with no keys because it reads offsetX each time it runs instead of capturing
            // a value.
            contentOffsetCached = { _: mc0 -> contentOffset(offsetX) }
            composerImpl.j0(contentOffsetCached)
        }
        val foregroundModifier = b44.b(jb4.a(es2.a, contentOffsetCached as (mc0) -> d51), background, ue4.a)
        val startedChanged = composerImpl.f(coordinator) or composerImpl.h(rowKey)
        var dragStarted = composerImpl.O()
        if (startedChanged || dragStarted === emptyMarker) {
            // On drag start, any running settle job gets c(null) before the row claims the
            // coordinator with its key.
            val block: suspend g60.(iy1) -> Unit = {
                runningSettleJob(settleJob)?.c(null)
                coordinator.claim(rowKey)
            }
            dragStarted = block
            composerImpl.j0(dragStarted)
        }
        // Rebuilt when the threshold, either width, the scope, the coordinator or the row key
        // changes, because the stop block captures all of them.
        val stoppedChanged = composerImpl.c(flingThresholdPx) or composerImpl.c(endWidthPx) or
            composerImpl.c(startWidthPx) or composerImpl.h(scope) or composerImpl.f(coordinator) or
            composerImpl.h(rowKey)
        var dragStopped = composerImpl.O()
        if (stoppedChanged || dragStopped === emptyMarker) {
            // A fast fling opens the side it points to; otherwise the row snaps to a side revealed past half.
            val block: suspend g60.(Float) -> Unit = { velocity ->
                var target = 0.0f
                if (velocity < -flingThresholdPx && endWidthPx > 0.0f) {
                    // Example: with threshold 600 and endWidthPx 160, a velocity of -900 gives
                    // target -160 however far the row was dragged.
                    target = -endWidthPx
                } else if (velocity > flingThresholdPx && startWidthPx > 0.0f) {
                    target = startWidthPx
                } else if (!(velocity > flingThresholdPx) && !(velocity < -flingThresholdPx)) {
                    // Slow release: with endWidthPx 160, an offset of -100 passes the -80 halfway
                    // mark and opens to -160, while -60 closes.
                    if (currentOffset(offsetX) < -endWidthPx / 2.0f && endWidthPx > 0.0f) {
                        target = -endWidthPx
                    } else if (currentOffset(offsetX) > startWidthPx / 2.0f && startWidthPx > 0.0f) {
                        target = startWidthPx
                    }
                }
                settle(scope, settleJob, coordinator, rowKey, offsetX, target, velocity)
            }
            dragStopped = block
            composerImpl.j0(dragStopped)
        }
        val draggableModifier = ch0.a(
            foregroundModifier,
            dragState,
            g12.Horizontal,
            false,
            null,
            false,
            dragStarted as suspend g60.(iy1) -> Unit,
            dragStopped as suspend g60.(Float) -> Unit,
            false,
            156,
        )
        // (dirty and 0x1c00) == 2048 holds when onClick's slot reports a changed value, so the
        // click lambda is rebuilt to capture the new onClick.
        val clickChanged = ((dirty and 0x1c00) == 2048) or
            (composerImpl.h(scope) or composerImpl.f(coordinator) or composerImpl.h(rowKey))
        var rowClick = composerImpl.O()
        if (clickChanged || rowClick === emptyMarker) {
            val clickTarget = onClickValue
            // Captures onClickValue, which is the stored no-op when onClick was defaulted.
            rowClick = { handleRowClick(clickTarget, offsetX, scope, settleJob, coordinator, rowKey) }
            composerImpl.j0(rowClick)
        }
        val clickableModifier = s44.c(draggableModifier, false, null, null, rowClick as ou0, 15)
        val contentPolicy = zm.c(boxAlignment, false)
        val contentHash = composerImpl.T.hashCode()
        val contentLocals = composerImpl.l()
        val contentMaterialized = s35.c(composerImpl, clickableModifier)
        composerImpl.d0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        mu5.c(composerImpl, setMeasurePolicy, contentPolicy)
        mu5.c(composerImpl, setCompositionLocals, contentLocals)
        yv2.s(contentHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
        mu5.c(composerImpl, setModifier, contentMaterialized)
        // Shifting dirty right by 15 moves content's slot from bits 15–17 down to bits 0–2, and
        // masking with 0xe keeps bits 1–3 as the flags passed to content.
        content.invoke(composerImpl, (dirty shr 15) and 0xe)
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.U()
    }
    val scopeUpdate = composerImpl.t()
    if (scopeUpdate != null) {
        val finalModifier = modifierValue
        val finalStart = startList
        val finalEnd = endList
        val finalOnClick = onClickValue
        val finalBackground = background
        // Replays this function with the values resolved in this pass, so substituted defaults
        // come back as real arguments while defaults is still forwarded unchanged.
        scopeUpdate.d = { nextComposer: z00, _: Int ->
            ConversationSwipeRow(
                finalModifier,
                finalStart,
                finalEnd,
                finalOnClick,
                finalBackground,
                content,
                nextComposer,
                cp5.a(changed or 1),
                defaults,
            )
        }
    }
}

private fun measureActionWidth(textMeasurer: j43, density: mc0, action: SwipeAction): gf0 {
    // The label's width is taken from the upper 32 bits of the c field of j43.a's result, measured
    // in ActionTextStyle.
    val textWidth = (j43.a(textMeasurer, action.label, ActionTextStyle, 0L, 1020).c shr 32).toInt()
    // Label width plus horizontal padding, never narrower than the minimum width.
    val max = max(ActionMinWidthDp, density.u0(textWidth) + 28.0f)
    // If density.u0 returns 40, then 40 + 28 = 68 is below 80, so 80 is returned; a value of 70
    // gives 98.
    return gf0(max)
}

/**
 * Null until a settle has been launched, or if settleJob was set back to null.
 */
private fun runningSettleJob(settleJob: qs1): x61? {
    return settleJob.value as x61?
}

/**
 * Builds the ke0 handed to q64.b; its dispose calls c(null) on any running settle job first and
 * then coordinator.release(rowKey).
 */
private fun onRowDispose(coordinator: SwipeRowCoordinator, rowKey: Any, settleJob: qs1): ke0 {
    return object : ke0 {
        override fun dispose() {
            runningSettleJob(settleJob)?.c(null)
            coordinator.release(rowKey)
        }
    }
}

// Dragging past the revealed actions is damped.
private fun applyDragDelta(trailingWidth: Float, leadingWidth: Float, offsetX: kr1, delta: Float) {
    var offset = currentOffset(offsetX) + delta
    val minOffset = -trailingWidth
    if (offset < minOffset) {
        // With trailingWidth 200, an offset of -240 overshoots by 40 and becomes -200 - 40 × 0.25
        // = -210.
        offset = minOffset - (abs(offset) - trailingWidth) * ResistanceFactor
    } else if (offset > leadingWidth) {
        // With leadingWidth 100, an offset of 140 becomes 100 + 40 × 0.25 = 110; with leadingWidth
        // 0, every rightward offset is quartered.
        offset = (offset - leadingWidth) * ResistanceFactor + leadingWidth
    }
    setOffset(offsetX, offset)
}

private fun offsetMinus(revealWidth: Float, offsetX: kr1): d51 {
    // The x offset goes into the upper 32 bits of the packed Long and the lower 32 bits stay 0, so
    // only horizontal movement is applied; offsetPlus and contentOffset pack the same way.
    val packed = fl1.c(currentOffset(offsetX) - revealWidth).toLong() shl 32
    return d51(packed)
}

private fun offsetPlus(revealWidth: Float, offsetX: kr1): d51 {
    val packed = fl1.c(revealWidth + currentOffset(offsetX)).toLong() shl 32
    return d51(packed)
}

private fun contentOffset(offsetX: kr1): d51 {
    val packed = fl1.c(currentOffset(offsetX)).toLong() shl 32
    return d51(packed)
}

// A tap on a closed row is a click; on an open row it closes the row.
private fun handleRowClick(
    onClick: ou0?,
    offsetX: kr1,
    scope: g60,
    settleJob: qs1,
    coordinator: SwipeRowCoordinator,
    rowKey: Any,
) {
    // Only exactly 0 counts as closed, so a row resting or animating at any other offset is
    // settled back to 0 instead of firing onClick.
    if (currentOffset(offsetX) == 0.0f) {
        onClick!!.invoke()
    } else {
        settle(scope, settleJob, coordinator, rowKey, offsetX, 0.0f)
    }
}

/**
 * currentOffset and setOffset both cast to h42, the type created for offsetX in
 * ConversationSwipeRow, and ConversationSwipeRowSettle also uses them.
 */
internal fun currentOffset(offsetX: kr1): Float {
    return (offsetX as h42).g()
}

internal fun setOffset(offsetX: kr1, value: Float) {
    (offsetX as h42).h(value)
}

private fun settle(
    scope: g60,
    settleJob: qs1,
    coordinator: SwipeRowCoordinator,
    rowKey: Any,
    offsetX: kr1,
    target: Float,
    velocity: Float = 0.0f,
) {
    // Any previous job gets c(null) first, and then the result of mz4.b replaces it in settleJob
    // so later calls reach the newest settle.
    runningSettleJob(settleJob)?.c(null)
    // velocity stays at its default of 0 for closes started by a tap or by another row's claim,
    // while the drag-stop path passes the release velocity.
    val animation = ConversationSwipeRowSettle(target, velocity, coordinator, rowKey, offsetX)
    val block: suspend g60.() -> Unit = { animation.run() }
    settleJob.value = mz4.b(scope, null, block, 3)
}

/**
 * Emits one action button at its measured width, filled with action.background and calling
 * action.onClick on click, with the label drawn in ActionTextStyle.
 */
private fun SwipeActionButton(action: SwipeAction, width: Float, composer: z00, changed: Int) {
    val composerImpl = composer as wv0
    composerImpl.b0(-1325355514)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(action)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.c(width)) 32 else 16)
    }
    // 0x13 keeps bit 0 and the unchanged bits of action (2) and width (16); 18 means both are
    // unchanged and bit 0 is clear, and that false is passed to R.
    if (composerImpl.R(dirty and 1, (dirty and 0x13) != 18)) {
        val buttonModifier = s44.c(
            b44.b(es2.q(qo1.a, width).d(es2.b), action.background, ue4.a),
            false,
            null,
            jg2(0),
            action.onClick,
            11,
        )
        val policy = zm.c(pj5.k, false)
        val hash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val materialized = s35.c(composerImpl, buttonModifier)
        composerImpl.d0()
        if (composerImpl.S) {
            composerImpl.k(sa1.W)
        } else {
            composerImpl.m0()
        }
        mu5.c(composerImpl, dn5.l, policy)
        mu5.c(composerImpl, dn5.k, locals)
        mu5.c(composerImpl, dn5.m, hash)
        mu5.b(composerImpl, dn5.n)
        mu5.c(composerImpl, dn5.j, materialized)
        a43.b(
            action.label, null, vw.e, 0L, null, null, 0L, null, 0L, 1, false, 1, 0, ActionTextStyle,
            composerImpl, 384, 12607872, 110586,
        )
        composerImpl.p(true)
    } else {
        composerImpl.U()
    }
    val scopeUpdate = composerImpl.t()
    if (scopeUpdate != null) {
        scopeUpdate.d = { nextComposer: z00, _: Int ->
            SwipeActionButton(action, width, nextComposer, cp5.a(changed or 1))
        }
    }
}
