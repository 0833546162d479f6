/*
 * Sorts a file into a kind by the text after its last dot, compared case-insensitively. Each kind
 * carries a card colour and either a short text label or an icon. A null name, a name with no dot,
 * or an unlisted extension falls to UNKNOWN.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.ui.graphics.Color
import com.quanolor.aioachat.design.AppIcon
import java.util.Locale

/** A file card's kind: text-labelled kinds carry no icon, media kinds an icon and an empty label, ARCHIVE neither. */
enum class FileKind(val color: Color, val label: String, val icon: AppIcon? = null) {
    PDF(Color(0xFFCE5550), "PDF"),
    WORD(Color(0xFF3D7BDA), "W"),
    EXCEL(Color(0xFF50AA60), "X"),
    POWERPOINT(Color(0xFFE0714C), "P"),
    ARCHIVE(Color(0xFFBE8142), ""),
    TEXT(Color(0xFF6F8BB3), "TXT"),
    IMAGE(Color(0xFF3FA0A6), "", AppIcon.Photo),
    AUDIO(Color(0xFF8C6BD6), "", AppIcon.Waveform),
    VIDEO(Color(0xFF4F7FD6), "", AppIcon.Film),
    UNKNOWN(Color(0xFFDDE0EA), "?");

    companion object {
        /**
         * Lowercasing with Locale.ROOT keeps the match the same in every device locale. Only the
         * last segment counts: "Report.PDF" gives "pdf", which is PDF, and "backup.tar.gz" gives
         * "gz", which is ARCHIVE.
         */
        fun fromFileName(name: String?): FileKind =
            when ((name ?: "").substringAfterLast('.', "").lowercase(Locale.ROOT)) {
                "pdf" -> PDF
                "doc", "docx", "rtf", "wps", "pages" -> WORD
                "xls", "xlsx", "csv", "numbers", "et" -> EXCEL
                "ppt", "pptx", "key", "dps" -> POWERPOINT
                "zip", "rar", "7z", "tar", "gz", "bz2", "xz", "tgz" -> ARCHIVE
                "txt", "log", "md" -> TEXT
                "png", "jpg", "jpeg", "gif", "webp", "bmp", "heic", "tif", "tiff" -> IMAGE
                "mp3", "m4a", "wav", "flac", "aac", "ogg", "amr" -> AUDIO
                "mp4", "mov", "m4v", "avi", "mkv", "wmv" -> VIDEO
                else -> UNKNOWN
            }
    }
}
