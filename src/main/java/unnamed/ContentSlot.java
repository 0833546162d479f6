/*
 * Renders content through a slot host inside a keyed group. The group's body is skipped when no
 * argument changed, and a restart callback is registered that can call render again with the same
 * arguments.
 */
package unnamed;

public abstract class ContentSlot {
    public static final void render(NoArgFunction content, SlotModifier scope, SlotRenderer renderState, SlotScope childScope, ComposerHandle composer, int changed) {
        ComposerState composerImpl = (ComposerState) composer;
        composerImpl.beginGroup(1055276397);
        // Bits record which arguments changed since the previous pass.
        int dirty = (composerImpl.changedInstance(content) ? 4 : 2) | changed | (composerImpl.changed(scope) ? 32 : 16) | (composerImpl.changed(renderState) ? 256 : 128) | (composerImpl.changed(childScope) ? 2048 : 1024);
        // Each argument owns a bit pair whose upper bit means changed. With all four unchanged and
        // no caller bits, dirty is 2|16|128|1024 = 1170, so the second condition is false and the
        // body may be skipped.
        if (composerImpl.shouldRun(dirty & 1, (dirty & 1171) != 1170)) {
            MutableValueHolder latestContent = StateHelpers.rememberLatest(content, composerImpl);
            SlotContentLambda contentSlot = new SlotContentLambda(renderState, scope, childScope, latestContent, (byte) 0);
            SlotHost.render(ComposableLambdas.create(-933153643, contentSlot, composerImpl), composerImpl, 6);
        } else {
            composerImpl.skipRest();
        }
        // A non-null scope gets a callback holding the original arguments and the caller's changed
        // flags, not the computed dirty bits.
        RestartScope restartScope = composerImpl.endGroup();
        if (restartScope != null) {
            SlotRestartLambda contentSlot2 = new SlotRestartLambda(content, scope, renderState, childScope, changed);
            restartScope.onRestart = contentSlot2;
        }
    }
}
