/*
 * A single callable whose behaviour is picked by kind, fixed at construction, and run on three
 * captured objects cast to the types that case expects. Most kinds forward those objects to
 * screen-level functions and return the result. A few carry inline logic: an epoch-guarded atomic
 * decrement, dismiss and sheet task launches, bring-into-view bounds and request draining, a
 * composer state swap around composeContent, and lazy creation of per-key pointer handlers. A kind
 * paired with objects of the wrong types fails with ClassCastException only when invoke runs.
 */
package unnamed;

import android.content.Context;

import com.quanolor.aioachat.call.CallActivity;
import com.quanolor.aioachat.core.data.model.OwnDeviceDto;
import com.quanolor.aioachat.ui.chat.ChatMessageUi;
import com.quanolor.aioachat.ui.chat.ChatScreenKt;
import com.quanolor.aioachat.ui.chat.ChatViewModel;
import com.quanolor.aioachat.ui.favorites.FavoritesScreenKt;
import com.quanolor.aioachat.ui.group.GroupInfoScreenKt;
import com.quanolor.aioachat.ui.linking.LinkDeviceScreenKt;
import com.quanolor.aioachat.ui.moments.MomentComposeScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsViewModel;
import com.quanolor.aioachat.ui.preview.FilePreviewItem;
import com.quanolor.aioachat.ui.preview.MediaViewerScreenKt;
import com.quanolor.aioachat.ui.settings.LinkedDevicesScreenKt;
import com.quanolor.aioachat.ui.settings.SettingsViewModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements NoArgFunction {
    /**
     * Selects the switch case in invoke. The meaning and type of first, second and third depend
     * entirely on it.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the captures in argument order without checking them, so a mismatch between kind and
     * types surfaces only in invoke.
     */
    public DispatchLambda(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always yields kind 15, holding the composer, the writer and the parent context. The spy
     * argument is not stored.
     */
    public DispatchLambda(ComposerState composerImpl, GroupWriter writerOrState, ParentContext compositionContext, ObserverToken spy) {
        this.kind = (byte) 15;
        this.first = composerImpl;
        this.second = writerOrState;
        this.third = compositionContext;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Releaser releaser = (Releaser) first;
                CounterOwner counterOwner = (CounterOwner) second;
                EpochHolder epochHolder = (EpochHolder) third;
                // The release runs before the counter update, so it happens even when the epoch no
                // longer matches.
                releaser.release();
                AtomicInteger atomicInteger = counterOwner.counter;
                int epoch = epochHolder.epoch;
                // Decrement only while the top bits still carry this epoch.
                int current;
                // Bits 27 to 30 hold the epoch. For epoch 3, a value of (3 << 27) + 5 becomes (3
                // << 27) + 4, while any other epoch writes the value back unchanged and ends the
                // loop. The loop repeats only when another thread changed the counter between get
                // and compareAndSet.
                do {
                    current = atomicInteger.get();
                } while (!atomicInteger.compareAndSet(current, (current >>> 27 & 15) == epoch ? current - 1 : current));
                return UnitValue.INSTANCE;
            case 1:
                DismissibleState dismissibleState = (DismissibleState) first;
                TaskScope taskScope = (TaskScope) second;
                MutableValueHolder visibleHolder = (MutableValueHolder) third;
                // Nothing happens unless the state reports shown. The dismiss task is launched in
                // the scope, and the visible holder is set false right away without waiting for
                // the task.
                if (dismissibleState.isShown()) {
                    TaskLaunchers.launch(taskScope, null, new DismissTask(dismissibleState, null, (byte) 0), 3);
                    visibleHolder.setValue(Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            case 2:
                ViewRequesterNode requesterNode = (ViewRequesterNode) first;
                LayoutCoords layoutCoords = (LayoutCoords) second;
                BoundsProvider boundsProvider = (BoundsProvider) third;
                // Returns null when no bounds resolve. Otherwise it returns the bounds moved by
                // the negated offset computed against the viewport size.
                RectBox bounds = ViewRequesterNode.resolveBounds(requesterNode, layoutCoords, boundsProvider);
                RectBox translated = null;
                if (bounds != null) {
                    ViewResponderNode responder = requesterNode.responder;
                    // A placement size equal to packed -1 means the responder is not placed yet,
                    // and the error is raised before any offset is computed.
                    if (PackedLongs.equal(responder.placementSize, -1L)) {
                        StateErrors.raise("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // Flipping both packed sign bits negates the offset.
                    translated = bounds.translate(responder.computeOffset(bounds, responder.viewportSize(), 0L) ^ 0x8000000080000000L);
                }
                return translated;
            case 3:
                // Kinds 3 to 9 pass the captures straight to screen functions. The argument order
                // differs per function; for example, kind 7 sends third first.
                return CallActivity.acceptOrRequestPermission((CallActivity) first, (ActivityLauncher) second, (MutableValueHolder) third);
            case 4:
                return ChatScreenKt.onMessageAction((ChatViewModel) first, (ChatMessageUi) second, (MutableValueHolder) third);
            case 5:
                return ChatScreenKt.createReloadAction((ChatViewModel) first, (MutableValueHolder) second, (MutableValueHolder) third);
            case 6:
                return ChatScreenKt.createSelectionHandler((ValueSource) first, (MutableValueHolder) second, (MutableValueHolder) third);
            case 7:
                return ChatScreenKt.forwardStringPair((MutableValueHolder) third, (String) first, (String) second);
            case 8:
                return ChatScreenKt.createBatchAction((ArrayList) first, (ChatViewModel) second, (MutableValueHolder) third);
            case 9:
                return ChatScreenKt.createFilePreview((Context) first, (String) second, (FilePreviewItem) third);
            case 10:
                ViewResponderNode responderNode = (ViewResponderNode) first;
                ResultHolder resultHolder = (ResultHolder) second;
                ScrollTarget scrollTarget = (ScrollTarget) third;
                // Requests are taken from the end of the queue, newest first. Each one is removed
                // before its continuation resumes, and only then is the next request examined.
                RequestQueue queue = responderNode.requests;
                // Resume the newest requests whose bounds are already visible.
                while (true) {
                    ObjectVector pending = queue.items;
                    if (pending.size != 0) {
                        if (pending.size != 0) {
                            RevealRequest request = (RevealRequest) pending.content[pending.size - 1];
                            RectBox requestBounds = (RectBox) request.boundsProvider.invoke();
                            // A request with null bounds counts as visible and is resumed. The
                            // first request whose bounds are not visible stops the loop and stays
                            // queued together with every older one.
                            if (!(requestBounds == null ? true : ViewResponderNode.isVisible(responderNode, requestBounds, 0L, 0L, 3))) {
                                break;
                            }
                            ObjectVector remaining = queue.items;
                            ((RevealRequest) remaining.removeAt(remaining.size - 1)).continuation.resumeWith(UnitValue.INSTANCE);
                        } else {
                            VectorErrors.raiseEmpty("MutableVector is empty.");
                            return null;
                        }
                    } else {
                        break;
                    }
                }
                // The pending reveal flag clears only once the focused bounds are non-null and
                // visible.
                if (responderNode.pendingReveal) {
                    RectBox focusedBounds = (RectBox) responderNode.focusedBounds.invoke();
                    if (focusedBounds != null && ViewResponderNode.isVisible(responderNode, focusedBounds, 0L, 0L, 3)) {
                        responderNode.pendingReveal = false;
                    }
                }
                // The scroll result goes into the holder, while invoke itself returns Unit.
                resultHolder.value = responderNode.computeScroll(scrollTarget, 0L);
                return UnitValue.INSTANCE;
            case 11:
                // Only density, source and locale come from the captures; the other constructor
                // arguments are fixed.
                return new CalendarPickerState(null, null, (DensityInfo) first, 0, (CalendarSource) second, (Locale) third);
            case 12:
                // Kind 12 passes third before second.
                return FavoritesScreenKt.favoriteVoicePreviewAction((MutableValueHolder) first, (MutableValueHolder) third, (String) second);
            case 13:
                return FavoritesScreenKt.handleSaveClick((Function1) first, (MutableValueHolder) second, (MutableValueHolder) third);
            case 14:
                return FavoritesScreenKt.submitFavoriteDetail((String) first, (Function1) second, (MutableValueHolder) third);
            case 15:
                // Swaps in the given writer and parent context, clears the group indices and
                // provider cache, and turns the insert flag off before composing. On success each
                // field is restored explicitly. On failure, the nested handlers restore the insert
                // flag first, then the context, indices and cache, and the finally block restores
                // the writer in both cases.
                ComposerState composerState = (ComposerState) first;
                GroupWriter writerOrState = (GroupWriter) second;
                ParentContext compositionContext = (ParentContext) third;
                SlotWriterState writerState = composerState.writerState;
                GroupWriter previousWriter = writerState.activeWriter;
                try {
                    writerState.activeWriter = writerOrState;
                    ParentContext previousContext = composerState.parentContext;
                    int[] previousIndices = composerState.groupIndices;
                    ProviderCache previousCache = composerState.providerCache;
                    composerState.groupIndices = null;
                    composerState.providerCache = null;
                    try {
                        composerState.parentContext = compositionContext;
                        boolean previousFlag = writerState.insertFlag;
                        try {
                            writerState.insertFlag = false;
                            composerState.composeContent(null, null);
                            writerState.insertFlag = previousFlag;
                            composerState.parentContext = previousContext;
                            composerState.groupIndices = previousIndices;
                            composerState.providerCache = previousCache;
                            writerState.activeWriter = previousWriter;
                            return UnitValue.INSTANCE;
                        } catch (Throwable th) {
                            writerState.insertFlag = previousFlag;
                            throw th;
                        }
                    } catch (Throwable th2) {
                        composerState.parentContext = previousContext;
                        composerState.groupIndices = previousIndices;
                        composerState.providerCache = previousCache;
                        throw th2;
                    }
                } finally {
                    writerState.activeWriter = previousWriter;
                }
            case 16:
                return GroupInfoScreenKt.onGroupInfoAction((Function1) first, (ValueSource) second, (MutableValueHolder) third);
            case 17:
                // Reads the two holders' current values and gets the item count by invoking third,
                // so each call builds a snapshot from the latest state.
                return new LazyItemsSnapshot((ItemContentLambda) ((MutableValueHolder) first).getValue(), (Function1) ((MutableValueHolder) second).getValue(), ((Number) ((NoArgFunction) third).invoke()).intValue());
            case 18:
                DerivedValue derivedValue = (DerivedValue) first;
                InteractionRoot interactionRoot = (InteractionRoot) second;
                InteractionTracker interactionTracker = (InteractionTracker) third;
                // The layout info is read once and shared by the snapshot and its density wrapper,
                // so both see the same value.
                LayoutInfo layoutInfo = (LayoutInfo) derivedValue.getValue();
                return new InteractionSnapshot(interactionRoot, layoutInfo, interactionTracker, new DensityAwareInfo((DensityInfo) interactionRoot.owner.densityState.getValue(), layoutInfo));
            case 19:
                return LinkDeviceScreenKt.onLinkDeviceAction((Context) first, (String) second, (String) third);
            case 20:
                return LinkedDevicesScreenKt.revokeDeviceAndDismiss((SettingsViewModel) first, (OwnDeviceDto) second, (MutableValueHolder) third);
            case 21:
                BiCallback callback = (BiCallback) first;
                NodeRef nodeRef = (NodeRef) second;
                PointerKey pointerKey = (PointerKey) third;
                PointerNode pointerNode = (PointerNode) nodeRef.node;
                // The handler map and the handler for this key are created on first use and reused
                // afterwards. Consumed is reset before every callback, so each call starts with
                // the flag false.
                KeyedMap handlers = pointerNode.handlers;
                if (handlers == null) {
                    long[] emptyGroups = EmptyArrays.EMPTY_LONGS;
                    handlers = new KeyedMap();
                    pointerNode.handlers = handlers;
                }
                Object existing = handlers.get(pointerKey);
                if (existing == null) {
                    existing = new PointerHandler(pointerNode);
                    handlers.put(pointerKey, existing);
                }
                PointerHandler pointerHandler = (PointerHandler) existing;
                pointerHandler.consumed = false;
                callback.invoke(pointerHandler, pointerKey);
                return UnitValue.INSTANCE;
            case 22:
                return MediaViewerScreenKt.revealAndShow((MutableValueHolder) first, (MutableValueHolder) second, (PagerPosition) third);
            case 23:
                SheetStateHolder sheetState = (SheetStateHolder) first;
                TaskScope sheetScope = (TaskScope) second;
                SheetStateHolder targetSheet = (SheetStateHolder) third;
                // The sheet task is launched only when the confirm callback accepts Expanded, yet
                // TRUE is returned either way.
                if (((Boolean) sheetState.swipeState.confirmChange.invoke(SheetValue.Expanded)).booleanValue()) {
                    TaskLaunchers.launch(sheetScope, null, new SheetTask(targetSheet, null, (byte) 6), 3);
                }
                return Boolean.TRUE;
            case 24:
                // Kinds 24 to 28 forward to the moment screen functions in the same way as the
                // earlier forwarding kinds.
                return MomentComposeScreenKt.onDraftMediaClick((String) first, (NoArgFunction) second, (Function1) third);
            case 25:
                return MomentComposeScreenKt.submitLink((BiCallback) first, (MutableValueHolder) second, (MutableValueHolder) third);
            case 26:
                return MomentComposeScreenKt.removeDraftMediaItem((MomentsViewModel) first, (String) second, (MutableValueHolder) third);
            case 27:
                return MomentComposeScreenKt.discardAndExit((MomentsViewModel) first, (NavigatorHandle) second, (NoArgFunction) third);
            case 28:
                return MomentsScreenKt.momentsScreenRefresh((MomentsViewModel) first, (RefreshHandle) second, (NavigatorHandle) third);
            default:
                // Every kind not matched above lands here, including negative byte values.
                return MomentsScreenKt.momentsScreenNavigate((ActivityLauncher) first, (MomentsViewModel) second, (Context) third);
        }
    }
}
