/*
 * Stores statistics payloads waiting to be sent, one private file each in the app's files
 * directory, and lets them be read back by name and removed. Names start with FILE_PREFIX, so
 * stored payloads can be picked out from other files.
 */
package com.baidu.faceu.analytics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The statistics payloads waiting to be sent: one __send_data_<time> file each, in the app's
 * files directory.
 */
class SendDataStore {

    /**
     * Kept package-visible so other statistics classes can match stored files by this prefix.
     */
    static final String FILE_PREFIX = "__send_data_";

    static void write(Context context, String content) throws IOException {
        // The name ends in the write time in ms: a write at 1234567 ms creates
        // "__send_data_1234567".
        String fileName = FILE_PREFIX + System.currentTimeMillis();
        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    static String read(Context context, String fileName) throws IOException {
        FileInputStream in = context.openFileInput(fileName);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks and decodes once at the end, so a multi-byte UTF-8
            // character split between chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    static void delete(Context context, String fileName) {
        // deleteFile returns false for a missing file instead of throwing, and that result is
        // ignored here.
        context.deleteFile(fileName);
    }
}
