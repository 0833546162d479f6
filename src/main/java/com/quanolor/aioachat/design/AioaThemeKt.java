/*
 * Wraps composable content in the app's design theme. It picks dark or light DSColors and DSQRCard
 * and derives a ChatColors set from that palette. It then provides the palette, the QR card and a
 * default content color as composition locals before the content is rendered through ThemeSurface.
 * AioaTheme does the selection and providing, themeBody draws the wrapped content, and
 * themeRecomposeBody re-enters AioaTheme when its restart scope is recomposed.
 */
package com.quanolor.aioachat.design;

import unnamed.ChangedFlags;
import unnamed.SuspendFunction2;
import unnamed.CompositionLocal;
import unnamed.ComposerImpl;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.ContentColorHolder;
import unnamed.ProviderHelper;
import unnamed.ProvidedValue;
import unnamed.RecomposeScope;
import unnamed.StaticProvidableLocal;
import unnamed.SystemTheme;
import unnamed.ThemeSurface;
import unnamed.ThemeContentBlock;
import unnamed.ChatColors;
import unnamed.ChatColorsFactory;
import unnamed.ColorTokens;
import unnamed.ColorUtils;
import unnamed.ColorValues;
import unnamed.KindSupplier;
import unnamed.UnitValue;
import unnamed.UiComposer;

public final class AioaThemeKt {
    /**
     * Carries the palette that AioaTheme provides; AioaTheme.getColors reads it through
     * getLocalDsColors.
     */
    private static final CompositionLocal LocalDsColors =
            new StaticProvidableLocal(new KindSupplier((byte) 3), (byte) 1);
    /**
     * Carries the QR card tokens, chosen from the same dark or light flag as the palette.
     */
    private static final CompositionLocal LocalDsQrCard =
            new StaticProvidableLocal(new KindSupplier((byte) 4), (byte) 1);

    /**
     * 提供艾诺聊天页的现代化视觉主题。
     *
     * @param darkTheme 是否显示深色主题变体
     * @param content 受设计系统包裹的内容
     */
    public static void AioaTheme(
            boolean darkTheme,
            SuspendFunction2 content,
            UiComposer composer,
            int changed,
            int defaults
    ) {
        // Starts from the caller's flags; the checks below add bits only for parameters whose
        // state the caller did not already report.
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1765658165);
        // Record which parameters changed since the last composition.
        if ((changed & 6) == 0) {
            int darkThemeFlag;
            // An explicit value that differs from the one remembered from the last run gives 4 in
            // bits 1-2; a default in use or an unchanged value gives 2 ("same").
            if ((defaults & 1) == 0 && composerImpl.changedFlag(darkTheme)) {
                darkThemeFlag = 4;
            } else {
                darkThemeFlag = 2;
            }
            dirty = darkThemeFlag | changed;
        }
        if ((changed & 0x30) == 0) {
            // Uses the same scheme for content in bits 4-5: 32 if a different lambda instance was
            // passed, 16 if it is the same one.
            dirty |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        // Skips only when bits 0, 1 and 4 read exactly 18. For example, 2|16 = 18 skips; a changed
        // darkTheme gives 4|16 = 20, masked to 16, which runs; a forced recompose adds bit 0 for
        // 19, which also runs.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            composerImpl.startDefaults();
            // On a forced recompose with still-valid defaults the default block is skipped, so the
            // already resolved darkTheme handed back by the restart lambda is used instead of the
            // system setting being read again.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else if ((defaults & 1) != 0) {
                // Follow the system setting when no explicit value was given.
                darkTheme = SystemTheme.isDark(composerImpl);
            }
            composerImpl.endDefaults();
            // The palette and QR card come from the same flag, so the two never mix variants.
            DSColors colors = darkTheme ? DSColors.Companion.getDark() : DSColors.Companion.getLight();
            DSQRCard qrCard = darkTheme ? DSQRCard.Companion.getDark() : DSQRCard.Companion.getLight();
            // The dark branch fills every ChatColors slot itself, using ColorTokens for slots the
            // palette has no entry for. The light branch passes only palette-derived colors to the
            // factory. Both take brand green, getOnBrandGreen, a 16% alpha brand green, the chat
            // list title color and a 75% alpha copy of that title color.
            ChatColors chatColors = darkTheme
                    ? new ChatColors(
                    colors.getBrandGreen_0d7_KjU(),
                    getOnBrandGreen(colors),
                    ColorTokens.primaryContainer,
                    ColorTokens.onPrimaryContainer,
                    ColorTokens.inversePrimary,
                    colors.getBrandGreen_0d7_KjU(),
                    getOnBrandGreen(colors),
                    ColorUtils.withAlpha(0.16f, colors.getBrandGreen_0d7_KjU()),
                    colors.getChatListTitle_0d7_KjU(),
                    ColorTokens.tertiary,
                    ColorTokens.onTertiary,
                    ColorTokens.tertiaryContainer,
                    ColorTokens.onTertiaryContainer,
                    colors.getChatBackground_0d7_KjU(),
                    colors.getChatListTitle_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getChatListTitle_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    ColorUtils.withAlpha(0.75f, colors.getChatListTitle_0d7_KjU()),
                    ColorUtils.transparent,
                    ColorTokens.inverseSurface,
                    ColorTokens.inverseOnSurface,
                    colors.getDestructiveRed_0d7_KjU(),
                    ColorTokens.onError,
                    ColorTokens.errorContainer,
                    ColorTokens.onErrorContainer,
                    colors.getChatListPreview_0d7_KjU(),
                    ColorTokens.outlineVariant,
                    ColorTokens.scrim,
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getChatBackground_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getChatBackground_0d7_KjU(),
                    ColorTokens.primaryFixed,
                    ColorTokens.primaryFixedDim,
                    ColorTokens.onPrimaryFixed,
                    ColorTokens.onPrimaryFixedVariant,
                    ColorTokens.secondaryFixed,
                    ColorTokens.secondaryFixedDim,
                    ColorTokens.onSecondaryFixed,
                    ColorTokens.onSecondaryFixedVariant,
                    ColorTokens.tertiaryFixed,
                    ColorTokens.tertiaryFixedDim,
                    ColorTokens.onTertiaryFixed,
                    ColorTokens.onTertiaryFixedVariant
                    )
                    : ChatColorsFactory.light(
                    colors.getBrandGreen_0d7_KjU(),
                    getOnBrandGreen(colors),
                    colors.getBrandGreen_0d7_KjU(),
                    getOnBrandGreen(colors),
                    ColorUtils.withAlpha(0.16f, colors.getBrandGreen_0d7_KjU()),
                    colors.getChatListTitle_0d7_KjU(),
                    colors.getChatBackground_0d7_KjU(),
                    colors.getChatListTitle_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getChatListTitle_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    ColorUtils.withAlpha(0.75f, colors.getChatListTitle_0d7_KjU()),
                    ColorUtils.transparent,
                    colors.getDestructiveRed_0d7_KjU(),
                    colors.getChatListPreview_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getIncomingBubble_0d7_KjU(),
                    colors.getListBackground_0d7_KjU(),
                    colors.getChatBackground_0d7_KjU(),
                    colors.getChatBackground_0d7_KjU(),
                    464_526_876,
                    65520
                    );

            // Provides three values at once: the chat list title color as the local content color,
            // the chosen palette and the QR card. Anything inside content, including
            // AioaTheme.getColors, reads these. The content is wrapped together with chatColors in
            // a ThemeContentBlock.
            Composables.provide(
                    new ProvidedValue[]{
                            ProviderHelper.providesColor(colors.getChatListTitle_0d7_KjU(), ContentColorHolder.localContentColor),
                            LocalDsColors.provides(colors),
                            LocalDsQrCard.provides(qrCard)
                    },
                    ComposableLambdas.create(
                            -1_895_509_643,
                            new ThemeContentBlock(chatColors, content, (byte) 0),
                            composerImpl
                    ),
                    composerImpl,
                    48
            );
        } else {
            // Nothing changed and nothing was forced, so this group's previous output is kept.
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope means this group can be recomposed on its own; the block set here is
        // what runs then.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Captures darkTheme after default resolution, so a recompose passes the resolved
            // value back along with the same defaults mask.
            boolean finalDarkTheme = darkTheme;
            scope.block = (given0, given1) ->
                    themeRecomposeBody(finalDarkTheme, content, (UiComposer) given0, changed, defaults);
        }
    }

    /**
     * Renders content through ThemeSurface.wrap with the given chatColors, unless the composer
     * allows the call to be skipped.
     */
    private static UnitValue themeBody(
            ChatColors chatColors,
            SuspendFunction2 content,
            UiComposer composer,
            int changed
    ) {
        // Bits 0-1 equal to 2 mean unchanged and not forced, so changed = 2 lets the composer
        // skip, while 3 or 0 asks it to run.
        boolean changedOrForced = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, changedOrForced)) {
            ThemeSurface.wrap(chatColors, null, null, content, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The light variants are the fallback values here, exposed through invokeDefaultColors and
     * invokeDefaultQrCard.
     */
    private static DSColors defaultColors() {
        return DSColors.Companion.getLight();
    }

    private static DSQRCard defaultQrCard() {
        return DSQRCard.Companion.getLight();
    }

    private static UnitValue themeRecomposeBody(
            boolean darkTheme,
            SuspendFunction2 content,
            UiComposer composer,
            int changed,
            int changed1
    ) {
        // Sets bit 0 of changed through ChangedFlags.update before re-entering AioaTheme with the
        // captured arguments, so the group does not skip on the 18 check.
        AioaThemeKt.AioaTheme(darkTheme, content, composer, ChangedFlags.update(changed | 1), changed1);
        return UnitValue.INSTANCE;
    }

    /**
     * Public entry to themeBody with the same arguments and result.
     */
    public static UnitValue invokeThemeBody(ChatColors chatColors, SuspendFunction2 content, UiComposer composer, int changed) {
        return themeBody(chatColors, content, composer, changed);
    }

    public static DSColors invokeDefaultColors() {
        return defaultColors();
    }

    public static DSQRCard invokeDefaultQrCard() {
        return defaultQrCard();
    }

    /**
     * Returns the same instance AioaTheme provides into, which keeps readers and the provider
     * paired.
     */
    public static CompositionLocal getLocalDsColors() {
        return LocalDsColors;
    }

    public static CompositionLocal getLocalDsQrCard() {
        return LocalDsQrCard;
    }

    /**
     * Ignores its receiver and always returns one fixed opaque color, so the dark and light
     * ChatColors get the same value in every place this is passed.
     */
    public static final long getOnBrandGreen(DSColors $this$onBrandGreen) {
        return ColorValues.fromArgb(0xFF10_2D1CL);
    }
}
