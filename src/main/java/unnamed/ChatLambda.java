/*
 * Packs the arguments for one of three chat-screen composable calls into a single two-argument
 * callback, with the kind byte choosing which one. On invoke, the first argument is cast to
 * UiComposer and the second is unboxed as an int. Both are then passed, with the seven stored
 * fields, to the chosen ChatScreenKt function.
 */
package unnamed;

import com.quanolor.aioachat.ui.chat.ChatScreenKt;

import kotlin.jvm.functions.Function1;

public final class ChatLambda implements Callback2 {
    public final byte kind;
    public final String text;
    public final Callback0 style;
    public final RememberScope modifier;
    public final Function1 onClick;
    public final int index;
    public final int count;

    public ChatLambda(String text, Callback0 style, RememberScope modifier, Function1 onClick, int index, int count, byte kind) {
        this.kind = kind;
        this.text = text;
        this.style = style;
        this.modifier = modifier;
        this.onClick = onClick;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Kind 0 builds dialog content and kind 1 builds sheet content. Any other value builds the
        // top-bar title, so an unexpected kind still returns a result.
        switch (kind) {
            case 0: {
                UiComposer composer = (UiComposer) arg1;
                // Unboxing throws NullPointerException when arg2 is null and ClassCastException
                // when it is not an Integer.
                int intValue = (Integer) arg2;
                return ChatScreenKt.createDialogContent(text, style, modifier, onClick, index, count, composer, intValue);
            }
            case 1: {
                UiComposer composer = (UiComposer) arg1;
                int intValue = (Integer) arg2;
                return ChatScreenKt.createSheetContent(text, style, modifier, onClick, index, count, composer, intValue);
            }
            default: {
                UiComposer composer = (UiComposer) arg1;
                int intValue = (Integer) arg2;
                return ChatScreenKt.createTopBarTitle(text, style, modifier, onClick, index, count, composer, intValue);
            }
        }
    }
}
