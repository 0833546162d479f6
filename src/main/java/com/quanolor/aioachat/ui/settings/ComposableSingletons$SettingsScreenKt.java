/*
 * Holds the shared content slots for the main settings screen: a spacer between groups; labels for
 * notification, battery, sync, sign-out, wipe, clear-attachments and deregister entries; and the
 * titles, bodies and buttons tied to strings such as the wipe, clear and translation-info
 * confirmations. The static initializer builds each slot once from a SettingsLambda2 or
 * SettingsLambda3 with its own group hash, and callers fetch the slots through INSTANCE's getters.
 * Each public static method forwards to a private body. When the composer's R returns true,
 * the body resolves a string with js5.b and passes it to a43.b; otherwise it calls U() on the
 * composer. Destructive entries also pass an AioaTheme colour, and the spacer body sizes a gap
 * from DSSettings instead of emitting text.
 */
package com.quanolor.aioachat.ui.settings;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.DSSettings;

import kotlin.jvm.functions.Function3;

import unnamed.SettingsLambda2;
import unnamed.SettingsLambda3;
import unnamed.a43;
import unnamed.cv0;
import unnamed.es2;
import unnamed.ez;
import unnamed.js5;
import unnamed.qo1;
import unnamed.sc1;
import unnamed.ta3;
import unnamed.wh2;
import unnamed.wr5;
import unnamed.wv0;
import unnamed.z00;

/**
 * INSTANCE exists so callers can reach the instance getters, but the slots are static, so there is
 * only one copy of each no matter how the class is used.
 */
public final class ComposableSingletons$SettingsScreenKt {

    public static final ComposableSingletons$SettingsScreenKt INSTANCE = new ComposableSingletons$SettingsScreenKt();

    /**
     * These fields are private static and only the static initializer assigns them, so each getter
     * returns the same object for the life of the class.
     */
    private static Function3 groupSpacer;
    private static Function3 systemNotificationTitle;
    private static Function3 batteryAction;
    private static Function3 translationGotIt;
    private static cv0 translationInfoTitle;
    private static cv0 translationInfo;
    private static Function3 signOutDialogAction;
    private static Function3 syncAction;
    private static Function3 wipeEntryAction;
    private static Function3 signOutAction;
    private static Function3 dismissAction;
    private static cv0 signOutText;
    private static cv0 afterSignOutText;
    private static Function3 wipeConfirmAction;
    private static Function3 cancelDialogAction;
    private static cv0 wipeConfirmTitle;
    private static cv0 wipeConfirmBody;
    private static Function3 deregisterAccountAction;
    private static Function3 cancelButton;
    private static cv0 deregisterAccountText;
    private static Function3 clearAttachmentsAction;
    private static Function3 clearAction;
    private static Function3 cancelAction;
    private static cv0 confirmClearText;
    private static cv0 clearAttachmentsConfirmBody;

    // Composable lambda singletons, each keyed by its compose group hash.
    static {
        // Within each lambda class every byte appears once: SettingsLambda3 uses 0 to 15 and
        // SettingsLambda2 uses 5 to 13. The assignments do not follow byte order (dismissAction
        // takes 7 after 11 is already used), so match a slot to its byte by field name, not by
        // position.
        SettingsLambda3 groupSpacerBody = new SettingsLambda3((byte) 0);
        // The second constructor argument is false for every slot, and each hash in this block is
        // distinct.
        groupSpacer = new ez(542167689, false, groupSpacerBody);
        SettingsLambda3 systemNotificationTitleBody = new SettingsLambda3((byte) 1);
        systemNotificationTitle = new ez(1429442562, false, systemNotificationTitleBody);
        SettingsLambda3 batteryActionBody = new SettingsLambda3((byte) 5);
        batteryAction = new ez(365888427, false, batteryActionBody);
        SettingsLambda3 translationGotItBody = new SettingsLambda3((byte) 6);
        translationGotIt = new ez(-671373678, false, translationGotItBody);
        SettingsLambda2 translationInfoTitleBody = new SettingsLambda2((byte) 8);
        translationInfoTitle = new ez(757041323, false, translationInfoTitleBody);
        SettingsLambda2 translationInfoBody = new SettingsLambda2((byte) 9);
        translationInfo = new ez(901451018, false, translationInfoBody);
        SettingsLambda3 signOutDialogActionBody = new SettingsLambda3((byte) 8);
        signOutDialogAction = new ez(-387493659, false, signOutDialogActionBody);
        SettingsLambda3 syncActionBody = new SettingsLambda3((byte) 9);
        syncAction = new ez(652636238, false, syncActionBody);
        SettingsLambda3 wipeEntryActionBody = new SettingsLambda3((byte) 10);
        wipeEntryAction = new ez(-31594067, false, wipeEntryActionBody);
        SettingsLambda3 signOutActionBody = new SettingsLambda3((byte) 11);
        signOutAction = new ez(1882999825, false, signOutActionBody);
        SettingsLambda3 dismissActionBody = new SettingsLambda3((byte) 7);
        dismissAction = new ez(-514988013, false, dismissActionBody);
        SettingsLambda2 signOutTextBody = new SettingsLambda2((byte) 10);
        signOutText = new ez(-1499440488, false, signOutTextBody);
        SettingsLambda2 afterSignOutTextBody = new SettingsLambda2((byte) 11);
        afterSignOutText = new ez(-550950759, false, afterSignOutTextBody);
        SettingsLambda3 wipeConfirmActionBody = new SettingsLambda3((byte) 12);
        wipeConfirmAction = new ez(-1319229830, false, wipeConfirmActionBody);
        SettingsLambda3 cancelDialogActionBody = new SettingsLambda3((byte) 13);
        cancelDialogAction = new ez(611895804, false, cancelDialogActionBody);
        SettingsLambda2 wipeConfirmTitleBody = new SettingsLambda2((byte) 12);
        wipeConfirmTitle = new ez(-554127551, false, wipeConfirmTitleBody);
        SettingsLambda2 wipeConfirmBodyBody = new SettingsLambda2((byte) 13);
        wipeConfirmBody = new ez(411435266, false, wipeConfirmBodyBody);
        SettingsLambda3 deregisterAccountActionBody = new SettingsLambda3((byte) 14);
        deregisterAccountAction = new ez(-1143390182, false, deregisterAccountActionBody);
        SettingsLambda3 cancelButtonBody = new SettingsLambda3((byte) 15);
        cancelButton = new ez(1183772188, false, cancelButtonBody);
        SettingsLambda2 deregisterAccountTextBody = new SettingsLambda2((byte) 5);
        deregisterAccountText = new ez(1607208353, false, deregisterAccountTextBody);
        SettingsLambda3 clearAttachmentsActionBody = new SettingsLambda3((byte) 2);
        clearAttachmentsAction = new ez(-1791598844, false, clearAttachmentsActionBody);
        SettingsLambda3 clearActionBody = new SettingsLambda3((byte) 3);
        clearAction = new ez(433545268, false, clearActionBody);
        SettingsLambda3 cancelActionBody = new SettingsLambda3((byte) 4);
        cancelAction = new ez(-1288457418, false, cancelActionBody);
        SettingsLambda2 confirmClearTextBody = new SettingsLambda2((byte) 6);
        confirmClearText = new ez(1258860347, false, confirmClearTextBody);
        SettingsLambda2 clearAttachmentsConfirmBodyBody = new SettingsLambda2((byte) 7);
        clearAttachmentsConfirmBody = new ez(-1749624644, false, clearAttachmentsConfirmBodyBody);
    }

    /**
     * The getters are listed in a different order from the fields, and each one only returns its
     * static field without allocating anything.
     */
    public final Function3 getGroupSpacer$app() {
        return groupSpacer;
    }

    public final Function3 getDeregisterAccountAction$app() {
        return deregisterAccountAction;
    }

    public final Function3 getWipeConfirmAction$app() {
        return wipeConfirmAction;
    }

    public final cv0 getSignOutText$app() {
        return signOutText;
    }

    public final cv0 getClearAttachmentsConfirmBody$app() {
        return clearAttachmentsConfirmBody;
    }

    public final Function3 getClearAttachmentsAction$app() {
        return clearAttachmentsAction;
    }

    public final Function3 getTranslationGotIt$app() {
        return translationGotIt;
    }

    public final cv0 getWipeConfirmTitle$app() {
        return wipeConfirmTitle;
    }

    public final cv0 getWipeConfirmBody$app() {
        return wipeConfirmBody;
    }

    public final Function3 getDismissAction$app() {
        return dismissAction;
    }

    public final Function3 getCancelButton$app() {
        return cancelButton;
    }

    public final Function3 getSignOutDialogAction$app() {
        return signOutDialogAction;
    }

    public final Function3 getSystemNotificationTitle$app() {
        return systemNotificationTitle;
    }

    public final Function3 getBatteryAction$app() {
        return batteryAction;
    }

    public final cv0 getTranslationInfo$app() {
        return translationInfo;
    }

    public final Function3 getCancelAction$app() {
        return cancelAction;
    }

    public final cv0 getAfterSignOutText$app() {
        return afterSignOutText;
    }

    public final cv0 getDeregisterAccountText$app() {
        return deregisterAccountText;
    }

    public final cv0 getTranslationInfoTitle$app() {
        return translationInfoTitle;
    }

    public final Function3 getSyncAction$app() {
        return syncAction;
    }

    public final Function3 getWipeEntryAction$app() {
        return wipeEntryAction;
    }

    public final Function3 getSignOutAction$app() {
        return signOutAction;
    }

    public final Function3 getCancelDialogAction$app() {
        return cancelDialogAction;
    }

    public final cv0 getConfirmClearText$app() {
        return confirmClearText;
    }

    public final Function3 getClearAction$app() {
        return clearAction;
    }

    /**
     * The public static methods forward unchanged to their private bodies. groupSpacer is the only
     * one that takes an sc1 column scope; every other three-argument method takes a wh2 scope.
     */
    public static ta3 groupSpacer(sc1 columnScope, z00 composer, int changed) {
        return groupSpacerContent(columnScope, composer, changed);
    }

    public static ta3 afterSignOutText(z00 composer, int changed) {
        return afterSignOutTextContent(composer, changed);
    }

    public static ta3 clearAttachmentsAction(wh2 rowScope, z00 composer, int changed) {
        return clearAttachmentsActionContent(rowScope, composer, changed);
    }

    public static ta3 cancelButton(wh2 rowScope, z00 composer, int changed) {
        return cancelButtonContent(rowScope, composer, changed);
    }

    public static ta3 cancelAction(wh2 rowScope, z00 composer, int changed) {
        return cancelActionContent(rowScope, composer, changed);
    }

    public static ta3 wipeConfirmBody(z00 composer, int changed) {
        return wipeConfirmBodyContent(composer, changed);
    }

    public static ta3 dismissAction(wh2 rowScope, z00 composer, int changed) {
        return dismissActionContent(rowScope, composer, changed);
    }

    public static ta3 systemNotificationTitle(wh2 rowScope, z00 composer, int changed) {
        return systemNotificationTitleContent(rowScope, composer, changed);
    }

    public static ta3 deregisterAccountText(z00 composer, int changed) {
        return deregisterAccountTextContent(composer, changed);
    }

    public static ta3 translationInfo(z00 composer, int changed) {
        return translationInfoContent(composer, changed);
    }

    public static ta3 translationGotIt(wh2 rowScope, z00 composer, int changed) {
        return translationGotItContent(rowScope, composer, changed);
    }

    public static ta3 wipeConfirmAction(wh2 rowScope, z00 composer, int changed) {
        return wipeConfirmActionContent(rowScope, composer, changed);
    }

    public static ta3 clearAction(wh2 rowScope, z00 composer, int changed) {
        return clearActionContent(rowScope, composer, changed);
    }

    public static ta3 clearAttachmentsConfirmBody(z00 composer, int changed) {
        return clearAttachmentsConfirmBodyContent(composer, changed);
    }

    public static ta3 confirmClearText(z00 composer, int changed) {
        return confirmClearTextContent(composer, changed);
    }

    public static ta3 wipeEntryAction(wh2 rowScope, z00 composer, int changed) {
        return wipeEntryActionContent(rowScope, composer, changed);
    }

    public static ta3 translationInfoTitle(z00 composer, int changed) {
        return translationInfoTitleContent(composer, changed);
    }

    public static ta3 syncAction(wh2 rowScope, z00 composer, int changed) {
        return syncActionContent(rowScope, composer, changed);
    }

    public static ta3 cancelDialogAction(wh2 rowScope, z00 composer, int changed) {
        return cancelDialogActionContent(rowScope, composer, changed);
    }

    public static ta3 signOutAction(wh2 rowScope, z00 composer, int changed) {
        return signOutActionContent(rowScope, composer, changed);
    }

    public static ta3 batteryAction(wh2 rowScope, z00 composer, int changed) {
        return batteryActionContent(rowScope, composer, changed);
    }

    public static ta3 signOutText(z00 composer, int changed) {
        return signOutTextContent(composer, changed);
    }

    public static ta3 deregisterAccountAction(wh2 rowScope, z00 composer, int changed) {
        return deregisterAccountActionContent(rowScope, composer, changed);
    }

    public static ta3 signOutDialogAction(wh2 rowScope, z00 composer, int changed) {
        return signOutDialogActionContent(rowScope, composer, changed);
    }

    public static ta3 wipeConfirmTitle(z00 composer, int changed) {
        return wipeConfirmTitleContent(composer, changed);
    }

    /**
     * Mask 0x11 keeps bits 0 and 4. $changed = 16 makes changedFlag false with testedChange 0,
     * while 17 makes it true with testedChange 1. Four bodies here resolve settings_cancel (this
     * one, cancelAction, cancelDialogAction and dismissAction), so a label change must be made in
     * all four to stay consistent.
     */
    private static final ta3 cancelButtonContent(wh2 rowScope, z00 $composer, int $changed) {
        // A null scope throws NullPointerException here, before the composer is touched. Otherwise
        // the scope is unused.
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_cancel);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This is a two-argument body, so the mask is 0x3. $changed = 2 gives changedFlag false, while
     * 0, 1 and 3 give true. It resolves settings_confirm_clear.
     */
    private static final ta3 confirmClearTextContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_confirm_clear);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows the settings_system_notification label inside a wh2 scope, using the
     * plain-text defaults.
     */
    private static final ta3 systemNotificationTitleContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_system_notification);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body reads the destructive colour from AioaTheme each time the branch runs and passes
     * it as the third argument. The final mask becomes 0x3FFFA, which differs from 0x3FFFE only in
     * the bit of value 4; in every shown call, that mask goes with a non-zero third argument. Text
     * and colour are the same as in deregisterAccountActionContent.
     */
    private static final ta3 deregisterAccountTextContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.s_permanently_deregister_account_b6cb19c6);
            // The colour is looked up through the composer on every emitting pass, not cached in a
            // field, so it follows whatever AioaTheme returns at that time.
            long destructiveRed = AioaTheme.INSTANCE.getColors(c, 6).getDestructiveRed_0d7_KjU();
            a43.b(text, null, destructiveRed, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFA);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * settings_sign_out is resolved here and again in signOutTextContent and
     * signOutDialogActionContent, so three slots share one label.
     */
    private static final ta3 signOutActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_sign_out);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows the settings_battery label, following the same gate and default styling as
     * the other action bodies.
     */
    private static final ta3 batteryActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_battery);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The wipe confirmation body uses the two-argument 0x3 mask and plain text, even though the
     * wipe entry and confirm action are coloured.
     */
    private static final ta3 wipeConfirmBodyContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_wipe_confirm_body);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * settings_clear_action is emitted with default styling. It is a separate resource from
     * settings_clear_attachments, which the clear-attachments entry uses.
     */
    private static final ta3 clearActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_clear_action);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This is the only body here that takes an sc1 column scope, and the only one that emits no
     * string.
     */
    private static final ta3 groupSpacerContent(sc1 columnScope, z00 $composer, int $changed) {
        // A null column scope throws NullPointerException here. Otherwise the scope is not used.
        columnScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // The gap height is read from DSSettings each time the branch runs, and es2.e combines
            // it with qo1.a. wr5.a then receives the composer and that result, so changing the
            // group gap in DSSettings changes the spacing without touching this class.
            float height = DSSettings.INSTANCE.getGroupGap_D9Ej5fM();
            wr5.a(c, es2.e(qo1.a, height));
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body is another settings_cancel label with the 0x11 mask. With $changed = 0,
     * changedFlag is true and testedChange is 0, and both values go to c.R.
     */
    private static final ta3 cancelDialogActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String cancel = js5.b(c, R.string.settings_cancel);
            a43.b(cancel, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows the sync action label, settings_sync_action, with default styling.
     */
    private static final ta3 syncActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_sync_action);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The translation info title is a two-argument body. Its text comes from
     * settings_translation_info_title.
     */
    private static final ta3 translationInfoTitleContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String title = js5.b(c, R.string.settings_translation_info_title);
            a43.b(title, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body renders settings_translation_info as plain text. It pairs with the title above and
     * with translationGotIt at the end of the class.
     */
    private static final ta3 translationInfoContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String info = js5.b(c, R.string.settings_translation_info);
            a43.b(info, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows the same string and destructive colour as deregisterAccountTextContent, but
     * it takes a wh2 scope and uses the 0x11 mask instead of 0x3.
     */
    private static final ta3 deregisterAccountActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.s_permanently_deregister_account_b6cb19c6);
            long destructiveRed = AioaTheme.INSTANCE.getColors(c, 6).getDestructiveRed_0d7_KjU();
            a43.b(text, null, destructiveRed, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFA);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body resolves settings_cancel again. The byte-4 slot in the static block holds this
     * body's lambda alongside the clear-attachments pair (bytes 2 and 3).
     */
    private static final ta3 cancelActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String cancel = js5.b(c, R.string.settings_cancel);
            a43.b(cancel, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The confirm button for the wipe reads the destructive colour and uses mask 0x3FFFA, like the
     * other coloured bodies. It resolves settings_wipe_confirm_action.
     */
    private static final ta3 wipeConfirmActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_wipe_confirm_action);
            long destructiveRed = AioaTheme.INSTANCE.getColors(c, 6).getDestructiveRed_0d7_KjU();
            a43.b(text, null, destructiveRed, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFA);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This two-argument body shows settings_sign_out, the same text as signOutActionContent and
     * signOutDialogActionContent. Mask 0x3 with $changed = 2 gives changedFlag false.
     */
    private static final ta3 signOutTextContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_sign_out);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The clear-attachments confirmation detail text comes from
     * settings_clear_attachments_confirm_detail and is rendered with the plain-text defaults.
     */
    private static final ta3 clearAttachmentsConfirmBodyContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_clear_attachments_confirm_detail);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows the clear-attachments entry label in a wh2 scope. Unlike the wipe and
     * deregister entries, it passes no colour.
     */
    private static final ta3 clearAttachmentsActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_clear_attachments);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The wipe entry label is coloured. It reads the destructive colour from AioaTheme and passes
     * mask 0x3FFFA so that the third argument takes effect alongside the text.
     */
    private static final ta3 wipeEntryActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_wipe_entry);
            long destructiveRed = AioaTheme.INSTANCE.getColors(c, 6).getDestructiveRed_0d7_KjU();
            a43.b(text, null, destructiveRed, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFA);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This is the third slot that renders settings_sign_out. Apart from the wh2 scope check, it is
     * identical to signOutActionContent.
     */
    private static final ta3 signOutDialogActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_sign_out);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * Despite its field name, this body shows settings_cancel, so it renders the same text as the
     * three cancel slots.
     */
    private static final ta3 dismissActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String cancel = js5.b(c, R.string.settings_cancel);
            a43.b(cancel, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body renders the after-sign-out explanation string with the two-argument 0x3 mask and
     * default styling.
     */
    private static final ta3 afterSignOutTextContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.s_after_signing_out_this_device_will_be_re_edfb6435);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * The wipe confirmation title is plain text, with no destructive colour, unlike the wipe
     * buttons.
     */
    private static final ta3 wipeConfirmTitleContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_wipe_confirm_title);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body shows settings_translation_info_got_it in a wh2 scope. Like every body here, it
     * returns ta3.a on both branches, and a null scope throws NullPointerException first.
     */
    private static final ta3 translationGotItContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_translation_info_got_it);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }
}
