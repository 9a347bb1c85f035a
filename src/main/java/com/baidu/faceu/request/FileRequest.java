/*
 * Downloads a URL with a GET and writes the raw body to a given file path, then hands the
 * resulting File to the listener. The write happens in parseNetworkResponse on Volley's worker
 * thread, so deliverResponse only forwards the File. If a file with the same length as the body is
 * already on disk, it is reported through the error listener as a VolleyError whose message is
 * FILE_EXIST. Callers can compare against that message to tell this case apart from a real
 * failure.
 */
package com.baidu.faceu.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class FileRequest extends Request<File>{
    private static final String TAG = FileRequest.class.getSimpleName();

    private String mFilePath;

    /**
     * Message of the VolleyError returned when the file at the target path already matches the
     * body length.
     */
    public static final String FILE_EXIST = "file exist";

    private Response.Listener<File> mListener;

    public FileRequest(String url, String filePath, Response.Listener<File> listener, Response.ErrorListener errorListener){
        // GET
        super(0, url, errorListener);
        mFilePath = filePath;
        mListener = listener;
        // Sets a 20 s first timeout and one retry. Volley grows the timeout by the multiplier, so
        // the retry waits 20000 + 20000 × 0.5 = 30000 ms.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 0.5f));
    }

    @Override
    protected void deliverResponse(File response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<File> parseNetworkResponse(
            NetworkResponse response) {
        Logger.debug(TAG, "parseNetworkResponse " + response.statusCode + " in thread " + Thread.currentThread().getName());
        boolean isWriteFileSuc = false;
        File resultFile = null;
        final byte[] data = response.data;
        Logger.debug(TAG, "len of data is " + (data != null ? data.length : 0));
        if (data != null) {
            FileOutputStream fos = null;
            long startTime = Calendar.getInstance().getTimeInMillis();

            File file = new File(mFilePath);
            // A file whose length equals the byte count counts as already present. Nothing is
            // written, and the returned VolleyError carries FILE_EXIST. Only the length is compared, so
            // different content of the same size is also skipped.
            if (file.exists() && file.length() == data.length) {
                return Response.error(new VolleyError(FILE_EXIST));
            }

            try {
                // FileOutputStream truncates an existing file, so a file of a different size at
                // this path is replaced.
                fos = new FileOutputStream(file);
                fos.write(data);
                resultFile = file;
                isWriteFileSuc = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.debug(TAG, e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(TAG, e.toString());
            } finally {
                // Closing in finally releases the stream whether or not write threw.
                if (fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            long endTime = Calendar.getInstance().getTimeInMillis();
            long delta = endTime - startTime;
            Logger.debug(TAG, "time consumed for write file is " + delta);
        }
        Logger.debug(TAG, "suc " + isWriteFileSuc);
        // Both a failed write and a null response.data end up in the ParseError branch.
        if (isWriteFileSuc) {
            return Response.success(resultFile,
                    HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new ParseError(response));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }
}
