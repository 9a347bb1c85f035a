/*
 * Reads and writes whole files or streams as text or bytes. Most methods let IOException
 * propagate, but catch FileNotFoundException, log it and return an empty or null result instead.
 * readBytes delegates to readFileToStream, which pumps the file through copyStream with a 1 MiB
 * buffer. Text is decoded and encoded with the platform default charset wherever no charset is
 * given.
 */
package com.baidu.faceu.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Arrays;

public class IOUtil2 {

    private static final String logTag = "IOUtil";
    private static final int BUFFER_SIZE = 1024 * 1024;
    private static final int CHUNK_SIZE = 1024;

    /**
     * Writes body line by line, each ended by the platform line separator, so "a\r\nb" becomes
     * "a", separator, "b", separator.
     */
    public static void writeLines(File file, String body) throws IOException {
        if (!file.exists())
            file.createNewFile();

        PrintWriter pw = null;
        BufferedReader br = null;

        try
        {
            String line;
            br = new BufferedReader(new StringReader(body));
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            while ((line = br.readLine()) != null) {
                pw.println(line);
            }
            // PrintWriter swallows write errors, so checkError is the only way to turn a failed
            // write into an exception.
            if (pw.checkError())
                throw new IOException("Error writing file: " + file.getPath());
        }
        finally
        {
            if(br != null)
            {
                try{
                    br.close();
                }
                catch (Throwable t) { if( pw != null) pw.close(); throw t;}
            }
            if( pw != null) pw.close();
        }
    }

    /**
     * Adds "\r\n" after every line, the last one included. A missing file gives null, not "".
     */
    public static String readText(File file) throws IOException {
        BufferedReader reader = null;
        String laststr = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            String tempString = null;

            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString + "\r\n");
            }

            reader.close();
            return sb.toString();
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "READ FILE NOT FOUND ERROR:" + file.getPath());
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return laststr;
    }

    /**
     * Encodes str with the platform default charset. A missing parent directory is logged, and the
     * method returns without writing.
     */
    public static void writeStringToFile(File file, String str) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            byte bytes[] = str.getBytes();
            bos.write(bytes);
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "WRITE STREAM FILE NOT FOUND ERROR:" + file.getPath());
        } finally {
            if (bos != null) {
                bos.close();
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Collects all bytes before decoding them once, so a multi-byte character split across two
     * 256-byte reads still decodes correctly. A missing file gives "".
     */
    public static String readFileText(File file) throws IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        StringBuffer sb = new StringBuffer();
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            int c = 0;
            byte bytes[] = new byte[256];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((c = bis.read(bytes)) != -1) {
                baos.write(bytes, 0, c);
            }
            String tmpStr = new String(baos.toByteArray());
            sb.append(tmpStr);
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "READ STREAM FILE NOT FOUND ERROR:" + file.getPath());
        } finally {
            if (bis != null) {
                bis.close();
                if (fis != null) {
                    fis.close();
                }
            }
        }

        return sb.toString();
    }

    /**
     * Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards. If
     * readFileToStream throws, the exception propagates before that call.
     */
    public static byte[] readBytes(File file) throws IOException {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = readFileToStream(file);
        } finally {
            if (outputStream != null)
                outputStream.close();
        }

        return outputStream.toByteArray();
    }

    /**
     * Returns the filled stream to the caller. Only the file input is closed here.
     */
    public static ByteArrayOutputStream readFileToStream(File file) throws IOException {
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            copyStream(inputStream, outputStream, BUFFER_SIZE);

            return outputStream;
        } finally {
            if (inputStream != null)
                inputStream.close();
        }
    }

    /**
     * Closes neither stream. The zero fill does not change the output, since only bytes 0..len of
     * each read are written.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, int size)
            throws IOException {
        byte[] bytes = new byte[size];
        int len;

        while ((len = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, len);
            Arrays.fill(bytes, (byte) 0x00);
        }
    }

    /**
     * Returns file even when the FileNotFoundException path was taken and nothing was written.
     */
    public static File writeBytes(File file, byte[] bytes)
            throws IOException {
        BufferedOutputStream outputStream = null;
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            outputStream = new BufferedOutputStream(fos);
            outputStream.write(bytes);
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "WRITE FILE FROM BYTES FILE NOT FOUND ERROR:" + file.getPath());
        } finally {
            if (outputStream != null)
                outputStream.close();
        }

        return file;
    }

    /**
     * Reads until end of stream without closing it, then decodes all bytes at once using the
     * default charset.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream =  new ByteArrayOutputStream();
        byte[] bytes = new byte[CHUNK_SIZE];
        int len;

        while ((len = inputStream.read(bytes, 0, CHUNK_SIZE)) != -1) {
            outputStream.write(bytes, 0, len);
        }

        return new String(outputStream.toByteArray());
    }
}
