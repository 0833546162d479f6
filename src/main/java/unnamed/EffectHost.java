/*
 * A composable that launches an effect for a key through EffectRunner.launch, keeping the
 * MultiLambda it passes in a remembered slot until an input changes. After the group ends, it
 * registers a MultiRestartLambda holding the original arguments, so a restart reruns bindEffect
 * with them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class EffectHost {
    public static final void bindEffect(EffectKey state, Function1 onEffect, NoArgFunction action, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-1868327245);
        // Each argument adds one of two bit values, depending on whether the composer reports it
        // as changed: 4 or 2 for state, 32 or 16 for onEffect, and 256 or 128 for action.
        int dirty = (impl.changed(state) ? 4 : 2) | changed | (impl.changed(onEffect) ? 32 : 16) | (impl.changed(action) ? 256 : 128);
        if (impl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The remembered callback is rebuilt when the bits for onEffect or action show a
            // change or when state changed, and also on the first pass, when the slot is EMPTY.
            boolean invalid = (dirty & 0x70) == 32 | impl.changed(state) | (dirty & 0x380) == 256;
            Object rememberedCallback = impl.rememberedValue();
            if (invalid || rememberedCallback == ComposerDefaults.EMPTY) {
                rememberedCallback = new MultiLambda(state, onEffect, action, (byte) 0);
                impl.updateRememberedValue(rememberedCallback);
            }
            EffectRunner.launch(state, (Function1) rememberedCallback, impl);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScopeHandle endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures the caller's changed value, not dirty.
            endRestartGroup.updateBlock = new MultiRestartLambda(state, onEffect, action, changed, (byte) 0);
        }
    }
}
