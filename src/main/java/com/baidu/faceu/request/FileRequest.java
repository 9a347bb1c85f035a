package com.baidu.faceu.request;

import com.a.a.a.i;
import com.a.a.f;
import com.a.a.l;
import com.a.a.n;
import com.a.a.o;
import com.a.a.s;
import com.a.a.x;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Writes the downloaded bytes to mFilePath and delivers that File to the listener.
 */
public class FileRequest extends o<File>{
    private static final String TAG = FileRequest.class.getSimpleName();

    private String mFilePath;

    public static final String FILE_EXIST = "file exist";

    private s.b<File> mListener;

    public FileRequest(String url, String filePath, s.b<File> listener, s.a errorListener){
        // GET
        super(0, url, errorListener);
        mFilePath = filePath;
        mListener = listener;
        setRetryPolicy(new f(20000, 1, 0.5f));
    }

    @Override
    protected void deliverResponse(File response) {
        mListener.onResponse(response);
    }

    @Override
    protected s<File> parseNetworkResponse(
            l response) {
        Logger.debug(TAG, "parseNetworkResponse " + response.a + " in thread " + Thread.currentThread().getName());
        boolean isWriteFileSuc = false;
        File resultFile = null;
        final byte[] data = response.b;
        Logger.debug(TAG, "len of data is " + (data != null ? data.length : 0));
        if (data != null) {
            FileOutputStream fos = null;
            long startTime = Calendar.getInstance().getTimeInMillis();

            File file = new File(mFilePath);
            // A file whose length equals the byte count counts as already present. Nothing is
            // written, and the returned x carries FILE_EXIST. Only the length is compared, so
            // different content of the same size is also skipped.
            if (file.exists() && file.length() == data.length) {
                return s.a(new x(FILE_EXIST));
            }

            try {
                // A file of a different length is overwritten from the start.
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
        // Both a failed write and a null response.b end up in the n branch.
        if (isWriteFileSuc) {
            return s.a(resultFile,
                    i.a(response));
        } else {
            return s.a(new n(response));
        }
    }

    @Override
    public void deliverError(x error) {
        super.deliverError(error);
    }
}
