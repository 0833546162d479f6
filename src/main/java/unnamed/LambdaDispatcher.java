/*
 * A single Function1 whose id, fixed at construction, picks one of many one-argument behaviors.
 * Ids 15 to 28 forward to chat UI default handlers and helpers. Ids 13 and 12 update a slot host's
 * layout coordinator, 11 and 10 compute a bitmap size and a device key, and 0 and 5 build offset
 * states from a two-element list. The remaining listed ids return fixed values, and any id outside
 * 0 to 28 reaches the default branch, which casts the argument to ChatMessageUi and calls
 * defaultOnSelect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.VideoView;

import com.quanolor.aioachat.core.data.model.OwnDeviceDto;
import com.quanolor.aioachat.ui.chat.ChatAttachmentUi;
import com.quanolor.aioachat.ui.chat.ChatMessageUi;
import com.quanolor.aioachat.ui.chat.LocalImageCache;
import com.quanolor.aioachat.ui.chat.MessageBubbleKt;
import com.quanolor.aioachat.ui.chat.MessageContextMenuKt;
import com.quanolor.aioachat.ui.preview.MediaViewerScreenKt;
import com.quanolor.aioachat.ui.settings.LinkedDevicesScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LambdaDispatcher implements Function1 {
    public final byte id;

    /**
     * Ignores both arguments and always produces id 6, whose invoke returns unit.
     */
    public LambdaDispatcher(int n, LazyMeasuredItem lazyMeasuredItem) {
        this.id = (byte)6;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.id) {
            default: {
                return MessageContextMenuKt.defaultOnSelect((ChatMessageUi)object);
            }
            case 28: {
                return MessageContextMenuKt.defaultOnPin((ChatMessageUi)object);
            }
            case 27: {
                return MessageContextMenuKt.defaultOnDelete((ChatMessageUi)object);
            }
            case 26: {
                return MessageContextMenuKt.defaultOnEdit((ChatMessageUi)object);
            }
            case 25: {
                return MessageContextMenuKt.defaultOnForward((ChatMessageUi)object);
            }
            case 24: {
                return MessageContextMenuKt.defaultOnCopy((ChatMessageUi)object);
            }
            case 23: {
                return MessageContextMenuKt.defaultOnReply((ChatMessageUi)object);
            }
            case 22: {
                return MessageBubbleKt.defaultOnRetry((ChatMessageUi)object);
            }
            // Id 21 alone takes a String. Id 19 takes a ChatAttachmentUi, 16 a SemanticsScope and
            // 15 a VideoView, and an argument of the wrong type fails with ClassCastException.
            case 21: {
                return MessageBubbleKt.defaultOnLinkClick((String)object);
            }
            case 20: {
                return MessageBubbleKt.defaultOnReplyClick((ChatMessageUi)object);
            }
            case 19: {
                return MessageBubbleKt.defaultOnAttachmentClick((ChatAttachmentUi)object);
            }
            case 18: {
                return MessageBubbleKt.defaultOnLongClick((ChatMessageUi)object);
            }
            case 17: {
                return MessageBubbleKt.defaultOnClick((ChatMessageUi)object);
            }
            case 16: {
                return MessageBubbleKt.bubbleSemantics((SemanticsScope)object);
            }
            case 15: {
                return MediaViewerScreenKt.updateVideoView((VideoView)object);
            }
            case 14: {
                return UnitValue.INSTANCE;
            }
            case 13: {
                // Acts only when the host is attached and has a scope key. The entry is removed
                // from the scope map, and only if one was there does the code drop the key from
                // trackedKeys, call onEntryRemoved and release the entry, in that order. Null maps
                // are skipped.
                SlotHost host = (SlotHost)object;
                if (host.isAttached()) {
                    ScopeKey key = host.scopeKey;
                    if (key != null) {
                        LayoutCoordinator coordinator = host.coordinator;
                        ScopeMap entries = coordinator.scopeEntries;
                        ScopeEntry entry = null;
                        if (entries != null) {
                            entry = (ScopeEntry)entries.remove(key);
                        }
                        if (entry != null) {
                            KeySet trackedKeys = coordinator.trackedKeys;
                            if (trackedKeys != null) {
                                trackedKeys.remove(key);
                            }
                            coordinator.onEntryRemoved(entry);
                            entry.release();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                // Does nothing once the coordinator is released. Rulers take priority and only
                // refresh the layer. Without rulers or onPlaced, the layer, owner and block are
                // cleared before the refresh. With onPlaced, the layer and owner are cleared,
                // placement is updated, and onPlaced becomes the layer block.
                SlotHost host = (SlotHost)object;
                if (host.isAttached()) {
                    LayoutCoordinator coordinator = host.coordinator;
                    if (!coordinator.released) {
                        Function1 onPlaced = host.layoutResult.getOnPlaced();
                        if (host.layoutResult.getRulers() != null) {
                            coordinator.refreshLayer();
                        } else if (onPlaced == null) {
                            coordinator.graphicsLayer = null;
                            coordinator.layerOwner = null;
                            coordinator.layerBlock = null;
                            coordinator.refreshLayer();
                        } else {
                            coordinator.graphicsLayer = null;
                            coordinator.layerOwner = null;
                            coordinator.updatePlacement(host, 9223372034707292159L, 0L);
                            coordinator.layerBlock = onPlaced;
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                return LocalImageCache.bitmapSize((Bitmap)object);
            }
            case 10: {
                return LinkedDevicesScreenKt.deviceKey((OwnDeviceDto)object);
            }
            // Ids 9 to 6, 4 and 14 ignore the argument and only return unit.
            case 9: {
                return UnitValue.INSTANCE;
            }
            case 8: {
                return UnitValue.INSTANCE;
            }
            case 7: {
                return UnitValue.INSTANCE;
            }
            case 6: {
                return UnitValue.INSTANCE;
            }
            case 5: {
                // Reads the first two elements as Numbers, so a list with fewer than two elements
                // fails on get; id 0 does the same.
                List it = (List)object;
                return new ItemOffsetState(((Number)it.get(0)).intValue(), ((Number)it.get(1)).intValue());
            }
            case 4: {
                return UnitValue.INSTANCE;
            }
            // Ids 3, 2 and 1 ignore the argument and return null, a boxed Integer -1 and
            // EmptyItemList.INSTANCE respectively.
            case 3: {
                return null;
            }
            case 2: {
                return -1;
            }
            case 1: {
                return EmptyItemList.INSTANCE;
            }
            case 0: {
                List it = (List)object;
                return new IndexOffsetState(((Number)it.get(0)).intValue(), ((Number)it.get(1)).intValue());
            }
        }
    }

    /**
     * Main constructor: the byte given here selects the invoke branch.
     */
    public LambdaDispatcher(byte b) {
        this.id = b;
    }
}
