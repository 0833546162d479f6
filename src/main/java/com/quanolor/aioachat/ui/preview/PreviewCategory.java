package com.quanolor.aioachat.ui.preview;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ConstructorMarker;
import unnamed.EnumEntryFactory;
import unnamed.EnumEntryList;
import unnamed.KeyValuePair;
import unnamed.MapBuilders;
import unnamed.SetBuilders;
import unnamed.TextSearch;

/**
 * Preview category of a file, chosen from its name's extension. NONE means no preview.
 */
public enum PreviewCategory {
    IMAGE, VIDEO, AUDIO, PDF, WORD, EXCEL, PPT, TEXT, NONE;

    private static final EnumEntryList $ENTRIES = EnumEntryFactory.of(values());
    public static final Companion Companion = new Companion(null);
    /**
     * Keys must be lowercase and have no dot, because lookups use fileExtension output. Any
     * extension missing here maps to NONE.
     */
    private static final Map<String, PreviewCategory> categories = MapBuilders.fromPairs(new KeyValuePair[]{new KeyValuePair("jpg", IMAGE), new KeyValuePair("jpeg", IMAGE), new KeyValuePair("png", IMAGE), new KeyValuePair("gif", IMAGE), new KeyValuePair("heic", IMAGE), new KeyValuePair("webp", IMAGE), new KeyValuePair("bmp", IMAGE), new KeyValuePair("tif", IMAGE), new KeyValuePair("tiff", IMAGE), new KeyValuePair("mp4", VIDEO), new KeyValuePair("mov", VIDEO), new KeyValuePair("m4v", VIDEO), new KeyValuePair("avi", VIDEO), new KeyValuePair("mkv", VIDEO), new KeyValuePair("wmv", VIDEO), new KeyValuePair("mp3", AUDIO), new KeyValuePair("m4a", AUDIO), new KeyValuePair("wav", AUDIO), new KeyValuePair("aac", AUDIO), new KeyValuePair("flac", AUDIO), new KeyValuePair("ogg", AUDIO), new KeyValuePair("amr", AUDIO), new KeyValuePair("pdf", PDF), new KeyValuePair("doc", WORD), new KeyValuePair("docx", WORD), new KeyValuePair("wps", WORD), new KeyValuePair("rtf", WORD), new KeyValuePair("pages", WORD), new KeyValuePair("xls", EXCEL), new KeyValuePair("xlsx", EXCEL), new KeyValuePair("csv", EXCEL), new KeyValuePair("et", EXCEL), new KeyValuePair("numbers", EXCEL), new KeyValuePair("ppt", PPT), new KeyValuePair("pptx", PPT), new KeyValuePair("dps", PPT), new KeyValuePair("key", PPT), new KeyValuePair("txt", TEXT), new KeyValuePair("md", TEXT), new KeyValuePair("log", TEXT)});
    /**
     * Checked independently of categories. For example, "pdf" and images are absent here, so they
     * are never web-rendered.
     */
    private static final Set<String> webRenderableExtensions = SetBuilders.fromArray(new String[]{"docx", "xlsx", "xls", "csv", "pptx", "txt", "md", "log"});

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the text after the last dot, lowercased with Locale.ROOT so the result does not
         * depend on the device locale. For example, "Report.DOCX" gives "docx" and "a.tar.gz"
         * gives "gz". A null name, a name without a dot, or a trailing dot gives "".
         */
        public final String fileExtension(String name) {
            if (name != null) {
                int indexOf = TextSearch.lastIndexOf(name, '.');
                if (indexOf >= 0) {
                    String substring = name.substring(indexOf + 1);
                    Locale locale = Locale.ROOT;
                    locale.getClass();
                    return substring.toLowerCase(locale);
                }
            }
            return "";
        }

        public final boolean isWebRenderable(String name) {
            return PreviewCategory.webRenderableExtensions.contains(fileExtension(name));
        }

        public final PreviewCategory of(String name) {
            // An unknown or empty extension yields NONE, never null.
            PreviewCategory category = PreviewCategory.categories.get(fileExtension(name));
            return category == null ? PreviewCategory.NONE : category;
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Lowercase constant name under Locale.ROOT, for example PDF gives "pdf".
     */
    public final String getWireName() {
        String name = name();
        Locale locale = Locale.ROOT;
        locale.getClass();
        return name.toLowerCase(locale);
    }

    public final boolean isPreviewable() {
        return this != NONE;
    }
}
