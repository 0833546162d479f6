/*
 * Keeps fixed layout numbers for a profile header with a rounded avatar, name and account lines
 * and a trailing glyph. Callers read them as floats from the single INSTANCE.
 */
package com.quanolor.aioachat.design;

public final class DSProfile {

    public static final DSProfile INSTANCE = new DSProfile();

    private DSProfile() {}

    private static final float avatar = 64f;
    private static final float avatarCorner = 5.5f;
    private static final float avatarLeading = 28f;
    private static final float avatarTop = 64f;
    /**
     * avatarTop 64, avatar 64 and avatarBottom 32.33 stack to 160.33 of vertical space.
     */
    private static final float avatarBottom = 32.33f;
    /**
     * avatarLeading 28 plus avatar 64 is 92, so textLeading 112 sits 20 beyond it; no constant
     * holds that 20, so moving or resizing the avatar means changing this value by hand.
     */
    private static final float textLeading = 112f;
    private static final float nameSize = 21f;
    private static final float accountSize = 17f;
    private static final float nameToAccount = 9f;
    private static final float qrGlyph = 22.3f;
    private static final float qrTrailing = 18.67f;

    public final float getAvatar_D9Ej5fM() {
        return this.avatar;
    }

    public final float getAvatarCorner_D9Ej5fM() {
        return this.avatarCorner;
    }

    public final float getAvatarLeading_D9Ej5fM() {
        return this.avatarLeading;
    }

    public final float getAvatarTop_D9Ej5fM() {
        return this.avatarTop;
    }

    public final float getAvatarBottom_D9Ej5fM() {
        return this.avatarBottom;
    }

    public final float getTextLeading_D9Ej5fM() {
        return this.textLeading;
    }

    public final float getNameSize_D9Ej5fM() {
        return this.nameSize;
    }

    public final float getAccountSize_D9Ej5fM() {
        return this.accountSize;
    }

    public final float getNameToAccount_D9Ej5fM() {
        return this.nameToAccount;
    }

    public final float getQrGlyph_D9Ej5fM() {
        return this.qrGlyph;
    }

    public final float getQrTrailing_D9Ej5fM() {
        return this.qrTrailing;
    }

    public static final int $stable = 0;
}
