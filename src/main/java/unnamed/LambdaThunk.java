/*
 * Packs many small deferred actions into one Thunk class. The kind byte picks a branch of invoke,
 * and first and second carry that branch's two inputs, cast there to the types the branch expects.
 * Some branches store a looked-up or provided value into an ObjectRef held in first and return
 * UnitValue.INSTANCE. Others compute and return a value, and many forward both inputs to a
 * screen-level function. Nothing is checked at construction, so a kind paired with inputs of other
 * types fails only when invoke runs, with ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.quanolor.aioachat.core.data.model.ContactDto;
import com.quanolor.aioachat.core.data.model.IdentitySummary;
import com.quanolor.aioachat.core.data.model.MomentLinkDto;
import com.quanolor.aioachat.core.data.model.MomentPostDto;
import com.quanolor.aioachat.ui.chat.ChatQuoteUi;
import com.quanolor.aioachat.ui.chat.MessageBubbleKt;
import com.quanolor.aioachat.ui.contacts.TagListScreenKt;
import com.quanolor.aioachat.ui.linking.LinkDeviceScreenKt;
import com.quanolor.aioachat.ui.linking.QrScannerViewKt;
import com.quanolor.aioachat.ui.me.MeScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsViewModel;
import com.quanolor.aioachat.ui.preview.MediaViewerItem;
import com.quanolor.aioachat.ui.preview.MediaViewerScreenKt;
import com.quanolor.aioachat.ui.root.MainTabBarKt;
import com.quanolor.aioachat.ui.root.RootScreenKt;
import com.quanolor.aioachat.ui.root.RootTab;
import com.quanolor.aioachat.ui.root.RootViewModel;
import com.quanolor.aioachat.ui.settings.LinkedDevicesScreenKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LambdaThunk implements Thunk {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Builds the kind 5 thunk. The node goes into second and the reference into first, which
     * matches the casts in case 5.
     */
    public LambdaThunk(LayoutNode layoutNode, ObjectRef ref) {
        this.kind = 5;
        this.second = layoutNode;
        this.first = ref;
    }

    /**
     * General form: the caller picks the kind and must pass first and second in the order that
     * branch casts them.
     */
    public LambdaThunk(Object result, Object continuation, byte kind) {
        this.kind = kind;
        this.first = result;
        this.second = continuation;
    }

    /**
     * Builds the kind 20 thunk. The boolean only gives this constructor a distinct signature and
     * is not stored.
     */
    public LambdaThunk(BackStackState store, BackStackEntry video, boolean ignored) {
        this.kind = 20;
        this.first = store;
        this.second = video;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        switch (kind) {
            // Cases 0, 2 and 26 follow one pattern: look up an ancestor by LookupKeys.KEY starting
            // from the node in second, and store it in the reference in first.
            case 0:
                ((ObjectRef) this.first).element = AncestorLookup.find((SourceNode) this.second, LookupKeys.KEY);
                return UnitValue.INSTANCE;
            // Stores whatever the provider node returns into the shared reference.
            case 1:
                ((ObjectRef) this.first).element = ((ProviderNode) this.second).provide();
                return UnitValue.INSTANCE;
            case 2:
                ((ObjectRef) this.first).element = AncestorLookup.find((TargetNode) this.second, LookupKeys.KEY);
                return UnitValue.INSTANCE;
            case 3:
                ((NodeTracker) this.first).track((ModifierNode) this.second);
                return UnitValue.INSTANCE;
            // Builds a map from each alternative name to the index of the element that declares
            // it. NamingChecks.check runs on the format and descriptor before the scan.
            case 4: {
                SerialDescriptor elementKeyObj = (SerialDescriptor) this.first;
                JsonFormat elementStruct2 = (JsonFormat) this.second;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                NamingChecks.check(elementStruct2, elementKeyObj);
                int elementCount = elementKeyObj.getElementsCount();
                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                    Iterable elementList = elementKeyObj.getElementAnnotations(elementIndex);
                    // An element's AlternativeNames annotation counts only when exactly one is
                    // present. With none, or with two or more, the element adds no names.
                    ArrayList value5 = new ArrayList();

                    for (Object elemObj : elementList) {
                        if (elemObj instanceof AlternativeNames) {
                            value5.add(elemObj);
                        }
                    }

                    AlternativeNames annotation;

                    if (value5.size() == 1) {
                        annotation = (AlternativeNames) value5.get(0);
                    } else {
                        annotation = null;
                    }

                    if (annotation != null) {
                        String[] names = annotation.names();
                        // A null names array adds nothing for that element.
                        if (names != null) {
                            for (String elementName2 : names) {
                                String propertyType2;
                                // The error text calls the element an 'enum value' for enum
                                // descriptors and a 'property' otherwise.
                                if (Equality.areEqual(elementKeyObj.getKind(), SerialKinds.ENUM)) {
                                    propertyType2 = "enum value";
                                } else {
                                    propertyType2 = "property";
                                }
                                // A name that is already mapped throws JsonException, whether it
                                // came from another element or repeats within the same element;
                                // the earlier index is read back from the map for the message.
                                // Example: if element 0 lists 'id' and element 2 also lists 'id',
                                // the second 'id' is refused and the message names elements 2 and
                                // 0.
                                if (linkedHashMap.containsKey(elementName2)) {
                                    throw new JsonException(ErrorMessages.format("The suggested name '" + elementName2 + "' for " + propertyType2 + " " + elementKeyObj.getElementName(elementIndex) + " is already one of the names for " + propertyType2 + " " + elementKeyObj.getElementName(((Number) MapAccess.getValue(elementName2, linkedHashMap)).intValue()) + "" + elementKeyObj, null, null, null, -1));
                                }

                                Integer elementIndexObj = elementIndex;
                                // LinkedHashMap keeps the names in the order they were first
                                // declared.
                                linkedHashMap.put(elementName2, elementIndexObj);
                            }
                        }
                    }
                }

                // An empty result is replaced by the shared EmptyMapHolder instance instead of
                // returning the new empty map.
                return linkedHashMap.isEmpty() ? EmptyMapHolder.INSTANCE : linkedHashMap;
            }
            case 5: {
                LayoutNode node = (LayoutNode) this.second;
                ObjectRef result = (ObjectRef) this.first;
                // The reference in first must already hold a SemanticsConfiguration unless a
                // clearing node is met first, because the merge flag is set on it without a null
                // check.
                NodeChain nwChain = node.nodes;

                // Applies every semantics node of the chain, including those reached through delegates.
                if ((nwChain.head.aggregateChildKindSet & 8) != 0) {
                    // Nodes are visited from the tail towards the head through parent, and each is
                    // tested for the 8 flag in its kindSet.
                    for (ModifierNode current = nwChain.tail; current != null; current = current.parent) {
                        if ((current.kindSet & 8) != 0) {
                            ModifierNode item3 = current;
                            MutableVector mutableVector2 = null;
                            while (item3 != null) {
                                if (item3 instanceof SemanticsModifierNode) {
                                    // Clearing puts a fresh configuration into the reference.
                                    // Properties applied by nodes visited earlier, on the tail
                                    // side, are therefore dropped.
                                    if (((SemanticsModifierNode) item3).shouldClearDescendantSemantics()) {
                                        SemanticsConfiguration config = new SemanticsConfiguration();
                                        result.element = config;
                                        config.isClearingSemantics = true;
                                    }

                                    if (((SemanticsModifierNode) item3).shouldMergeDescendantSemantics()) {
                                        SemanticsConfiguration existing = (SemanticsConfiguration) result.element;
                                        existing.isMergingSemanticsOfDescendants = true;
                                    }

                                    ((SemanticsModifierNode) item3).applySemantics((SemanticsPropertyReceiver) result.element);
                                } else if ((item3.kindSet & 8) != 0 && item3 instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) item3).delegate;
                                    int count = 0;
                                    while (delegate != null) {
                                        if ((delegate.kindSet & 8) != 0) {
                                            count++;
                                            if (count == 1) {
                                                item3 = delegate;
                                            } else {
                                                if (mutableVector2 == null) {
                                                    mutableVector2 = new MutableVector(new ModifierNode[16]);
                                                }

                                                if (item3 != null) {
                                                    mutableVector2.add(item3);
                                                    item3 = null;
                                                }

                                                mutableVector2.add(delegate);
                                            }
                                        }
                                        delegate = delegate.child;
                                    }
                                    // With exactly one match, the loop carries on with that
                                    // delegate and never touches the stack.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // Otherwise the next node comes from the stack. The inner walk for
                                // this chain node ends when this yields null.
                                item3 = NodeVectors.pop(mutableVector2);
                            }
                        }
                    }
                }

                return UnitValue.INSTANCE;
            }
            // Cases 6 and 7 build results of the same shape: the owner, the value read from the
            // lazy holder in first, and that value wrapped with the environment read from the
            // owner's holder when invoke runs.
            case 6: {
                LazyValue lazyStyle = (LazyValue) this.first;
                StyledOwner owner = (StyledOwner) this.second;
                OwnerStyle style = (OwnerStyle) lazyStyle.getValue();
                return new StyledResult(owner, style, new ValueWithEnvironment((Environment) owner.holder.environment.getValue(), style));
            }
            case 7: {
                LazyValue lazyDecoration = (LazyValue) this.first;
                DecoratedOwner owner = (DecoratedOwner) this.second;
                Decoration decoration = (Decoration) lazyDecoration.getValue();
                return new DecoratedResult(owner, decoration, new ValueWithEnvironment((Environment) ((StateCell) owner.holder.environmentState).getValue(), decoration));
            }
            // Binds the target with the shared empty map and the given options.
            case 8: {
                Target target = (Target) this.first;
                TargetOptions options = (TargetOptions) this.second;
                return new TargetBinding(target, EmptyMapHolder.INSTANCE, options);
            }
            // Cases 9 to 14, 16 to 19, 23 and 25, and the default branch, forward first and second
            // to a screen function and return its result unchanged.
            case 9:
                return LinkDeviceScreenKt.submitLink((DeviceLink) this.first, (Function1) this.second);
            case 10:
                return LinkedDevicesScreenKt.onDeviceSelected((Function1) this.first, (MutableStateValue) this.second);
            case 11:
                return MainTabBarKt.onTabSelected((Function1) this.first, (RootTab) this.second);
            case 12:
                return MeScreenKt.onIdentitySelected((Function1) this.first, (IdentitySummary) this.second);
            case 13:
                return MediaViewerScreenKt.onItemShown((MediaViewerItem) this.first, (MutableStateValue) this.second);
            case 14:
                return MessageBubbleKt.onQuoteClicked((Function1) this.first, (ChatQuoteUi) this.second);
            case 15: {
                SheetState sheetState = (SheetState) this.first;
                TaskScope scope = (TaskScope) this.second;
                // A suspend block of kind 7 is launched in the scope only when the sheet's
                // confirmValueChange accepts PartiallyExpanded. The branch returns Boolean.TRUE
                // either way.
                if ((Boolean) sheetState.draggableState.confirmValueChange.invoke(SheetValue.PartiallyExpanded)) {
                    Launcher.launch(scope, null, new SuspendBlock(sheetState, null, (byte) 7), 3);
                }
                return Boolean.TRUE;
            }
            case 16:
                return MomentsScreenKt.onPostClicked((Function1) this.first, (MomentPostDto) this.second);
            case 17:
                return MomentsScreenKt.openLink((MomentLinkDto) this.first, (Context) this.second);
            case 18:
                return MomentsScreenKt.onStateChanged((MomentsViewModel) this.first, (MutableStateValue) this.second);
            case 19:
                return MomentsScreenKt.onTextSubmitted((MomentsViewModel) this.first, (String) this.second);
            case 20: {
                BackStackState store = (BackStackState) this.first;
                BackStackEntry target = (BackStackEntry) this.second;
                // Reading, filtering and writing all happen under store.lock, so two callers
                // sharing the store cannot interleave them.
                synchronized (store.lock) {
                    FlowState videos = store.backStack;
                    Iterable items = (Iterable) videos.getValue();
                    ArrayList filteredList = new ArrayList();
                    // Keeps the entries before the first occurrence of the target.
                    for (Object itemObj : items) {
                        Object element = itemObj;
                        // Example: the stack [A, B, C] with target B becomes [A]. A target that is
                        // never found leaves every entry in place.
                        if (Equality.areEqual((BackStackEntry) element, target)) {
                            break;
                        }
                        filteredList.add(element);
                    }

                    // Writes a new list and leaves the list returned by getValue unchanged.
                    videos.updateState(null, filteredList);
                }
                return UnitValue.INSTANCE;
            }
            case 21: {
                HostBackCallback backCallback = (HostBackCallback) this.first;
                StateValue videos = (MutableStateValue) this.second;
                boolean enabled = true;
                // Back handling is enabled only with two or more entries. An empty or single-entry
                // list disables it.
                if (((List) videos.getValue()).size() <= 1) {
                    enabled = false;
                }

                backCallback.setEnabled(enabled);
                // The entry chosen by selectEntry becomes the current info, and the entries from
                // remainingEntries become the back info in their list order. The forward info is
                // always the shared empty list.
                EntryInfo currentInfo = new EntryInfo((BackStackEntry) CollectionOps.selectEntry((List) videos.getValue()));
                List videosRestList = CollectionOps.toList(CollectionOps.remainingEntries((List) videos.getValue()));
                ArrayList backInfos = new ArrayList(videosRestList.size());
                int elementCount = videosRestList.size();
                for (int i = 0; i < elementCount; i++) {
                    BackStackEntry videoItem = (BackStackEntry) videosRestList.get(i);
                    backInfos.add(new EntryInfo(videoItem));
                }
                EmptyListHolder forwardInfo = EmptyListHolder.INSTANCE;
                backCallback.currentInfo = currentInfo;
                backCallback.backInfo = backInfos;
                backCallback.forwardInfo = forwardInfo;
                BackDispatcher dispatcher = backCallback.dispatcher;
                // The fields are set before the listener is told, so it sees the new values.
                // Without a dispatcher, no one is notified.
                if (dispatcher != null) {
                    dispatcher.listener.onCallbackChanged(backCallback);
                }
                return UnitValue.INSTANCE;
            }
            case 22: {
                CounterHolder action = (CounterHolder) this.first;
                Action callback = (Action) this.second;
                int count2 = ((AtomicCounter) action.counter).get();
                // The callback runs only when the counter reads exactly 0. Any other value,
                // negative included, does nothing.
                if (count2 == 0) {
                    callback.invoke();
                }
                return UnitValue.INSTANCE;
            }
            case 23:
                return QrScannerViewKt.createScanner((ScanController) this.first, (Context) this.second);
            case 24: {
                ElementSet set = (ElementSet) this.first;
                Receiver receiver = (Receiver) this.second;
                Object[] keys = set.elements;
                long[] keysBool = set.metadata;
                // The scan covers metadata indexes 0 through length - 2, so the last word is never
                // read. An array shorter than 2 skips the scan entirely.
                int keysBoolSize = keysBool.length - 2;
                // Each metadata word holds 8 control bytes; a byte below 0x80 marks an occupied slot.
                if (keysBoolSize >= 0) {
                    int keysBoolIndex = 0;
                    while (true) {
                        long word = keysBool[keysBoolIndex];
                        // Words that fail this combined bit test are skipped without reading their
                        // bytes. The end-of-scan check below still runs for them.
                        if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                            // The shift yields 1 only once keysBoolIndex reaches keysBoolSize.
                            // Example: with metadata of length 4, words 0 and 1 scan 8 bytes each
                            // and word 2 scans 7.
                            int blockIndexMax = 8 - (~(keysBoolIndex - keysBoolSize) >>> 31);
                            for (int blockIndex = 0; blockIndex < blockIndexMax; blockIndex++) {
                                if ((word & 255) < 128) {
                                    // The slot index is the word index times 8 plus the byte
                                    // position within the word.
                                    Object key = keys[keysBoolIndex * 8 + blockIndex];
                                    receiver.accept(key);
                                }
                                word >>= 8;  // shift right to get next byte
                            }
                            // A shortened word can only be the last index, so the scan stops here.
                            if (blockIndexMax != 8) {
                                break;
                            }
                        }
                        if (keysBoolIndex == keysBoolSize) {
                            break;
                        }
                        keysBoolIndex++;
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 25:
                return RootScreenKt.onRootAction((Context) this.first, (RootViewModel) this.second);
            case 26:
                ((ObjectRef) this.first).element = AncestorLookup.find((ScopeNode) this.second, LookupKeys.KEY);
                return UnitValue.INSTANCE;
            case 27: {
                SelectionManager manager = (SelectionManager) this.first;
                Object offsetHolder = ((MutableStateValue) this.second).getValue();
                long pointerOffset = ((PointerPosition) offsetHolder).packed;
                Selection selection = manager.getSelection();

                // This value is returned as is when there is no selection or no handle is being
                // dragged.
                long preferred = 9205357640488583168L;
                long result = preferred;
                if (selection != null) {
                    Handle contentType = manager.getDraggingHandle();
                    if (contentType != null) {
                        // Mapped case 1 adjusts the pointer offset against selection.start and
                        // case 2 against selection.end. Case 3 raises an illegal-state failure,
                        // and any other value goes to noBranch.
                        switch (HandleMappings.$SwitchMap$unnamed$Handle[contentType.ordinal()]) {
                            case 1:
                                result = SelectionPositions.adjust(manager, pointerOffset, selection.start);
                                break;
                            case 2:
                                result = SelectionPositions.adjust(manager, pointerOffset, selection.end);
                                break;
                            case 3:
                                Failures.illegalState("SelectionContainer does not support cursor");
                                return null;
                            default:
                                Failures.noBranch();
                                return null;
                        }
                    }
                }

                // The packed long is boxed so it can be returned as an Object.
                BoxedOffset offset = new BoxedOffset(result);

                return offset;
            }
            case 28: {
                TrackedItem previous = (TrackedItem) this.first;
                ItemTracker instance = (ItemTracker) this.second;
                Object active = instance.active;
                // Nothing changes while the item is still the active one.
                if (Equality.areEqual(previous, active)) {
                    return UnitValue.INSTANCE;
                }
                ItemPredicate menuEntry = new ItemPredicate(previous, (byte) 15);
                // Removes the items matched by a kind 15 ItemPredicate built on the previous item.
                // Any pending request with a receiver is then resumed with null.
                CollectionEdits.removeMatching(instance.items, menuEntry);
                PendingRequest clickInterceptor = instance.pending;
                if (clickInterceptor != null) {
                    Receiver releaser = clickInterceptor.receiver;
                    if (releaser != null) {
                        releaser.resume(clickInterceptor, null);
                    }
                }

                return UnitValue.INSTANCE;
            }
            default:
                // Kind 29 and any higher value land here, with the inputs cast for a contact
                // selection.
                return TagListScreenKt.onContactSelected((Function1) this.first, (ContactDto) this.second);
        }
    }
}
