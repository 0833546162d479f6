/*
 * Sorts a file name into a preview category by its lowercased extension, the text after the last
 * dot. Names whose extension is not in the table, including names with no dot, fall to NONE. A
 * smaller set of extensions is marked as renderable in a web view. The Companion holds the lookup
 * logic, and the enum's static methods forward to it.
 */
package com.quanolor.aioachat.ui.preview;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public enum PreviewCategory {
    IMAGE, VIDEO, AUDIO, PDF, WORD, EXCEL, PPT, TEXT, NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Built through the marker constructor, which only calls the private one, so this is the
     * single Companion instance.
     */
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's functions as statics. */
    public static PreviewCategory of(String name) {
        return Companion.of(name);
    }

    public static String fileExtension(String name) {
        return Companion.fileExtension(name);
    }

    public static boolean isWebRenderable(String name) {
        return Companion.isWebRenderable(name);
    }
    /**
     * Extension-to-category table. Keys must be lowercase because fileExtension lowercases before
     * lookup. Extensions such as pdf, pages, numbers and key have a category here but are absent
     * from webRenderableExtensions.
     */
    private static final Map<String, PreviewCategory> categories = MapsKt.mapOf(new Pair[]{new Pair("jpg", IMAGE), new Pair("jpeg", IMAGE), new Pair("png", IMAGE), new Pair("gif", IMAGE), new Pair("heic", IMAGE), new Pair("webp", IMAGE), new Pair("bmp", IMAGE), new Pair("tif", IMAGE), new Pair("tiff", IMAGE), new Pair("mp4", VIDEO), new Pair("mov", VIDEO), new Pair("m4v", VIDEO), new Pair("avi", VIDEO), new Pair("mkv", VIDEO), new Pair("wmv", VIDEO), new Pair("mp3", AUDIO), new Pair("m4a", AUDIO), new Pair("wav", AUDIO), new Pair("aac", AUDIO), new Pair("flac", AUDIO), new Pair("ogg", AUDIO), new Pair("amr", AUDIO), new Pair("pdf", PDF), new Pair("doc", WORD), new Pair("docx", WORD), new Pair("wps", WORD), new Pair("rtf", WORD), new Pair("pages", WORD), new Pair("xls", EXCEL), new Pair("xlsx", EXCEL), new Pair("csv", EXCEL), new Pair("et", EXCEL), new Pair("numbers", EXCEL), new Pair("ppt", PPT), new Pair("pptx", PPT), new Pair("dps", PPT), new Pair("key", PPT), new Pair("txt", TEXT), new Pair("md", TEXT), new Pair("log", TEXT)});
    /**
     * Subset of the extensions above that isWebRenderable accepts. Every entry is also in the
     * categories table.
     */
    private static final Set<String> webRenderableExtensions = SetsKt.setOf(new String[]{"docx", "xlsx", "xls", "csv", "pptx", "txt", "md", "log"});

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes everything after the last dot, so "archive.tar.GZ" gives "gz" and ".png" gives
         * "png" (lastDot is 0). Null, "README" and "file." all give the empty string.
         */
        public final String fileExtension(String name) {
            if (name != null) {
                int lastDot = name.lastIndexOf('.');
                if (lastDot >= 0) {
                    // Locale.ROOT keeps the lowercasing independent of the device language, so
                    // keys like "tif" still match.
                    return name.substring(lastDot + 1).toLowerCase(Locale.ROOT);
                }
            }
            return "";
        }

        public final boolean isWebRenderable(String name) {
            // For example, "Sheet.XLSX" gives "xlsx", which is in the set, so true; "report.pdf"
            // gives false.
            return PreviewCategory.webRenderableExtensions.contains(fileExtension(name));
        }

        public final PreviewCategory of(String name) {
            // An empty or unknown extension misses the map and yields NONE instead of null. For
            // example, "clip.MOV" gives VIDEO and "data.bin" gives NONE.
            PreviewCategory category = PreviewCategory.categories.get(fileExtension(name));
            return category == null ? PreviewCategory.NONE : category;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getWireName() {
        // Lowercase constant name, for example EXCEL gives "excel" and NONE gives "none".
        return name().toLowerCase(Locale.ROOT);
    }

    public final boolean isPreviewable() {
        // True for every category except NONE, so any extension found in the table counts as
        // previewable.
        return this != NONE;
    }
}
