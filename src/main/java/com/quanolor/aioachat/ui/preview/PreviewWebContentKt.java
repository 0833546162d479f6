/*
 * Shows a local file inside a PreviewHostWebView hosted in the composition through
 * ViewInterop.hostView. Four values are remembered: a per-file token, a view factory wired to the
 * latest state callback, a release handler and an update function. Each view therefore gets
 * created once, released when hostView lets it go, and pointed at file, baseUrl and token whenever
 * those change. The web view reports its state through the callback held in the remembered holder.
 */
package com.quanolor.aioachat.ui.preview;

import android.content.Context;
import android.view.ViewGroup;

import java.io.File;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import unnamed.ChangedFlags;
import unnamed.ComposeSession;
import unnamed.ComposerConstants;
import unnamed.FactoryLambda;
import unnamed.FloatState;
import unnamed.ModifierRoot;
import unnamed.MutableValue;
import unnamed.PreviewRestartLambda;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.StateCallbackLambda;
import unnamed.StateMemory;
import unnamed.TaggedFactory;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.ViewInterop;

public final class PreviewWebContentKt {
    /**
     * Slots in changed: file 0x6, baseUrl 0x30, onStateChange 0x180, modifier 0xc00. Bit 8 of
     * defaults means the caller omitted modifier.
     */
    public static final void PreviewWebContent(File file, String baseUrl, Function1 onStateChange, RememberScope modifier, UiComposer uiComposer, final int changed, final int defaults) {
        // file, baseUrl and onStateChange must be non-null, or getClass throws. modifier is not
        // checked.
        file.getClass();
        baseUrl.getClass();
        onStateChange.getClass();
        ComposeSession composer = (ComposeSession) uiComposer;
        composer.startRestartGroup(-312707287);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer.changedInstance(file) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changed(baseUrl) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changedInstance(onStateChange) ? 256 : 128;
        }
        // An omitted modifier is marked static (0xc00) and is replaced with ModifierRoot.empty
        // only once the body runs.
        int modifierDefault = defaults & 8;
        RememberScope currentModifier;
        if (modifierDefault != 0) {
            flags |= 0xc00;
            currentModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            currentModifier = modifier;
            flags |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            currentModifier = modifier;
        }
        // Skips only when all four slots read "unchanged": 2+16+128+1024 = 1170 = 0x492. Bit 0
        // still lets a restart run the body.
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            if (modifierDefault != 0) {
                currentModifier = ModifierRoot.empty;
            }
            // Moves the modifier's bits from 0xc00 to 0x30, the slot of hostView's second
            // argument, where the modifier is passed.
            int shifted = flags >> 6;
            // Holds the latest onStateChange, so events are delivered to the current callback
            // rather than the one seen when the view was made.
            MutableValue disposable = StateMemory.rememberLatest(onStateChange, composer);

            // A new token for every file
            boolean fileChanged = composer.changed(file);
            Object O = composer.rememberedValue();
            TaggedFactory empty = ComposerConstants.empty;
            // A new random UUID is made the first time and whenever file changes. The same file
            // across passes keeps its token.
            if (fileChanged || O == empty) {
                O = UUID.randomUUID().toString();
                composer.updateRememberedValue(O);
            }
            String token = (String) O;
            token.getClass();

            boolean callbackChanged = composer.changed(disposable);
            Object factoryValue = composer.rememberedValue();
            // The factory is rebuilt only when the callback holder itself changes.
            if (callbackChanged || factoryValue == empty) {
                factoryValue = new FactoryLambda(disposable, (byte) 26);
                composer.updateRememberedValue(factoryValue);
            }
            Function1 factory = (Function1) factoryValue;

            // The release handler captures nothing, so it is made once and kept for the life of
            // this call site.
            Object O2 = composer.rememberedValue();
            if (O2 == empty) {
                O2 = new ReleaseViewHandler();
                composer.updateRememberedValue(O2);
            }
            Function1 onRelease = (Function1) O2;

            // Uses | rather than ||, so each check runs on every pass. (flags & 0x70) == 32 is
            // true when baseUrl was found changed above.
            boolean updateChanged = composer.changedInstance(file) | ((flags & 0x70) == 32) | composer.changed(token);
            Object update = composer.rememberedValue();
            if (updateChanged || update == empty) {
                // The update function re-shows the view whenever file, baseUrl or token changes.
                update = (Function1) view -> showInWebView(file, baseUrl, token, (PreviewHostWebView) view);
                composer.updateRememberedValue(update);
            }
            ViewInterop.hostView(factory, currentModifier, onRelease, (Function1) update, composer, shifted & 0x70 | 0xc00);
        } else {
            composer.skipToGroupEnd();
        }

        // Restarts replay the original changed and defaults values. The modifier captured here is
        // empty if it was defaulted and the body ran.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewRestartLambda(file, baseUrl, onStateChange, currentModifier, changed, defaults);
        }
    }

    /**
     * The view receives a callback bound to callbackState, so its state reports go through
     * invokeWebStateCallback.
     */
    private static final PreviewHostWebView createWebViewImpl(FloatState callbackState, Context context) {
        context.getClass();
        PreviewHostWebView webView = new PreviewHostWebView(
                context,
                new StateCallbackLambda(callbackState, (byte) 2)
        );
        // -1 is MATCH_PARENT in both directions, so the web view fills the space hostView gives
        // it.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return webView;
    }

    private static final UnitValue invokeWebStateCallbackImpl(FloatState callbackState, PreviewWebState state) {
        state.getClass();
        ((Function1) callbackState.getValue()).invoke(state);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue releaseWebViewImpl(PreviewHostWebView wv) {
        wv.getClass();
        // Called for each view that hostView hands to the remembered release handler.
        wv.release();
        return UnitValue.INSTANCE;
    }

    private static final UnitValue showPreview(File file, String baseUrl, String token, PreviewHostWebView webView) {
        webView.getClass();
        // The token passed here changes with each new file, as set by the remembered UUID above.
        webView.show(file, baseUrl, token);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue PreviewWebContentRestart(File file, String baseUrl, Function1 onStateChange, RememberScope modifier, int changed, int defaults, UiComposer composer, int force) {
        // Sets bit 0 through ChangedFlags.update so the body runs on restart. The force argument
        // is not used.
        PreviewWebContent(file, baseUrl, onStateChange, modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * The public forwarders below let lambdas and handler classes outside this class reach the
     * private implementations.
     */
    public static UnitValue releaseWebView(PreviewHostWebView webView) {
        return releaseWebViewImpl(webView);
    }

    public static UnitValue restartPreviewWebContent(File file, String baseUrl, Function1 onStateChange, RememberScope modifier, int changed, int defaults, UiComposer composer, int force) {
        return PreviewWebContentRestart(file, baseUrl, onStateChange, modifier, changed, defaults, composer, force);
    }

    public static PreviewHostWebView createWebView(MutableValue disposable, Context context) {
        return createWebViewImpl(disposable, context);
    }

    public static UnitValue showInWebView(File file, String baseUrl, String token, PreviewHostWebView webView) {
        return showPreview(file, baseUrl, token, webView);
    }

    public static UnitValue invokeWebStateCallback(FloatState callbackState, PreviewWebState state) {
        return invokeWebStateCallbackImpl(callbackState, state);
    }
}
