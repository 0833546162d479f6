package com.quanolor.aioachat.ui.moments

import unnamed.c82
import unnamed.cz2
import unnamed.d03
import unnamed.d82
import unnamed.iy1
import unnamed.j82
import unnamed.jd2
import unnamed.lw2
import unnamed.mc0
import unnamed.nx2
import unnamed.qs1
import unnamed.ui

import com.quanolor.aioachat.design.DSMoments

// Dismisses the open interaction when a press lands outside its action bar, action buttons or composer,
// then swallows the rest of that gesture.
internal suspend fun ui.momentsDismissLoop(
    regions: Map<String, jd2>,
    currentState: lw2,
    rootOrigin: qs1,
    density: mc0,
    currentDismiss: lw2,
) {
    // The Initial pass lets this handler see the press before child handlers do.
    val pass = d82.Initial
    val event: j82 = d03.a(this, false, pass)
    val interaction = momentsScreenState(currentState).interaction
    val tap = iy1.f(event.c, momentsScreenRootOrigin(rootOrigin))
    // Action bar drawn to the left of the open post's action button, vertically centred on it
    val menuRect = regions["button:${interaction.openPostId}"]?.let { rect ->
        val startX = rect.a
        val inset = density.A(DSMoments.INSTANCE.getActionBarGap_D9Ej5fM())
        // Two action items plus 0.5 dp, converted to pixels.
        val actionWidth = density.A(DSMoments.INSTANCE.getActionBarItemWidth_D9Ej5fM() * 2.0f + 0.5f)
        val height = density.A(DSMoments.INSTANCE.getActionBarHeight_D9Ej5fM())
        // The centre y is the float stored in the low 32 bits of rect.c().
        val centerY = Float.fromBits((rect.c() and 0xffffffffL).toInt())
        // Example: startX 300, inset 8, width 160, height 40 and centerY 500 give (132, 480, 292,
        // 520).
        jd2(startX - inset - actionWidth, centerY - height / 2f, startX - inset, centerY + height / 2f)
    }
    // With a target open, only the composer counts as a hit. With only a menu open, its action bar
    // or any button region counts.
    val tappedTarget = if (interaction.target != null) {
        val composer = regions["composer"]
        composer != null && composer.a(tap)
    } else if (interaction.openPostId != null) {
        if (menuRect != null && menuRect.a(tap)) {
            true
        } else {
            regions.any { (key, region) -> nx2.g(key, "button:", false) && region.a(tap) }
        }
    } else {
        false
    }
    // Returning leaves the event unconsumed, so children still receive the press.
    if (!interaction.isPresented || tappedTarget) {
        return
    }
    // Consuming the down stops children from also acting on the dismissing press.
    event.a()
    momentsScreenCurrentDismiss(currentDismiss).invoke()
    // Swallows every change until no pointer is still pressed.
    do {
        val pointerEvent: c82 = (this as cz2).c(pass)
        val changes = pointerEvent.a
        changes.filter { !(it as j82).d }.forEach { (it as j82).a() }
    } while (changes.any { (it as j82).d })
}
