/*
 * Forwards decoded barcode text to onResult at most once. A shared delivered flag, read and
 * written through QrScannerViewKt helpers, blocks later results. Possible result points are
 * ignored.
 */
package com.quanolor.aioachat.ui.linking;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.MutableValue;
import unnamed.ScanCallback;
import unnamed.ScanPoint;
import unnamed.ScanResult;

public final class QrScannerViewKt$QrScannerView$1$2$1$1 implements ScanCallback {
    final Function1 $onResult;
    final MutableValue $delivered$delegate;

    public QrScannerViewKt$QrScannerView$1$2$1$1(Function1 onResult, MutableValue delivered$delegate) {
        $onResult = onResult;
        $delivered$delegate = delivered$delegate;
    }

    @Override
    public void barcodeResult(ScanResult result) {
        if (result != null) {
            String text = result.rawResult.text;
            // Deliver only the first decoded code
            if (text != null && !QrScannerViewKt.QrScannerView$lambda$7($delivered$delegate)) {
                // The flag is set before onResult runs, so a frame decoded during or after that
                // call finds it true and is dropped.
                QrScannerViewKt.QrScannerView$lambda$8($delivered$delegate, true);
                $onResult.invoke(text);
            }
        }
    }

    @Override
    public void possibleResultPoints(List<ScanPoint> list) {}
}
