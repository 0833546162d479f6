/*
 * Draws the activity entry at one index as an outer column. The column holds a clickable row, then
 * a call given the separator colour. The row holds the actor's avatar, a text column and a chevron
 * icon. A tap on the row runs MomentActivityOpenAction, which passes postId to onOpen. The outer
 * column, the row and the text column are each set up by the same sequence of calls in the same
 * order. The text depends on kind, on names and on activity.text.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentActivityDto
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImageKt
import com.quanolor.aioachat.design.DSColors

import unnamed.a43
import unnamed.a44
import unnamed.dn5
import unnamed.dv0
import unnamed.es2
import unnamed.gc4
import unnamed.gx2
import unnamed.ib1
import unnamed.js5
import unnamed.jx
import unnamed.k64
import unnamed.mu5
import unnamed.ou0
import unnamed.pj5
import unnamed.qo1
import unnamed.s35
import unnamed.s44
import unnamed.sa1
import unnamed.sc1
import unnamed.ta3
import unnamed.uh2
import unnamed.wr5
import unnamed.wv0
import unnamed.y00
import unnamed.yv2
import unnamed.z00

class MomentActivityItemContent(
    private val items: List<MomentActivityDto>,
    private val onOpen: (String) -> Unit,
    private val colors: DSColors,
    private val names: Map<String, String>,
) : dv0 {
    /**
     * Casts scope and composer and converts index and changed with toInt before running the typed
     * overload. An argument of another type throws ClassCastException. It returns ta3.a in every
     * case.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as sc1, (index as Number).toInt(), composer as z00, (changed as Number).toInt())
        return ta3.a
    }

    fun invoke(itemScope: sc1, index: Int, composer: z00, changed: Int) {
        val composerImpl = composer as wv0
        var dirty = changed
        // Bits the caller left unset are filled from the inputs: 0x4 or 0x2 for the scope, and
        // 0x20 or 0x10 for the index. Example: changed 0x80 with both checks false gives dirty
        // 0x92, so the mask test below passes false to R.
        if ((changed and 0x6) == 0) {
            dirty = dirty or (if (composerImpl.f(itemScope)) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 0x20 else 0x10)
        }
        // When R returns false, only U is called and nothing of the item is emitted.
        if (!composerImpl.R(dirty and 1, (dirty and 0x93) != 0x92)) {
            composerImpl.U()
        } else {
            val activity = items.get(index = index)
            composerImpl.a0(-1513568450)
            val horizontalAlignment = pj5.s
            val verticalArrangement = a44.c
            val columnPolicy = jx.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val modifier = qo1.a
            val materialized = s35.c(composerImpl, modifier)
            composerImpl.d0()
            val factory = sa1.W
            // Whether k(factory) or m0 runs depends on S. This branch and the mu5 setters after it
            // repeat for the row and the text column, in the same order.
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.m0()
            }
            val setMeasurePolicy = dn5.l
            mu5.c(composerImpl, setMeasurePolicy, columnPolicy)
            val setLocals = dn5.k
            mu5.c(composerImpl, setLocals, localMap)
            val setKeyHash = dn5.m
            mu5.c(composerImpl, setKeyHash, keyHash)
            val setKeyHashAction = dn5.n
            mu5.b(composerImpl, setKeyHashAction)
            val setModifier = dn5.j
            mu5.c(composerImpl, setModifier, materialized)

            // Clickable row that opens the post the activity refers to
            val rowModifier = es2.e(es2.a, 56.0f)
            // The action is rebuilt and stored with j0 only when f or h reports a change to onOpen
            // or activity, or when O returns y00.a. Otherwise the value from O is reused.
            val inputsChanged = composerImpl.f(onOpen) or composerImpl.h(activity)
            var openAction = composerImpl.O()
            if (inputsChanged || openAction == y00.a) {
                openAction = MomentActivityOpenAction(onOpen, activity)
                composerImpl.j0(openAction)
            }
            val clickableModifier = gc4.h(s44.c(rowModifier, false, null, null, openAction as ou0, 15), 16.0f, 0.0f, 2)
            val rowPolicy = uh2.a(a44.a, pj5.q, composerImpl, 48)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocalMap = composerImpl.l()
            val rowMaterialized = s35.c(composerImpl, clickableModifier)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.m0()
            }
            mu5.c(composerImpl, setMeasurePolicy, rowPolicy)
            mu5.c(composerImpl, setLocals, rowLocalMap)
            yv2.s(rowKeyHash, composerImpl, setKeyHash, composerImpl, setKeyHashAction)
            mu5.c(composerImpl, setModifier, rowMaterialized)
            MomentAvatar(activity.actorUserId, "avatar", colors, 40.0f, composerImpl,
                (DSColors.`$stable` shl 6) or 0xc30, 0)
            wr5.a(composerImpl, es2.q(modifier, 12.0f))

            // Text column taking the remaining width
            val weight = ib1(1.0f, true)
            val textColumnPolicy = jx.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
            val textKeyHash = composerImpl.T.hashCode()
            val textLocalMap = composerImpl.l()
            val textMaterialized = s35.c(composerImpl, weight)
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.m0()
            }
            mu5.c(composerImpl, setMeasurePolicy, textColumnPolicy)
            mu5.c(composerImpl, setLocals, textLocalMap)
            yv2.s(textKeyHash, composerImpl, setKeyHash, composerImpl, setKeyHashAction)
            mu5.c(composerImpl, setModifier, textMaterialized)
            val string: String
            // Only the exact kind "like" selects the liked string. Any other kind, unknown ones
            // included, shows the commented string.
            if (activity.kind == "like") {
                composerImpl.a0(1577955906)
                string = js5.b(composerImpl, R.string.moments_activity_liked)
                composerImpl.p(false)
            } else {
                composerImpl.a0(1577958854)
                string = js5.b(composerImpl, R.string.moments_activity_commented)
                composerImpl.p(false)
            }
            // Users missing from names are labelled by gx2.E(8, actorUserId) instead. One space
            // joins the label and the phrase.
            val actorLabel = names.get(activity.actorUserId) ?: gx2.E(8, activity.actorUserId)
            a43.b(actorLabel + " " + string, null, colors.getMomentsBody_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composerImpl, 0, 0, 0x3fffa)
            // The secondary-coloured line appears only when gx2.t returns false for activity.text.
            // The other branch opens a different a0 key and draws nothing.
            if (!gx2.t(activity.text)) {
                composerImpl.a0(1577971766)
                a43.b(activity.text, null, colors.getSettingsSecondary_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0,
                    false, 1, 0, null, composerImpl, 0, 0x6000, 0x3bffa)
            } else {
                composerImpl.a0(1672548879)
            }
            composerImpl.p(false)
            // Each of the three blocks is followed by one p(true), in reverse order of setup, and
            // the chevron comes after the text column's. Keep that count and order when adding a
            // block.
            composerImpl.p(true)
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronRight, 16.0f, colors.getSettingsSecondary_0d7_KjU(),
                false, null, null, composerImpl, 0x30036, 0x18)
            composerImpl.p(true)
            k64.b(null, colors.getMomentsSeparator_0d7_KjU(), 0.0f, composerImpl, 0, 0x3)
            composerImpl.p(true)
            composerImpl.p(false)
        }
    }
}
