/*
 * Builds a full-screen QR scanning screen: a black box showing either a live camera preview or a
 * camera-permission prompt, with a top bar and a bottom panel layered over it. A remembered
 * camera-granted flag picks the branch; the permission request and the recheck after returning
 * from settings both write it. When granted, a remembered BarcodeView decodes only QR codes inside
 * a disposable effect and passes the first text to onResult through a remembered delivered flag. A
 * canvas draws corner brackets and an animated sweep line, and a gallery picker offers images as a
 * second source. The private helpers hold the callback bodies, and the public methods at the end
 * forward to them.
 */
package com.quanolor.aioachat.ui.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSColors;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.Action;
import unnamed.ActivityContract;
import unnamed.ActivityResultData;
import unnamed.Alignments;
import unnamed.AndroidLocals;
import unnamed.AndroidViewHost;
import unnamed.AnimatedFloat;
import unnamed.AnimationHelper;
import unnamed.AnimationSpecs;
import unnamed.Arrangements;
import unnamed.BoxAlignment;
import unnamed.BoxScopeImpl;
import unnamed.ButtonComposable;
import unnamed.ButtonSpec;
import unnamed.ButtonStyles;
import unnamed.CanvasHost;
import unnamed.CanvasScope;
import unnamed.CapturingLambda;
import unnamed.ChangedFlags;
import unnamed.CodeFormat;
import unnamed.ColorValues;
import unnamed.ColumnLayoutPolicy;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposeNodes;
import unnamed.ComposerEmpty;
import unnamed.ComposerImpl;
import unnamed.ComposerMarkers;
import unnamed.CompositionLocals;
import unnamed.DecoderFactoryImpl;
import unnamed.DefaultShape;
import unnamed.DispatchingFunction;
import unnamed.DisposeHandle;
import unnamed.DisposeScope;
import unnamed.EffectHelper;
import unnamed.FillModifier;
import unnamed.HorizontalAlignment;
import unnamed.InsetPadding;
import unnamed.LauncherCallback;
import unnamed.LauncherHelper;
import unnamed.LayoutPolicy;
import unnamed.LinePair;
import unnamed.ListHelper;
import unnamed.ModifierBackground;
import unnamed.ModifierCompanion;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.MultiCaseLambda;
import unnamed.MutableValue;
import unnamed.NodeFactories;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.PackedOffset;
import unnamed.PaddingModifiers;
import unnamed.PairedLambda;
import unnamed.PermissionLauncher;
import unnamed.PermissionRequestCallback;
import unnamed.Permissions;
import unnamed.RememberScope;
import unnamed.RestartLambda;
import unnamed.RowHelper;
import unnamed.RowMeasurePolicy;
import unnamed.ScopeUpdate;
import unnamed.SpacedArrangement;
import unnamed.SpacerHelper;
import unnamed.SpacingLambda;
import unnamed.StateHelper;
import unnamed.StringResources;
import unnamed.TextAligns;
import unnamed.TextLabel;
import unnamed.TextUnitHelper;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.UpdaterHelper;
import unnamed.Updaters;
import unnamed.ValueHolder;
import unnamed.VerticalAlignment;
import unnamed.VerticalArrangement;

public final class QrScannerViewKt {

    /**
     * changedFlags holds two change bits per parameter, as this code reads them: 0x6 for onResult,
     * 0x30 for onClose, 0x180 for modifier. When bit 4 of maskFlags is set, modifier was not
     * supplied and the empty modifier is used.
     */
    public static final void QrScannerView(final Function1 onResult, final Action onClose,
                                               RememberScope modifier, UiComposer composerInstance,
                                               final int changedFlags, final int maskFlags) {
        HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
        BoxAlignment center = Alignments.center;
        // getClass() throws NullPointerException for a null onResult or onClose before any group
        // is started.
        onResult.getClass();
        onClose.getClass();
        ComposerImpl $composer = (ComposerImpl) composerInstance;
        // The restart group opened here is closed by endRestartGroup at the tail, on both the
        // execute path and the skip path.
        $composer.startRestartGroup(860032160);
        int _changed1;
        // When the caller has not set onResult's bits, the instance is compared here: 4 records a
        // change and 2 records none. For example, passing the same lambda as last time gives 2.
        if ((changedFlags & 6) == 0) {
            _changed1 = ($composer.changedInstance(onResult) ? 4 : 2) | changedFlags;
        } else {
            _changed1 = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            _changed1 |= $composer.changedInstance(onClose) ? 32 : 16;
        }
        int modifierDefault = maskFlags & 4;
        RememberScope modifier2;
        // A defaulted modifier is marked 0x180 and is not compared. The empty modifier is
        // substituted only inside the execute branch below.
        if (modifierDefault != 0) {
            _changed1 |= 0x180;
            modifier2 = modifier;
        } else if ((changedFlags & 0x180) == 0) {
            modifier2 = modifier;
            _changed1 |= $composer.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // The masked word equals 146 only when onResult, onClose and modifier all read as
        // unchanged (2|16|128) and bit 0 is clear. Any change, such as onResult giving 4, makes
        // the second argument true.
        if ($composer.shouldExecute(_changed1 & 1, (_changed1 & 0x93) != 146)) {
            RememberScope emptyModifier = ModifierCompanion.empty;
            if (modifierDefault != 0) {
                modifier2 = emptyModifier;
            }
            // The context is read from the composition locals and keys the settings callback, the
            // gallery callback and the BarcodeView, so each is rebuilt when the context instance
            // changes.
            final Context context = (Context) $composer.consume(AndroidLocals.context);
            final DSColors colors = AioaTheme.INSTANCE.getColors($composer, 6);
            Object grantedValue = $composer.rememberedValue();
            ComposerEmpty empty = ComposerMarkers.empty;
            // On first composition the flag is seeded from a live permission check: true when the
            // check returns 0. After that it is written only through QrScannerView$lambda$2.
            if (grantedValue == empty) {
                grantedValue = StateHelper.mutableOf(Permissions.check(context, "android.permission.CAMERA") == 0);
                $composer.updateRememberedValue(grantedValue);
            }
            final MutableValue cameraGranted$delegate = (MutableValue) grantedValue;
            final ActivityContract contract = new ActivityContract((byte) 4);
            Object permissionCallback = $composer.rememberedValue();
            // This callback captures only the remembered flag, which never changes identity, so it
            // is built once and not keyed on any input.
            if (permissionCallback == empty) {
                permissionCallback = new PermissionRequestCallback(cameraGranted$delegate, (byte) 27);
                $composer.updateRememberedValue(permissionCallback);
            }
            final PermissionLauncher cameraLauncher = LauncherHelper.remember(
                    contract, (Function1) permissionCallback, $composer, 48);
            final ActivityContract contract2 = new ActivityContract((byte) 5);
            boolean contextChanged = $composer.changedInstance(context);
            Object settingsCallback = $composer.rememberedValue();
            // Rebuilt whenever the context instance changes, because the callback captures the
            // context for its permission check.
            if (contextChanged || settingsCallback == empty) {
                settingsCallback = new MultiCaseLambda(context, cameraGranted$delegate, (byte) 19);
                $composer.updateRememberedValue(settingsCallback);
            }
            final PermissionLauncher settingsLauncher = LauncherHelper.remember(
                    contract2, (Function1) settingsCallback, $composer, 0);
            final ActivityContract contract3 = new ActivityContract((byte) 0);
            boolean contextChanged2 = $composer.changedInstance(context);
            // Bits 1 to 3 of the change word. The value equals 4 only when onResult was recorded
            // as changed above, which forces callbacks that capture onResult to be rebuilt.
            int onResultDirty = _changed1 & 0xe;
            boolean galleryChanged = onResultDirty == 4 | contextChanged2;
            Object galleryCallback = $composer.rememberedValue();
            if (galleryChanged || galleryCallback == empty) {
                galleryCallback = new MultiCaseLambda(onResult, context, (byte) 20);
                $composer.updateRememberedValue(galleryCallback);
            }
            final PermissionLauncher galleryLauncher = LauncherHelper.remember(
                    contract3, (Function1) galleryCallback, $composer, 0);
            // The delivered flag starts false, and nothing in these files sets it back. After the
            // camera callback delivers one code, later camera scans are dropped for as long as
            // this remembered value lives.
            Object deliveredValue = $composer.rememberedValue();
            if (deliveredValue == empty) {
                deliveredValue = StateHelper.mutableOf(Boolean.FALSE);
                $composer.updateRememberedValue(deliveredValue);
            }
            final MutableValue delivered$delegate = (MutableValue) deliveredValue;
            // The value runs from 0 to 1 over a 2200 ms tween, repeated indefinitely. The frame
            // drawer multiplies it into the sweep line's vertical travel.
            final AnimatedFloat lineProgress = AnimationHelper.animateFloat(
                    AnimationHelper.rememberTransition("scan line", $composer, 0),
                    0.0F, 1.0F, AnimationSpecs.infinite(AnimationSpecs.tween(2200, 6, null), 4),
                    "scan line position", $composer, 29112, 0);
            FillModifier fillMaxSize = ModifierExtensions.fillMaxSize;
            // Root surface: the caller's modifier, filled to the maximum size, on a black
            // rectangle, so the preview and the overlays share the whole area.
            final RememberScope surface = ModifierBackground.background(
                    modifier2.then(fillMaxSize), ColorValues.black, DefaultShape.rectangle);
            BoxAlignment topStart = Alignments.topStart;
            LayoutPolicy boxPolicy = ColumnPolicy.boxPolicy(topStart, false);
            // Folds the 64-bit compound key into an int, which is set as the node's key hash
            // below.
            final int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            final CompositionLocals currentCompositeLocalMap = $composer.currentLocals();
            RememberScope surface$iv = ModifierMaterializer.materialize($composer, surface);
            // Every layout node here follows the same order: start the reusable node, create it
            // when inserting or reuse the existing one, then set the measure policy, locals, key
            // hash and modifier. A matching end(true) closes it.
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            NodeFactory nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            NodeUpdater setMeasurePolicy = ComposeNodes.setMeasurePolicy;
            Updaters.set($composer, setMeasurePolicy, boxPolicy);
            NodeUpdater setLocals = ComposeNodes.setLocals;
            Updaters.set($composer, setLocals, currentCompositeLocalMap);
            final Integer n = compositeKeyHash;
            NodeUpdater setKeyHash = ComposeNodes.setKeyHash;
            Updaters.set($composer, setKeyHash, n);
            NodeSetter nodeCheck = ComposeNodes.nodeCheck;
            Updaters.init($composer, nodeCheck);
            NodeUpdater setModifier = ComposeNodes.setModifier;
            Updaters.set($composer, setModifier, surface$iv);
            // Reads the granted flag through its delegate. The result decides which of the two
            // replace groups is emitted, each with its own key.
            boolean cameraGranted = QrScannerView$lambda$1(cameraGranted$delegate);
            VerticalArrangement centerArrangement = Arrangements.center;
            // Box scope whose align() places the centered column and the bottom panel inside the
            // root box.
            final BoxScopeImpl this_$iv = BoxScopeImpl.instance;
            // Both branches assign white here, because the top bar and the bottom panel after the
            // branch read textColor, and Java requires it to be definitely assigned.
            long textColor;

            if (cameraGranted) {
                $composer.startReplaceGroup(-817902279);
                boolean contextChanged3 = $composer.changed(context);
                Object viewValue = $composer.rememberedValue();
                // A new BarcodeView is created only on first composition or when the context
                // changes. Otherwise the remembered view is reused with the decoder factory it
                // already has.
                if (contextChanged3 || viewValue == empty) {
                    BarcodeView newView = new BarcodeView(context);
                    viewValue = newView;
                    // Only QR codes are decoded
                    List formats = ListHelper.single(CodeFormat.QR_CODE);
                    DecoderFactoryImpl decoderFactory = new DecoderFactoryImpl((byte) 2);
                    decoderFactory.formats = formats;
                    newView.setDecoderFactory(decoderFactory);
                    $composer.updateRememberedValue(viewValue);
                }
                final BarcodeView barcodeView = (BarcodeView) viewValue;
                // The view factory just returns the remembered view and ignores the context it
                // receives, so the hosted view is this same instance.
                boolean viewChanged = $composer.changedInstance(barcodeView);
                Object viewFactory = $composer.rememberedValue();
                if (viewChanged || viewFactory == empty) {
                    viewFactory = new DispatchingFunction(barcodeView, (byte) 1);
                    $composer.updateRememberedValue(viewFactory);
                }
                AndroidViewHost.show((Function1) viewFactory, fillMaxSize, null, $composer, 48, 4);
                // The effect lambda is rebuilt when the view or onResult changes, so the scan
                // callback it installs captures the current onResult.
                boolean effectChanged = $composer.changedInstance(barcodeView) | onResultDirty == 4;
                Object cameraEffect = $composer.rememberedValue();
                if (effectChanged || cameraEffect == empty) {
                    cameraEffect = new CapturingLambda(barcodeView, onResult, delivered$delegate, (byte) 7);
                    $composer.updateRememberedValue(cameraEffect);
                }
                // Runs the camera effect with barcodeView as its first argument. The effect
                // installs the scan callback, starts decoding and resumes the view; its handle
                // pauses the view on dispose.
                EffectHelper.disposable(barcodeView, (Function1) cameraEffect, $composer);
                // A centered column with 32 of horizontal padding holds the 260-square scan frame
                // and the prompt beneath it.
                RememberScope cameraPreviewModifier = PaddingModifiers.symmetric(
                        this_$iv.align(emptyModifier, center), 32.0F, 0.0F, 2);
                ColumnLayoutPolicy columnPolicy = ColumnLayouts.columnPolicy(centerArrangement, centerHorizontally,
                        $composer, 48);
                int columnKeyHash = Long.hashCode($composer.compoundKeyHash);
                CompositionLocals columnLocals = $composer.currentLocals();
                RememberScope columnModifier = ModifierMaterializer.materialize($composer, cameraPreviewModifier);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(nodeFactory);
                } else {
                    $composer.useNode();
                }
                Updaters.set($composer, setMeasurePolicy, columnPolicy);
                Updaters.set($composer, setLocals, columnLocals);
                UpdaterHelper.setKeyHash(columnKeyHash, $composer, setKeyHash, $composer, nodeCheck);
                Updaters.set($composer, setModifier, columnModifier);
                // The canvas inside this 260-square box fills it, so the bracket and sweep-line
                // coordinates are measured against this box's size.
                RememberScope frameModifier = ModifierExtensions.size(emptyModifier, 260.0F);
                LayoutPolicy framePolicy = ColumnPolicy.boxPolicy(topStart, false);
                int frameKeyHash = Long.hashCode($composer.compoundKeyHash);
                CompositionLocals frameLocals = $composer.currentLocals();
                RememberScope frameMaterialized = ModifierMaterializer.materialize($composer, frameModifier);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(nodeFactory);
                } else {
                    $composer.useNode();
                }
                Updaters.set($composer, setMeasurePolicy, framePolicy);
                Updaters.set($composer, setLocals, frameLocals);
                UpdaterHelper.setKeyHash(frameKeyHash, $composer, setKeyHash, $composer, nodeCheck);
                Updaters.set($composer, setModifier, frameMaterialized);
                // The draw block is rebuilt only when the colors instance or the animated holder
                // changes. The progress value itself is read inside the draw, each time it runs.
                boolean drawChanged = $composer.changedInstance(colors) | $composer.changed(lineProgress);
                Object drawBlock = $composer.rememberedValue();
                if (drawChanged || drawBlock == empty) {
                    drawBlock = new MultiCaseLambda(colors, lineProgress, (byte) 21);
                    $composer.updateRememberedValue(drawBlock);
                }
                CanvasHost.draw(fillMaxSize, (Function1) drawBlock, $composer, 6);
                // Closes the frame box, so the prompt that follows becomes the column's next
                // child, under the frame.
                $composer.end(true);
                String prompt = StringResources.get($composer, R.string.link_scan_prompt);
                textColor = ColorValues.white;
                long promptSize = TextUnitHelper.sp(14);
                // Centered white prompt at 14 sp, padded away from the frame.
                TextLabel.show(prompt, PaddingModifiers.sides(emptyModifier, 0.0F, 24.0F, 0.0F, 0.0F, 13), textColor,
                        promptSize, null, null, 0L, TextAligns.center(), 0L, 0, false, 0, 0, null, $composer, 25008, 0,
                        261096);
                // The first end closes the column node and the second closes the camera replace
                // group opened with startReplaceGroup.
                $composer.end(true);
                $composer.end(false);
            } else {
                // Denied branch: a padded, centered column spaced 12 apart, holding an icon, two
                // messages, a request button and a settings link.
                $composer.startReplaceGroup(-815288142);
                RememberScope hintModifier = PaddingModifiers.all(this_$iv.align(emptyModifier, center), 32.0F);
                SpacingLambda spacingAlignment = new SpacingLambda((byte) 2);
                ColumnLayoutPolicy columnPolicy = ColumnLayouts.columnPolicy(
                        new SpacedArrangement(12.0F, true, spacingAlignment), centerHorizontally, $composer, 54);
                int columnKeyHash = Long.hashCode($composer.compoundKeyHash);
                CompositionLocals columnLocals = $composer.currentLocals();
                RememberScope columnModifier = ModifierMaterializer.materialize($composer, hintModifier);
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(nodeFactory);
                } else {
                    $composer.useNode();
                }
                Updaters.set($composer, setMeasurePolicy, columnPolicy);
                Updaters.set($composer, setLocals, columnLocals);
                UpdaterHelper.setKeyHash(columnKeyHash, $composer, setKeyHash, $composer, nodeCheck);
                Updaters.set($composer, setModifier, columnModifier);
                AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Camera, 28.0F, colors.getBrandGreen_0d7_KjU(), false, null,
                        null, $composer, 54, 56);
                String unavailable = StringResources.get($composer, R.string.link_camera_unavailable);
                textColor = ColorValues.white;
                TextLabel.show(unavailable, null, textColor, TextUnitHelper.sp(18), null, null, 0L, null, 0L, 0, false,
                        0, 0, null, $composer, 24960, 0, 262122);
                TextLabel.show(StringResources.get($composer, R.string.link_camera_paste_hint), null, textColor, 0L,
                        null, null, 0L, TextAligns.center(), 0L, 0, false, 0, 0, null, $composer, 384, 0, 261114);
                // The click runs the camera permission launcher remembered above, whose callback
                // was built with the granted flag.
                boolean cameraLauncherChanged = $composer.changedInstance(cameraLauncher);
                Object requestClick = $composer.rememberedValue();
                if (cameraLauncherChanged || requestClick == empty) {
                    requestClick = new LauncherCallback(cameraLauncher, (byte) 2);
                    $composer.updateRememberedValue(requestClick);
                }
                Action requestCamera = (Action) requestClick;
                ButtonSpec buttonDefaults = ButtonStyles.defaults;
                long brandGreen = colors.getBrandGreen_0d7_KjU();
                // The button's content is a shared singleton lambda, and brand green is the first
                // color argument.
                ButtonComposable.button(requestCamera, null, false, null,
                        ButtonStyles.colors(brandGreen, 0L, 0L, 0L, $composer, 14), null, null, null,
                        ComposableSingletons$QrScannerViewKt.INSTANCE.getLambda$_1340601808$app(), $composer,
                        805306368, 494);
                String settingsLabel = StringResources.get($composer, R.string.link_camera_settings);
                long settingsColor = colors.getBrandGreen_0d7_KjU();
                // Keyed on both the launcher and the context, because the click builds the
                // settings intent from the context's package name.
                boolean settingsChanged = $composer.changedInstance(settingsLauncher)
                        | $composer.changedInstance(context);
                Object settingsClick = $composer.rememberedValue();
                if (settingsChanged || settingsClick == empty) {
                    settingsClick = new PairedLambda(settingsLauncher, context, (byte) 23);
                    $composer.updateRememberedValue(settingsClick);
                }
                TextLabel.show(settingsLabel,
                        ClickableModifiers.clickable(emptyModifier, false, null, null, (Action) settingsClick, 15),
                        settingsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262136);
                // Closes the denied column node, then the denied replace group.
                $composer.end(true);
                $composer.end(false);
            }

            FillModifier fillMaxWidth = ModifierExtensions.fillMaxWidth;
            // Top bar: full width, below the status bar inset, 56 tall, with 16 of horizontal
            // padding. Its items are vertically centered and packed from the start.
            RememberScope topBarModifier = PaddingModifiers.symmetric(
                    ModifierExtensions.height(InsetPadding.windowPadding(fillMaxWidth, InsetPadding.statusBars), 56.0F),
                    16.0F, 0.0F, 2);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowMeasurePolicy rowPolicy = RowHelper.rowPolicy(Arrangements.start, centerVertically, $composer, 48);
            int rowKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionLocals rowLocals = $composer.currentLocals();
            RememberScope rowModifier = ModifierMaterializer.materialize($composer, topBarModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updaters.set($composer, setMeasurePolicy, rowPolicy);
            Updaters.set($composer, setLocals, rowLocals);
            UpdaterHelper.setKeyHash(rowKeyHash, $composer, setKeyHash, $composer, nodeCheck);
            Updaters.set($composer, setModifier, rowModifier);
            // A 44-square click target calls onClose directly, and its box centers the close icon
            // inside it.
            RememberScope closeModifier = ClickableModifiers.clickable(
                    ModifierExtensions.size(emptyModifier, 44.0F), false, null, null, onClose, 15);
            LayoutPolicy closePolicy = ColumnPolicy.boxPolicy(Alignments.middle, false);
            int closeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionLocals closeLocals = $composer.currentLocals();
            RememberScope closeMaterialized = ModifierMaterializer.materialize($composer, closeModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updaters.set($composer, setMeasurePolicy, closePolicy);
            Updaters.set($composer, setLocals, closeLocals);
            UpdaterHelper.setKeyHash(closeKeyHash, $composer, setKeyHash, $composer, nodeCheck);
            Updaters.set($composer, setModifier, closeMaterialized);
            // The close icon is drawn in textColor, with the cancel string passed as its last text
            // argument.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Close, 24.0F, textColor, false, null,
                    StringResources.get($composer, R.string.link_cancel), $composer, 438, 24);
            $composer.end(true);
            // A 4-wide spacer separates the close target from the title.
            SpacerHelper.spacer($composer, ModifierExtensions.width(emptyModifier, 4.0F));
            TextLabel.show(StringResources.get($composer, R.string.link_scan_title), null, textColor,
                    TextUnitHelper.sp(18), null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 24960, 0,
                    262122);
            // Closes the top bar row.
            $composer.end(true);
            // Bottom panel: aligned to the box's bottom center, full width, above the navigation
            // bar inset, with 24 of padding on every side.
            RememberScope bottomModifier = PaddingModifiers.all(InsetPadding.windowPadding(
                    this_$iv.align(emptyModifier, Alignments.bottomCenter).then(fillMaxWidth),
                    InsetPadding.navigationBars), 24.0F);
            ColumnLayoutPolicy bottomPolicy = ColumnLayouts.columnPolicy(centerArrangement, centerHorizontally,
                    $composer, 48);
            int bottomKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionLocals bottomLocals = $composer.currentLocals();
            RememberScope bottomMaterialized = ModifierMaterializer.materialize($composer, bottomModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Updaters.set($composer, setMeasurePolicy, bottomPolicy);
            Updaters.set($composer, setLocals, bottomLocals);
            UpdaterHelper.setKeyHash(bottomKeyHash, $composer, setKeyHash, $composer, nodeCheck);
            Updaters.set($composer, setModifier, bottomMaterialized);
            TextLabel.show(StringResources.get($composer, R.string.link_scan_bottom_hint), null, textColor,
                    TextUnitHelper.sp(13), null, null, 0L, TextAligns.center(), 0L, 0, false, 0, 0, null, $composer,
                    24960, 0, 261098);
            String galleryLabel = StringResources.get($composer, R.string.link_choose_gallery);
            long galleryColor = colors.getBrandGreen_0d7_KjU();
            boolean galleryLauncherChanged = $composer.changedInstance(galleryLauncher);
            Object galleryClick = $composer.rememberedValue();
            if (galleryLauncherChanged || galleryClick == empty) {
                galleryClick = new LauncherCallback(galleryLauncher, (byte) 3);
                $composer.updateRememberedValue(galleryClick);
            }
            TextLabel.show(galleryLabel, PaddingModifiers.all(
                    ClickableModifiers.clickable(emptyModifier, false, null, null, (Action) galleryClick, 15), 12.0F),
                    galleryColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 262136);
            // The first end closes the bottom column and the second closes the root box.
            $composer.end(true);
            $composer.end(true);
        } else {
            // Reached when no parameter changed and bit 0 is clear; the UI emitted before is kept
            // as it is.
            $composer.skipToGroupEnd();
        }
        // When the group returns a non-null scope, a restart block is stored on it. That block
        // calls QrScannerView again with the original flags and modifier2, which is the empty
        // modifier on the execute path when none was supplied.
        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RestartLambda(onResult, onClose, modifier2, changedFlags, maskFlags, (byte) 2);
        }
    }

    /**
     * Unboxes the granted flag held in the delegate.
     */
    private static final boolean QrScannerView$lambda$1(MutableValue cameraGranted$delegate) {
        return (Boolean) cameraGranted$delegate.getValue();
    }

    /**
     * Returns the already built view, so the view host shows the remembered instance rather than a
     * fresh one.
     */
    private static final BarcodeView QrScannerView$lambda$10$1$0(BarcodeView barcodeView, Context context) {
        return barcodeView;
    }

    /**
     * The callback and decode mode are assigned before the decoder thread starts and the camera
     * resumes, so the first decoded frame already finds them. Each run builds a fresh callback
     * that shares onResult and the delivered flag.
     */
    private static final DisposeHandle QrScannerView$lambda$10$2$0(BarcodeView barcodeView, Function1 onResult,
                                                                     MutableValue delivered$delegate,
                                                                     DisposeScope scope) {
        QrScannerViewKt$QrScannerView$1$2$1$1 callback =
                new QrScannerViewKt$QrScannerView$1$2$1$1(onResult, delivered$delegate);
        // Continuous decoding until the effect is disposed
        barcodeView.decodeMode = 2;
        barcodeView.callback = callback;
        barcodeView.startDecoderThread();
        barcodeView.resume();
        return new QrScannerViewKt$QrScannerView$lambda$10$2$0$$inlined$onDispose$1(barcodeView);
    }

    /**
     * Draws the scan frame onto the canvas: eight bracket strokes and one horizontal sweep line,
     * all in brand green.
     */
    private static final UnitValue QrScannerView$lambda$10$3$0$0$0(DSColors colors, ValueHolder lineProgress,
                                                                      CanvasScope scope) {
        // Each offset packs the x float bits into the high 32 bits and the y float bits into the
        // low 32, the same layout that size() returns.
        LinePair[] corners = new LinePair[8];
        // The 24 arm length and the 3 stroke width are converted to pixels by the scope.
        float cornerLength = scope.toPx(24.0F);
        float strokeWidth = scope.toPx(3.0F);
        // size() carries the width in its high 32 bits and the height in its low 32. Each half is
        // turned back into a float with intBitsToFloat.
        float width = Float.intBitsToFloat((int) (scope.size() >> 32));
        float height = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL));
        // right and bottom are where the far-side arms begin. For example, a 780 by 780 canvas
        // with 72-pixel arms gives 708 for both.
        float right = width - cornerLength;
        float bottom = height - cornerLength;
        // Corner brackets of the scan frame, two strokes per corner
        corners[0] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(cornerLength) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL));
        // Top-left pair: corners[0] is the vertical arm from (0, cornerLength) up to the origin,
        // and this is the horizontal arm from the origin to (cornerLength, 0).
        corners[1] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(cornerLength) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL));
        // Top-right pair: a horizontal arm from (right, 0) to (width, 0), then a vertical arm from
        // (width, 0) down to (width, cornerLength).
        corners[2] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(right) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL));
        corners[3] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(0.0F) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(cornerLength) & 0xffffffffL));
        // Bottom-left pair: a vertical arm from (0, bottom) to (0, height), then a horizontal arm
        // from (0, height) to (cornerLength, height).
        corners[4] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(bottom) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL));
        corners[5] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(cornerLength) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL));
        // Bottom-right pair: a horizontal arm from (right, height) to (width, height), then a
        // vertical arm from (width, bottom) to (width, height).
        corners[6] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(right) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL));
        corners[7] = new LinePair(
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(bottom) & 0xffffffffL),
                new PackedOffset((long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL));
        // Each stroke takes its packed start and end offsets unchanged and draws them with the
        // pixel stroke width.
        for (LinePair line : (List<LinePair>) ListHelper.of(corners)) {
            long start = ((PackedOffset) line.start).packed;
            long end = ((PackedOffset) line.end).packed;
            CanvasScope.drawLine(scope, colors.getBrandGreen_0d7_KjU(), start, end, strokeWidth, 1, 480);
        }
        // Sweeping scan line between the top and bottom brackets
        long brandGreen = colors.getBrandGreen_0d7_KjU();
        // The line moves between the top and bottom arms using y = progress * (height - 2 * arm) +
        // arm. For example, height 780, arm 72 and progress 0.5 give 0.5 * 636 + 72 = 390.
        float travel = height - cornerLength * 2.0F;
        float startY = QrScannerView$lambda$9(lineProgress) * travel + cornerLength;
        long lineStart = (long) Float.floatToRawIntBits(cornerLength) << 32
                | Float.floatToRawIntBits(startY) & 0xffffffffL;
        // endY uses the same formula as startY, so the line stays horizontal and spans x from
        // cornerLength to right.
        float endY = travel * QrScannerView$lambda$9(lineProgress) + cornerLength;
        CanvasScope.drawLine(scope, brandGreen, lineStart,
                (long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL,
                scope.toPx(2.0F), 0, 496);
        return UnitValue.instance;
    }

    /**
     * Launches the request for the camera permission name; the launcher's callback writes the
     * grant into the flag.
     */
    private static final UnitValue QrScannerView$lambda$10$4$0$0(PermissionLauncher cameraLauncher) {
        cameraLauncher.launch("android.permission.CAMERA");
        return UnitValue.instance;
    }

    /**
     * Builds an intent for the app-details settings action, with a package: URI naming this app,
     * and launches it.
     */
    private static final UnitValue QrScannerView$lambda$10$4$1$0(PermissionLauncher settingsLauncher,
                                                                    Context context) {
        settingsLauncher.launch(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + context.getPackageName())));
        return UnitValue.instance;
    }

    private static final UnitValue QrScannerView$lambda$10$6$0$0(PermissionLauncher galleryLauncher) {
        galleryLauncher.launch("image/*");
        return UnitValue.instance;
    }

    /**
     * Restart body: runs QrScannerView again after ORing bit 0 into changedFlags and passing the
     * result through ChangedFlags.update.
     */
    private static final UnitValue QrScannerView$lambda$11(Function1 onResult, Action onClose,
                                                              RememberScope modifier, int changedFlags,
                                                              int maskFlags, UiComposer composer, int force) {
        QrScannerView(onResult, onClose, modifier, composer, ChangedFlags.update(changedFlags | 1), maskFlags);
        return UnitValue.instance;
    }

    private static final void QrScannerView$lambda$2(MutableValue cameraGranted$delegate, boolean granted) {
        cameraGranted$delegate.setValue(granted);
    }

    /**
     * Writes the boolean reported by the permission request into the granted flag.
     */
    private static final UnitValue QrScannerView$lambda$3$0(MutableValue cameraGranted$delegate, boolean granted) {
        QrScannerView$lambda$2(cameraGranted$delegate, granted);
        return UnitValue.instance;
    }

    /**
     * The result data is not read. Instead the flag is recomputed from a fresh permission check,
     * true when the check returns 0.
     */
    private static final UnitValue QrScannerView$lambda$4$0(Context context, MutableValue cameraGranted$delegate,
                                                               ActivityResultData result) {
        QrScannerView$lambda$2(cameraGranted$delegate,
                Permissions.check(context, "android.permission.CAMERA") == 0);
        return UnitValue.instance;
    }

    /**
     * A null URI, or an image that decodes to null, leads to no call to onResult. This path does
     * not read the delivered flag, so each image that decodes is passed on.
     */
    private static final UnitValue QrScannerView$lambda$5$0(Function1 onResult, Context context, Uri uri) {
        if (uri != null) {
            String decoded = LinkDeviceScreenKt.decodeQrFromUri(context, uri);
            if (decoded != null) {
                onResult.invoke(decoded);
            }
        }
        return UnitValue.instance;
    }

    /**
     * Package-visible so the scan callback class can read the delivered flag.
     */
    static final boolean QrScannerView$lambda$7(MutableValue delivered$delegate) {
        return (Boolean) delivered$delegate.getValue();
    }

    /**
     * Package-visible so the scan callback class can mark a code as delivered before invoking
     * onResult.
     */
    static final void QrScannerView$lambda$8(MutableValue delivered$delegate, boolean delivered) {
        delivered$delegate.setValue(delivered);
    }

    /**
     * Returns the current animation progress, from 0 to 1, read at draw time.
     */
    private static final float QrScannerView$lambda$9(ValueHolder lineProgress) {
        return ((Number) lineProgress.getValue()).floatValue();
    }

    /**
     * This forwarder and the others below expose the private helper bodies under descriptive
     * names, without adding behavior.
     */
    public static DisposeHandle cameraEffect(BarcodeView barcodeView, Function1 onResult,
                                             MutableValue delivered$delegate, DisposeScope scope) {
        return QrScannerView$lambda$10$2$0(barcodeView, onResult, delivered$delegate, scope);
    }

    public static UnitValue openAppSettings(PermissionLauncher settingsLauncher, Context context) {
        return QrScannerView$lambda$10$4$1$0(settingsLauncher, context);
    }

    public static UnitValue updateCameraGranted(MutableValue cameraGranted$delegate, boolean granted) {
        return QrScannerView$lambda$3$0(cameraGranted$delegate, granted);
    }

    public static UnitValue recheckCameraPermission(Context context, MutableValue cameraGranted$delegate,
                                                    ActivityResultData result) {
        return QrScannerView$lambda$4$0(context, cameraGranted$delegate, result);
    }

    public static UnitValue handlePickedImage(Function1 onResult, Context context, Uri uri) {
        return QrScannerView$lambda$5$0(onResult, context, uri);
    }

    /**
     * Takes onClose before onResult, and swaps them back when calling the restart helper.
     */
    public static UnitValue recompose(Action onClose, Function1 onResult, RememberScope modifier, int changedFlags,
                                      int maskFlags, UiComposer composer, int force) {
        return QrScannerView$lambda$11(onResult, onClose, modifier, changedFlags, maskFlags, composer, force);
    }

    public static UnitValue pickImage(PermissionLauncher galleryLauncher) {
        return QrScannerView$lambda$10$6$0$0(galleryLauncher);
    }

    /**
     * The context is passed through but not used by the helper.
     */
    public static BarcodeView provideView(BarcodeView barcodeView, Context context) {
        return QrScannerView$lambda$10$1$0(barcodeView, context);
    }

    public static UnitValue drawScanFrame(DSColors colors, ValueHolder lineProgress, CanvasScope scope) {
        return QrScannerView$lambda$10$3$0$0$0(colors, lineProgress, scope);
    }

    public static UnitValue requestCameraPermission(PermissionLauncher cameraLauncher) {
        return QrScannerView$lambda$10$4$0$0(cameraLauncher);
    }
}
