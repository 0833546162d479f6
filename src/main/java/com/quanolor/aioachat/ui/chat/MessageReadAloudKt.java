/*
 * Builds a vertically centred row in compiled Compose form, holding a string-resource label, a
 * separator text and an icon button whose click runs onClick. ReadAloudBar opens a restart group
 * and uses the $changed bits and a comparison of onClick to decide whether it must run. It then
 * either emits the row node or skips to the group end. When the composer returns a restart scope,
 * it stores a RestartLambda so that recomposition comes back through readAloudBarRestart, which
 * re-enters ReadAloudBar with the force bit set.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;

import unnamed.Alignments;
import unnamed.Arrangements;
import unnamed.ChangedFlags;
import unnamed.ComposedModifiers;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.Function0;
import unnamed.IconButtons;
import unnamed.LayoutNodeFactory;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.NodeSetters;
import unnamed.RestartLambda;
import unnamed.RowKt;
import unnamed.RowMeasurePolicy;
import unnamed.ScopeUpdateScope;
import unnamed.StringResources;
import unnamed.Texts;
import unnamed.UnitValue;
import unnamed.Updater;
import unnamed.VerticalAlignment;

public final class MessageReadAloudKt {

    /**
     * 显示“播读中”提示条及一个按钮，点击按钮时调用 onClick。
     */
    public static final void ReadAloudBar(Function0 onClick, Composer $composer, int $changed) {
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(136518310);
        int dirty;
        // When bits 6 are clear, the caller did not say whether onClick changed, so it is
        // compared: 4 marks changed and 2 unchanged. Example: $changed 0 with the same onClick
        // gives dirty 2, and the body is skipped unless bit 1 forces it.
        if (($changed & 6) == 0) {
            dirty = (composer.changed(onClick) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            VerticalAlignment verticalAlignment = Alignments.centerVertically;
            RowMeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier modifier = ComposedModifiers.materialize(composer, ModifierCompanion.INSTANCE);
            composer.startReusableNode();
            // A first composition creates the layout node; later passes reuse the existing node,
            // and the setters below update it.
            if (composer.inserting) {
                composer.createNode(LayoutNodeFactory.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(composer, NodeSetters.setCompositionLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            Updater.set(composer, NodeSetters.setCompositeKeyHash, keyHash);
            Updater.apply(composer, NodeSetters.initNode);
            Updater.set(composer, NodeSetters.setModifier, modifier);
            Texts.text(StringResources.stringResource(composer, R.string.s_reading_aloud_616b23d9), null, 0L, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            Texts.text(" \u00b7 ", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    262142);
            // dirty & 0xe passes onClick's change bits on to the button, so it can skip work when
            // the handler is unchanged.
            IconButtons.iconButton(onClick, null, false, null, null, null,
                    ComposableSingletons$MessageReadAloudKt.INSTANCE.getLambda$780626759$app(), composer,
                    dirty & 0xe | 0x30000000, 510);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(onClick, $changed, (byte) 3);
        }
    }

    private static final UnitValue ReadAloudBar$lambda$1(Function0 onClick, int $changed, Composer $composer,
            int $force) {
        // OR-ing in bit 1 forces the body to run on restart instead of being skipped.
        ReadAloudBar(onClick, $composer, ChangedFlags.updateChangedFlags($changed | 1));
        return UnitValue.INSTANCE;
    }

    public static UnitValue readAloudBarRestart(Function0 onClick, int $changed, Composer $composer, int $force) {
        return ReadAloudBar$lambda$1(onClick, $changed, $composer, $force);
    }
}
