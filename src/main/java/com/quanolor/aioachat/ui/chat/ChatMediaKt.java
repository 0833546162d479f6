package com.quanolor.aioachat.ui.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.CloseableKt;
import unnamed.FailureResult;
import unnamed.FileDeletion;
import unnamed.Intrinsics;
import unnamed.ResultExtractor;
import unnamed.StringUtils;

public final class ChatMediaKt {
   private static final long MAX_ATTACHMENT_BYTES = 209715200L;

   // Copies the picked content into a fresh cache directory; returns the copy's path or null on failure.
   public static final String copyPickerUriToCache(Context context, Uri uri) {
      context.getClass();
      uri.getClass();
      ContentResolver resolver = context.getContentResolver();
      String type = resolver.getType(uri);
      String displayName;
      Cursor cursor = resolver.query(uri, new String[]{"_display_name"}, (String)null, (String[])null, (String)null);
      if (cursor != null) {
         try {
            displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
         } catch (Throwable error) {
            CloseableKt.closeFinally(cursor, error);
            throw error;
         }

         cursor.close();
      } else {
         displayName = null;
      }

      File directory = new File(context.getCacheDir(), "chat-media-" + UUID.randomUUID());
      File target = new File(directory, normalizePickerFileName(displayName, type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null));

      Object outcome;
      try {
         if (!directory.mkdirs()) {
            throw new IllegalStateException("unable to create attachment cache".toString());
         }

         InputStream input = resolver.openInputStream(uri);
         if (input == null) {
            throw new IllegalStateException("unable to open attachment".toString());
         }

         try {
            FileOutputStream output = new FileOutputStream(target);

            try {
               byte[] buffer$iv = new byte[8192];
               long total$iv = 0L;

               while(true) {
                  int read$iv = input.read(buffer$iv);
                  if (read$iv < 0) {
                     break;
                  }

                  total$iv += (long)read$iv;
                  if (total$iv > MAX_ATTACHMENT_BYTES) {
                     throw new IllegalStateException("attachment exceeds 200 MiB".toString());
                  }

                  output.write(buffer$iv, 0, read$iv);
               }
            } catch (Throwable copyError) {
               CloseableKt.closeFinally(output, copyError);
               throw copyError;
            }

            output.close();
         } catch (Throwable streamError) {
            CloseableKt.closeFinally(input, streamError);
            throw streamError;
         }

         input.close();
         outcome = target.getAbsolutePath();
      } catch (Throwable failure) {
         outcome = new FailureResult(failure);
      }

      Object result = outcome;
      if (ResultExtractor.exceptionOrNull(outcome) != null) {
         target.delete();
         FileDeletion.deleteRecursively(directory);
         result = null;
      }

      return (String)result;
   }

   // Strips control characters and path separators; falls back to "attachment" plus a sanitised extension.
   public static final String normalizePickerFileName(String displayName, String extension) {
      Pattern unsafeChars = Pattern.compile("[\\u0000-\\u001F\\u007F/\\\\]");
      String safeName = unsafeChars.matcher(displayName != null ? displayName : "").replaceAll("_");
      safeName = StringUtils.trim(safeName).toString();
      if (safeName.length() <= 0 || Intrinsics.areEqual(safeName, ".") || Intrinsics.areEqual(safeName, "..")) {
         String resolvedCleanExtension = null;
         if (extension != null) {
            Pattern nonAlphanumeric = Pattern.compile("[^A-Za-z0-9]");
            String cleanExtension = nonAlphanumeric.matcher(extension).replaceAll("");
            if (cleanExtension.length() > 0) {
               resolvedCleanExtension = cleanExtension;
            }
         }
         return "attachment".concat(resolvedCleanExtension != null ? ".".concat(resolvedCleanExtension) : "");
      } else {
         return safeName;
      }
   }
}
