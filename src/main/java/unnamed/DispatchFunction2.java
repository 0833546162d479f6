/*
 * A two-argument callback, invoked with a composer and an Integer of change flags, that holds four
 * captured objects and a kind byte and uses the kind to choose what to render. Each constructor
 * stores its arguments in firstArg through fourthArg in the order that the matching case of invoke
 * casts them back, so a kind and its field layout must stay paired. Kinds 10 and 11 are fixed by
 * their constructors, and the other constructors take the kind from the caller. Case 0 builds a
 * box layout node directly, and every other case hands the fields to a screen or slot function.
 */
package unnamed;

import com.quanolor.aioachat.call.CallActivity;
import com.quanolor.aioachat.core.data.model.FavoriteDto;
import com.quanolor.aioachat.ui.chat.ChatScreenKt;
import com.quanolor.aioachat.ui.chat.ChatSingleInfoScreenKt;
import com.quanolor.aioachat.ui.chat.ChatViewModel;
import com.quanolor.aioachat.ui.favorites.FavoritesScreenKt;
import com.quanolor.aioachat.ui.preview.FilePreviewActions;
import com.quanolor.aioachat.ui.preview.FilePreviewHostKt;
import com.quanolor.aioachat.ui.preview.FilePreviewItem;
import com.quanolor.aioachat.ui.root.RootScreenKt;
import com.quanolor.aioachat.ui.root.RootViewModel;
import com.quanolor.aioachat.ui.settings.SettingsScreenKt;
import com.quanolor.aioachat.ui.settings.SettingsViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class DispatchFunction2 implements TwoArgFunction {
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Chooses the branch in invoke: 0 through 12 each have their own case, and any other value
     * reaches the default branch, which renders the settings screen.
     */
    public final byte kind;
    public final Object fourthArg;
    public final Object thirdArg;

    /**
     * Fixes kind 11. The flags parameter is not kept, and case 11 passes
     * ChangedFlags.forceUpdate(1) to ContentHost.host in place of the incoming change flags.
     */
    public DispatchFunction2(HostConfig config, HostStyle style, HostOptions options, TwoArgFunction content, int flags) {
        this.kind = 11;
        this.firstArg = config;
        this.secondArg = style;
        this.thirdArg = options;
        this.fourthArg = content;
    }

    /**
     * Fixes kind 10. The action goes into secondArg and the modifier into firstArg because case 10
     * reads them back from those fields.
     */
    public DispatchFunction2(NoArgFunction action, RememberScope modifier, SlotShape shape, SlotColors colors, int flags) {
        this.kind = 10;
        this.secondArg = action;
        this.firstArg = modifier;
        this.thirdArg = shape;
        this.fourthArg = colors;
    }

    /**
     * Fixes kind 1. The activity and launcher sit in thirdArg and fourthArg and the two state
     * holders in firstArg and secondArg, which is how case 1 hands them to
     * CallActivity.callScreenContent.
     */
    public DispatchFunction2(StateHolder first, CallActivity activity, ResultLauncher launcher, StateHolder second) {
        this.kind = 1;
        this.firstArg = first;
        this.thirdArg = activity;
        this.fourthArg = launcher;
        this.secondArg = second;
    }

    /**
     * The three constructors from here on differ only in which parameters are typed StateHolder
     * and which field each one lands in. The caller must supply a kind whose case expects that
     * layout.
     */
    public DispatchFunction2(StateHolder second, Object first, StateHolder third, Object fourth, byte kind) {
        this.kind = kind;
        this.secondArg = second;
        this.firstArg = first;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    public DispatchFunction2(Object first, Object third, StateHolder second, StateHolder fourth, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
        this.fourthArg = fourth;
    }

    public DispatchFunction2(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            case 0: {
                RememberScope modifier = (RememberScope) first;
                StateHolder state = (StateHolder) second;
                ComposableBlock content = (ComposableBlock) third;
                ComposableContent slot = (ComposableContent) fourth;
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                // Work runs unless the low two bits of changed equal 2. For changed 2, shouldRun
                // is false and skipFlag is 0; for changed 3, shouldRun is true and skipFlag is 1.
                // shouldExecute combines the two.
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                UiComposerImpl impl = (UiComposerImpl) composer;
                if (impl.shouldExecute(skipFlag, shouldRun)) {
                    // The callback is created only when the remembered slot holds EMPTY. The first
                    // composition stores a StateUpdateLambda over state, and later passes reuse
                    // that same instance.
                    Object stateCallback = impl.rememberedValue();
                    EmptyMarker empty = ComposerDefaults.EMPTY;
                    if (stateCallback == empty) {
                        stateCallback = new StateUpdateLambda(state, (byte) 2);
                        impl.updateRememberedValue(stateCallback);
                    }
                    RememberScope callbackModifier = ModifierCallbacks.withCallback(modifier, (Function1) stateCallback);
                    LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.defaultAlignment, true);
                    // The node gets the composer's compound key hash folded to an int with
                    // Long.hashCode, the current locals and the materialized modifier, all read
                    // before the node starts.
                    int keyHash = Long.hashCode(impl.compoundKeyHash);
                    LocalsMap locals = impl.currentLocals();
                    RememberScope materialized = ModifierMaterializer.materialize(impl, callbackModifier);
                    // A node is created on the inserting pass and reused otherwise. The setters
                    // that follow apply to whichever node this selects, and impl.end(true) closes
                    // it after the children.
                    impl.startReusableNode();
                    if (impl.inserting) {
                        impl.createNode(LayoutNodeFactory.CONSTRUCTOR);
                    } else {
                        impl.useNode();
                    }
                    NodeUpdater.set(impl, UiNodeSetters.SET_MEASURE_POLICY, policy);
                    NodeUpdater.set(impl, UiNodeSetters.SET_LOCALS, locals);
                    Integer keyHashValue = keyHash;
                    NodeUpdater.set(impl, UiNodeSetters.SET_KEY_HASH, keyHashValue);
                    NodeUpdater.update(impl, UiNodeSetters.UPDATE_KEY_HASH);
                    NodeUpdater.set(impl, UiNodeSetters.SET_MODIFIER, materialized);
                    // The content block runs with change flags 0 while the node is open, so
                    // whatever it emits becomes a child of this node.
                    content.invoke(impl, Integer.valueOf(0));
                    // A second remembered value, a StateActionLambda over state, is created once
                    // in the same way and passed as the action to slot.render with flags 6.
                    Object stateAction = impl.rememberedValue();
                    if (stateAction == empty) {
                        stateAction = new StateActionLambda(state, (byte) 4);
                        impl.updateRememberedValue(stateAction);
                    }
                    slot.render((NoArgFunction) stateAction, impl, 6);
                    impl.end(true);
                } else {
                    // When shouldExecute declines, the whole group is skipped and no node is
                    // touched.
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 1:
                // Cases 1 through 9, case 12 and the default pass the four fields, the composer
                // and the unchanged change flags to a screen function and return its result.
                return CallActivity.callScreenContent((FloatState) first, (CallActivity) third, (ResultLauncher) fourth, (StateHolder) second, (UiComposer) composerArg, (Integer) changedArg);
            case 2:
                // The state in secondArg goes ahead of the view model in firstArg, as
                // chatScreenContent takes them.
                return ChatScreenKt.chatScreenContent((StateHolder) second, (ChatViewModel) first, (FloatState) third, (StateHolder) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 3:
                return ChatScreenKt.chatMessagesContent((ChatViewModel) first, (List) third, (StateHolder) second, (StateHolder) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 4:
                return ChatSingleInfoScreenKt.singleInfoContent((String) first, (Function1) third, (StateHolder) second, (StateHolder) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 5:
                return FavoritesScreenKt.favoritesScaffoldContent((Function3) first, (StateHolder) second, (StateHolder) third, (StateHolder) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 6:
                // Here too secondArg is passed ahead of firstArg.
                return FavoritesScreenKt.favoritesHeaderContent((StateHolder) second, (StateHolder) first, (StateHolder) third, (String) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 7:
                return FavoritesScreenKt.favoriteItemContent((FavoriteDto) first, (Function1) second, (Function1) third, (Function1) fourth, (UiComposer) composerArg,
                        (Integer) changedArg);
            case 8:
                return FavoritesScreenKt.favoriteItemActionsContent((FavoriteDto) first, (StateHolder) second, (StateHolder) third, (Function1) fourth, (UiComposer) composerArg, (Integer) changedArg);
            case 9:
                return FilePreviewHostKt.filePreviewContent((FilePreviewItem) first, (FilePreviewActions) second, (ResultLauncher) third, (NoArgFunction) fourth, (UiComposer) composerArg,
                        (Integer) changedArg);
            case 10: {
                // Cases 10 and 11 ignore changedArg, always pass ChangedFlags.forceUpdate(1), and
                // return the unit value rather than a callee result.
                ContentSlot.render((NoArgFunction) second, (RememberScope) first, (SlotShape) third, (SlotColors) fourth, (UiComposer) composerArg, ChangedFlags.forceUpdate(1));
                return unit;
            }
            case 11: {
                ContentHost.host((HostConfig) first, (HostStyle) second, (HostOptions) third, (TwoArgFunction) fourth, (UiComposer) composerArg, ChangedFlags.forceUpdate(1));
                return unit;
            }
            case 12:
                return RootScreenKt.rootScreenContent((RootViewModel) first, (FloatState) second, (FloatState) third, (FloatState) fourth, (UiComposer) composerArg, (Integer) changedArg);
            // Reached for 13 and any other kind outside 0 through 12.
            default:
                return SettingsScreenKt.settingsScreenContent((SettingsViewModel) first, (StateHolder) second, (StateHolder) third, (StateHolder) fourth, (UiComposer) composerArg, (Integer) changedArg);
        }
    }
}
