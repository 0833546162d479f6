/*
 * Sorts files into ten kinds, each holding a long value, an optional text label and an optional
 * icon. Companion.fromFileName takes a possibly null name, lowercases the string it derives from
 * it, and switches on that to choose a kind, falling back to UNKNOWN. Callers then read the value,
 * label and icon from that kind.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.design.AppIcon;

import java.util.Locale;

import unnamed.gx2;
import unnamed.ja0;
import unnamed.o25;
import unnamed.ol0;
import unnamed.x95;

public enum FileKind {

    PDF(o25.c(4291712336L), "PDF", null, 4, null),

    WORD(o25.c(4282219482L), "W", null, 4, null),

    EXCEL(o25.c(4283476576L), "X", null, 4, null),

    POWERPOINT(o25.c(4292899148L), "P", null, 4, null),

    ARCHIVE(o25.c(4290675010L), null, null, 6, null),

    TEXT(o25.c(4285500339L), "TXT", null, 4, null),

    IMAGE(o25.c(4282359974L), null, AppIcon.Photo, 2, null),

    AUDIO(o25.c(4287392726L), null, AppIcon.Waveform, 2, null),

    VIDEO(o25.c(4283400150L), null, AppIcon.Film, 2, null),

    UNKNOWN(o25.c(4292731114L), "?", null, 4, null);

    private final long color;

    private final String label;

    private final AppIcon icon;

    FileKind(long color, String label, AppIcon icon) {
        this.color = color;
        this.label = label;
        this.icon = icon;
    }

    // Bit 2 of the mask defaults the label to "", bit 4 defaults the icon to null.
    FileKind(long color, String label, AppIcon icon, int i, ja0 marker) {
        // Worked masks: PDF passes 4, so its label "PDF" stays and its icon becomes null. IMAGE
        // passes 2, so its label becomes "" and its Photo icon stays. ARCHIVE passes 6, which
        // clears both.
        this(
                color,
                (i & 2) != 0 ? "" : label,
                (i & 4) != 0 ? null : icon
        );
    }

    public final long getColor_0d7_KjU() {
        return this.color;
    }

    public final AppIcon getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public static ol0 getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ja0 marker) {
            this();
        }

        public final FileKind fromFileName(String name) {
            // Null is replaced by "" so the call below never receives null.
            String safe = name == null ? "" : name;
            // Locale.ROOT keeps lowercasing independent of the device locale, so "JPG" yields
            // "jpg" even where Turkish rules would otherwise change the "I".
            String ext = gx2.B(safe, '.', "").toLowerCase(Locale.ROOT);

            return switch (ext) {
                case "pdf" -> PDF;
                case "doc", "docx", "rtf", "wps", "pages" -> WORD;
                case "xls", "xlsx", "csv", "numbers", "et" -> EXCEL;
                case "ppt", "pptx", "key", "dps" -> POWERPOINT;
                case "zip", "rar", "7z", "tar", "gz", "bz2", "xz", "tgz" -> ARCHIVE;
                case "txt", "log", "md" -> TEXT;
                case "png", "jpg", "jpeg", "gif", "webp", "bmp", "heic", "tif", "tiff" -> IMAGE;
                case "mp3", "m4a", "wav", "flac", "aac", "ogg", "amr" -> AUDIO;
                case "mp4", "mov", "m4v", "avi", "mkv", "wmv" -> VIDEO;
                // Any string not listed, including an empty one, maps to UNKNOWN, so the result is
                // never null.
                default -> UNKNOWN;
            };
        }
    }

    private static final ol0 ENTRIES = x95.a(values());
    /**
     * The ja0 argument is ignored by the constructor. This single instance is how callers reach
     * fromFileName.
     */
    public static final Companion Companion = new Companion(null);
}
