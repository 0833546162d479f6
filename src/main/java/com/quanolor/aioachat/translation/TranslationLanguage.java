/*
 * A fixed set of eight translation languages, each pairing a lowercase two-letter tag with a
 * string resource for its label. getEntries exposes them in declaration order. The companion's
 * fromTag maps a locale-style tag back to a constant, or to null when the tag is missing or names
 * none of the eight.
 */
package com.quanolor.aioachat.translation;

import com.quanolor.aioachat.R;

import java.util.Locale;

import unnamed.DefaultConstructorMarker;
import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;
import unnamed.StringUtils;

public enum TranslationLanguage {
   Chinese("zh", R.string.translation_language_zh),
   English("en", R.string.translation_language_en),
   Japanese("ja", R.string.translation_language_ja),
   Korean("ko", R.string.translation_language_ko),
   Spanish("es", R.string.translation_language_es),
   French("fr", R.string.translation_language_fr),
   German("de", R.string.translation_language_de),
   Russian("ru", R.string.translation_language_ru);

   /**
    * fromTag matches hardcoded literals, not this field, so adding or changing a constant also
    * needs a matching case there.
    */
   private final String tag;
   private final int labelRes;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private TranslationLanguage(final String tag, final int labelRes) {
      this.tag = tag;
      this.labelRes = labelRes;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getTag() {
      return this.tag;
   }

   public final int getLabelRes() {
      return this.labelRes;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Matches only the primary language subtag, e.g. "zh-CN" resolves to Chinese.
      public final TranslationLanguage fromTag(String tag) {
         // Lowercasing with Locale.ROOT keeps the result the same on every device locale; for
         // example "EN-us" becomes "en-us" and is then cut before the hyphen to "en".
         String normalized = tag != null ? StringUtils.substringBefore(tag.toLowerCase(Locale.ROOT), '-') : null;
         if (normalized == null) {
            return null;
         } else {
            // Dispatches on the string's hash code and then confirms with equals, so a different
            // string that shares a hash falls through to the null below instead of matching.
            switch (normalized.hashCode()) {
               case 3201:
                  if (normalized.equals("de")) {
                     return TranslationLanguage.German;
                  }
                  break;
               case 3241:
                  if (normalized.equals("en")) {
                     return TranslationLanguage.English;
                  }
                  break;
               case 3246:
                  if (normalized.equals("es")) {
                     return TranslationLanguage.Spanish;
                  }
                  break;
               case 3276:
                  if (normalized.equals("fr")) {
                     return TranslationLanguage.French;
                  }
                  break;
               case 3383:
                  if (normalized.equals("ja")) {
                     return TranslationLanguage.Japanese;
                  }
                  break;
               case 3428:
                  if (normalized.equals("ko")) {
                     return TranslationLanguage.Korean;
                  }
                  break;
               case 3651:
                  if (normalized.equals("ru")) {
                     return TranslationLanguage.Russian;
                  }
                  break;
               case 3886:
                  if (normalized.equals("zh")) {
                     return TranslationLanguage.Chinese;
                  }
            }

            // Reached for any primary subtag other than the eight listed, including the empty one
            // left by a tag such as "-x".
            return null;
         }
      }
   }
}
