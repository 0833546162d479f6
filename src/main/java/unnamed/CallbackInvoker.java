/*
 * Implements Function1 as one of three callbacks, chosen by the kind fixed at construction, over
 * three shared qs1 holders. Kinds 0 and 1 pass the holders and the cast argument on to a chat
 * toggle handler and a favorites handler. Any other kind treats the argument as a z91 and writes
 * three values into the holders.
 */
package unnamed;

import com.quanolor.aioachat.core.data.model.FavoriteDto;
import com.quanolor.aioachat.ui.chat.ChatScreenKt;
import com.quanolor.aioachat.ui.favorites.FavoritesScreenKt;

import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function1 {
    public final byte kind;
    public final qs1 firstState;
    public final qs1 secondState;
    public final qs1 thirdState;

    public CallbackInvoker(qs1 firstState, qs1 secondState, qs1 thirdState, byte kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // The argument must be a Boolean here and a FavoriteDto for kind 1; any other type
                // fails with ClassCastException.
                return ChatScreenKt.handleToggle(this.firstState, this.secondState, this.thirdState, (Boolean) arg);
            case 1:
                return FavoritesScreenKt.handleFavorite(this.firstState, this.secondState, this.thirdState, (FavoriteDto) arg);
            default:
                {
                    z91 coordinates = (z91) arg;
                    z91 parent = coordinates.r();
                    // When r() returns no parent, the stored offset is 0 rather than a value from
                    // se5.a.
                    long offset = parent != null ? se5.a(parent.P()) : 0L;
                    this.firstState.setValue(new d51(offset));
                    this.secondState.setValue(kg5.a(coordinates));
                    // Reads secondState after the write above, so the two lines must keep this
                    // order.
                    long size = ((jd2) this.secondState.getValue()).c();
                    this.thirdState.setValue(new iy1(size));
                    return ta3.a;
                }
        }
    }
}
