/*
 * Gives one access point to the design tokens. Colors and the QR card are read from composition
 * locals that AioaThemeKt.AioaTheme provides, so they follow the nearest theme's dark or light
 * choice. The chat list, discover, contacts, profile, settings, moments and metrics accessors
 * return fixed singletons whatever the theme.
 */
package com.quanolor.aioachat.design;

import unnamed.ComposerImpl;
import unnamed.UiComposer;

/**
 * 艾诺聊天页面现代化设计系统的入口。
 */
public final class AioaTheme {
    public static final AioaTheme INSTANCE = new AioaTheme();

    private AioaTheme() {
    }

    /**
     * The composer must be a ComposerImpl, since it is cast before the local is read.
     */
    public DSColors getColors(UiComposer composer, int changed) {
        return (DSColors) ((ComposerImpl) composer).consume(AioaThemeKt.getLocalDsColors());
    }

    public DSQRCard getQrCard(UiComposer composer, int changed) {
        return (DSQRCard) ((ComposerImpl) composer).consume(AioaThemeKt.getLocalDsQrCard());
    }

    public DSChatList getChatList() {
        return DSChatList.INSTANCE;
    }

    public DSDiscover getDiscover() {
        return DSDiscover.INSTANCE;
    }

    public DSContacts getContacts() {
        return DSContacts.INSTANCE;
    }

    public DSProfile getProfile() {
        return DSProfile.INSTANCE;
    }

    public DSSettings getSettings() {
        return DSSettings.INSTANCE;
    }

    public DSMoments getMoments() {
        return DSMoments.INSTANCE;
    }

    public DSMetrics getMetrics() {
        return DSMetrics.INSTANCE;
    }
}
