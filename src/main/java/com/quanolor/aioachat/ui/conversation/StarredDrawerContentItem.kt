/*
 * Draws one entry of the starred-contacts lazy list: the contact at the given index as a
 * StarredContactRow, then a divider inset to the drawer's text leading. The untyped four-argument
 * invoke casts its arguments and delegates to the typed overload. The open-chat and retry actions
 * are stored through the composer and rebuilt only when their inputs change or nothing is stored
 * yet. Both actions receive operationError.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSDrawer
import com.quanolor.aioachat.design.components.AioaDivider
import kotlinx.coroutines.CoroutineScope
import unnamed.dv0
import unnamed.ou0
import unnamed.sc1
import unnamed.ta3
import unnamed.wv0
import unnamed.y00
import unnamed.z00

/** 星标抽屉中 [LazyListScope.items] 每一项的内容块：联系人行及其下方分隔线。*/
class StarredDrawerContentItem(
    private val items: List<ContactDto>,
    private val scope: CoroutineScope,
    private val operationFailedRetryLabel: String,
    private val onOpenChat: (ContactDto) -> Unit,
    private val colors: DSColors,
    private val editing: MutableState<Boolean>,
    private val operationError: MutableState<String?>,
) : dv0 {
    /**
     * Casting throws ClassCastException unless the arguments are an sc1, a Number, a z00 and a
     * Number, in that order; the result is always ta3.a.
     */
    override fun invoke(
        lazyItemScope: Any?,
        index: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        invoke(lazyItemScope as sc1, (index as Number).toInt(), composer as z00, (changed as Number).toInt())
        return ta3.a
    }

    fun invoke(
        lazyItemScope: sc1,
        index: Int,
        composer: z00,
        changed: Int,
    ) {
        val composerImpl = composer as wv0
        // Bits are added only where the caller left them zero: for example, changed=0 with f true
        // and d false gives 0b0100 or 0b00010000 = 0b00010100.
        val localChanged =
            changed or
                (if ((changed and 0b0110) == 0) {
                    if (composerImpl.f(lazyItemScope)) 0b0100 else 0b0010
                } else {
                    0
                }) or
                (if ((changed and 0b00110000) == 0) {
                    if (composerImpl.d(index)) 0b00100000 else 0b00010000
                } else {
                    0
                })
        // When R returns false, U runs and neither the row nor the divider is drawn; the second
        // argument is false only when the masked bits equal exactly 0b10010010.
        if (!composerImpl.R(localChanged and 0b0001, (localChanged and 0b10010011) != 0b10010010)) {
            composerImpl.U()
            return
        }
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        composerImpl.a0(-451271106)
        val editingMode = editing.value
        val onOpenClick =
            composerImpl.h(scope) or composerImpl.f(operationFailedRetryLabel) or composerImpl.h(item) or
                composerImpl.f(onOpenChat)
        val empty = y00.a
        // A stored value identical to y00.a means nothing is cached yet, so a new action is built
        // and passed to j0.
        var openChatAction: Any? = composerImpl.O()
        if (onOpenClick || openChatAction === empty) {
            openChatAction =
                StarredContactOpenAction(
                    scope,
                    item,
                    onOpenChat,
                    operationFailedRetryLabel,
                    operationError,
                ).also { composerImpl.j0(it) }
        }
        // onOpenChat is left out of this check because the retry action is not built from it.
        val retryChanged =
            composerImpl.h(scope) or composerImpl.f(operationFailedRetryLabel) or composerImpl.h(item)
        var retryAction: Any? = composerImpl.O()
        if (retryChanged || retryAction === empty) {
            retryAction =
                StarredContactRetryAction(scope, item, operationFailedRetryLabel, operationError).also {
                    composerImpl.j0(it)
                }
        }
        StarredContactRow(
            item,
            editingMode,
            openChatAction as ou0,
            retryAction as ou0,
            composerImpl,
            0,
        )
        AioaDivider(
            null,
            colors.drawerSeparator,
            DSDrawer.rowTextLeadingFromDrawerEdge,
            composerImpl,
            0,
            1,
        )
        composerImpl.p(false)
    }
}
