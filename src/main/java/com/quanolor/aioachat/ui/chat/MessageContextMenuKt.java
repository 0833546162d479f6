/*
 * Builds the context menu shown for a chat message. MessageContextMenu chooses actions from the
 * message kind, the canRecall flag and the attachments' local paths, then passes the finished list
 * to a full-size layout. That layout's content lambda sizes the panel, places it beside the
 * anchor, and draws rows of icon cells, with MenuArrow pointing from the panel to the anchor. Both
 * functions share one remembered mutable offset: the layout's onGloballyPositioned callback writes
 * it, and the content reads it to turn the root-space anchor rectangle into local coordinates. A
 * cell tap runs that item's action with the message and then onDismiss, and a tap that misses the
 * panel calls onDismiss alone. The public static methods at the end only forward to the private
 * lambda bodies.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.ArrowLambda;
import unnamed.BackgroundModifier;
import unnamed.BoxAlignment;
import unnamed.BoxComposable;
import unnamed.CanvasComposable;
import unnamed.CanvasScope;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.ClipModifier;
import unnamed.ColorConstants;
import unnamed.ColorUtils;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnPolicies;
import unnamed.ComposableLambda;
import unnamed.ComposeSetters;
import unnamed.ComposerEmpty;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.CompositionScope;
import unnamed.ConstraintsScope;
import unnamed.ConstraintsScopeImpl;
import unnamed.ConvertScope;
import unnamed.CornerShapes;
import unnamed.Density;
import unnamed.Dp;
import unnamed.DrawScopeLambda;
import unnamed.EmptySentinel;
import unnamed.FileUriResolver;
import unnamed.FillModifier;
import unnamed.Function0;
import unnamed.HorizontalAlignment;
import unnamed.Image;
import unnamed.Intrinsics;
import unnamed.LambdaDispatcher;
import unnamed.LayoutNodes;
import unnamed.ListChunker;
import unnamed.LocalKeys;
import unnamed.MathUtil;
import unnamed.MeasurePolicyBox;
import unnamed.MenuItemList;
import unnamed.MenuListContent;
import unnamed.MessageContextMenuSurface;
import unnamed.MessageMenuSurfaceKt;
import unnamed.MessageMenuTexts;
import unnamed.MessageMenuUpdate;
import unnamed.Modifier;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.MutableStateHolder;
import unnamed.NodeAction;
import unnamed.NodeConstructor;
import unnamed.NodeKeyHash;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.OffsetModifiers;
import unnamed.OffsetValue;
import unnamed.PackMenuOffsetFn;
import unnamed.PaddingModifiers;
import unnamed.PathFactory;
import unnamed.PixelOffset;
import unnamed.RecomposeScope;
import unnamed.RectangleShape;
import unnamed.Rect2;
import unnamed.RowMeasurePolicy;
import unnamed.RowPolicies;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProperties;
import unnamed.SemanticsScope;
import unnamed.ShapeConstants;
import unnamed.StateCallback;
import unnamed.StateFactory;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.VerticalArrangement;

/**
 * Holds only static members and keeps no instance state; the remembered offset and callbacks live
 * in the composer's slots for each call site.
 */
public final class MessageContextMenuKt {
    /**
     * Draws the 14 by 7 triangle that joins the panel to its anchor, and pointsUp picks which edge
     * holds the apex. The draw block is remembered and rebuilt only when pointsUp is reported
     * changed, so recompositions in the same direction reuse it.
     */
    private static final void MenuArrow(boolean pointsUp, UiComposer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(1669878541);
        int $dirty;
        // Bits 1 and 2 of $changed describe pointsUp. When the caller already set them they are
        // copied as they are; otherwise the composer compares the value and records 4 for changed
        // or 2 for unchanged.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(pointsUp) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The body is skipped only when the force bit is clear and pointsUp is marked unchanged.
        // For example, with $changed 0 and an unchanged value, $dirty is 2, ($dirty & 3) equals 2,
        // and skipToGroupEnd runs instead.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            CompositionScope modifier = ModifierExtensions.size(Modifier.Companion, 14.0f, 7.0f);
            Object it = $composer2.rememberedValue();
            // ($dirty & 14) == 4 means pointsUp changed on this pass, so a new DrawScopeLambda
            // capturing the new direction replaces the cached one. The empty sentinel covers the
            // first composition, when nothing is cached yet.
            if (($dirty & 14) == 4 || it == ComposerEmpty.empty) {
                DrawScopeLambda lambdaDispatcher = new DrawScopeLambda((byte) 10, pointsUp);
                $composer2.updateRememberedValue(lambdaDispatcher);
                it = lambdaDispatcher;
            }
            CanvasComposable.canvas(modifier, (Function1) it, $composer2, 6);
        } else {
            $composer2.skipToGroupEnd();
        }
        // A non-null scope receives an ArrowLambda carrying pointsUp and the original flags, so
        // MenuArrow can be called again later with the same arguments.
        RecomposeScope recomposeScopeT = $composer2.endRestartGroup();
        if (recomposeScopeT != null) {
            ArrowLambda arrowLambda = new ArrowLambda(pointsUp, $changed, (byte) 2);
            recomposeScopeT.block = arrowLambda;
        }
    }

    /**
     * The canvas size is a packed long, with the width's float bits in the high 32 bits and the
     * height's in the low 32 bits. On a 28 by 14 pixel canvas the upward triangle runs (14, 0) to
     * (28, 14) to (0, 14). The downward one puts the flat edge on top with the apex at (14, 14).
     * Both are filled with the same colour constant the panel background uses, so arrow and panel
     * read as one shape.
     */
    private static final UnitValue MenuArrow$lambda$0$0(boolean pointsUp, CanvasScope $this$Canvas) {
        Image path = PathFactory.create();
        if (pointsUp) {
            path.moveTo(Float.intBitsToFloat((int) ($this$Canvas.size() >> 32)) / 2.0f, 0.0f);
            path.lineTo(Float.intBitsToFloat((int) ($this$Canvas.size() >> 32)), Float.intBitsToFloat((int) ($this$Canvas.size() & 4294967295L)));
            path.lineTo(0.0f, Float.intBitsToFloat((int) ($this$Canvas.size() & 4294967295L)));
        } else {
            path.moveTo(0.0f, 0.0f);
            path.lineTo(Float.intBitsToFloat((int) ($this$Canvas.size() >> 32)), 0.0f);
            path.lineTo(Float.intBitsToFloat((int) ($this$Canvas.size() >> 32)) / 2.0f, Float.intBitsToFloat((int) ($this$Canvas.size() & 4294967295L)));
        }
        path.close();
        CanvasScope.drawPath(
                $this$Canvas,
                path,
                ColorUtils.color(4283256141L),
                0.0f,
                null,
                60);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart body: ORs the force bit into the saved flags, passes them through
     * ChangedFlags.update, and calls MenuArrow again so the re-run cannot be skipped.
     */
    private static final UnitValue MenuArrow$lambda$1(boolean pointsUp, int $changed, UiComposer $composer, int $force) {
        MenuArrow(pointsUp, $composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Composable entry for the whole menu. Seven callbacks (favorite, translate, select, remind,
     * read aloud, voice recognition and image recognition) can be omitted through bits of
     * $changed2, and each omitted one is replaced by a remembered LambdaDispatcher. A null or
     * recalled message draws nothing. Otherwise the method registers onDismiss with backHandler,
     * builds the item list, and hands it to MessageContextMenuSurface.layout.
     */
    public static final void MessageContextMenu(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss, Function1<? super ChatMessageUi, UnitValue> onCopy, Function1<? super ChatMessageUi, UnitValue> onQuote, Function1<? super ChatMessageUi, UnitValue> onForward, Function1<? super ChatMessageUi, UnitValue> onFavorite, Function1<? super ChatMessageUi, UnitValue> onTranslate, Function1<? super ChatMessageUi, UnitValue> onRecall, Function1<? super ChatMessageUi, UnitValue> onDelete, Function1<? super ChatMessageUi, UnitValue> onOpen, Function1<? super ChatMessageUi, UnitValue> onSelect, Function1<? super ChatMessageUi, UnitValue> onRemind, Function1<? super ChatMessageUi, UnitValue> onReadAloud, Function1<? super ChatMessageUi, UnitValue> onVoiceRecognition, Function1<? super ChatMessageUi, UnitValue> onImageRecognition, UiComposer $composer, int $changed, int $changed1, int $changed2) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(981187416);
        int $dirty;
        // $dirty packs three bits per argument starting at bit 1: mask 6 covers uiMessage, 48
        // anchorRect, 384 canRecall, and so on upward by a factor of eight. A zero slot in
        // $changed means the caller gave no hint, so the composer compares the value itself.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(uiMessage) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(anchorRect) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(canRecall) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            // Callbacks are compared with changedInstance, while the data arguments above go
            // through changed.
            $dirty |= $composer2.changedInstance(onDismiss) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer2.changedInstance(onCopy) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer2.changedInstance(onQuote) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= $composer2.changedInstance(onForward) ? 1048576 : 524288;
        }
        // Bit 128 of $changed2 marks onFavorite as omitted. Its slot is then filled with 12582912,
        // both bits of that slot, which include the unchanged bit the skip test checks, so a
        // defaulted callback never counts as a change.
        int defaultFavorite = $changed2 & 128;
        if (defaultFavorite != 0) {
            $dirty |= 12582912;
        } else if (($changed & 12582912) == 0) {
            $dirty |= $composer2.changedInstance(onFavorite) ? 8388608 : 4194304;
        }
        int defaultTranslate = $changed2 & 256;
        if (defaultTranslate != 0) {
            $dirty |= 100663296;
        } else if (($changed & 100663296) == 0) {
            $dirty |= $composer2.changedInstance(onTranslate) ? 67108864 : 33554432;
        }
        if (($changed & 805306368) == 0) {
            $dirty |= $composer2.changedInstance(onRecall) ? 536870912 : 268435456;
        }
        // The second flag word starts again at bit 1, with onDelete. onDelete and onOpen have no
        // default path, and the five callbacks after them use the same default pattern as
        // onFavorite.
        int $dirty1 = $changed1;
        if (($changed1 & 6) == 0) {
            $dirty1 |= $composer2.changedInstance(onDelete) ? 4 : 2;
        }
        if (($changed1 & 48) == 0) {
            $dirty1 |= $composer2.changedInstance(onOpen) ? 32 : 16;
        }
        int defaultSelect = $changed2 & 4096;
        if (defaultSelect != 0) {
            $dirty1 |= 384;
        } else if (($changed1 & 384) == 0) {
            $dirty1 |= $composer2.changedInstance(onSelect) ? 256 : 128;
        }
        int defaultRemind = $changed2 & 8192;
        if (defaultRemind != 0) {
            $dirty1 |= 3072;
        } else if (($changed1 & 3072) == 0) {
            $dirty1 |= $composer2.changedInstance(onRemind) ? 2048 : 1024;
        }
        int defaultReadAloud = $changed2 & 16384;
        if (defaultReadAloud != 0) {
            $dirty1 |= 24576;
        } else if (($changed1 & 24576) == 0) {
            $dirty1 |= $composer2.changedInstance(onReadAloud) ? 16384 : 8192;
        }
        int defaultVoiceRecognition = $changed2 & 32768;
        if (defaultVoiceRecognition != 0) {
            $dirty1 |= 196608;
        } else if (($changed1 & 196608) == 0) {
            $dirty1 |= $composer2.changedInstance(onVoiceRecognition) ? 131072 : 65536;
        }
        int defaultImageRecognition = $changed2 & 65536;
        if (defaultImageRecognition != 0) {
            $dirty1 |= 1572864;
        } else if (($changed1 & 1572864) == 0) {
            $dirty1 |= $composer2.changedInstance(onImageRecognition) ? 1048576 : 524288;
        }
        RecomposeScope recomposeScopeT;
        Function1 onFavorite2;
        Function1 onRemind2;
        Function1 onVoiceRecognition2;
        Function1 onTranslate2;
        Function1 onReadAloud2;
        Function1 onSelect2;
        Function1 onImageRecognition2;
        // The masks select the force bit plus the unchanged bit of every slot: ten slots in $dirty
        // and seven in $dirty1. The compared values are the same masks without the force bit, so
        // the body is skipped only when nothing is forced and every argument in both words is
        // marked unchanged.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 306783379) != 306783378 || ($dirty1 & 599187) != 599186)) {
            EmptySentinel empty = ComposerEmpty.empty;
            // Remembered slots are read in call order, so these seven checks must keep this
            // sequence. Each defaulted callback creates its LambdaDispatcher only when its slot is
            // empty and then reuses that same instance on every later pass.
            if (defaultFavorite != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 27);
                    $composer2.updateRememberedValue(it);
                }
                onFavorite2 = (Function1) it;
            } else {
                onFavorite2 = onFavorite;
            }
            if (defaultTranslate != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 28);
                    $composer2.updateRememberedValue(it);
                }
                onTranslate2 = (Function1) it;
            } else {
                onTranslate2 = onTranslate;
            }
            if (defaultSelect != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 29);
                    $composer2.updateRememberedValue(it);
                }
                onSelect2 = (Function1) it;
            } else {
                onSelect2 = onSelect;
            }
            if (defaultRemind != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 23);
                    $composer2.updateRememberedValue(it);
                }
                onRemind2 = (Function1) it;
            } else {
                onRemind2 = onRemind;
            }
            if (defaultReadAloud != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 24);
                    $composer2.updateRememberedValue(it);
                }
                onReadAloud2 = (Function1) it;
            } else {
                onReadAloud2 = onReadAloud;
            }
            if (defaultVoiceRecognition != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 25);
                    $composer2.updateRememberedValue(it);
                }
                onVoiceRecognition2 = (Function1) it;
            } else {
                onVoiceRecognition2 = onVoiceRecognition;
            }
            if (defaultImageRecognition != 0) {
                Object it = $composer2.rememberedValue();
                if (it == empty) {
                    it = new LambdaDispatcher((byte) 26);
                    $composer2.updateRememberedValue(it);
                }
                onImageRecognition2 = (Function1) it;
            } else {
                onImageRecognition2 = onImageRecognition;
            }
            // With no message there is nothing to act on. The group is closed at once and a
            // restart block holding the current arguments is stored, so a later recomposition can
            // call in again; nothing is laid out and backHandler is not registered.
            if (uiMessage == null) {
                recomposeScopeT = $composer2.endRestartGroup();
                if (recomposeScopeT != null) {
                    MessageMenuUpdate messageMenuUpdateA = new MessageMenuUpdate(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite2, onTranslate2, onRecall, onDelete, onOpen, onSelect2, onRemind2, onReadAloud2, onVoiceRecognition2, onImageRecognition2, $changed, $changed1, $changed2, (byte) 0);
                    recomposeScopeT.block = messageMenuUpdateA;
                    return;
                }
                return;
            }
            // A recalled message also gets no menu and leaves through the same early close. Its
            // MessageMenuUpdate uses a different tag byte from the null exit and from the normal
            // exit at the end.
            if (uiMessage.getRecalled()) {
                recomposeScopeT = $composer2.endRestartGroup();
                if (recomposeScopeT != null) {
                    recomposeScopeT.block = new MessageMenuUpdate(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite2, onTranslate2, onRecall, onDelete, onOpen, onSelect2, onRemind2, onReadAloud2, onVoiceRecognition2, onImageRecognition2, $changed, $changed1, $changed2, (byte) 1);
                    return;
                }
                return;
            }
            // $dirty >> 6 & 112 moves onDismiss's flag bits from the 3072 slot down to the 48
            // slot, the position of backHandler's second parameter, so the change state already
            // known here is passed along.
            MessageMenuSurfaceKt.backHandler(false, onDismiss, $composer2, $dirty >> 6 & 112, 1);
            // Opens a replace group around list building. Each conditional entry below opens one
            // group per branch with its own key and closes it with end(false), so the composer can
            // tell which branch ran when the message kind changes between passes.
            $composer2.startReplaceGroup(-1971671031);
            // Items are appended in display order. A text message with canRecall true yields copy,
            // forward, favorites, delete, select, quote, recall, remind, read aloud and translate:
            // ten items, or two full rows. A voice message with canRecall false yields voice
            // recognition, forward, favorites, quote, delete, select and remind: seven items.
            MenuItemList items = FileUriResolver.newList();
            if (Intrinsics.areEqual(uiMessage.getKind(), "voice")) {
                $composer2.startReplaceGroup(601297480);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.recognition_voice), AppIcon.Waveform, onVoiceRecognition2));
            } else {
                $composer2.startReplaceGroup(1460444954);
            }
            $composer2.end(false);
            if (Intrinsics.areEqual(uiMessage.getKind(), "image")) {
                $composer2.startReplaceGroup(601301642);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.recognition_image), AppIcon.Search, onImageRecognition2));
            } else {
                $composer2.startReplaceGroup(1460575898);
            }
            $composer2.end(false);
            if (Intrinsics.areEqual(uiMessage.getKind(), "text")) {
                $composer2.startReplaceGroup(601305820);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_copy_4edd1d00), AppIcon.Copy, onCopy));
            } else {
                $composer2.startReplaceGroup(1460691962);
            }
            $composer2.end(false);
            // Forward and favorites are added for every message that gets this far, whatever its
            // kind.
            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_forward_0d5a8ac3), AppIcon.Forward, onForward));
            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_favorites_d07cee78), AppIcon.Favorites, onFavorite2));
            // Non-text messages show quote before delete, text messages after select.
            if (!Intrinsics.areEqual(uiMessage.getKind(), "text")) {
                $composer2.startReplaceGroup(601316257);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_quote_23c0e102), AppIcon.Comment, onQuote));
            } else {
                $composer2.startReplaceGroup(1461020314);
            }
            $composer2.end(false);
            // Delete and select are also unconditional, and they sit between the two possible
            // quote positions.
            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_delete_3755f56f), AppIcon.Trash, onDelete));
            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_select_83c68005), AppIcon.List, onSelect2));
            if (Intrinsics.areEqual(uiMessage.getKind(), "text")) {
                $composer2.startReplaceGroup(601326401);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_quote_23c0e102), AppIcon.Comment, onQuote));
            } else {
                $composer2.startReplaceGroup(1461334778);
            }
            $composer2.end(false);
            // Recall depends only on the caller's canRecall flag, not on the message kind.
            if (canRecall) {
                $composer2.startReplaceGroup(601330016);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_recall_f16418c4), AppIcon.Undo, onRecall));
            } else {
                $composer2.startReplaceGroup(1461445882);
            }
            $composer2.end(false);
            // Remind is unconditional and always follows the optional recall entry.
            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_remind_81944e48), AppIcon.Bell, onRemind2));
            // Read aloud is offered only for text and file messages. Either branch still opens and
            // closes exactly one group, keeping the group structure aligned.
            if (!Intrinsics.areEqual(uiMessage.getKind(), "text") && !Intrinsics.areEqual(uiMessage.getKind(), "file")) {
                $composer2.startReplaceGroup(1461694874);
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(601337707);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_read_aloud_ea7b73c7), AppIcon.Waveform, onReadAloud2));
                $composer2.end(false);
            }
            // Translate is offered only for text messages, so only text messages can reach ten
            // items.
            if (Intrinsics.areEqual(uiMessage.getKind(), "text")) {
                $composer2.startReplaceGroup(601341931);
                items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_translate_23141370), AppIcon.Translate, onTranslate2));
            } else {
                $composer2.startReplaceGroup(1461825818);
            }
            $composer2.end(false);
            // The open item is only offered for files that have a local copy.
            openItem: {
                noOpenItem: {
                    // Attachments are scanned in order, and the scan stops at the first local path
                    // that is non-null and not blank. A null list, an empty list, or a list whose
                    // paths are all null or blank breaks to noOpenItem, which emits only an empty
                    // group. For example, with three attachments whose paths are null, blank and
                    // non-blank, the third one adds the item.
                    if (Intrinsics.areEqual(uiMessage.getKind(), "file")) {
                        List<ChatAttachmentUi> attachments = uiMessage.getAttachments();
                        if (attachments != null && !attachments.isEmpty()) {
                            Iterator<ChatAttachmentUi> iterator = attachments.iterator();
                            String localPath;
                            do {
                                if (!iterator.hasNext()) {
                                    break noOpenItem;
                                }
                                localPath = iterator.next().getLocalPath();
                            } while (localPath == null || StringUtils.isBlank(localPath));
                            $composer2.startReplaceGroup(1461918694);
                            items.add(new MessageMenuItem(StringResources.stringResource($composer2, R.string.s_open_65fc81e1), AppIcon.ArrowUpRight, onOpen));
                            $composer2.end(false);
                            break openItem;
                        }
                    }
                }
                $composer2.startReplaceGroup(1462030170);
                $composer2.end(false);
            }
            // The finished list is passed through FileUriResolver.build, and that result, not
            // items, is what the content lambda lays out.
            MenuItemList menuItems = FileUriResolver.build(items);
            $composer2.end(false);
            // Density is read from the composition local so the content lambda can convert anchor
            // pixels to dp and the menu position back to pixels.
            Density density = (Density) $composer2.consume(LocalKeys.localDensity);
            // pressOffset starts at a packed zero offset and is remembered once per call site. The
            // positioning callback replaces it with the layout's root position; because it is
            // mutable state, a new value re-runs the content that reads it.
            Object stateValue = $composer2.rememberedValue();
            if (stateValue == empty) {
                stateValue = StateFactory.mutableStateOf(new PixelOffset(0L));
                $composer2.updateRememberedValue(stateValue);
            }
            MutableStateHolder pressOffset = (MutableStateHolder) stateValue;
            FillModifier fillMaxSize = ModifierExtensions.fillMaxSize;
            // The callback is remembered without a key because pressOffset is itself created once,
            // so both stay paired across recompositions.
            Object onPositioned = $composer2.rememberedValue();
            if (onPositioned == empty) {
                onPositioned = new StateCallback(pressOffset, (byte) 17);
                $composer2.updateRememberedValue(onPositioned);
            }
            // The surface fills the space it is given and is the node whose position the callback
            // records. Its content is a composable lambda wrapping MenuListContent, which carries
            // the item list, anchor, dismiss callback, density, offset state and message.
            MessageContextMenuSurface.layout(MessageMenuTexts.onGloballyPositioned(fillMaxSize, (Function1) onPositioned), null, ComposableLambda.composableLambda(1997233218, new MenuListContent(menuItems, anchorRect, onDismiss, density, pressOffset, uiMessage), $composer2), $composer2, 3078, 6);
        } else {
            // When skipped, the callbacks are kept exactly as received, so the restart block below
            // records the caller's arguments rather than remembered defaults.
            $composer2.skipToGroupEnd();
            onFavorite2 = onFavorite;
            onTranslate2 = onTranslate;
            onSelect2 = onSelect;
            onRemind2 = onRemind;
            onReadAloud2 = onReadAloud;
            onVoiceRecognition2 = onVoiceRecognition;
            onImageRecognition2 = onImageRecognition;
        }
        // Normal exit: a non-null scope stores a MessageMenuUpdate with the resolved callbacks and
        // all three flag words, which is used to call MessageContextMenu again.
        recomposeScopeT = $composer2.endRestartGroup();
        if (recomposeScopeT == null) {
            return;
        }
        recomposeScopeT.block = new MessageMenuUpdate(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite2, onTranslate2, onRecall, onDelete, onOpen, onSelect2, onRemind2, onReadAloud2, onVoiceRecognition2, onImageRecognition2, $changed, $changed1, $changed2, (byte) 2);
    }

    /**
     * Default body for an omitted callback: ignores the message and returns Unit, so its menu
     * entry only dismisses the menu.
     */
    private static final UnitValue MessageContextMenu$lambda$0$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    private static final UnitValue MessageContextMenu$lambda$1$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    /**
     * Returns the packed long held by the PixelOffset in the state. The high 32 bits carry x's
     * float bits and the low 32 bits carry y's.
     */
    private static final long readPressOffset(MutableStateHolder mutableState) {
        return ((PixelOffset) mutableState.getValue()).packedValue;
    }

    /**
     * Wraps the value in a new PixelOffset before storing it, so the state always holds a
     * PixelOffset that readPressOffset can cast.
     */
    private static final void writePressOffset(MutableStateHolder mutableState, long value) {
        mutableState.setValue(new PixelOffset(value));
    }

    /**
     * localToRoot(0L) converts the local point (0, 0), so the stored value is where the layout's
     * origin sits in root coordinates.
     */
    private static final UnitValue MessageContextMenu$lambda$13$0(MutableStateHolder pressOffset, ConvertScope coordinates) {
        writePressOffset(pressOffset, coordinates.localToRoot(0L));
        return UnitValue.INSTANCE;
    }

    /**
     * Content of the full-size layout. It computes the panel size from the item count and its
     * position from the anchor and constraints, then emits a dismiss layer and a column. The
     * column holds an optional upward arrow, the rounded panel of item rows and an optional
     * downward arrow. Only constraints arrives as a tracked parameter; the other values are
     * captured by the enclosing lambda object.
     */
    private static final UnitValue MessageContextMenu$lambda$14(List menuItems, Rect2 anchorRect, Function0 onDismiss, Density density, MutableStateHolder pressOffset, ChatMessageUi uiMessage, ConstraintsScope constraints, UiComposer $composer, int $changed) {
        NodeSetter setModifier = ComposeSetters.setModifier;
        NodeAction keyHashAction = ComposeSetters.keyHashAction;
        NodeSetter setKeyHash = ComposeSetters.setKeyHash;
        NodeSetter setCompositionLocals = ComposeSetters.setCompositionLocals;
        NodeSetter setMeasurePolicy = ComposeSetters.setMeasurePolicy;
        BoxAlignment topStart = AlignmentConstants.topStart;
        if (($changed & 6) == 0) {
            $changed |= ((ComposerImpl) $composer).changed(constraints) ? 4 : 2;
        }
        // The mask 19 selects bits 0, 1 and 4, and the body may be skipped only when exactly bits
        // 1 and 4 are set among them, that is, with no force bit and constraints marked unchanged.
        boolean parametersChanged = ($changed & 19) != 18;
        int force = $changed & 1;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        if ($composer2.shouldExecute(force, parametersChanged)) {
            // Items are laid out in rows of at most five cells.
            int columns = Math.min(menuItems.size(), 5);
            // rows is the ceiling of size / 5: nine items give (9 + 4) / 5 = 2 rows, five items
            // give 1, and an empty list gives 0.
            int rows = (menuItems.size() + 4) / 5;
            // Each cell is 56 wide, plus 16 for the panel's horizontal padding. Height is 70 per
            // row plus 8 of vertical padding plus 0.33 per divider between rows. For nine items
            // this gives a width of 5 × 56 + 16 = 296 and a height of 0.33 + 148 = 148.33.
            float menuWidth = columns * 56.0F + 16.0F;
            int dividers = rows - 1;
            // An empty list makes dividers −1. The clamp keeps the divider term at zero, so the
            // height falls to 8 and the width to 16.
            float menuHeight = 0.33F * (dividers < 0 ? 0 : dividers) + (rows * 70.0F + 8.0F);
            float anchorTop;
            // The anchor arrives in root pixels. Subtracting the y half of pressOffset makes it
            // relative to this layout before density.toDp converts it. For example, a top of 600
            // px with an offset y of 100 px and density 2 gives anchorTop 250.
            if (anchorRect != null) {
                anchorTop = density.toDp(anchorRect.top - Float.intBitsToFloat((int) (readPressOffset(pressOffset) & 4294967295L)));
            } else {
                // Without an anchor the menu is centred: anchorTop falls back to half the
                // available height, anchorBottom to the same value, and anchorCenterX to half the
                // width.
                anchorTop = ((ConstraintsScopeImpl) constraints).maxHeight() / 2.0F;
            }
            float anchorBottom;
            if (anchorRect != null) {
                anchorBottom = density.toDp(anchorRect.bottom - Float.intBitsToFloat((int) (readPressOffset(pressOffset) & 4294967295L)));
            } else {
                anchorBottom = anchorTop;
            }
            float anchorCenterX;
            if (anchorRect != null) {
                // Both the anchor centre and the press offset keep x in their high 32 bits, so
                // both are shifted right by 32 before subtracting.
                anchorCenterX = density.toDp(Float.intBitsToFloat((int) (anchorRect.center() >> 32))
                        - Float.intBitsToFloat((int) (readPressOffset(pressOffset) >> 32)));
            } else {
                anchorCenterX = ((ConstraintsScopeImpl) constraints).maxWidth() / 2.0F;
            }
            // The menu goes above the anchor when there is room for it and its arrow.
            boolean placeAbove = anchorRect != null && Dp.compare(anchorTop, menuHeight + 13.0F) >= 0;
            // The menu is first centred on the anchor, then clamped into [8, maxWidth − menuWidth
            // − 8]. coerceAtLeast keeps the upper bound at 8 or more, so a container narrower than
            // the menu pins it at 8 instead of producing an inverted range. For example, width
            // 360, menuWidth 296 and anchor centre 300 give a preferred x of 152, an upper bound
            // of 56, and menuX 56.
            Dp preferredX = new Dp(anchorCenterX - menuWidth / 2.0F);
            Dp minX = new Dp(8.0F);
            ConstraintsScopeImpl scope = (ConstraintsScopeImpl) constraints;
            float maxX = scope.maxWidth() - menuWidth - 8.0F;
            float menuX = ((Dp) MathUtil.coerceIn(preferredX, minX, MathUtil.coerceAtLeast(new Dp(maxX), new Dp(8.0F)))).value;
            // Placed above, the panel's bottom sits 13 above anchorTop; placed below, its top sits
            // 13 under anchorBottom; with no anchor it is centred vertically. For anchorTop 250
            // and height 148.33, the above case gives 88.67, which then gets the same style of
            // clamp to [8, maxHeight − menuHeight − 8].
            float preferredYValue = anchorRect == null ? (scope.maxHeight() - menuHeight) / 2.0F : placeAbove ? anchorTop - menuHeight - 13.0F : anchorBottom + 13.0F;
            Dp preferredY = new Dp(preferredYValue);
            Dp minY = new Dp(8.0F);
            float maxY = scope.maxHeight() - menuHeight - 8.0F;
            float menuY = ((Dp) MathUtil.coerceIn(preferredY, minY, MathUtil.coerceAtLeast(new Dp(maxY), new Dp(8.0F)))).value;
            // arrowX is the arrow's start padding inside the column. Subtracting 7, half of the
            // 14-wide arrow, puts its tip over the anchor centre. The clamp keeps the arrow at
            // least 9 from either edge, since menuWidth − 23 equals menuWidth − 9 − 14. Continuing
            // the example, 300 − 56 − 7 = 237 lies within [9, 273].
            float arrowX = ((Dp) MathUtil.coerceIn(new Dp(anchorCenterX - menuX - 7.0F), new Dp(9.0F), new Dp(menuWidth - 23.0F))).value;
            // The full-size clickable box is emitted before the menu column, so a tap that misses
            // the panel reaches it and calls onDismiss.
            BoxComposable.box(ClickableModifiers.clickable(ModifierExtensions.fillMaxSize, false, null, null, onDismiss, 15), $composer2, 0);
            // The offset block is rebuilt only when density or either coordinate changes.
            // PackMenuOffsetFn captures those three values and turns the dp pair into a pixel
            // offset when the column is placed.
            boolean offsetChanged = $composer2.changed(density) | $composer2.changed(menuX) | $composer2.changed(menuY);
            Object offsetValue = $composer2.rememberedValue();
            EmptySentinel empty = ComposerEmpty.empty;
            if (offsetChanged || offsetValue == empty) {
                offsetValue = new PackMenuOffsetFn(density, menuX, menuY);
                $composer2.updateRememberedValue(offsetValue);
            }
            Function1 offsetBlock = (Function1) offsetValue;
            Modifier modifier = Modifier.Companion;
            // The outer column is moved to (menuX, menuY) and given exactly the menu width; its
            // children stack from the top and align to the start.
            CompositionScope columnModifier = ModifierExtensions.width(OffsetModifiers.offset(modifier, offsetBlock), menuWidth);
            HorizontalAlignment start = AlignmentConstants.start;
            VerticalArrangement top = Arrangements.top;
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, $composer2, 0);
            // Every layout node here follows the same sequence. It gathers the key hash,
            // composition locals and materialized modifier, then starts a reusable node, creating
            // it on first insertion and reusing it otherwise. It then sets the measure policy,
            // locals, key hash and modifier before emitting children, and closes with end(true).
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            CompositionLocalMap locals = $composer2.currentCompositionLocalMap();
            CompositionScope materialized = ModifierMaterializer.materialize($composer2, columnModifier);
            $composer2.startReusableNode();
            boolean inserting = $composer2.inserting;
            NodeConstructor constructor = LayoutNodes.constructor;
            if (inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, setMeasurePolicy, columnPolicy);
            NodeUpdater.set($composer2, setCompositionLocals, locals);
            NodeKeyHash.updateKeyHash(keyHash, $composer2, setKeyHash, $composer2, keyHashAction);
            NodeUpdater.set($composer2, setModifier, materialized);
            // When the panel sits below its anchor, the arrow goes first and points up, padded
            // from the start by arrowX. A null anchor takes the empty branch, so no arrow is
            // drawn.
            if (!placeAbove && anchorRect != null) {
                $composer2.startReplaceGroup(111383402);
                CompositionScope arrowModifier = PaddingModifiers.paddingEach(modifier, arrowX, 0.0F, 0.0F, 0.0F, 14);
                MeasurePolicyBox boxPolicy = BoxComposable.measurePolicy(topStart, false);
                int arrowKeyHash = Long.hashCode($composer2.compoundKeyHash);
                CompositionLocalMap arrowLocals = $composer2.currentCompositionLocalMap();
                CompositionScope arrowMaterialized = ModifierMaterializer.materialize($composer2, arrowModifier);
                $composer2.startReusableNode();
                if ($composer2.inserting) {
                    $composer2.createNode(constructor);
                } else {
                    $composer2.useNode();
                }
                NodeUpdater.set($composer2, setMeasurePolicy, boxPolicy);
                NodeUpdater.set($composer2, setCompositionLocals, arrowLocals);
                NodeKeyHash.updateKeyHash(arrowKeyHash, $composer2, setKeyHash, $composer2, keyHashAction);
                NodeUpdater.set($composer2, setModifier, arrowMaterialized);
                MenuArrow(true, $composer2, 6);
                $composer2.end(true);
            } else {
                $composer2.startReplaceGroup(-842022250);
            }
            $composer2.end(false);
            // The panel is clipped to 8-radius corners before the background is drawn so the
            // colour follows the corners. It is then padded 8 horizontally and 4 vertically, which
            // matches the +16 and +8 in the size formulas.
            CompositionScope clipped = ClipModifier.clip(ModifierExtensions.width(modifier, menuWidth), CornerShapes.rounded(8.0F));
            long menuColor = ColorUtils.color(4283256141L);
            RectangleShape rectangle = ShapeConstants.rectangle;
            CompositionScope panelModifier = PaddingModifiers.paddingSymmetric(BackgroundModifier.background(clipped, menuColor, rectangle), 8.0F, 4.0F);
            ColumnMeasurePolicy panelPolicy = ColumnPolicies.columnMeasurePolicy(top, start, $composer2, 0);
            int panelKeyHash = Long.hashCode($composer2.compoundKeyHash);
            CompositionLocalMap panelLocals = $composer2.currentCompositionLocalMap();
            CompositionScope panelMaterialized = ModifierMaterializer.materialize($composer2, panelModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, setMeasurePolicy, panelPolicy);
            NodeUpdater.set($composer2, setCompositionLocals, panelLocals);
            NodeKeyHash.updateKeyHash(panelKeyHash, $composer2, setKeyHash, $composer2, keyHashAction);
            NodeUpdater.set($composer2, setModifier, panelMaterialized);
            $composer2.startReplaceGroup(756981424);
            // Items are split into rows of five; seven items give rows of 5 and 2.
            ArrayList rowList = ListChunker.chunked(5, menuItems);
            int size = rowList.size();
            int rowIndex = 0;
            int index = 0;
            while (index < size) {
                Object rowObject = rowList.get(index);
                index++;
                int nextRowIndex = rowIndex + 1;
                // rowIndex turns negative only after int overflow, and in that case
                // throwIndexOverflow is called.
                if (rowIndex < 0) {
                    FileUriResolver.throwIndexOverflow();
                    throw null;
                }
                List row = (List) rowObject;
                // Every row after the first is preceded by a full-width divider, inset 4 on each
                // side, about a third of a dp high and in its own colour constant.
                if (rowIndex > 0) {
                    $composer2.startReplaceGroup(672444451);
                    BoxComposable.box(BackgroundModifier.background(ModifierExtensions.height(PaddingModifiers.paddingSymmetricDefault(ModifierExtensions.fillMaxWidth, 4.0F, 0.0F, 2), 0.33333334F), ColorUtils.color(4283848278L), rectangle), $composer2, 6);
                } else {
                    $composer2.startReplaceGroup(-628960475);
                }
                $composer2.end(false);
                // Each row is a start-arranged, top-aligned horizontal layout with no modifier of
                // its own.
                RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, AlignmentConstants.top, $composer2, 6);
                int rowKeyHash = Long.hashCode($composer2.compoundKeyHash);
                CompositionLocalMap rowLocals = $composer2.currentCompositionLocalMap();
                CompositionScope rowMaterialized = ModifierMaterializer.materialize($composer2, modifier);
                $composer2.startReusableNode();
                if ($composer2.inserting) {
                    $composer2.createNode(constructor);
                } else {
                    $composer2.useNode();
                }
                NodeUpdater.set($composer2, setMeasurePolicy, rowPolicy);
                NodeUpdater.set($composer2, setCompositionLocals, rowLocals);
                NodeKeyHash.updateKeyHash(rowKeyHash, $composer2, setKeyHash, $composer2, keyHashAction);
                NodeUpdater.set($composer2, setModifier, rowMaterialized);
                $composer2.startReplaceGroup(1819196355);
                for (MessageMenuItem item : (List<MessageMenuItem>) row) {
                    // Every cell is a 56 by 70 tile with 4-radius corners. Its click lambda is
                    // rebuilt when the item, the message or onDismiss changes, and
                    // MenuItemClickLambda captures those three values.
                    CompositionScope cellModifier = ClipModifier.clip(ModifierExtensions.size(modifier, 56.0F, 70.0F), CornerShapes.rounded(4.0F));
                    boolean clickChanged = $composer2.changed(item) | $composer2.changed(uiMessage) | $composer2.changed(onDismiss);
                    Object onClick = $composer2.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        onClick = new MenuItemClickLambda(item, uiMessage, onDismiss, (byte) 1);
                        $composer2.updateRememberedValue(onClick);
                    }
                    CompositionScope clickableCell = ClickableModifiers.clickable(cellModifier, false, null, null, (Function0) onClick, 15);
                    boolean labelChanged = $composer2.changed(item);
                    Object semanticsValue = $composer2.rememberedValue();
                    // The semantics block is rebuilt only when the item changes, and it gives
                    // screen readers the same label that is shown under the icon.
                    if (labelChanged || semanticsValue == empty) {
                        semanticsValue = (Function1) scopeValue -> describeMenuItem(item, (SemanticsScope) scopeValue);
                        $composer2.updateRememberedValue(semanticsValue);
                    }
                    Function1 semanticsBlock = (Function1) semanticsValue;
                    CompositionScope describedCell = SemanticsModifiers.semantics(clickableCell, false, semanticsBlock);
                    HorizontalAlignment centerHorizontally = AlignmentConstants.centerHorizontally;
                    // Cell contents form a centred column: a white icon of size 20 above a white
                    // 13 sp label.
                    ColumnMeasurePolicy cellPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, centerHorizontally, $composer2, 54);
                    int cellKeyHash = Long.hashCode($composer2.compoundKeyHash);
                    CompositionLocalMap cellLocals = $composer2.currentCompositionLocalMap();
                    CompositionScope cellMaterialized = ModifierMaterializer.materialize($composer2, describedCell);
                    $composer2.startReusableNode();
                    if ($composer2.inserting) {
                        $composer2.createNode(constructor);
                    } else {
                        $composer2.useNode();
                    }
                    NodeUpdater.set($composer2, setMeasurePolicy, cellPolicy);
                    NodeUpdater.set($composer2, setCompositionLocals, cellLocals);
                    NodeKeyHash.updateKeyHash(cellKeyHash, $composer2, setKeyHash, $composer2, keyHashAction);
                    NodeUpdater.set($composer2, setModifier, cellMaterialized);
                    AppIcon icon = item.getIcon();
                    long contentColor = ColorConstants.white;
                    AppIconImageKt.AppIconImage_EOp_iR4(icon, 20.0F, contentColor, false, null, null, $composer2, 432, 56);
                    TextComposable.text(item.getLabel(), null, contentColor, TextUnits.sp(13), null, null, 0L, new TextAlignment(3), 0L, 0, false, 1, 0, null,
                            $composer2, 24960, 24576, 244714);
                    $composer2.end(true);
                }
                $composer2.end(false);
                // Empty cells keep a short last row aligned with the full rows.
                $composer2.startReplaceGroup(1819223342);
                // columns is the number of cells in the widest row, so a short row gets columns −
                // row.size filler boxes of the cell size; with seven items the second row adds
                // three. A single short row needs none, because columns then equals its length.
                int emptyCells = columns - row.size();
                for (int cell = 0; cell < emptyCells; cell++) {
                    BoxComposable.box(ModifierExtensions.size(modifier, 56.0F, 70.0F), $composer2, 6);
                }
                $composer2.end(false);
                // Closes the row node, after which the loop continues with the next row index.
                $composer2.end(true);
                rowIndex = nextRowIndex;
            }
            $composer2.end(false);
            $composer2.end(true);
            // When the panel sits above its anchor, the arrow comes after the panel and points
            // down toward it.
            if (placeAbove) {
                $composer2.startReplaceGroup(111433547);
                CompositionScope arrowModifier = PaddingModifiers.paddingEach(modifier, arrowX, 0.0F, 0.0F, 0.0F, 14);
                MeasurePolicyBox boxPolicy = BoxComposable.measurePolicy(topStart, false);
                int arrowKeyHash = Long.hashCode($composer2.compoundKeyHash);
                CompositionLocalMap arrowLocals = $composer2.currentCompositionLocalMap();
                CompositionScope arrowMaterialized = ModifierMaterializer.materialize($composer2, arrowModifier);
                $composer2.startReusableNode();
                if ($composer2.inserting) {
                    $composer2.createNode(constructor);
                } else {
                    $composer2.useNode();
                }
                NodeUpdater.set($composer2, setMeasurePolicy, boxPolicy);
                NodeUpdater.set($composer2, setCompositionLocals, arrowLocals);
                NodeKeyHash.updateKeyHash(arrowKeyHash, $composer2, setKeyHash, $composer2, keyHashAction);
                NodeUpdater.set($composer2, setModifier, arrowMaterialized);
                MenuArrow(false, $composer2, 6);
                $composer2.end(true);
            } else {
                $composer2.startReplaceGroup(-840466794);
            }
            $composer2.end(false);
            // Closes the outer column node, which was opened before the optional upper arrow.
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Rounds both dp values to whole pixels and packs x into the high 32 bits and y into the low
     * 32 bits. The mask stops a negative y from sign-extending over x. With density 2, (56, 88.67)
     * becomes x 112 and y 177.
     */
    private static final OffsetValue MessageContextMenu$lambda$14$3$0(Density density, float x, float y, Density offsetScope) {
        long packed = (long) density.roundToPx(x) << 32 | density.roundToPx(y) & 4294967295L;
        return new OffsetValue(packed);
    }

    /**
     * Calls the item's action with the message first and onDismiss second; if the action throws,
     * onDismiss is not reached.
     */
    private static final UnitValue MessageContextMenu$lambda$14$4$1$0$0$0$0$0(MessageMenuItem item, ChatMessageUi uiMessage, Function0 onDismiss) {
        item.getAction().invoke(uiMessage);
        onDismiss.invoke();
        return UnitValue.INSTANCE;
    }

    /**
     * Serves as each cell's semantics block, so the spoken description is the label string
     * rendered in that cell.
     */
    private static final UnitValue MessageContextMenu$lambda$14$4$1$0$0$0$1$0(MessageMenuItem item, SemanticsScope semantics) {
        SemanticsProperties.setContentDescription(item.getLabel(), semantics);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart body that calls MessageContextMenu again with the force bit added to the first flag
     * word and the second word passed through ChangedFlags.update. The defaults word is passed
     * unchanged, so the same callbacks are still treated as omitted.
     */
    private static final UnitValue MessageContextMenu$lambda$15(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss,
            Function1 onCopy, Function1 onQuote, Function1 onForward, Function1 onFavorite, Function1 onTranslate,
            Function1 onRecall, Function1 onDelete, Function1 onOpen, Function1 onSelect, Function1 onRemind,
            Function1 onReadAloud, Function1 onVoiceRecognition, Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        MessageContextMenu(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate, onRecall, onDelete,
                onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $composer, ChangedFlags.update($changed | 1), ChangedFlags.update($changed1), $changed2);
        return UnitValue.INSTANCE;
    }

    /**
     * Another default body for an omitted callback; the message is not read.
     */
    private static final UnitValue MessageContextMenu$lambda$2$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    private static final UnitValue MessageContextMenu$lambda$3$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    private static final UnitValue MessageContextMenu$lambda$4$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    private static final UnitValue MessageContextMenu$lambda$5$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    private static final UnitValue MessageContextMenu$lambda$6$0(ChatMessageUi selectedMessage) {
        return UnitValue.INSTANCE;
    }

    /**
     * Same re-call as the other restart bodies: the force bit goes into the first flag word, and
     * the defaults word is passed on as it is.
     */
    private static final UnitValue MessageContextMenu$lambda$7(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss,
            Function1 onCopy, Function1 onQuote, Function1 onForward, Function1 onFavorite, Function1 onTranslate,
            Function1 onRecall, Function1 onDelete, Function1 onOpen, Function1 onSelect, Function1 onRemind,
            Function1 onReadAloud, Function1 onVoiceRecognition, Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        MessageContextMenu(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate, onRecall, onDelete,
                onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $composer, ChangedFlags.update($changed | 1), ChangedFlags.update($changed1), $changed2);
        return UnitValue.INSTANCE;
    }

    /**
     * Identical in effect to the restart body above; the forwarder restartRecalledMenu calls it.
     */
    private static final UnitValue MessageContextMenu$lambda$8(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss,
            Function1 onCopy, Function1 onQuote, Function1 onForward, Function1 onFavorite, Function1 onTranslate,
            Function1 onRecall, Function1 onDelete, Function1 onOpen, Function1 onSelect, Function1 onRemind,
            Function1 onReadAloud, Function1 onVoiceRecognition, Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        MessageContextMenu(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate, onRecall, onDelete,
                onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $composer, ChangedFlags.update($changed | 1), ChangedFlags.update($changed1), $changed2);
        return UnitValue.INSTANCE;
    }

    /**
     * Forwards all four arguments to the pixel packing body used for the column offset.
     */
    public static OffsetValue menuOffset(Density density, float x, float y, Density offsetScope) {
        return MessageContextMenu$lambda$14$3$0(density, x, y, offsetScope);
    }

    /**
     * Forwards every argument and flag word to one of the restart bodies without change.
     */
    public static UnitValue restartRecalledMenu(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss, Function1 onCopy, Function1 onQuote,
            Function1 onForward, Function1 onFavorite, Function1 onTranslate, Function1 onRecall, Function1 onDelete,
            Function1 onOpen, Function1 onSelect, Function1 onRemind, Function1 onReadAloud, Function1 onVoiceRecognition,
            Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        return MessageContextMenu$lambda$8(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate,
                onRecall, onDelete, onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $changed, $changed1, $changed2,
                $composer, $force);
    }

    /**
     * Forwards to the restart body that calls MessageContextMenu again; the arguments are passed
     * unchanged.
     */
    public static UnitValue restartMenu(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss, Function1 onCopy, Function1 onQuote,
            Function1 onForward, Function1 onFavorite, Function1 onTranslate, Function1 onRecall, Function1 onDelete,
            Function1 onOpen, Function1 onSelect, Function1 onRemind, Function1 onReadAloud, Function1 onVoiceRecognition,
            Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        return MessageContextMenu$lambda$15(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate,
                onRecall, onDelete, onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $changed, $changed1, $changed2,
                $composer, $force);
    }

    /**
     * These noOp forwarders expose the default bodies; each ignores its message and returns Unit.
     */
    public static UnitValue noOpVoiceRecognition(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$5$0(selectedMessage);
    }

    public static UnitValue noOpTranslate(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$1$0(selectedMessage);
    }

    public static UnitValue noOpReadAloud(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$4$0(selectedMessage);
    }

    public static UnitValue noOpFavorite(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$0$0(selectedMessage);
    }

    /**
     * Forwards to the click body, which runs the item's action and then onDismiss.
     */
    public static UnitValue onMenuItemClick(MessageMenuItem item, ChatMessageUi uiMessage, Function0 onDismiss) {
        return MessageContextMenu$lambda$14$4$1$0$0$0$0$0(item, uiMessage, onDismiss);
    }

    public static UnitValue noOpRemind(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$3$0(selectedMessage);
    }

    /**
     * Forwards to another of the restart bodies, passing every argument through as it is.
     */
    public static UnitValue restartEmptyMenu(ChatMessageUi uiMessage, Rect2 anchorRect, boolean canRecall, Function0 onDismiss, Function1 onCopy, Function1 onQuote,
            Function1 onForward, Function1 onFavorite, Function1 onTranslate, Function1 onRecall, Function1 onDelete,
            Function1 onOpen, Function1 onSelect, Function1 onRemind, Function1 onReadAloud, Function1 onVoiceRecognition,
            Function1 onImageRecognition, int $changed, int $changed1, int $changed2, UiComposer $composer, int $force) {
        return MessageContextMenu$lambda$7(uiMessage, anchorRect, canRecall, onDismiss, onCopy, onQuote, onForward, onFavorite, onTranslate,
                onRecall, onDelete, onOpen, onSelect, onRemind, onReadAloud, onVoiceRecognition, onImageRecognition, $changed, $changed1, $changed2,
                $composer, $force);
    }

    /**
     * Forwards to MenuArrow's restart body, which re-runs it with the force bit set.
     */
    public static UnitValue restartMenuArrow(boolean pointsUp, int $changed, UiComposer $composer, int $force) {
        return MenuArrow$lambda$1(pointsUp, $changed, $composer, $force);
    }

    /**
     * Forwards to the content body that sizes, places and draws the menu.
     */
    public static UnitValue menuContent(List menuItems, Rect2 anchorRect, Function0 onDismiss, Density density, MutableStateHolder pressOffset, ChatMessageUi uiMessage, ConstraintsScope constraints, UiComposer $composer, int $changed) {
        return MessageContextMenu$lambda$14(menuItems, anchorRect, onDismiss, density, pressOffset, uiMessage, constraints, $composer, $changed);
    }

    public static UnitValue noOpImageRecognition(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$6$0(selectedMessage);
    }

    /**
     * Forwards to the triangle drawing body, with pointsUp choosing the apex edge.
     */
    public static UnitValue drawMenuArrow(boolean pointsUp, CanvasScope $this$Canvas) {
        return MenuArrow$lambda$0$0(pointsUp, $this$Canvas);
    }

    /**
     * Forwards to the semantics body that copies the item's label into the content description.
     */
    public static UnitValue describeMenuItem(MessageMenuItem item, SemanticsScope semantics) {
        return MessageContextMenu$lambda$14$4$1$0$0$0$1$0(item, semantics);
    }

    /**
     * Forwards to the positioning body that stores the layout's root offset in pressOffset.
     */
    public static UnitValue onMenuPositioned(MutableStateHolder pressOffset, ConvertScope coordinates) {
        return MessageContextMenu$lambda$13$0(pressOffset, coordinates);
    }

    /**
     * Forwards to the default body for an omitted select callback.
     */
    public static UnitValue noOpSelect(ChatMessageUi selectedMessage) {
        return MessageContextMenu$lambda$2$0(selectedMessage);
    }
}
