/*
 * Routes a single Function1 call by $kind: kind 0 passes a RequestBuilder to the version gate
 * lambda, and any other kind passes a Long to the installed-update dialog host lambda.
 */
package com.quanolor.aioachat.update;

import kotlin.jvm.functions.Function1;

import unnamed.RequestBuilder;

public final class UpdateLambdaDispatcher implements Function1 {
    public final byte $kind;

    public UpdateLambdaDispatcher(byte kind) {
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                return ClientVersionGateKt$ClientVersionGate$1$1.invoke$lambda$1$lambda$0((RequestBuilder) obj);
            default:
                return UpdateDialogKt$InstalledUpdateDialogHost$2$1.invoke$lambda$0((Long) obj);
        }
    }
}
