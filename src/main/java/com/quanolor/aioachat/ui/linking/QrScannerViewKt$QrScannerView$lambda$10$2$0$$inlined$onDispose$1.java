/*
 * Disposal handle for the camera effect: it pauses the captured BarcodeView, halting the preview
 * and decoding that the effect resumed.
 */
package com.quanolor.aioachat.ui.linking;

import com.journeyapps.barcodescanner.BarcodeView;

import unnamed.DisposeHandle;

public final class QrScannerViewKt$QrScannerView$lambda$10$2$0$$inlined$onDispose$1 implements DisposeHandle {
    final BarcodeView $camera$inlined;

    public QrScannerViewKt$QrScannerView$lambda$10$2$0$$inlined$onDispose$1(BarcodeView barcodeView) {
        $camera$inlined = barcodeView;
    }

    @Override
    public void dispose() {
        $camera$inlined.pause();
    }
}
