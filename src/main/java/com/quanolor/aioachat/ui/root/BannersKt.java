/*
 * Renders two status strips for the root screen: a connection banner whose text depends on the
 * connection state, and an alert banner with one row per identity alert, each row carrying a
 * review button. Both composables follow the same protocol: open a restart group, fold parameter
 * change checks into a dirty mask, then either emit layout nodes or skip to the group end. Each
 * then registers a restart object holding its arguments so the function can be re-invoked on its
 * own. When there is nothing to show (the state is "connected", or the alert list is empty), the
 * restart group is closed early and no node is emitted. The private describe helper turns each
 * alert into the text shown in its row.
 */
package com.quanolor.aioachat.ui.root;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.core.CoreEvent;
import com.quanolor.aioachat.design.AioaTheme;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.Alignments;
import unnamed.AppTypography;
import unnamed.Arrangements;
import unnamed.Backgrounds;
import unnamed.Buttons;
import unnamed.CallbackLambda;
import unnamed.ChangedFlags;
import unnamed.ColorValues;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ConnectionBannerRestart;
import unnamed.EmptyModifier;
import unnamed.Function0;
import unnamed.HashCombiner;
import unnamed.IdentityAlertBannerRestart;
import unnamed.Intrinsics;
import unnamed.LayoutNodes;
import unnamed.LocalValueMap;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.NodeAction;
import unnamed.NodeFactory;
import unnamed.NodeProperty;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.Paddings;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.Shapes;
import unnamed.SlotValues;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextComposable;
import unnamed.TypographyLocals;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiNodes;
import unnamed.UnitValue;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

public final class BannersKt {
    /**
     * Shows the connection state as a single tinted row of text; "connected" shows nothing, and
     * bit 2 of $default means the caller left modifier at its default.
     */
    public static final void ConnectionBanner(final CoreEvent.ConnectionState state, final RememberScope modifier, UiComposer composer, final int $changed, final int $default) {
        String text;
        // Fails fast with a NullPointerException when state is null, before any group is opened.
        state.getClass();
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startRestartGroup(1611219297);
        int $dirty = $changed;
        // Each parameter owns a two-bit slot in the mask: 4 or 32 means changed and 2 or 16 means
        // unchanged; this check runs only when the caller left that slot at zero.
        if (($changed & 6) == 0) {
            $dirty |= composer2.changedInstance(state) ? 4 : 2;
        }
        // For a defaulted modifier, the slot is set to 48 so no comparison is made, and the empty
        // modifier is substituted only once the body actually runs.
        int default1 = $default & 2;
        RememberScope currentModifier = modifier;
        int $dirty2 = $dirty;
        if (default1 != 0) {
            $dirty2 |= 48;
        } else if (($changed & 48) == 0) {
            $dirty2 |= composer2.changed(currentModifier) ? 32 : 16;
        }
        // dirty & 19 equals 18 only when both slots read unchanged and bit 0 is clear, so the
        // second argument is false just in that case; for example, 2 | 16 = 18 gives false.
        if (composer2.shouldExecute($dirty2 & 1, ($dirty2 & 19) != 18)) {
            if (default1 != 0) {
                currentModifier = EmptyModifier.INSTANCE;
            }
            if (Intrinsics.areEqual(state.getState(), "connected")) {
                // Nothing is shown while connected
                RestartScope scope = composer2.endRestartGroup();
                if (scope != null) {
                    scope.block = new ConnectionBannerRestart(state, currentModifier, $changed, $default, (byte) 0);
                }
                return;
            }
            // The state string is matched by hashCode first and then confirmed with equals; any
            // unmatched or colliding value falls through to the "preparing to connect" text.
            String state2 = state.getState();
            int hash = state2.hashCode();
            if (hash != -1884319283) {
                if (hash != -775651656) {
                    if (hash == -561719665) {
                        if (state2.equals("waitingToReconnect")) {
                            composer2.startReplaceGroup(-2101440925);
                            // The attempt value is substituted into the reconnecting template;
                            // each branch opens its own replace group so switching text cannot
                            // reuse the other branch's slots.
                            text = StringResources.format(R.string.root_reconnecting_template, new Object[]{state.getAttempt()}, composer2);
                            composer2.end(false);
                        } else {
                            composer2.startReplaceGroup(-2101436240);
                            text = StringResources.get(composer2, R.string.root_preparing_connect);
                            composer2.end(false);
                        }
                    } else {
                        composer2.startReplaceGroup(-2101436240);
                        text = StringResources.get(composer2, R.string.root_preparing_connect);
                        composer2.end(false);
                    }
                } else if (state2.equals("connecting")) {
                    composer2.startReplaceGroup(-2101443287);
                    text = StringResources.get(composer2, R.string.root_connecting);
                    composer2.end(false);
                } else {
                    composer2.startReplaceGroup(-2101436240);
                    text = StringResources.get(composer2, R.string.root_preparing_connect);
                    composer2.end(false);
                }
            } else if (state2.equals("stopped")) {
                composer2.startReplaceGroup(-2101438133);
                text = StringResources.get(composer2, R.string.root_disconnected);
                composer2.end(false);
            } else {
                composer2.startReplaceGroup(-2101436240);
                text = StringResources.get(composer2, R.string.root_preparing_connect);
                composer2.end(false);
            }
            // The row fills the width, is filled with the secondary colour at 16% alpha as a
            // rectangle, and is padded by 16 and 8 inside that background.
            RememberScope fullWidth = currentModifier.then(ModifierExtensions.horizontal);
            AioaTheme theme = AioaTheme.INSTANCE;
            RememberScope bannerModifier = Paddings.padding(Backgrounds.background(fullWidth, ColorValues.withAlpha(0.16F, theme.getColors(composer2, 6).getSettingsSecondary_0d7_KjU()), Shapes.rectangle), 16.0F, 8.0F);
            RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangements.rowArrangement, Alignments.rowAlignment, composer2, 6);
            // The compound key hash and the current locals are captured before the node starts,
            // because both are written into that node below.
            int keyHash = Long.hashCode(composer2.compoundKeyHash);
            LocalValueMap localMap = composer2.currentLocalMap();
            RememberScope materialized = ModifierMaterializer.materialize(composer2, bannerModifier);
            UiNodes.companion.getClass();
            // When inserting, a fresh layout node is created from the factory; otherwise the
            // existing node at this position is reused and only updated.
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode(LayoutNodes.factory);
            } else {
                composer2.useNode();
            }
            // Measure policy, locals and key hash are set before the attach action, and the
            // materialised modifier is set after it; this order is repeated for every node in this
            // file.
            NodeUpdater.set(composer2, NodeSetters.measurePolicy, rowPolicy);
            NodeUpdater.set(composer2, NodeSetters.compositionLocals, localMap);
            NodeUpdater.set(composer2, NodeSetters.compositeKeyHash, Integer.valueOf(keyHash));
            NodeUpdater.run(composer2, NodeSetters.attach);
            NodeUpdater.set(composer2, NodeSetters.modifier, materialized);
            // The text uses the chat list title colour and the status style read from the
            // typography local; the trailing mask marks the parameters left at their defaults.
            TextComposable.text(text, null, theme.getColors(composer2, 6).getChatListTitle_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer2.consume(TypographyLocals.typography)).statusStyle, composer2, 0, 0, 131066);
            // Closes the row node opened by startReusableNode above.
            composer2.end(true);
        } else {
            // Inputs are unchanged, so the previously emitted row is kept as it is.
            composer2.skipToGroupEnd();
        }
        // The restart captures the original $changed and $default, not the dirty mask, so a
        // re-invocation recomputes its own checks.
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ConnectionBannerRestart(state, currentModifier, $changed, $default, (byte) 1);
        }
    }

    /**
     * Restart entry: re-invokes the banner with bit 0 of $changed set, passed through
     * ChangedFlags.update, and the same defaults.
     */
    private static final UnitValue ConnectionBanner$lambda$0(CoreEvent.ConnectionState $state, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        ConnectionBanner($state, $modifier, composer, ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue ConnectionBanner$lambda$2(CoreEvent.ConnectionState $state, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        ConnectionBanner($state, $modifier, composer, ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Shows one full-width red column with a row per alert; each row has weighted text and a
     * button that passes that alert to onReview; bit 4 of $default marks a defaulted modifier.
     */
    public static final void IdentityAlertBanner(final List<? extends IdentityAlert> $this$IdentityAlertBanner, final Function1 onReview, RememberScope modifier, UiComposer composer, final int $changed, final int $default) {
        // The node setters are read into locals once because the column node and every row node
        // use the same five setters.
        NodeProperty setModifier = NodeSetters.modifier;
        NodeAction attachNode = NodeSetters.attach;
        NodeProperty setKeyHash = NodeSetters.compositeKeyHash;
        NodeProperty setLocals = NodeSetters.compositionLocals;
        NodeProperty setPolicy = NodeSetters.measurePolicy;
        $this$IdentityAlertBanner.getClass();
        onReview.getClass();
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startRestartGroup(980081517);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            // Bit 8 of $changed selects an instance comparison for the list instead of changed;
            // either way, the result fills slot 4/2.
            $dirty |= (($changed & 8) == 0 ? composer2.changed($this$IdentityAlertBanner) : composer2.changedInstance($this$IdentityAlertBanner)) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer2.changedInstance(onReview) ? 32 : 16;
        }
        int default1 = $default & 4;
        RememberScope currentModifier = modifier;
        if (default1 != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= composer2.changed(currentModifier) ? 256 : 128;
        }
        // The mask 147 covers bit 0 and the three parameter slots; 146 means all three read
        // unchanged, in which case the second argument is false.
        if (composer2.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            if (default1 != 0) {
                currentModifier = EmptyModifier.INSTANCE;
            }
            // An empty list closes the group and registers a restart without emitting any node, so
            // the banner takes no space.
            if ($this$IdentityAlertBanner.isEmpty()) {
                RestartScope scope = composer2.endRestartGroup();
                if (scope != null) {
                    scope.block = new IdentityAlertBannerRestart($this$IdentityAlertBanner, onReview, currentModifier, $changed, $default, (byte) 0);
                }
                return;
            }
            // Only the column carries the destructive red background; rows are transparent on top
            // of it.
            RememberScope bannerModifier = Backgrounds.background(currentModifier.then(ModifierExtensions.horizontal), AioaTheme.INSTANCE.getColors(composer2, 6).getDestructiveRed_0d7_KjU(), Shapes.rectangle);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer2, 0);
            int keyHash = Long.hashCode(composer2.compoundKeyHash);
            LocalValueMap localMap = composer2.currentLocalMap();
            RememberScope materialized = ModifierMaterializer.materialize(composer2, bannerModifier);
            UiNodes.companion.getClass();
            composer2.startReusableNode();
            boolean inserting = composer2.inserting;
            NodeFactory nodeFactory = LayoutNodes.factory;
            if (inserting) {
                composer2.createNode(nodeFactory);
            } else {
                composer2.useNode();
            }
            NodeUpdater.set(composer2, setPolicy, columnPolicy);
            NodeUpdater.set(composer2, setLocals, localMap);
            NodeUpdater.set(composer2, setKeyHash, Integer.valueOf(keyHash));
            NodeUpdater.run(composer2, attachNode);
            NodeUpdater.set(composer2, setModifier, materialized);
            // The loop sits in one replace group so that a change in list length is confined to
            // this group.
            composer2.startReplaceGroup(-1519468161);
            for (IdentityAlert alert : $this$IdentityAlertBanner) {
                // Each row pads a fresh full-width modifier by 16 and 8 rather than the caller's
                // modifier, which applies only to the column.
                RememberScope rowModifier = Paddings.padding(ModifierExtensions.horizontal, 16.0F, 8.0F);
                VerticalAlignment alignment = Alignments.alertRowAlignment;
                RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangements.alertRowArrangement, alignment, composer2, 54);
                int rowKeyHash = Long.hashCode(composer2.compoundKeyHash);
                LocalValueMap rowLocalMap = composer2.currentLocalMap();
                RememberScope rowMaterialized = ModifierMaterializer.materialize(composer2, rowModifier);
                UiNodes.companion.getClass();
                composer2.startReusableNode();
                if (composer2.inserting) {
                    composer2.createNode(nodeFactory);
                } else {
                    composer2.useNode();
                }
                NodeUpdater.set(composer2, setPolicy, rowPolicy);
                NodeUpdater.set(composer2, setLocals, rowLocalMap);
                NodeUpdater.set(composer2, setKeyHash, Integer.valueOf(rowKeyHash));
                NodeUpdater.run(composer2, attachNode);
                NodeUpdater.set(composer2, setModifier, rowMaterialized);
                // describe opens a different group for each alert subtype, so the resulting text
                // differs by variant.
                String text = describe(alert, composer2, 0);
                long textColor = ColorValues.onDestructive;
                // Weight 1 with fill makes the text take all the space the button leaves, pushing
                // the button to the row's end.
                TextComposable.text(text, new WeightModifier(1.0F, true), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 384, 0, 262136);
                // onReview counts as changed only when its slot reads 32; a 16 or a
                // caller-supplied known value does not rebuild the callback.
                boolean reviewChanged = ($dirty & 112) == 32;
                boolean x = composer2.changedInstance(alert) | reviewChanged;
                Object obj = composer2.rememberedValue();
                // The click callback is rebuilt when the alert instance or onReview changed, or
                // when the slot is empty on first composition; otherwise the remembered one is
                // reused.
                if (x || obj == SlotValues.empty) {
                    obj = new CallbackLambda(onReview, alert, (byte) 7);
                    composer2.updateRememberedValue(obj);
                }
                // The button content is a shared singleton lambda, so every row shows the same
                // button label.
                Buttons.button((Function0) obj, null, false, null, null, null, ComposableSingletons$BannersKt.INSTANCE.getLambda$_1192161429$app(), composer2, 805306368, 510);
                // Closes this alert's row node; the column and the loop group are closed after the
                // loop.
                composer2.end(true);
            }
            // The first end closes the loop's replace group and the second closes the column node,
            // matching the opening order.
            composer2.end(false);
            composer2.end(true);
        } else {
            composer2.skipToGroupEnd();
        }
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new IdentityAlertBannerRestart($this$IdentityAlertBanner, onReview, currentModifier, $changed, $default, (byte) 1);
        }
    }

    /**
     * Restart entry for the empty-list return; it re-invokes the banner with bit 0 set in
     * $changed.
     */
    private static final UnitValue IdentityAlertBanner$lambda$0(List $this$IdentityAlertBanner, Function1 $onReview, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        IdentityAlertBanner($this$IdentityAlertBanner, $onReview, $modifier, composer, ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Click body: hands the alert of this row to onReview and returns Unit.
     */
    private static final UnitValue IdentityAlertBanner$lambda$1$0$0$0$0(Function1 $onReview, IdentityAlert $alert) {
        $onReview.invoke($alert);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue IdentityAlertBanner$lambda$2(List $this$IdentityAlertBanner, Function1 $onReview, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        IdentityAlertBanner($this$IdentityAlertBanner, $onReview, $modifier, composer, ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwarders expose the private restart and click bodies under readable names; each
     * passes its arguments through unchanged.
     */
    public static UnitValue identityAlertBannerEmptyRestart(List $this$IdentityAlertBanner, Function1 $onReview, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        return IdentityAlertBanner$lambda$0($this$IdentityAlertBanner, $onReview, $modifier, $changed, $default, composer, it);
    }

    public static UnitValue reviewAlert(Function1 $onReview, IdentityAlert $alert) {
        return IdentityAlertBanner$lambda$1$0$0$0$0($onReview, $alert);
    }

    public static UnitValue connectionBannerConnectedRestart(CoreEvent.ConnectionState $state, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        return ConnectionBanner$lambda$0($state, $modifier, $changed, $default, composer, it);
    }

    public static UnitValue identityAlertBannerRestart(List $this$IdentityAlertBanner, Function1 $onReview, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        return IdentityAlertBanner$lambda$2($this$IdentityAlertBanner, $onReview, $modifier, $changed, $default, composer, it);
    }

    /**
     * Builds the row text: identity alerts use the identity-changed template, ghost alerts use the
     * ghost-rejected template with a count, and both pass the user id shortened with 8 as the
     * length argument.
     */
    private static final String describe(IdentityAlert $this$describe, UiComposer composer, int $changed) {
        if ($this$describe instanceof IdentityAlert.Identity) {
            UiComposerImpl composer2 = (UiComposerImpl) composer;
            composer2.startReplaceGroup(994718416);
            String text = StringResources.format(R.string.root_identity_changed_template, new Object[]{StringUtils.shorten(8, ((IdentityAlert.Identity) $this$describe).getUserId())}, composer2);
            composer2.end(false);
            return text;
        }
        // A subtype other than Identity or Ghost fails through the unmatched-branch helper instead
        // of returning text.
        if (!($this$describe instanceof IdentityAlert.Ghost)) {
            throw HashCombiner.unmatchedBranch((UiComposerImpl) composer, 994716809, false);
        }
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startReplaceGroup(994722139);
        // The shortened user id is the first template argument and getCount the second.
        String text2 = StringResources.format(R.string.root_ghost_rejected_template, new Object[]{StringUtils.shorten(8, ((IdentityAlert.Ghost) $this$describe).getUserId()), ((IdentityAlert.Ghost) $this$describe).getCount()}, composer2);
        composer2.end(false);
        return text2;
    }

    public static UnitValue connectionBannerRestart(CoreEvent.ConnectionState $state, RememberScope $modifier, int $changed, int $default, UiComposer composer, int it) {
        return ConnectionBanner$lambda$2($state, $modifier, $changed, $default, composer, it);
    }
}
