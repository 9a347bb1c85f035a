/*
 * Offers small static helpers over external storage and java.io.File: checking storage state and
 * paths, creating missing directories and files, and writing a byte array to a named file.
 * writeByteToFile combines them, making the directory before opening the stream.
 */
package com.baidu.android.toolkit.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IOUtil {
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean hasFile(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static void whetherCreateDir(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            if (!dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
        }
    }

    public static void whetherCreateFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                // Failures are printed and swallowed, so the caller cannot tell whether the file
                // exists afterwards.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing, without error, when external storage is not mounted; an existing file of that
     * name is overwritten.
     */
    public static void writeByteToFile(byte[] data, String path, String name) throws IOException {
        if (hasSDCard()) {
            whetherCreateDir(path);
            String dirName = path;
            // A separator is added only when missing, so /a/b and /a/b/ both give /a/b/name.
            if (!path.endsWith(File.separator)) {
                dirName = path + File.separator;
            }
            String fileName = dirName + name;
            FileOutputStream outStream = new FileOutputStream(fileName);
            try {
                outStream.write(data);
            } finally {
                // Closing in finally releases the stream even when write throws.
                outStream.close();
            }
        }
    }
}
