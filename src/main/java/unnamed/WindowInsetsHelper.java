/*
 * Returns null if the view has no root window insets. Otherwise it wraps them in InsetsCompat,
 * attaches the bridge, sets the root view as both root and host view, and then applies.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static InsetsCompat applyRootInsets(View view) {
        WindowInsets realInsets = view.getRootWindowInsets();
        if (realInsets == null) {
            return null;
        }
        InsetsCompat insets = InsetsCompat.toInsetsCompat(realInsets, null);
        InsetsBridge insetsBridge = insets.bridge;
        insetsBridge.attach(insets);
        View rootView = view.getRootView();
        insetsBridge.setRootView(rootView);
        insetsBridge.setHostView(rootView);
        insetsBridge.apply();
        return insets;
    }
}
