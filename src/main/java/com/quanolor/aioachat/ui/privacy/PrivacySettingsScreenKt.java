/*
 * Draws a privacy settings screen and a permissions dialog that it can open. PrivacySettingsScreen
 * collects AppPreferences state and remembers a dialog-visibility flag. It passes label, value and
 * wrapped callback to each PrivacySwitch row and, while the flag is true, composes
 * PermissionsDialog. PermissionsDialog caches three permission checks that are keyed on a
 * remembered counter, and its content lambda hands the cached booleans to one PermissionRow each.
 * Every composable here follows the same protocol: open a restart group, build a dirty mask from
 * the caller's flags, then emit nodes or skip, and finally store a block that can rerun the
 * function with its original arguments.
 */
package com.quanolor.aioachat.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSColors;
import com.quanolor.aioachat.ui.settings.AppPreferences;
import com.quanolor.aioachat.ui.settings.AppPreferencesSnapshot;

import kotlin.jvm.functions.Function1;

import unnamed.AlertDialogs;
import unnamed.Alignments;
import unnamed.AndroidLocals;
import unnamed.Arrangements;
import unnamed.BackHandlers;
import unnamed.Backgrounds;
import unnamed.BoxPolicy;
import unnamed.Boxes;
import unnamed.Buttons;
import unnamed.Callback;
import unnamed.CallbackFlagsLambda;
import unnamed.ChangedFlags;
import unnamed.Clickables;
import unnamed.ColumnPolicy;
import unnamed.Columns;
import unnamed.ComposableLambdas;
import unnamed.Composers;
import unnamed.ContextActionLambda;
import unnamed.ContextComposableLambda;
import unnamed.EmptyModifier;
import unnamed.FunctionLambda;
import unnamed.Intrinsics2;
import unnamed.LabelFlagLambda;
import unnamed.LabelToggleLambda;
import unnamed.LayoutNodes;
import unnamed.LayoutWeight;
import unnamed.LocalMap;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.MutableValueState;
import unnamed.NoArgLambda;
import unnamed.NodeFactory;
import unnamed.NodeInit;
import unnamed.NodeSetter;
import unnamed.NodeSetters;
import unnamed.OutlineShape;
import unnamed.OutlineShapes;
import unnamed.Paddings;
import unnamed.PermissionChecks;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.RowPolicy;
import unnamed.Rows;
import unnamed.ScreenRestartLambda;
import unnamed.StateActionLambda;
import unnamed.StateComposableLambda;
import unnamed.StateFlows;
import unnamed.States;
import unnamed.StringResources;
import unnamed.SuspendFunction2;
import unnamed.Switches;
import unnamed.TaggedFactory;
import unnamed.TextComposables;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;
import unnamed.Updaters;
import unnamed.ValueState;
import unnamed.VerticalAlignment;

/**
 * Static holder for the screen's composables, their lambda bodies, and public forwarders that let
 * other classes reach those private bodies.
 */
public final class PrivacySettingsScreenKt {
    /**
     * Shows one full-width line: the label takes the remaining width through a weight, and a
     * status string sits after it, green when granted and secondary-coloured otherwise. $changed
     * holds two bits per parameter, bits 1-2 for label and bits 4-5 for granted. In each slot 4
     * means changed and 2 means unchanged, and a zero slot means the caller did not know.
     */
    private static final void PermissionRow(String label, boolean granted, UiComposer $composer, int $changed) {
        UiComposerImpl composer = (UiComposerImpl) $composer;
        composer.startRestartGroup(647505765);
        int $dirty;
        // A zero label slot, as with the 0 that the dialog content passes, makes the composer
        // compare label with the value stored last time: 4 if it differs, 2 if it matches.
        if (($changed & 6) == 0) {
            $dirty = $changed | (composer.changed(label) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changedBoolean(granted) ? 32 : 16;
        }
        // The mask 19 keeps the force bit 1 and the two "unchanged" bits 2 and 16. A result of 18
        // means both arguments match and nothing forces a rerun, so the row may be skipped. If
        // label changed, bit 4 is set instead of 2, the masked value is 16, and the body runs.
        if (composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            RememberScope rowModifier = Paddings.paddingWithDefaults(ModifierExtensions.fillMaxWidth, 0.0f, 5.0f, 1);
            VerticalAlignment verticalAlignment = Alignments.centerVertically;
            RowPolicy measurePolicy = Rows.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48);
            // The key hash, composition locals and materialized modifier are gathered before the
            // node is opened because the setters below write them into that node.
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            RememberScope modifier = ModifierMaterializer.materialize(composer, rowModifier);
            // On first composition a new layout node is created; on later passes the existing node
            // is reused, and the setters only write values that differ.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
            Updaters.set(composer, NodeSetters.setLocalMap, currentCompositionLocalMap);
            Updaters.set(composer, NodeSetters.setKeyHash, compositeKeyHash);
            Updaters.init(composer, NodeSetters.initNode);
            Updaters.set(composer, NodeSetters.setModifier, modifier);
            // A weight of 1 with fill=true lets the label absorb all spare width, which pushes the
            // status text to the row's end.
            LayoutWeight weight = new LayoutWeight(1.0f, true);
            AioaTheme theme = AioaTheme.INSTANCE;
            // The value $dirty & 14 forwards label's slot bits, so the text composable can trust
            // the row's own comparison instead of repeating it.
            TextComposables.text(label, weight, theme.getColors(composer, 6).getSettingsTitle_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, $dirty & 14, 0, 262136);
            String status = StringResources.stringResource(composer, granted ? R.string.settings_allowed : R.string.settings_not_allowed);
            long statusColor;
            if (granted) {
                // Each colour branch opens its own replace group with a distinct key, so switching
                // between granted and denied replaces that group's slots rather than misreading
                // the other branch's stored state.
                composer.startReplaceGroup(1879934419);
                statusColor = theme.getColors(composer, 6).getBrandGreen_0d7_KjU();
            } else {
                composer.startReplaceGroup(1879935482);
                statusColor = theme.getColors(composer, 6).getSettingsSecondary_0d7_KjU();
            }
            // Closes whichever replace group the branch opened.
            composer.end(false);
            TextComposables.text(status, null, statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            // Closes the row node opened by startReusableNode.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // A scope comes back only when something read during composition can trigger a rerun. The
        // stored block captures label, granted and the original $changed so the row can recompose
        // by itself.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabelFlagLambda(label, $changed, granted);
        }
    }

    /**
     * Rerun body: OR-ing 1 sets the force bit so shouldExecute does not skip, and the flags pass
     * through ChangedFlags.update before the call.
     */
    private static final UnitValue PermissionRow$lambda$1(String label, boolean granted, int $changed, UiComposer composer, int force) {
        PermissionRow(label, granted, composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Dialog body: onDismiss is the only parameter and sits in slot bits 1-2. The body remembers a
     * request counter, derives three grant booleans from it, and passes them with context and
     * counter into the dialog's composable slots.
     */
    private static final void PermissionsDialog(Callback onDismiss, UiComposer $composer, int $changed) {
        UiComposerImpl composer = (UiComposerImpl) $composer;
        composer.startRestartGroup(1062799631);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | (composer.changedInstance(onDismiss) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            // The counter is created once, starting at 0, and kept across recompositions; the
            // refresh button's action increments it.
            Object objO = composer.rememberedValue();
            TaggedFactory empty = Composers.empty;
            if (objO == empty) {
                objO = States.mutableStateOf(0);
                composer.updateRememberedValue(objO);
            }
            MutableValueState requestCount = (MutableValueState) objO;
            // Permission states are re-read whenever the refresh counter changes.
            boolean cameraKeyChanged = composer.changedInt(readRequestCount(requestCount));
            Object objO2 = composer.rememberedValue();
            if (cameraKeyChanged || objO2 == empty) {
                objO2 = granted(context, "android.permission.CAMERA");
                composer.updateRememberedValue(objO2);
            }
            boolean cameraGranted = (Boolean) objO2;
            boolean microphoneKeyChanged = composer.changedInt(readRequestCount(requestCount));
            Object objO3 = composer.rememberedValue();
            if (microphoneKeyChanged || objO3 == empty) {
                objO3 = granted(context, "android.permission.RECORD_AUDIO");
                composer.updateRememberedValue(objO3);
            }
            boolean microphoneGranted = (Boolean) objO3;
            boolean notificationKeyChanged = composer.changedInt(readRequestCount(requestCount));
            Object objO4 = composer.rememberedValue();
            if (notificationKeyChanged || objO4 == empty) {
                // Below API 33 there is no runtime POST_NOTIFICATIONS permission, so notifications
                // count as granted without a check.
                objO4 = Build.VERSION.SDK_INT < 33 || granted(context, "android.permission.POST_NOTIFICATIONS");
                composer.updateRememberedValue(objO4);
            }
            boolean notificationGranted = (Boolean) objO4;
            // The booleans reach the content lambda as captured values, so new grant results reach
            // the rows through this remembered lambda under its fixed key. The context-based and
            // counter-based composable lambdas fill two other slots, and a shared lambda comes
            // from the singletons holder.
            AlertDialogs.alertDialog(onDismiss,
                    ComposableLambdas.rememberComposableLambda(961114455, new ContextComposableLambda(context, (byte) 26), composer),
                    null,
                    ComposableLambdas.rememberComposableLambda(-321057831, new StateComposableLambda(requestCount, (byte) 15), composer),
                    ComposableSingletons$PrivacySettingsScreenKt.INSTANCE.getLambda$_1603230117$app(),
                    ComposableLambdas.rememberComposableLambda(2050651036,
                            (SuspendFunction2) (content, flags) -> permissionsContent(cameraGranted, microphoneGranted,
                                    notificationGranted, (UiComposer) content, (Integer) flags), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, ($dirty & 14) | 1772592, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new CallbackFlagsLambda(onDismiss, $changed, (byte) 5);
        }
    }

    /**
     * Unboxes the counter state; the value is stored as a boxed Number.
     */
    private static final int readRequestCount(MutableValueState it) {
        return ((Number) it.getValue()).intValue();
    }

    /**
     * Writes a new counter value, which changes the keys read in PermissionsDialog on its next
     * composition.
     */
    private static final void PermissionsDialog$lambda$2(MutableValueState requestCount, int value) {
        requestCount.setValue(value);
    }

    /**
     * Composes a text button. Its click action, a ContextActionLambda over context, is rebuilt
     * only when the context instance changes or nothing has been stored yet. ($changed & 3) != 2
     * lets the body skip when only the "unchanged" bit is set.
     */
    private static final UnitValue PermissionsDialog$lambda$6(Context context, UiComposer $composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            boolean contextChanged = composer.changedInstance(context);
            Object objO = composer.rememberedValue();
            if (contextChanged || objO == Composers.empty) {
                objO = new ContextActionLambda(context, (byte) 1);
                composer.updateRememberedValue(objO);
            }
            Buttons.textButton((Callback) objO, null, false, null, null, null,
                    ComposableSingletons$PrivacySettingsScreenKt.INSTANCE.getLambda$_162071276$app(), composer, 805306368,
                    510);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Opens the system application-details screen for this app's own package, built as a
     * "package:" URI, where the user can change permissions outside the app.
     */
    private static final UnitValue PermissionsDialog$lambda$6$0$0(Context context) {
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + context.getPackageName())));
        return UnitValue.INSTANCE;
    }

    /**
     * Composes the refresh text button. Its action is remembered once without keys because the
     * counter state object itself stays the same remembered instance.
     */
    private static final UnitValue PermissionsDialog$lambda$7(MutableValueState requestCount, UiComposer $composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            Object objO = composer.rememberedValue();
            if (objO == Composers.empty) {
                objO = new StateActionLambda(requestCount, (byte) 8);
                composer.updateRememberedValue(objO);
            }
            Buttons.textButton((Callback) objO, null, false, null, null, null,
                    ComposableSingletons$PrivacySettingsScreenKt.INSTANCE.getLambda$_1444243562$app(), composer, 805306374,
                    510);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Adds one to the counter, for example 2 to 3. That makes every changedInt key in
     * PermissionsDialog differ, so all three permission states are read again.
     */
    private static final UnitValue PermissionsDialog$lambda$7$0$0(MutableValueState requestCount) {
        PermissionsDialog$lambda$2(requestCount, readRequestCount(requestCount) + 1);
        return UnitValue.INSTANCE;
    }

    /**
     * Content column: one PermissionRow each for camera, microphone and system notifications, then
     * a smaller secondary-coloured note. Each row gets $changed 0, so each row does its own
     * comparison of label and granted.
     */
    private static final UnitValue PermissionsDialog$lambda$8(boolean cameraGranted, boolean microphoneGranted, boolean notificationGranted, UiComposer $composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            // A column with top arrangement and start alignment, wrapped in an empty modifier, so
            // it takes only the size its children need.
            ColumnPolicy measurePolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            RememberScope modifier = ModifierMaterializer.materialize(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
            Updaters.set(composer, NodeSetters.setLocalMap, currentCompositionLocalMap);
            Updaters.set(composer, NodeSetters.setKeyHash, compositeKeyHash);
            Updaters.init(composer, NodeSetters.initNode);
            Updaters.set(composer, NodeSetters.setModifier, modifier);
            PermissionRow(StringResources.stringResource(composer, R.string.settings_camera), cameraGranted, composer, 0);
            PermissionRow(StringResources.stringResource(composer, R.string.settings_microphone), microphoneGranted, composer, 0);
            PermissionRow(StringResources.stringResource(composer, R.string.settings_system_notifications), notificationGranted, composer, 0);
            TextComposables.text(StringResources.stringResource(composer, R.string.settings_photos_once),
                    Paddings.paddingEdges(emptyModifier, 0.0f, 12.0f, 0.0f, 0.0f, 13),
                    AioaTheme.INSTANCE.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), TextUnits.sp(12), null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 24624, 0, 262120);
            // Closes the column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Rerun body for the dialog: the force bit is set so onDismiss is re-applied without being
     * skipped.
     */
    private static final UnitValue PermissionsDialog$lambda$9(Callback onDismiss, int $changed, UiComposer composer, int force) {
        PermissionsDialog(onDismiss, composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Entry composable. onBack has no default. $default bits 2, 4 and 8 mark the screenshot
     * callback, the app-lock callback and the modifier as omitted, and each dirty slot spans three
     * bits: 48, 384 and 3072 cover slots 1, 2 and 3.
     */
    public static final void PrivacySettingsScreen(Callback onBack, Function1 onScreenshotProtectionChanged, Function1 onAppLockChanged, RememberScope modifier, UiComposer $composer,
            int $changed, int $default) {
        UiComposerImpl composer = (UiComposerImpl) $composer;
        composer.startRestartGroup(-1189395539);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (composer.changedInstance(onBack) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // A defaulted parameter gets both of its slot bits set (48 here), so it is never reported
        // as changed. Otherwise a zero slot is resolved by comparing the instance: 32 if changed,
        // 16 if same.
        int screenshotDefault = $default & 2;
        Function1 screenshotCallback = onScreenshotProtectionChanged;
        if (screenshotDefault != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= composer.changedInstance(onScreenshotProtectionChanged) ? 32 : 16;
        }
        int appLockDefault = $default & 4;
        Function1 appLockCallback = onAppLockChanged;
        if (appLockDefault != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(onAppLockChanged) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        if (modifierDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        RememberScope screenModifier;
        // The mask 1171 is force bit 1 plus the four "unchanged" bits 2, 16, 128 and 1024. A
        // result of 1170 means every argument matched and nothing forces a rerun, so the whole
        // screen may be skipped.
        if (composer.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
            TaggedFactory empty = Composers.empty;
            // A defaulted callback is replaced by a NoArgLambda that is created once and
            // remembered, so its identity stays the same across recompositions.
            if (screenshotDefault != 0) {
                Object objO = composer.rememberedValue();
                if (objO == empty) {
                    objO = new NoArgLambda((byte) 9);
                    composer.updateRememberedValue(objO);
                }
                screenshotCallback = (Function1) objO;
            }
            if (appLockDefault != 0) {
                Object objO = composer.rememberedValue();
                if (objO == empty) {
                    objO = new NoArgLambda((byte) 10);
                    composer.updateRememberedValue(objO);
                }
                appLockCallback = (Function1) objO;
            }
            RememberScope emptyModifier = EmptyModifier.INSTANCE;
            if (modifierDefault != 0) {
                screenModifier = emptyModifier;
            } else {
                screenModifier = modifier;
            }
            AioaTheme theme = AioaTheme.INSTANCE;
            DSColors colors = theme.getColors(composer, 6);
            // The preferences stream is turned into state, so each new emission from
            // AppPreferences recomposes the screen with fresh switch values.
            MutableValueState preferences = StateFlows.collectAsState(AppPreferences.INSTANCE.getState(), composer);
            Object objO = composer.rememberedValue();
            if (objO == empty) {
                // Dialog visibility starts false and survives recomposition. The button below and
                // the dialog's dismiss action share this one state object.
                objO = States.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objO);
            }
            MutableValueState showPermissionsDialog = (MutableValueState) objO;
            // ($dirty << 3) & 112 moves onBack's slot bits into the slot of the handler's second
            // parameter. For example, changed 4 becomes 32 and unchanged 2 becomes 16.
            BackHandlers.backHandler(false, onBack, composer, ($dirty << 3) & 112, 1);
            // The caller's modifier comes first and fill-max-size is chained after it, so the
            // caller's own settings apply outside the fill.
            RememberScope columnModifier = screenModifier.then(ModifierExtensions.fillMaxSize);
            long settingsBackground = colors.getSettingsBackground_0d7_KjU();
            OutlineShape rectangle = OutlineShapes.rectangle;
            RememberScope backgroundModifier = Backgrounds.background(columnModifier, settingsBackground, rectangle);
            ColumnPolicy measurePolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            RememberScope modifier5 = ModifierMaterializer.materialize(composer, backgroundModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNodes.factory;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, measurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            Updaters.set(composer, setLocalMap, currentCompositionLocalMap);
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            Updaters.set(composer, setKeyHash, compositeKeyHash);
            NodeInit initNode = NodeSetters.initNode;
            Updaters.init(composer, initNode);
            NodeSetter setModifier = NodeSetters.setModifier;
            Updaters.set(composer, setModifier, modifier5);
            // The top bar is a full-width row 56 units high with an 8-unit horizontal inset,
            // painted with the same background as the screen.
            RememberScope topBarModifier = Paddings.paddingWithDefaults(ModifierExtensions.height(Backgrounds.background(ModifierExtensions.fillMaxWidth, colors.getSettingsBackground_0d7_KjU(), rectangle), 56.0f), 8.0f, 0.0f, 2);
            VerticalAlignment verticalAlignment = Alignments.centerVertically;
            RowPolicy measurePolicy2 = Rows.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48);
            int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
            RememberScope modifier6 = ModifierMaterializer.materialize(composer, topBarModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, measurePolicy2);
            Updaters.set(composer, setLocalMap, currentCompositionLocalMap2);
            Intrinsics2.applyKeyHash(compositeKeyHash2, composer, setKeyHash, composer, initNode);
            Updaters.set(composer, setModifier, modifier6);
            // A 44-unit clickable box runs onBack, giving the back chevron a tap target larger
            // than its 24-unit icon.
            RememberScope backModifier = Clickables.clickable(ModifierExtensions.size(emptyModifier, 44.0f), false, null, null, onBack, 15);
            BoxPolicy boxMeasurePolicy = Boxes.boxMeasurePolicy(Alignments.boxAlignment, false);
            int compositeKeyHash3 = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap3 = composer.currentCompositionLocalMap();
            RememberScope modifier9 = ModifierMaterializer.materialize(composer, backModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, boxMeasurePolicy);
            Updaters.set(composer, setLocalMap, currentCompositionLocalMap3);
            Intrinsics2.applyKeyHash(compositeKeyHash3, composer, setKeyHash, composer, initNode);
            Updaters.set(composer, setModifier, modifier9);
            // The chevron gets a localized content description so it can be announced as the back
            // action.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronLeft, 24.0f, colors.getSettingsTitle_0d7_KjU(), false,
                    null, StringResources.stringResource(composer, R.string.settings_back), composer, 54, 24);
            // Closes the back box; the next end closes the top bar row after the title text.
            composer.end(true);
            TextComposables.text(StringResources.stringResource(composer, R.string.settings_privacy), null, colors.getSettingsTitle_0d7_KjU(), TextUnits.sp(18), null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(true);
            String screenshotLabel = StringResources.stringResource(composer, R.string.settings_screenshot_protection);
            boolean screenshotProtection = currentPreferences(preferences).getScreenshotProtection();
            // The screenshot wrapper is rebuilt only when slot bits read exactly 32. A defaulted
            // callback has bits 48, which masks to 48, not 32, so its remembered wrapper is
            // reused.
            boolean screenshotCallbackChanged = ($dirty & 112) == 32;
            Object objO4 = composer.rememberedValue();
            if (screenshotCallbackChanged || objO4 == empty) {
                objO4 = new FunctionLambda(screenshotCallback, (byte) 3);
                composer.updateRememberedValue(objO4);
            }
            // Passing 0 lets PrivacySwitch compare label, value and wrapper itself.
            PrivacySwitch(screenshotLabel, screenshotProtection, (Function1) objO4, composer, 0);
            String appLockLabel = StringResources.stringResource(composer, R.string.settings_local_lock);
            boolean appLock = currentPreferences(preferences).getAppLock();
            // Same test for the app-lock slot: 896 masks bits 7-9, and 256 means the caller's
            // callback instance changed.
            boolean appLockCallbackChanged = ($dirty & 896) == 256;
            Object objO5 = composer.rememberedValue();
            if (appLockCallbackChanged || objO5 == empty) {
                objO5 = new FunctionLambda(appLockCallback, (byte) 4);
                composer.updateRememberedValue(objO5);
            }
            PrivacySwitch(appLockLabel, appLock, (Function1) objO5, composer, 0);
            TextComposables.text(StringResources.stringResource(composer, R.string.settings_privacy_host_note), Paddings.paddingAll(emptyModifier, 20.0f),
                    theme.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), TextUnits.sp(13), null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 24624, 0, 262120);
            // The button action holds only the remembered visibility state, so it is created once
            // with no keys.
            Object objO6 = composer.rememberedValue();
            if (objO6 == empty) {
                objO6 = new StateActionLambda(showPermissionsDialog, (byte) 6);
                composer.updateRememberedValue(objO6);
            }
            Buttons.button((Callback) objO6, Paddings.paddingWithDefaults(emptyModifier, 20.0f, 0.0f, 2), false, null, null, null, null,
                    ComposableSingletons$PrivacySettingsScreenKt.INSTANCE.getLambda$_408833131$app(), composer, 805306422,
                    508);
            // Closes the column before the dialog is composed, so the dialog is not laid out as a
            // column child.
            composer.end(true);
            // Separate replace groups for shown and hidden keep the dialog's remembered counter
            // and checks in their own slots. Hiding the dialog drops them, so reopening starts the
            // counter at 0 again.
            if (isPermissionsDialogShown(showPermissionsDialog)) {
                composer.startReplaceGroup(-547758182);
                Object objO7 = composer.rememberedValue();
                if (objO7 == empty) {
                    objO7 = new StateActionLambda(showPermissionsDialog, (byte) 7);
                    composer.updateRememberedValue(objO7);
                }
                // A flag of 6 marks onDismiss as needing no comparison. Inside the dialog, ($dirty
                // & 3) then equals 2, so unless forced a screen recomposition alone does not rerun
                // the dialog body.
                PermissionsDialog((Callback) objO7, composer, 6);
            } else {
                composer.startReplaceGroup(199408789);
            }
            composer.end(false);
        } else {
            // When skipped, the caller's modifier is kept so the restart block captures the real
            // argument.
            composer.skipToGroupEnd();
            screenModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // $default is passed along unchanged, so omitted parameters are resolved again on
            // every restart rather than frozen.
            scope.block = new ScreenRestartLambda(onBack, screenshotCallback, appLockCallback, screenModifier, $changed, $default);
        }
    }

    /**
     * Ignores the new screenshot setting and returns unit.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$0$0(boolean it) {
        return UnitValue.INSTANCE;
    }

    /**
     * Ignores the new app-lock setting and returns unit.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$1$0(boolean it) {
        return UnitValue.INSTANCE;
    }

    /**
     * Reads the latest preferences snapshot from the collected state; reading it inside
     * composition subscribes the screen to changes.
     */
    private static final AppPreferencesSnapshot currentPreferences(ValueState $this$currentPreferences) {
        return (AppPreferencesSnapshot) $this$currentPreferences.getValue();
    }

    /**
     * Reads the visibility flag; this read inside composition makes a toggle recompose the screen.
     */
    private static final boolean isPermissionsDialogShown(MutableValueState $this$permissionsDialogShown) {
        return (Boolean) $this$permissionsDialogShown.getValue();
    }

    private static final void PrivacySettingsScreen$lambda$5(MutableValueState showPermissionsDialog, boolean shown) {
        showPermissionsDialog.setValue(shown);
    }

    /**
     * The new value is stored in AppPreferences before the callback runs, so the callback sees
     * preferences already updated, and the collected state will reflect it on the next emission.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$6$1$0(Function1 $onScreenshotProtectionChanged, boolean it) {
        AppPreferences.INSTANCE.setScreenshotProtection(it);
        $onScreenshotProtectionChanged.invoke(it);
        return UnitValue.INSTANCE;
    }

    /**
     * This handler writes nothing to AppPreferences itself; only the callback receives the new
     * app-lock value.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$6$2$0(Function1 $onAppLockChanged, boolean it) {
        $onAppLockChanged.invoke(it);
        return UnitValue.INSTANCE;
    }

    /**
     * Shows the dialog by setting the shared flag to true.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$6$3$0(MutableValueState showPermissionsDialog) {
        PrivacySettingsScreen$lambda$5(showPermissionsDialog, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Hides the dialog by setting the flag to false, which removes its replace group on the next
     * composition.
     */
    private static final UnitValue PrivacySettingsScreen$lambda$7$0(MutableValueState showPermissionsDialog) {
        PrivacySettingsScreen$lambda$5(showPermissionsDialog, false);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue PrivacySettingsScreen$lambda$8(Callback onBack, Function1 onScreenshotProtectionChanged, Function1 onAppLockChanged, RememberScope modifier,
            int $changed, int $default, UiComposer composer, int force) {
        PrivacySettingsScreen(onBack, onScreenshotProtectionChanged, onAppLockChanged, modifier, composer, ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * One settings row: the label takes the remaining width and a switch sits after it. Dirty
     * slots are label in bits 1-2, checked in bits 4-5 and onCheckedChange in bits 7-8. The mask
     * 147 keeps the force bit plus the three "unchanged" bits, and 146 means all three match.
     */
    private static final void PrivacySwitch(String label, boolean checked, Function1 onCheckedChange, UiComposer $composer, int $changed) {
        UiComposerImpl composer = (UiComposerImpl) $composer;
        composer.startRestartGroup(-546513783);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (composer.changed(label) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.changedBoolean(checked) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.changedInstance(onCheckedChange) ? 256 : 128;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            // The row is full width with a 20-unit inset on one axis and 10 units on the other,
            // matching the screen's side margin used by the note and button.
            RememberScope rowModifier = Paddings.paddingSymmetric(ModifierExtensions.fillMaxWidth, 20.0f, 10.0f);
            VerticalAlignment verticalAlignment = Alignments.centerVertically;
            RowPolicy measurePolicy = Rows.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            RememberScope modifier = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNodes.factory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
            Updaters.set(composer, NodeSetters.setLocalMap, currentCompositionLocalMap);
            Updaters.set(composer, NodeSetters.setKeyHash, compositeKeyHash);
            Updaters.init(composer, NodeSetters.initNode);
            Updaters.set(composer, NodeSetters.setModifier, modifier);
            TextComposables.text(label, new LayoutWeight(1.0f, true), AioaTheme.INSTANCE.getColors(composer, 6).getSettingsTitle_0d7_KjU(), 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, $dirty & 14, 0, 262136);
            // ($dirty >> 3) & 126 shifts the checked and callback slots down into the switch's
            // first two slots. For example, checked changed (32) becomes 4 and callback unchanged
            // (128) becomes 16.
            Switches.switchControl(checked, onCheckedChange, null, false, null, composer, ($dirty >> 3) & 126, 124);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The stored block reruns this row with its captured label, value and callback.
            scope.block = new LabelToggleLambda(label, checked, onCheckedChange, $changed, (byte) 1);
        }
    }

    private static final UnitValue PrivacySwitch$lambda$1(String label, boolean checked, Function1 onCheckedChange, int $changed, UiComposer composer, int force) {
        PrivacySwitch(label, checked, onCheckedChange, composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public entry to the app-lock handler, which forwards the value to the given callback.
     */
    public static UnitValue appLockChanged(Function1 function1, boolean enabled) {
        return PrivacySettingsScreen$lambda$6$2$0(function1, enabled);
    }

    /**
     * Public entry that hides the permissions dialog.
     */
    public static UnitValue hideDialog(MutableValueState showPermissionsDialog) {
        return PrivacySettingsScreen$lambda$7$0(showPermissionsDialog);
    }

    /**
     * Public entry that composes the settings button for the dialog.
     */
    public static UnitValue openSettingsButton(Context context, UiComposer composer, int $changed) {
        return PermissionsDialog$lambda$6(context, composer, $changed);
    }

    public static UnitValue ignoreAppLock(boolean enabled) {
        return PrivacySettingsScreen$lambda$1$0(enabled);
    }

    /**
     * Public entry that reruns PermissionsDialog with the force bit set.
     */
    public static UnitValue restartPermissionsDialog(Callback onDismiss, int $changed, UiComposer composer, int force) {
        return PermissionsDialog$lambda$9(onDismiss, $changed, composer, force);
    }

    public static UnitValue ignoreScreenshotProtection(boolean enabled) {
        return PrivacySettingsScreen$lambda$0$0(enabled);
    }

    /**
     * Public entry that increments the refresh counter by one.
     */
    public static UnitValue incrementRequestCount(MutableValueState requestCount) {
        return PermissionsDialog$lambda$7$0$0(requestCount);
    }

    /**
     * PackageManager.PERMISSION_GRANTED is 0, so any other result, such as denied, counts as not
     * granted.
     */
    private static final boolean granted(Context currentContext, String permission) {
        return PermissionChecks.checkSelfPermission(currentContext, permission) == 0;
    }

    /**
     * Public entry that composes the refresh button over the given counter.
     */
    public static UnitValue refreshButton(MutableValueState requestCount, UiComposer composer, int $changed) {
        return PermissionsDialog$lambda$7(requestCount, composer, $changed);
    }

    /**
     * Public entry that composes the three permission rows and the note.
     */
    public static UnitValue permissionsContent(boolean cameraGranted, boolean microphoneGranted, boolean notificationGranted, UiComposer composer, int $changed) {
        return PermissionsDialog$lambda$8(cameraGranted, microphoneGranted, notificationGranted, composer, $changed);
    }

    /**
     * Public entry that launches the app-details system screen.
     */
    public static UnitValue openAppDetails(Context context) {
        return PermissionsDialog$lambda$6$0$0(context);
    }

    public static UnitValue restartPermissionRow(String label, boolean granted, int $changed, UiComposer composer, int force) {
        return PermissionRow$lambda$1(label, granted, $changed, composer, force);
    }

    /**
     * Public entry that reruns the whole screen, keeping the caller's $default bits.
     */
    public static UnitValue restartPrivacySettingsScreen(Callback onBack, Function1 onScreenshotProtectionChanged, Function1 onAppLockChanged, RememberScope modifier, int $changed, int $default, UiComposer composer, int force) {
        return PrivacySettingsScreen$lambda$8(onBack, onScreenshotProtectionChanged, onAppLockChanged, modifier, $changed, $default, composer, force);
    }

    /**
     * Public entry that stores the screenshot setting and then notifies the callback.
     */
    public static UnitValue screenshotProtectionChanged(Function1 function1, boolean enabled) {
        return PrivacySettingsScreen$lambda$6$1$0(function1, enabled);
    }

    public static UnitValue restartPrivacySwitch(String label, boolean checked, Function1 onCheckedChange, int $changed, UiComposer composer, int force) {
        return PrivacySwitch$lambda$1(label, checked, onCheckedChange, $changed, composer, force);
    }

    /**
     * Public entry that opens the permissions dialog by setting the flag to true.
     */
    public static UnitValue showDialog(MutableValueState showPermissionsDialog) {
        return PrivacySettingsScreen$lambda$6$3$0(showPermissionsDialog);
    }
}
