/*
 * A parcelable pair of a string list and a title. CREATOR, of kind 14, rebuilds instances, and
 * writeToParcel writes both fields under a header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class TitledItemList extends ParcelableBase {
    public static final Parcelable.Creator<TitledItemList> CREATOR = new CreatorLambda((byte) 14);

    public final List items;

    public final String title;

    public TitledItemList(String title, ArrayList items) {
        this.items = items;
        this.title = title;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each header opened here is closed after its content. A null items list writes no field
        // 1, while the title is always handed to the writer as field 2.
        int objectHeader = ParcelWriter.beginHeader(dest, 20293);
        List list = this.items;
        if (list != null) {
            int fieldHeader = ParcelWriter.beginHeader(dest, 1);
            dest.writeStringList(list);
            ParcelWriter.finishHeader(dest, fieldHeader);
        }
        ParcelWriter.writeString(dest, 2, this.title);
        ParcelWriter.finishHeader(dest, objectHeader);
    }
}
