/*
 * An Editable.Factory whose output type can be switched through the static editableClass field.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // Reads the field once so the null check and the sv2 construction see the same class; when
        // it is null, the default factory builds the Editable.
        Class cls = editableClass;
        if (cls != null) {
            return new sv2(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
