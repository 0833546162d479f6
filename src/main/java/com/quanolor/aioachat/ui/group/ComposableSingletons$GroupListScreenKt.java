/*
 * Builds two three-argument composable label blocks for the group list screen, a back label and an
 * info label, in the static initializer. It returns them through accessors named after their
 * integer keys. Both wrappers use LambdaBodyC bodies. Each public ...Content entry point forwards
 * to a private $lambda method, which checks the change bits with the composer and either shows one
 * string resource with Text.show or skips to the end of the group.
 */
package com.quanolor.aioachat.ui.group;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambdaWrapper;
import unnamed.ContentScope;
import unnamed.LambdaBodyC;
import unnamed.StringResources;
import unnamed.Text;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$GroupListScreenKt {
    /**
     * Shared instance through which callers reach the two accessors, which are instance methods
     * that read static fields.
     */
    public static final ComposableSingletons$GroupListScreenKt INSTANCE = new ComposableSingletons$GroupListScreenKt();
    
    private static Function3 backLabelLambda;
    
    private static Function3 infoLabelLambda;

    static {
        // Keys 764519931 and -2027800470 reappear in the accessor names, with the minus sign
        // written as an underscore; the two bodies get bytes 1 and 2.
        backLabelLambda = new ComposableLambdaWrapper(764519931, false, new LambdaBodyC((byte) 1));
        infoLabelLambda = new ComposableLambdaWrapper(-2027800470, false, new LambdaBodyC((byte) 2));
    }

    // Entry points invoked by the shared lambda classes.
    public static UnitValue infoLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return infoLabelContent$lambda$1(scope, $composer, $changed);
    }

    public static UnitValue backLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return backLabelContent$lambda$0(scope, $composer, $changed);
    }

    private static final UnitValue backLabelContent$lambda$0(ContentScope scope, UiComposer $composer, int $changed) {
        // parametersChanged is false only when $changed & 0x11 equals 16: $changed = 16 gives
        // false with forceFlag 0, while $changed = 17 gives true with forceFlag 1.
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        // Emit the label unless the composer can skip this group.
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses the same contacts_back resource as the back labels of the group-creation and
            // group info screens.
            Text.show(StringResources.getString(composer, R.string.contacts_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue infoLabelContent$lambda$1(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Shows groups_info, the only label in this class whose resource is not also used on
            // another group screen.
            Text.show(StringResources.getString(composer, R.string.groups_info), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    public final Function3 getLambda$_2027800470$app() {
        return infoLabelLambda;
    }

    public final Function3 getLambda$764519931$app() {
        return backLabelLambda;
    }
}
