/*
 * Keeps fifteen shared restartable lambdas whose bodies each render one string resource as text,
 * such as link_join_account, link_generate_qr, link_authorize or link_qr_content. The static
 * initializer builds them all at class load, each a RestartableLambda carrying the key from its
 * field name and wrapping a LabelBody or a QrContentBody, and the instance getters return those
 * same objects. Fourteen are Function3 values whose bodies take an ItemScope; the one keyed
 * -2128805320 is a ComposableContent whose body takes only the composer and the changed flags.
 * Public static invoke methods forward to the private bodies, and every body follows the same
 * steps: compute a change test from the flag bits, ask the composer whether to execute, then draw
 * the text or skip to the group end.
 */
package com.quanolor.aioachat.ui.linking;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableContent;
import unnamed.ItemScope;
import unnamed.LabelBody;
import unnamed.QrContentBody;
import unnamed.RestartableLambda;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$LinkDeviceScreenKt {
    /**
     * Initialized ahead of the static block in textual order; the implicit constructor touches no
     * lambda field, so the getters see assigned values once class initialization has finished.
     */
    public static final ComposableSingletons$LinkDeviceScreenKt INSTANCE = new ComposableSingletons$LinkDeviceScreenKt();
    private static Function3 lambda$893123057;
    private static Function3 _lambda$_926980305;
    private static Function3 _lambda$_1470203496;
    private static Function3 _lambda$_630658102;
    private static Function3 lambda$197116671;
    private static Function3 _lambda$_1954164642;
    private static Function3 _lambda$_506746304;
    /**
     * Typed ComposableContent rather than Function3, yet it is assigned a RestartableLambda below,
     * so that class must be usable as both types.
     */
    private static ComposableContent _lambda$_2128805320;
    private static Function3 _lambda$_411074672;
    private static Function3 _lambda$_1905594425;
    private static Function3 _lambda$_1274210290;
    private static Function3 lambda$583869576;
    private static Function3 _lambda$_1227687945;
    private static Function3 _lambda$_683047175;
    private static Function3 lambda$1104687990;

    static {
        // Each pair builds a body object with a byte tag and wraps it in a RestartableLambda whose
        // key is the number in the field's name, always with false as the middle argument. Across
        // the fourteen LabelBody objects the tags run 4 to 17 with each used once.
        LabelBody body893123057 = new LabelBody((byte) 4);
        lambda$893123057 = new RestartableLambda(893123057, false, body893123057);
        LabelBody bodyNeg926980305 = new LabelBody((byte) 14);
        _lambda$_926980305 = new RestartableLambda(-926980305, false, bodyNeg926980305);
        LabelBody bodyNeg1470203496 = new LabelBody((byte) 15);
        _lambda$_1470203496 = new RestartableLambda(-1470203496, false, bodyNeg1470203496);
        LabelBody bodyNeg630658102 = new LabelBody((byte) 16);
        _lambda$_630658102 = new RestartableLambda(-630658102, false, bodyNeg630658102);
        LabelBody body197116671 = new LabelBody((byte) 17);
        lambda$197116671 = new RestartableLambda(197116671, false, body197116671);
        LabelBody bodyNeg1954164642 = new LabelBody((byte) 5);
        _lambda$_1954164642 = new RestartableLambda(-1954164642, false, bodyNeg1954164642);
        LabelBody bodyNeg506746304 = new LabelBody((byte) 6);
        _lambda$_506746304 = new RestartableLambda(-506746304, false, bodyNeg506746304);
        // The only QrContentBody in this class; its tag 4 also appears on the first LabelBody, but
        // the two belong to different body classes. This pair fills the ComposableContent field.
        QrContentBody bodyNeg2128805320 = new QrContentBody((byte) 4);
        _lambda$_2128805320 = new RestartableLambda(-2128805320, false, bodyNeg2128805320);
        LabelBody bodyNeg411074672 = new LabelBody((byte) 7);
        _lambda$_411074672 = new RestartableLambda(-411074672, false, bodyNeg411074672);
        LabelBody bodyNeg1905594425 = new LabelBody((byte) 8);
        _lambda$_1905594425 = new RestartableLambda(-1905594425, false, bodyNeg1905594425);
        LabelBody bodyNeg1274210290 = new LabelBody((byte) 9);
        _lambda$_1274210290 = new RestartableLambda(-1274210290, false, bodyNeg1274210290);
        LabelBody body583869576 = new LabelBody((byte) 10);
        lambda$583869576 = new RestartableLambda(583869576, false, body583869576);
        LabelBody bodyNeg1227687945 = new LabelBody((byte) 11);
        _lambda$_1227687945 = new RestartableLambda(-1227687945, false, bodyNeg1227687945);
        LabelBody bodyNeg683047175 = new LabelBody((byte) 12);
        _lambda$_683047175 = new RestartableLambda(-683047175, false, bodyNeg683047175);
        LabelBody body1104687990 = new LabelBody((byte) 13);
        lambda$1104687990 = new RestartableLambda(1104687990, false, body1104687990);
    }

    // Entry points used by the shared lambda bodies
    public static UnitValue invokeLambdaNeg926980305(ItemScope scope, UiComposer composer, int changed) {
        // Passes all three arguments unchanged to the private body that renders
        // link_authorize_device, a different resource from the link_authorize body.
        return lambda__926980305$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg2128805320(UiComposer composer, int changed) {
        // Takes no ItemScope, matching the ComposableContent shape, and forwards to the body that
        // tests changed & 3 instead of changed & 0x11.
        return lambda__2128805320$lambda$0(composer, changed);
    }

    public static UnitValue invokeLambdaNeg683047175(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to a body that renders link_cancel; the entries keyed 197116671 and -506746304
        // render that same resource.
        return lambda__683047175$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg411074672(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders the s_paste_link_manually_4c1e5cf6 string.
        return lambda__411074672$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg1470203496(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to a link_back body; the entry keyed 583869576 draws the same resource through
        // a separate lambda.
        return lambda__1470203496$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda1104687990(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_copy_payload.
        return lambda_1104687990$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda197116671(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to one of the three link_cancel bodies in this class.
        return lambda_197116671$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg506746304(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to another link_cancel body, separate from those keyed 197116671 and -683047175
        // but identical in output.
        return lambda__506746304$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg1954164642(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_confirm_join.
        return lambda__1954164642$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg1274210290(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_read_verify.
        return lambda__1274210290$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg630658102(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_generate_qr.
        return lambda__630658102$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda893123057(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_join_account.
        return lambda_893123057$lambda$0(scope, composer, changed);
    }

    private static final UnitValue lambda_1104687990$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        // Bits 0x10 and 0x01 are read together: changed = 16 masks to 16 and marks
        // parametersChanged false, while 17 masks to 17 and 0 masks to 0, both giving true.
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        // changedFlag is the low bit alone, so changed = 16 passes 0 and 17 passes 1 alongside the
        // change test.
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Resolves link_copy_payload through the composer, then passes nulls, zeros, false and
            // the same trailing constants as every other text call in this class, so only the
            // resource differs between bodies.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_copy_payload), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            // Taken whenever shouldExecute returns false; both branches end by returning
            // UnitValue.INSTANCE.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_197116671$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Same bit test as above; link_cancel is drawn by three bodies here, so editing that
            // resource changes all three texts at once.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0,
                    0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_583869576$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_back, the resource also drawn by the body keyed -1470203496 and by a
            // lambda in the scan-action singletons.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                    262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_893123057$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_join_account with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_join_account), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1227687945$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_authorize, which is separate from the link_authorize_device resource
            // used by the body keyed -926980305.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_authorize), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                    0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1274210290$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_read_verify with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_read_verify), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1470203496$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Second link_back body in this class, with the same flag test and arguments as the
            // one keyed 583869576.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                    262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1905594425$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_scan_or_gallery with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_scan_or_gallery), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1954164642$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_confirm_join with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_confirm_join), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2128805320$lambda$0(UiComposer composer, int changed) {
        // Masks the two low bits instead of 0x11: changed = 2 gives 2 and parametersChanged false,
        // while 3 gives 3 and 0 gives 0, both true. The low bit still feeds changedFlag as in the
        // other bodies.
        boolean parametersChanged = (changed & 3) != 2;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_qr_content; this is the only body here reached without an ItemScope.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_qr_content), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                    0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__411074672$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders the s_paste_link_manually_4c1e5cf6 resource, referenced by its full name as
            // it stands.
            TextComposables.text(StringResources.getString(composerImpl, R.string.s_paste_link_manually_4c1e5cf6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__506746304$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Another link_cancel body, reached through invokeLambdaNeg506746304.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0,
                    0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__630658102$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_generate_qr with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_generate_qr), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__683047175$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Third link_cancel body, reached through invokeLambdaNeg683047175.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0,
                    0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__926980305$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_authorize_device with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_authorize_device), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static UnitValue invokeLambdaNeg1227687945(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_authorize.
        return lambda__1227687945$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambdaNeg1905594425(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders link_scan_or_gallery.
        return lambda__1905594425$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda583869576(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the link_back body that pairs with the field keyed 583869576.
        return lambda_583869576$lambda$0(scope, composer, changed);
    }

    public final Function3 getLambda$_1227687945$app() {
        // Each getter returns its static field directly, so every call yields the single lambda
        // object built in the static block, never a new one.
        return _lambda$_1227687945;
    }

    public final Function3 getLambda$_1274210290$app() {
        return _lambda$_1274210290;
    }

    public final Function3 getLambda$_1470203496$app() {
        return _lambda$_1470203496;
    }

    public final Function3 getLambda$_1905594425$app() {
        return _lambda$_1905594425;
    }

    public final Function3 getLambda$_1954164642$app() {
        return _lambda$_1954164642;
    }

    public final ComposableContent getLambda$_2128805320$app() {
        // The only getter typed ComposableContent; code that expects a Function3 cannot take this
        // value without a cast.
        return _lambda$_2128805320;
    }

    public final Function3 getLambda$_411074672$app() {
        return _lambda$_411074672;
    }

    public final Function3 getLambda$_506746304$app() {
        return _lambda$_506746304;
    }

    public final Function3 getLambda$_630658102$app() {
        return _lambda$_630658102;
    }

    public final Function3 getLambda$_683047175$app() {
        return _lambda$_683047175;
    }

    public final Function3 getLambda$_926980305$app() {
        return _lambda$_926980305;
    }

    public final Function3 getLambda$1104687990$app() {
        return lambda$1104687990;
    }

    public final Function3 getLambda$197116671$app() {
        return lambda$197116671;
    }

    public final Function3 getLambda$583869576$app() {
        return lambda$583869576;
    }

    public final Function3 getLambda$893123057$app() {
        // Like the other getters, it is an instance method, so callers reach it through INSTANCE,
        // which also guarantees that the class and its fields have been initialized.
        return lambda$893123057;
    }
}
