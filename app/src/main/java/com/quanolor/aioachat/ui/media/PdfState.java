/*
 * Opens a PDF file read-only, keeps the file descriptor with the PdfRenderer reading from it, and
 * draws single pages to bitmaps. open returns null rather than throwing when the file cannot be
 * opened or parsed, and render returns null when a page cannot be drawn. Both resources stay open
 * until close.
 */
package com.quanolor.aioachat.ui.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class PdfState {
    public static final Companion Companion = new Companion(null);
    /**
     * The renderer reads through this descriptor, so close shuts the renderer before it.
     */
    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public PdfState(ParcelFileDescriptor parcelFileDescriptor, PdfRenderer pdfRenderer, DefaultConstructorMarker defaultConstructorMarker) {
        this(parcelFileDescriptor, pdfRenderer);
    }

    public static PdfState open(String path) {
        return Companion.open(path);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final PdfState open(String path) {
            // Declared outside the try so that the catch can close a descriptor that opened before
            // PdfRenderer construction failed.
            ParcelFileDescriptor parcelFileDescriptor = null;
            Intrinsics.checkNotNullParameter(path, "path");
            try {
                parcelFileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                Objects.requireNonNull(parcelFileDescriptor);
                return new PdfState(parcelFileDescriptor, new PdfRenderer(parcelFileDescriptor), null);
            } catch (Throwable ignored) {
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Throwable closeError) {
                    }
                }
                return null;
            }
        }
    }

    private PdfState(ParcelFileDescriptor parcelFileDescriptor, PdfRenderer pdfRenderer) {
        this.descriptor = parcelFileDescriptor;
        this.renderer = pdfRenderer;
    }

    /**
     * Each close has its own try, so a failing renderer close still lets the descriptor close.
     */
    public final void close() {
        // Errors while closing are ignored.
        try {
            this.renderer.close();
        } catch (Throwable ignored) {
        }
        try {
            this.descriptor.close();
        } catch (Throwable ignored) {
        }
    }

    public final int getPageCount() {
        return this.renderer.getPageCount();
    }

    /**
     * Example: a 612 by 792 page gives height (int) (1600 * 792 / 612) = 2070. A pageIndex out of
     * range makes openPage throw, and the outer catch returns null.
     */
    public final Bitmap render(int pageIndex) {
        try {
            final PdfRenderer.Page page = this.renderer.openPage(pageIndex);
            Bitmap bitmap;
            try {
                // Fixed width of 1600 px, height keeps the page's aspect ratio.
                int height = (int) (1600.0f * page.getHeight() / page.getWidth());
                // A 2000 by 1 page gives 0.8, which truncates to 0, and createBitmap rejects a
                // zero height.
                if (height < 1) {
                    height = 1;
                }
                bitmap = Bitmap.createBitmap(1600, height, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawColor(Color.WHITE);
                // A null clip and a null transform fit the whole page to the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } catch (Throwable renderError) {
                // closeFinally closes the page and attaches any close error to renderError as
                // suppressed, before the rethrow reaches the outer catch.
                AutoCloseableKt.closeFinally(page, renderError);
                throw renderError;
            }
            // The page must be closed before another page can be opened on the same renderer.
            AutoCloseableKt.closeFinally(page, null);
            return bitmap;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
