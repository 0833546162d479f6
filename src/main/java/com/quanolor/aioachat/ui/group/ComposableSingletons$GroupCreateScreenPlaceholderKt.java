/*
 * Holds four prebuilt composable label blocks for the group-creation screen. Each block is created
 * once in the static initializer and handed out through a getLambda accessor. Every block is a
 * ComposableLambdaWrapper with a fixed integer key and a LambdaBodyA or LambdaBodyD body. Each
 * public ...Content entry point forwards to a private $lambda method. That method reads change
 * bits from $changed, asks the composer whether to run, and then either shows one string resource
 * through Text.show or skips to the end of the group.
 */
package com.quanolor.aioachat.ui.group;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableContent;
import unnamed.ComposableLambdaWrapper;
import unnamed.ContentScope;
import unnamed.LambdaBodyA;
import unnamed.LambdaBodyD;
import unnamed.StringResources;
import unnamed.Text;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$GroupCreateScreenPlaceholderKt {
    /**
     * Shared instance through which callers reach the accessors, which are instance methods that
     * read static fields.
     */
    public static final ComposableSingletons$GroupCreateScreenPlaceholderKt INSTANCE = new ComposableSingletons$GroupCreateScreenPlaceholderKt();
    
    /**
     * Back label taking scope, composer and change bits; fields typed Function3 pair with the
     * three-argument entry points of the same label name.
     */
    private static Function3 backLabelLambda;
    
    /**
     * Group name label; fields typed ComposableContent pair with the two-argument entry points
     * that take only composer and change bits.
     */
    private static ComposableContent groupNameLabelLambda;
    
    private static ComposableContent searchMembersLabelLambda;

    private static Function3 retryLabelLambda;

    static {
        // Each wrapper's integer key reappears in its accessor name, with a leading minus written
        // as an underscore, for example -865196931 behind getLambda$_865196931$app; the bytes
        // passed to the bodies differ within each body class.
        backLabelLambda = new ComposableLambdaWrapper(670536301, false, new LambdaBodyA((byte) 18));
        groupNameLabelLambda = new ComposableLambdaWrapper(474672276, false, new LambdaBodyD((byte) 28));
        searchMembersLabelLambda = new ComposableLambdaWrapper(-865196931, false, new LambdaBodyD((byte) 29));
        retryLabelLambda = new ComposableLambdaWrapper(182375821, false, new LambdaBodyA((byte) 19));
    }

    // Entry points invoked by the shared lambda classes.
    public static UnitValue backLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return backLabelContent$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue searchMembersLabelContent(UiComposer $composer, int $changed) {
        return searchMembersLabelContent$lambda$2($composer, $changed);
    }

    public static UnitValue retryLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return retryLabelContent$lambda$3(scope, $composer, $changed);
    }

    public static UnitValue groupNameLabelContent(UiComposer $composer, int $changed) {
        return groupNameLabelContent$lambda$1($composer, $changed);
    }

    private static final UnitValue backLabelContent$lambda$0(ContentScope scope, UiComposer $composer, int $changed) {
        // Three-argument blocks mask with 0x11: $changed = 16 gives 16 & 17 = 16, so
        // parametersChanged is false and forceFlag is 0, while $changed = 17 gives 17, so
        // parametersChanged is true and forceFlag is 1.
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        // Emit the label unless the composer can skip this group.
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.contacts_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            // The skip path emits no text and calls skipToGroupEnd instead; both paths return
            // UnitValue.INSTANCE.
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue groupNameLabelContent$lambda$1(UiComposer $composer, int $changed) {
        // Two-argument blocks mask with 3 instead: only values whose low two bits are 2, such as 2
        // or 6, make parametersChanged false.
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses the same s_group_name_f100f18e resource as the group name label of the group
            // info screen.
            Text.show(StringResources.getString(composer, R.string.s_group_name_f100f18e), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue searchMembersLabelContent$lambda$2(UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.groups_search_members), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue retryLabelContent$lambda$3(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses contacts_retry, the same resource as the retry action label of the group info
            // screen.
            Text.show(StringResources.getString(composer, R.string.contacts_retry), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    /**
     * Returns the wrapper built with key -865196931; the underscore in the accessor name stands
     * for the minus sign.
     */
    public final ComposableContent getLambda$_865196931$app() {
        return searchMembersLabelLambda;
    }

    public final Function3 getLambda$182375821$app() {
        return retryLabelLambda;
    }

    public final ComposableContent getLambda$474672276$app() {
        return groupNameLabelLambda;
    }

    public final Function3 getLambda$670536301$app() {
        return backLabelLambda;
    }
}
