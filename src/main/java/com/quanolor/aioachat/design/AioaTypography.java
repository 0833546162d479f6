/*
 * Precomputes every text size the design screens use. Each size from the DSChatList, DSContacts,
 * DSDiscover, DSProfile, DSSettings, DSMoments and DSQRCard tokens goes through TextUnits.of once,
 * when the class loads. The resulting longs are handed out through plain getters on a single
 * INSTANCE. Because the token singletons are read during this static initialisation, they must be
 * usable before this class is first touched, and later changes to them are not seen here.
 */
package com.quanolor.aioachat.design;

import unnamed.TextUnits;

/**
 * The constructor is private, so INSTANCE is the only object, and all values live in static
 * fields.
 */
public final class AioaTypography {
    public static final AioaTypography INSTANCE = new AioaTypography();

    // Chat list
    private static final long listTitle = TextUnits.of(DSChatList.INSTANCE.getTitleSize_D9Ej5fM(), 4294967296L);
    /**
     * Every field passes the same second argument, 4294967296L, to TextUnits.of; only the source
     * size differs.
     */
    private static final long listPreview = TextUnits.of(DSChatList.INSTANCE.getPreviewSize_D9Ej5fM(), 4294967296L);
    private static final long listTimestamp = TextUnits.of(DSChatList.INSTANCE.getTimestampSize_D9Ej5fM(), 4294967296L);
    private static final long listSearch = TextUnits.of(DSChatList.INSTANCE.getSearchTextSize_D9Ej5fM(), 4294967296L);

    // Contacts
    private static final long contactsTitle = TextUnits.of(DSContacts.INSTANCE.getTitleSize_D9Ej5fM(), 4294967296L);
    private static final long contactsSectionTitle = TextUnits.of(DSContacts.INSTANCE.getSectionTitleSize_D9Ej5fM(), 4294967296L);

    // Discover
    private static final long discoverTitle = TextUnits.of(DSDiscover.INSTANCE.getTitleSize_D9Ej5fM(), 4294967296L);

    // Profile
    private static final long profileName = TextUnits.of(DSProfile.INSTANCE.getNameSize_D9Ej5fM(), 4294967296L);
    private static final long profileAccount = TextUnits.of(DSProfile.INSTANCE.getAccountSize_D9Ej5fM(), 4294967296L);

    // Settings
    private static final long settingsTitle = TextUnits.of(DSSettings.INSTANCE.getTitleSize_D9Ej5fM(), 4294967296L);
    private static final long settingsValue = TextUnits.of(DSSettings.INSTANCE.getValueSize_D9Ej5fM(), 4294967296L);
    private static final long settingsHeaderTitle = TextUnits.of(DSSettings.INSTANCE.getHeaderTitleSize_D9Ej5fM(), 4294967296L);

    // Moments
    private static final long momentsName = TextUnits.of(DSMoments.INSTANCE.getNameSize_D9Ej5fM(), 4294967296L);
    private static final long momentsBody = TextUnits.of(DSMoments.INSTANCE.getBodySize_D9Ej5fM(), 4294967296L);
    private static final long momentsTime = TextUnits.of(DSMoments.INSTANCE.getTimeSize_D9Ej5fM(), 4294967296L);
    private static final long momentsActionBar = TextUnits.of(DSMoments.INSTANCE.getActionBarTextSize_D9Ej5fM(), 4294967296L);
    private static final long momentsInteraction = TextUnits.of(DSMoments.INSTANCE.getInteractionTextSize_D9Ej5fM(), 4294967296L);

    // QR card
    private static final long qrCardHeaderTitle = TextUnits.of(DSQRCard.Companion.getLight().getHeaderTitleSize_D9Ej5fM(), 4294967296L);
    /**
     * Like the header title above, the QR card fields read the light DSQRCard, so the dark
     * variant's sizes are never used here, even under a dark theme.
     */
    private static final long qrCardName = TextUnits.of(DSQRCard.Companion.getLight().getNameSize_D9Ej5fM(), 4294967296L);
    private static final long qrCardSubtitle = TextUnits.of(DSQRCard.Companion.getLight().getSubtitleSize_D9Ej5fM(), 4294967296L);
    private static final long qrCardCaption = TextUnits.of(DSQRCard.Companion.getLight().getCaptionSize_D9Ej5fM(), 4294967296L);
    private static final long qrCardAction = TextUnits.of(DSQRCard.Companion.getLight().getActionTextSize_D9Ej5fM(), 4294967296L);

    private AioaTypography() {
    }

    /**
     * Like every getter below, returns the long stored at class load without touching the token
     * objects again.
     */
    public long getContactsSectionTitle_XSAIIZE() {
        return contactsSectionTitle;
    }

    public long getContactsTitle_XSAIIZE() {
        return contactsTitle;
    }

    public long getDiscoverTitle_XSAIIZE() {
        return discoverTitle;
    }

    public long getListPreview_XSAIIZE() {
        return listPreview;
    }

    public long getListSearch_XSAIIZE() {
        return listSearch;
    }

    public long getListTimestamp_XSAIIZE() {
        return listTimestamp;
    }

    public long getListTitle_XSAIIZE() {
        return listTitle;
    }

    public long getMomentsActionBar_XSAIIZE() {
        return momentsActionBar;
    }

    public long getMomentsBody_XSAIIZE() {
        return momentsBody;
    }

    public long getMomentsInteraction_XSAIIZE() {
        return momentsInteraction;
    }

    public long getMomentsName_XSAIIZE() {
        return momentsName;
    }

    public long getMomentsTime_XSAIIZE() {
        return momentsTime;
    }

    public long getProfileAccount_XSAIIZE() {
        return profileAccount;
    }

    public long getProfileName_XSAIIZE() {
        return profileName;
    }

    /**
     * Returns the same value whether the theme is dark or light, since it comes from the light QR
     * card.
     */
    public long getQrCardAction_XSAIIZE() {
        return qrCardAction;
    }

    public long getQrCardCaption_XSAIIZE() {
        return qrCardCaption;
    }

    public long getQrCardHeaderTitle_XSAIIZE() {
        return qrCardHeaderTitle;
    }

    public long getQrCardName_XSAIIZE() {
        return qrCardName;
    }

    public long getQrCardSubtitle_XSAIIZE() {
        return qrCardSubtitle;
    }

    public long getSettingsHeaderTitle_XSAIIZE() {
        return settingsHeaderTitle;
    }

    public long getSettingsTitle_XSAIIZE() {
        return settingsTitle;
    }

    /**
     * Once the class has loaded, this and every other size stays fixed for the life of the
     * process.
     */
    public long getSettingsValue_XSAIIZE() {
        return settingsValue;
    }
}
