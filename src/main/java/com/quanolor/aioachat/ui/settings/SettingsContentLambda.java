/*
 * Captures a pending logout action, the settings view model, UI state, account name and id, and
 * four state holders at construction. On each invoke it passes all nine, plus the composer and int
 * flag, to SettingsScreenKt.renderPendingLogoutDialog and returns that result. The captured fields
 * are final, so only the composer and flag vary between calls.
 */
package com.quanolor.aioachat.ui.settings;

import unnamed.ContentLambda;
import unnamed.MutableStateValue;
import unnamed.StateValue;
import unnamed.UiComposer;
import unnamed.UiStateHolder;

public final class SettingsContentLambda implements ContentLambda {
    public final PendingLogoutAction pendingLogoutAction;
    public final SettingsViewModel viewModel;
    public final UiStateHolder uiState;
    public final String accountName;
    public final String accountId;
    public final StateValue onAction;
    public final MutableStateValue dialogState;
    public final MutableStateValue sheetState;
    public final MutableStateValue toastState;

    /**
     * onAction arrives as a MutableStateValue but is stored under the wider StateValue type.
     */
    public SettingsContentLambda(PendingLogoutAction pendingLogoutAction, SettingsViewModel viewModel, UiStateHolder uiState, String accountName, String accountId, MutableStateValue onAction, MutableStateValue dialogState, MutableStateValue sheetState, MutableStateValue toastState) {
        this.pendingLogoutAction = pendingLogoutAction;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.accountName = accountName;
        this.accountId = accountId;
        this.onAction = onAction;
        this.dialogState = dialogState;
        this.sheetState = sheetState;
        this.toastState = toastState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UiComposer p1v = (UiComposer) p1;
        // p2 must be a non-null Integer: null throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        int p2v = (Integer) p2;
        return SettingsScreenKt.renderPendingLogoutDialog(pendingLogoutAction, viewModel, uiState, accountName, accountId, onAction, dialogState, sheetState, toastState, p1v, p2v);
    }
}
