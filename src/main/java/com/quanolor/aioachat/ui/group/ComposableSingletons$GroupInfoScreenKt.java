/*
 * Builds fifteen composable label blocks for the group info screen once, in the static
 * initializer, and exposes each through a getLambda accessor named after its integer key. Eleven
 * are Function3 values whose public entry points take a scope, the composer and change bits. The
 * other four are ComposableContent values whose entry points take only the composer and change
 * bits. Each public entry point forwards to a private $lambda method, which checks the change bits
 * with the composer and then either shows one label through Text.show or skips to the end of the
 * group. All but one label come from string resources, and one is drawn in the theme's destructive
 * red.
 */
package com.quanolor.aioachat.ui.group;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableContent;
import unnamed.ComposableLambdaWrapper;
import unnamed.ContentScope;
import unnamed.LambdaBodyA;
import unnamed.LambdaBodyB;
import unnamed.LambdaBodyC;
import unnamed.StringResources;
import unnamed.Text;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$GroupInfoScreenKt {
    /**
     * Shared instance through which callers reach the accessors, which are instance methods over
     * static fields.
     */
    public static final ComposableSingletons$GroupInfoScreenKt INSTANCE = new ComposableSingletons$GroupInfoScreenKt();
    
    /**
     * Back action label; Function3 fields here pair with the three-argument entry points of the
     * same label name.
     */
    private static Function3 backActionLabelLambda;
    
    private static Function3 retryActionLabelLambda;
    
    /**
     * Singular add-member label, separate from the plural addMembersLabelLambda further down.
     */
    private static Function3 addMemberLabelLambda;
    
    /**
     * Group name label, built from the same resource as the group name label of the group-creation
     * screen.
     */
    private static ComposableContent groupNameLabelLambda;
    
    private static Function3 saveLabelLambda;
    
    private static Function3 editNameLabelLambda;
    
    private static Function3 leaveLabelLambda;
    
    /**
     * Shows the same groups_leave text as leaveLabelLambda, but coloured with the theme's
     * destructive red.
     */
    private static Function3 destructiveLeaveLabelLambda;
    
    /**
     * cancelLabelLambda and cancelActionLabelLambda both show contacts_cancel but are separate
     * wrappers with separate keys.
     */
    private static Function3 cancelLabelLambda;
    
    private static ComposableContent leaveConfirmLabelLambda;
    
    private static ComposableContent leaveTextLabelLambda;
    
    /**
     * Shows a fixed ellipsis character instead of a string resource.
     */
    private static Function3 moreLabelLambda;
    
    private static Function3 addActionLabelLambda;
    
    private static Function3 cancelActionLabelLambda;
    
    private static ComposableContent addMembersLabelLambda;

    static {
        // Each wrapper gets a distinct integer key that reappears in its accessor name, with a
        // leading minus written as an underscore, for example -1469143381 behind
        // getLambda$_1469143381$app; the byte passed to each body is distinct within its body
        // class.
        backActionLabelLambda = new ComposableLambdaWrapper(-1469143381, false, new LambdaBodyA((byte) 20));
        retryActionLabelLambda = new ComposableLambdaWrapper(-1957303861, false, new LambdaBodyA((byte) 28));
        addMemberLabelLambda = new ComposableLambdaWrapper(-1810813236, false, new LambdaBodyA((byte) 29));
        // The four ComposableContent fields use LambdaBodyB bodies, with bytes 0 to 3 spread
        // across them.
        groupNameLabelLambda = new ComposableLambdaWrapper(1090547559, false, new LambdaBodyB((byte) 3));
        // saveLabelLambda is the only Function3 field in this class whose body is a LambdaBodyC
        // rather than a LambdaBodyA.
        saveLabelLambda = new ComposableLambdaWrapper(-1799585180, false, new LambdaBodyC((byte) 0));
        editNameLabelLambda = new ComposableLambdaWrapper(1924318971, false, new LambdaBodyA((byte) 21));
        leaveLabelLambda = new ComposableLambdaWrapper(2054878275, false, new LambdaBodyA((byte) 22));
        destructiveLeaveLabelLambda = new ComposableLambdaWrapper(1630387413, false, new LambdaBodyA((byte) 23));
        cancelLabelLambda = new ComposableLambdaWrapper(-139084201, false, new LambdaBodyA((byte) 24));
        leaveConfirmLabelLambda = new ComposableLambdaWrapper(-252539236, false, new LambdaBodyB((byte) 0));
        leaveTextLabelLambda = new ComposableLambdaWrapper(-1137275043, false, new LambdaBodyB((byte) 1));
        moreLabelLambda = new ComposableLambdaWrapper(1875249870, false, new LambdaBodyA((byte) 25));
        addActionLabelLambda = new ComposableLambdaWrapper(-1919913722, false, new LambdaBodyA((byte) 26));
        cancelActionLabelLambda = new ComposableLambdaWrapper(1668456968, false, new LambdaBodyA((byte) 27));
        addMembersLabelLambda = new ComposableLambdaWrapper(702662925, false, new LambdaBodyB((byte) 2));
    }

    // Entry points invoked by the shared lambda classes.
    public static UnitValue leaveLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        // Each public entry point passes its arguments unchanged to the private $lambda method for
        // the same label and returns that method's result.
        return leaveLabelContent$lambda$6(scope, $composer, $changed);
    }

    public static UnitValue moreLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return moreLabelContent$lambda$11(scope, $composer, $changed);
    }

    public static UnitValue saveLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return saveLabelContent$lambda$4(scope, $composer, $changed);
    }

    public static UnitValue addMembersLabelContent(UiComposer $composer, int $changed) {
        return addMembersLabelContent$lambda$14($composer, $changed);
    }

    public static UnitValue addMemberLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return addMemberLabelContent$lambda$1(scope, $composer, $changed);
    }

    public static UnitValue retryActionLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return retryActionLabelContent$lambda$2(scope, $composer, $changed);
    }

    public static UnitValue editNameLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return editNameLabelContent$lambda$5(scope, $composer, $changed);
    }

    public static UnitValue groupNameLabelContent(UiComposer $composer, int $changed) {
        return groupNameLabelContent$lambda$3($composer, $changed);
    }

    public static UnitValue backActionLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return backActionLabelContent$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue leaveTextLabelContent(UiComposer $composer, int $changed) {
        return leaveTextLabelContent$lambda$10($composer, $changed);
    }

    public static UnitValue destructiveLeaveLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return destructiveLeaveLabelContent$lambda$7(scope, $composer, $changed);
    }

    public static UnitValue addActionLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return addActionLabelContent$lambda$12(scope, $composer, $changed);
    }

    private static final UnitValue backActionLabelContent$lambda$0(ContentScope scope, UiComposer $composer, int $changed) {
        // In three-argument blocks parametersChanged is false only when bit 0x10 is set and bit
        // 0x01 is clear. For example, $changed = 16 and $changed = 48 both give 16 after the mask,
        // so the result is false with forceFlag 0, while $changed = 1 gives 1, so the result is
        // true with forceFlag 1.
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        // Emit the label unless the composer can skip this group.
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses the same contacts_back resource as the back labels of the group-creation and
            // group-list screens.
            Text.show(StringResources.getString(composer, R.string.contacts_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            // The skip path emits no text and calls skipToGroupEnd instead; both paths return
            // UnitValue.INSTANCE.
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue addMemberLabelContent$lambda$1(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses groups_add_member, not the groups_add_members resource shown by
            // addMembersLabelContent$lambda$14.
            Text.show(StringResources.getString(composer, R.string.groups_add_member), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue retryActionLabelContent$lambda$2(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses contacts_retry, the same resource as the retry label of the group-creation
            // screen.
            Text.show(StringResources.getString(composer, R.string.contacts_retry), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue groupNameLabelContent$lambda$3(UiComposer $composer, int $changed) {
        // Two-argument blocks mask with 3 instead: only $changed values whose low two bits are 2,
        // such as 2 or 6, make parametersChanged false.
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.s_group_name_f100f18e), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue saveLabelContent$lambda$4(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Shows groups_save; its wrapper is the one built with a LambdaBodyC body.
            Text.show(StringResources.getString(composer, R.string.groups_save), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue editNameLabelContent$lambda$5(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.groups_edit_name), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue leaveLabelContent$lambda$6(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Plain-coloured leave label; destructiveLeaveLabelContent$lambda$7 shows the same
            // groups_leave resource in red.
            Text.show(StringResources.getString(composer, R.string.groups_leave), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue destructiveLeaveLabelContent$lambda$7(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Unlike the other labels, this call passes a colour from
            // AioaTheme.INSTANCE.getColors(composer, 6) as the third argument and 262138 rather
            // than 262142 as the last argument.
            Text.show(StringResources.getString(composer, R.string.groups_leave), null, AioaTheme.INSTANCE.getColors(composer, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue cancelLabelContent$lambda$8(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Shows contacts_cancel, the same resource as cancelActionLabelContent$lambda$13;
            // editing one body's resource leaves the other label unchanged.
            Text.show(StringResources.getString(composer, R.string.contacts_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue leaveConfirmLabelContent$lambda$9(UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Shows groups_leave_confirm, a separate resource from the groups_leave_text shown by
            // the next method.
            Text.show(StringResources.getString(composer, R.string.groups_leave_confirm), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue leaveTextLabelContent$lambda$10(UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.groups_leave_text), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue moreLabelContent$lambda$11(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // The only label in this class taken from a literal instead of StringResources, and
            // the only call here that passes 6 rather than 0 as the argument after the composer.
            Text.show("⋯", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue addActionLabelContent$lambda$12(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Uses contacts_add_action rather than one of the groups_ resources.
            Text.show(StringResources.getString(composer, R.string.contacts_add_action), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue cancelActionLabelContent$lambda$13(ContentScope scope, UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            Text.show(StringResources.getString(composer, R.string.contacts_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    private static final UnitValue addMembersLabelContent$lambda$14(UiComposer $composer, int $changed) {
        boolean parametersChanged = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        UiComposerImpl composer = (UiComposerImpl) $composer;
        if (composer.shouldExecute(forceFlag, parametersChanged)) {
            // Shows the plural groups_add_members through the two-argument addMembersLabelLambda.
            Text.show(StringResources.getString(composer, R.string.groups_add_members), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return UnitValue.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
    }

    /**
     * These three entry points sit after the private bodies but forward in the same way as the
     * entry points near the top.
     */
    public static UnitValue leaveConfirmLabelContent(UiComposer $composer, int $changed) {
        return leaveConfirmLabelContent$lambda$9($composer, $changed);
    }

    public static UnitValue cancelLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return cancelLabelContent$lambda$8(scope, $composer, $changed);
    }

    public static UnitValue cancelActionLabelContent(ContentScope scope, UiComposer $composer, int $changed) {
        return cancelActionLabelContent$lambda$13(scope, $composer, $changed);
    }

    /**
     * Accessors are ordered by the text of their names, so the underscore (negative) keys come
     * first and 702662925 comes last; each accessor returns the static field whose wrapper carries
     * that key.
     */
    public final ComposableContent getLambda$_1137275043$app() {
        return leaveTextLabelLambda;
    }

    public final Function3 getLambda$_139084201$app() {
        return cancelLabelLambda;
    }

    public final Function3 getLambda$_1469143381$app() {
        return backActionLabelLambda;
    }

    public final Function3 getLambda$_1799585180$app() {
        return saveLabelLambda;
    }

    public final Function3 getLambda$_1810813236$app() {
        return addMemberLabelLambda;
    }

    public final Function3 getLambda$_1919913722$app() {
        return addActionLabelLambda;
    }

    public final Function3 getLambda$_1957303861$app() {
        return retryActionLabelLambda;
    }

    public final ComposableContent getLambda$_252539236$app() {
        return leaveConfirmLabelLambda;
    }

    /**
     * Key 1090547559 belongs to this screen's group name wrapper and differs from the key the
     * group-creation screen uses for its own group name label.
     */
    public final ComposableContent getLambda$1090547559$app() {
        return groupNameLabelLambda;
    }

    public final Function3 getLambda$1630387413$app() {
        return destructiveLeaveLabelLambda;
    }

    public final Function3 getLambda$1668456968$app() {
        return cancelActionLabelLambda;
    }

    public final Function3 getLambda$1875249870$app() {
        return moreLabelLambda;
    }

    public final Function3 getLambda$1924318971$app() {
        return editNameLabelLambda;
    }

    public final Function3 getLambda$2054878275$app() {
        return leaveLabelLambda;
    }

    public final ComposableContent getLambda$702662925$app() {
        return addMembersLabelLambda;
    }
}
