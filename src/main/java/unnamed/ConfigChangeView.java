/*
 * A plain View that reports configuration changes by running a stored callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView extends View {
    public final ni0 onConfigChanged;

    public ConfigChangeView(ni0 onConfigChanged, Context context) {
        super(context);
        this.onConfigChanged = onConfigChanged;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Runs the callback on every configuration change; the new Configuration itself is not
        // handed to it.
        this.onConfigChanged.run();
    }
}
