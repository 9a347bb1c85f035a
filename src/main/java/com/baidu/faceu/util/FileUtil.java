/*
 * Reads, writes, copies and deletes files, and builds the app's storage paths under the internal
 * files directory and external storage. Loading the class creates the user, net and activity
 * directories once, through the path getters, before any other method runs. Most helpers catch and
 * print I/O errors rather than throw them, so callers learn of a failure only from a missing or
 * empty result. getDirSize and accumulateSize share the static totalSize counter.
 * saveMediaToGallery chains getExtension, buildTimestampName, getCameraDirectory, makeDir and
 * copyFile to place a copy in the camera folder.
 */
package com.baidu.faceu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.faceu.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class FileUtil {

    /**
     * Shared by every getDirSize call: it is reset there and summed by accumulateSize.
     */
    static long totalSize;
    static long lastAccessTime;

    // Runs before the path fields below are initialised
    static {
        // Uses mkdirs rather than mkdir, so missing parents such as the faceu folder are created
        // along with the leaf directory.
        final String userPath = getUserPath();
        File userDir = new File(userPath);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final String userSmallPath = getUserSmallPath();
        userDir = new File(userSmallPath);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final String downloadBigPath = getNetPath();
        userDir = new File(downloadBigPath);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final String downloadSmallPath = getNetSmallPath();
        userDir = new File(downloadSmallPath);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        final String acticity = getActivityPath();
        userDir = new File(acticity);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
    }

    private static final String logTag = FileUtil.class.getSimpleName();
    public static final String externalRootPath = Environment.getExternalStorageDirectory() + "/faceu";
    /**
     * Refers to the same faceu folder under the files directory that getUserPath and getNetPath
     * build on.
     */
    private static String internalRootPath = MyApplication.getContext().getFilesDir() + "/faceu";

    /**
     * Reads from the path in `to` and writes to the path in `from`. Nothing happens if the source
     * is missing, and any error is printed, not thrown.
     */
    public static void copyFile(String to, String from) {
        try {
            File input = new File(to);
            if (input.exists()) {
                InputStream inStream = new FileInputStream(to);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(from);
                    byte[] buffer = new byte[1444];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    try {
                        if (fs != null) {
                            fs.close();
                        }
                    } finally {
                        inStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void makeDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static void clearDirectory(String dirPath) {
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            clearChildren(dir);
        }
    }

    /**
     * Deletes everything inside dir but keeps dir itself. Subdirectories are emptied depth-first
     * before their own delete, because File.delete only removes empty directories.
     */
    public static void clearChildren(File dir) {

        File[] paths = dir.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable directory, and
        // this is also where the recursive call for a plain file ends.
        if (null == paths)
            return;
        for (File p : paths) {
            if (p.isDirectory()) {
                clearChildren(p);
                try {
                    p.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                    if(p.exists()){
                        clearChildren(p);
                        try {
                            p.delete();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * True only for the fully mounted state; read-only mounts and every other state give false.
     */
    public static boolean isSdCardMounted() {
        return Environment
                .getExternalStorageState()
                .equals(
                        Environment.MEDIA_MOUNTED
                );
    }


    /**
     * Builds a yyyyMMdd_HHmmss name from the current time and tries dir/name+extension first.
     * While that path exists it tries name(1), name(2) and so on, as in "/a/<stamp>(1).jpg".
     */
    public static String createUniquePath(String fileDir, String extension) {
        GregorianCalendar calendar = new GregorianCalendar();

        String fileName = String.format(
                "%d%02d%02d_%02d%02d%02d",
                calendar.get(GregorianCalendar.YEAR),
                calendar.get(GregorianCalendar.MONTH) + 1,
                calendar.get(GregorianCalendar.DATE),
                calendar.get(GregorianCalendar.HOUR_OF_DAY),
                calendar.get(GregorianCalendar.MINUTE),
                calendar.get(GregorianCalendar.SECOND)
        );
        String filePath = String.format("%s/%s%s", fileDir, fileName, extension);
        File file = new File(filePath);
        int suffix = 1;
        // Stops at suffix 10000. If every candidate up to name(9999) exists, the last one is
        // returned even though the file is there.
        while (file.exists() && suffix < 10000) {
            filePath = String.format("%s/%s(%s)%s", fileDir, fileName, suffix, extension);
            file = new File(filePath);
            suffix++;
        }

        return filePath;
    }

    public static String readAsset(Context context, String file, String charsetName) {
        String text;
        InputStream in = null;

        try {
            in = context.getAssets().open(file);
            // The buffer size comes from available(), and a single read fills it. Any exception
            // gives "" rather than null.
            int l = in.available();
            byte[] buffer = new byte[l];
            in.read(buffer, 0, l);
            text = new String(buffer, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return text;
    }


    /**
     * Returns the text from the last dot on, dot included. "a.tar.gz" gives ".gz", while "name.",
     * "name", null and "" all give "".
     */
    public static String getExtension(String fileName) {
        String extension = "";

        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');

            if (i > -1 && i < fileName.length() - 1) {
                extension = fileName.substring(i);
            }
        }

        return extension;
    }

    /**
     * For example, prefix "IMG" and extension ".png" give "IMG_<yyyyMMdd_HHmmss>.png".
     */
    public static String buildTimestampName(String prefix, String extension) {
        String timestamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss"
        ).format(
                new Date(System.currentTimeMillis())
        );

        return String.format(
                "%s_%s%s",
                prefix,
                timestamp,
                extension
        );
    }

    public static String getCameraDirectory() {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
        );
        String directory = file.getAbsolutePath() + "/Camera";
        Logger.debug(logTag, "path : " + directory);
        return directory;
    }

    /**
     * The copy takes the source's extension and a VID or IMG timestamp name. The returned path is
     * built before copying, and copyFile prints its errors instead of throwing, so the file at
     * that path may not exist.
     */
    public static String saveMediaToGallery(String srcPath, boolean isVideo) {
        String extension = getExtension(new File(srcPath).getName());

        String dstName = buildTimestampName(isVideo ? "VID" : "IMG", extension);

        String dstPath = getCameraDirectory();
        makeDir(dstPath);
        File filePath = new File(dstPath, dstName);
        copyFile(srcPath, filePath.getAbsolutePath());
        Logger.debug(logTag, "mediaPath : " + srcPath + ", filePath.getAbsolutePath() : " + filePath.getAbsolutePath());

        return filePath.getAbsolutePath();
    }

    public static void deleteDir(String filePathName) {
        Logger.info(logTag, " delete file go");
        File path0 = new File(filePathName);
        deleteFileTree(path0);
        Logger.info("TTTT", "删除完毕");
    }

    /**
     * Recurses into children and then deletes the emptied directory. An empty or unlistable
     * directory hits the early return and is left in place.
     */
    public static void deleteFileTree(File path) {
        if (path.isFile()) {
            path.delete();
        } else {
            String[] children = path.list();
            if (children == null || children.length <= 0) {
                return;
            }
            for (int i = 0; i < children.length; i++) {
                File child = new File(path.getAbsolutePath() + "/" + children[i]);
                deleteFileTree(child);
            }
            //上面的for已经删除了该文件夹内的所有内容，此时文件夹内容应为空
            path.delete();
        }
    }

    /**
     * Resets the shared counter, then sums the lengths of all files below folderPath. Directories
     * add nothing of their own, and a missing path gives 0.
     */
    public static long getDirSize(String folderPath) {
        totalSize = 0;
        File path = new File(folderPath);
        accumulateSize(path);
        return totalSize;
    }

    /**
     * Adds to totalSize rather than returning a value, so it gives a meaningful total only after
     * getDirSize has reset the counter.
     */
    public static void accumulateSize(File path) {
        if (path.isFile()) {
            totalSize += path.length();
        } else {
            String[] children = path.list();
            if (children == null || children.length <= 0) {
                return;
            }
            for (int i = 0; i < children.length; i++) {
                File child = new File(path.getAbsolutePath() + "/" + children[i]);
                accumulateSize(child);
            }
        }
    }

    /**
     * Unlike the user and net paths, this one is on external storage and ends with a slash.
     */
    public static String getActivityPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/faceu/activity/";
        return path;
    }

    public static String getUserPath() {
        return MyApplication.getContext().getFilesDir() + "/faceu/user";
    }

    public static String getUserSmallPath() {
        return MyApplication.getContext().getFilesDir() + "/faceu/user/small";
    }

    public static String getNetPath() {
        // The logged path is built from external storage, while the returned path is under the
        // app's files directory.
        Logger.info(logTag, "getDownloadBigPicPath :  " + Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/faceu/net");
        return MyApplication.getContext().getFilesDir() + "/faceu/net";
    }

    public static String getNetSmallPath() {
        // Ends with a trailing slash, unlike getNetPath.
        return MyApplication.getContext().getFilesDir() + "/faceu/net/small/";
    }

    /**
     * Writes bitmap to path as PNG, overwriting any existing file. If the file cannot be opened it
     * returns without writing, and the result of compress is not checked.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {

        // Creates externalRootPath whatever path is, so path must point to a directory that
        // already exists.
        ensureExternalDir();
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses mkdir, so the external storage root itself must already exist.
     */
    private static void ensureExternalDir() {
        File fb = new File(FileUtil.externalRootPath);
        if (!fb.exists() && !fb.isDirectory()) {
            fb.mkdir();
        }
    }

    /**
     * Joins lines with no separator, so a file holding "a" then "b" gives "ab". A missing file
     * gives "".
     */
    public static String readLines(String filePath) {
        File file = new File(filePath);
        FileReader fileReader = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        if (file.exists()) {
            try {
                BufferedReader lineReader = new BufferedReader(new FileReader(file));
                reader = lineReader;

                String line;
                while ((line = lineReader.readLine()) != null) {
                    Logger.info(logTag, "s " + line);
                    sb.append(line);
                }
                lineReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String result = sb.toString();
        Logger.info(logTag, "activityList : " + result);
        return result;
    }

    /**
     * Creates the file if needed, then FileWriter replaces its whole contents using the platform
     * default charset.
     */
    public static void writeText(String textString, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                Logger.info(logTag, "create file error : " + e1.toString());
            }
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(textString);
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface MediaCallback {

        void onSuccess(String mediaPath, String name, String extension, int size);

        void onError(Throwable e, int errorKey, String errorDesc);
    }

    public interface FileCallback {
        void onSuccess(File file, String name, String extension, String mime, int size);

        void onError(Throwable e, int errorKey, String errorDesc);
    }

    /**
     * Copies all of inputStream into targetPath, replacing any existing file. Both streams are
     * closed here, including the caller's input stream.
     */
    public static void writeStreamToFile(InputStream inputStream,
                                         String targetPath) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                Logger.debug(logTag, "len is " + len);
                outputStream.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.debug(logTag, e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug(logTag, e.toString());
        } finally {
            try {
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(logTag, e.toString());
            }
        }
    }


}
