package com.quanolor.aioachat.ui.moments

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import unnamed.dc5
import unnamed.jd2
import unnamed.lw2
import unnamed.mc0
import unnamed.n82
import unnamed.qs1

internal class MomentsRegionDismissHandler(
    private val regions: Map<String, jd2>,
    private val currentState: lw2,
    private val rootOrigin: qs1,
    private val density: mc0,
    private val currentDismiss: lw2,
) : PointerInputEventHandler {
    /**
     * Each gesture is handed to momentsDismissLoop inside dc5.c, using the values captured when
     * this handler was built.
     */
    override suspend fun n82.invoke() {
        dc5.c(this@invoke) {
            momentsDismissLoop(regions, currentState, rootOrigin, density, currentDismiss)
        }
    }
}
