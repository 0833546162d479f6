/*
 * Holds the arguments for one of several composable calls so they can be run later with a composer
 * and an int argument. Each constructor stores its values in the shared receiver, self, flag and
 * changed fields and records a tag. invoke switches on that tag, casts receiver and self back to
 * the types that constructor took, and forwards the call. Tags 0 and 1 come only from the
 * five-argument constructor.
 */
package unnamed;

import android.content.Context;

import com.quanolor.aioachat.ui.chat.ChatQuoteUi;
import com.quanolor.aioachat.ui.chat.MessageBubbleKt;
import com.quanolor.aioachat.ui.preview.FilePreviewScreenKt;
import com.quanolor.aioachat.update.UpdateDialogKt;
import com.quanolor.aioachat.update.UpdateUiState;

public final class TaggedFunction implements ContentFunction {

    // Selects which composable call invoke() forwards to.
    public final byte $tag;
    public final boolean $arg0;
    public final Object $self;
    public final Object $receiver;
    public final int $changed;

    public TaggedFunction(boolean arg0, PanelState panelState, LayoutState layoutState, int changed) {
        // Tag 3 routes invoke to PanelRenderer, with layoutState stored in self.
        this.$tag = (byte) 3;
        $arg0 = arg0;
        $receiver = panelState;
        $self = layoutState;
        $changed = changed;
    }

    // The last argument is not used.
    public TaggedFunction(RememberScope rememberScope, ButtonStyle buttonStyle, int changed, boolean arg0, int ignored) {
        // Tag 4 routes invoke to SectionRenderer.
        this.$tag = (byte) 4;
        $receiver = rememberScope;
        $self = buttonStyle;
        $changed = changed;
        $arg0 = arg0;
    }

    public TaggedFunction(Context context, UpdateUiState updateUiState, boolean arg0, int changed) {
        // Tag 5 has no case of its own and reaches the default branch.
        this.$tag = (byte) 5;
        $receiver = context;
        $self = updateUiState;
        $arg0 = arg0;
        $changed = changed;
    }

    public TaggedFunction(RememberScope rememberScope, ContentFunction content, int changed, int arg0Flag) {
        this.$tag = (byte) 2;
        $receiver = rememberScope;
        $self = content;
        $changed = changed;
        // A nonzero int becomes true and zero becomes false, so 2 gives true and 0 gives false.
        $arg0 = arg0Flag != 0;
    }

    /**
     * The caller supplies the tag: 0 expects a String receiver and 1 expects a ChatQuoteUi
     * receiver, both with a UiAction in self.
     */
    public TaggedFunction(Object receiver, boolean arg0, UiAction action, int changed, byte tag) {
        this.$tag = tag;
        $receiver = receiver;
        $arg0 = arg0;
        $self = action;
        $changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte tag = this.$tag;
        int changed = this.$changed;
        // Case 2 takes the flag as an int, so true becomes 1 and false becomes 0.
        int arg0Int = this.$arg0 ? 1 : 0;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object self = this.$self;
        Object receiver = this.$receiver;
        switch (tag) {
            case 0:
                String str = (String) receiver;
                UiAction action = (UiAction) self;
                UiComposer uiComposer = (UiComposer) composerArg;
                // Cases 0, 1 and the default pass changedArg through unchanged. Cases 2 to 4
                // ignore it and build their flags from the stored value.
                int intValue = (Integer) changedArg;
                return FilePreviewScreenKt.invokeSheetAction(str, this.$arg0, action, this.$changed, uiComposer, intValue);
            case 1:
                ChatQuoteUi chatQuoteUi = (ChatQuoteUi) receiver;
                UiAction action2 = (UiAction) self;
                UiComposer uiComposer2 = (UiComposer) composerArg;
                int intValue2 = (Integer) changedArg;
                return MessageBubbleKt.quoteBlockEntry(chatQuoteUi, this.$arg0, action2, this.$changed, uiComposer2, intValue2);
            case 2:
                RememberScope rememberScope = (RememberScope) receiver;
                ContentFunction content = (ContentFunction) self;
                UiComposer uiComposer3 = (UiComposer) composerArg;
                // The lowest bit is set before the update call, so a stored changed value of 4 is
                // passed in as 5.
                ListItemRenderer.render(rememberScope, content, uiComposer3, ChangedFlags.update(changed | 1), arg0Int);
                return unitValue;
            case 3:
                PanelState panelState = (PanelState) receiver;
                LayoutState layoutState = (LayoutState) self;
                UiComposer uiComposer4 = (UiComposer) composerArg;
                PanelRenderer.render(this.$arg0, panelState, layoutState, uiComposer4, ChangedFlags.update(this.$changed | 1));
                return unitValue;
            case 4:
                RememberScope rememberScope2 = (RememberScope) receiver;
                ButtonStyle buttonStyle = (ButtonStyle) self;
                UiComposer uiComposer5 = (UiComposer) composerArg;
                // Here the flags come from the constant 1, and the stored changed value is passed
                // as an ordinary argument instead.
                int updateChangedFlags = ChangedFlags.update(1);
                SectionRenderer.render(rememberScope2, buttonStyle, this.$changed, this.$arg0, uiComposer5, updateChangedFlags);
                return unitValue;
            // Reached by tag 5 and by any tag outside 0 to 4. It expects a Context receiver and an
            // UpdateUiState in self.
            default:
                Context context = (Context) receiver;
                UpdateUiState updateUiState = (UpdateUiState) self;
                UiComposer uiComposer6 = (UiComposer) composerArg;
                int intValue6 = (Integer) changedArg;
                return UpdateDialogKt.recomposeConfirmButton(context, updateUiState, this.$arg0, this.$changed, uiComposer6, intValue6);
        }
    }
}
