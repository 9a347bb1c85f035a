/*
 * Adds user-created materials and sends them to the server. queueUpload hands a material to a
 * background handler thread. There the material is checked for a duplicate key, written as a full
 * image and a thumbnail under the user paths, given an id, user and status, stored through
 * MaterialManager, and followed by a landmark download or a finish broadcast. uploadMaterial sends
 * a stored material to the server, either directly when it already has a URL or after uploading
 * its image through BosHelper. UploadResponse and MaterialDownloadCallback report through one
 * static callback, which each uploadMaterial call with a non-null callback replaces.
 */
package com.baidu.faceu.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.activities.MainActivity;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.request.addmaterial.AddMaterialResponse;
import com.baidu.faceu.request.addmaterial.AddUserMaterialRequest;
import com.baidu.faceu.storage.BosHelper;
import com.baidu.faceu.util.BitmapDecoder;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class MaterialUploader {
  static final String TAG = MaterialUploader.class.getSimpleName();
  private static final int MSG_UPLOAD = 1;
  private static final int MAX_IMAGE_SIZE = 400;
  /**
   * Both sides are fixed, so the thumbnail is stretched to 200x200 whatever the image's aspect
   * ratio.
   */
  private static final int THUMB_WIDTH = 200;
  private static final int THUMB_HEIGHT = 200;
  /**
   * Broadcast at the end of every add attempt: duplicate, copy failure, or success. Failures add
   * the extra isAddUserMaterialFailure set to true.
   */
  public static final String ADD_MATERIAL_FINISH_ACTION = "AddMaterialFinish";
  /**
   * Shared by all uploads in progress, so a later uploadMaterial call redirects the reports of
   * earlier ones.
   */
  static UploadCallback callback;
  static int failureCount = 0;
  private static AddUserMaterialRequest.MyResponse defaultResponse = new LoggingMaterialResponse();

  private static MaterialUploader instance;
  /**
   * Every MSG_UPLOAD is processed on this single thread, so queued adds run one after another.
   */
  private HandlerThread uploadThread = new HandlerThread("upload_material_thread");
  private UploadHandler uploadHandler;
  /**
   * Built from the same handler class but bound to the main looper; it is used here only to post
   * the duplicate toast.
   */
  private Handler mainHandler;
  private FileDownloader.DownloadResultListener downloadListener = new MaterialListener(this);
  /**
   * Set through setActivity; while it is null, duplicate highlighting is skipped.
   */
  MainActivity activity;

  private MaterialUploader() {
    // The thread must be started before getLooper, which returns null for a thread that has not
    // started.
    uploadThread.start();
    uploadHandler = new UploadHandler(uploadThread.getLooper());
    mainHandler = new UploadHandler(MyApplication.getContext().getMainLooper());
  }

  public synchronized static MaterialUploader getInstance() {
    if (instance == null) {
      instance = new MaterialUploader();
    }

    return instance;
  }

  public interface UploadCallback {
    public void onSuccess(LocalMaterial localMaterial, String requestedId);
    public void onFailure(String errorMessage);
  }

  public static void uploadMaterial(Context context, LocalMaterial aLocalMaterial,
      UploadCallback callback) {
    Logger.info(TAG, "uploadLocalMateriaL  " + aLocalMaterial.toString());

    // A null callback keeps the previous shared one rather than clearing it.
    if (callback != null) {
      MaterialUploader.callback  = callback;
    }

    if (!TextUtils.isEmpty(aLocalMaterial.materialUrl)) {
      requestAddMaterial(aLocalMaterial.user, aLocalMaterial.materialKey,
          aLocalMaterial.materialName, aLocalMaterial.materialUrl,
          aLocalMaterial.groupId, aLocalMaterial.ptsUrl, aLocalMaterial);
      Logger.info(TAG, "uploadLocalMaterial the material have url");
    } else {
      Logger.info(TAG, "uploadLocalMaterial the material don't have url");
      Logger.info(TAG, "uploadLocalMaterial");
      File bosFile = new File(aLocalMaterial.materialPath);
      if (bosFile != null) {
        Logger.info(TAG, "uploadLocalMaterial bos upload image");
        BosHelper.uploadMaterialPic(aLocalMaterial.materialKey, bosFile,
            new MaterialDownloadCallback(aLocalMaterial));
      }
    }
  }

  /**
   * Returns at once; the material object itself is the message payload and is changed later on the
   * upload thread.
   */
  public void queueUpload(Context context, LocalMaterial aLocalMaterial,
      boolean isMirrored, final UploadCallback callback) {
    Logger.info(TAG, "aLocalMaterial : " + aLocalMaterial.toString());
    Message m = uploadHandler.obtainMessage(MSG_UPLOAD, isMirrored ? 1 : 0, 0, aLocalMaterial);
    uploadHandler.sendMessage(m);
  }

  static void requestAddMaterial(String user, String materialkey, String materialName,
      String materialUrl, String groupId, String ptsUrl, LocalMaterial localmaterial) {
    // Each request carries an UploadResponse bound to this material, so the reply updates that
    // same object.
    AddUserMaterialRequest request = new AddUserMaterialRequest("http://api.example/service/api", null,
        user, materialkey, materialName, materialUrl, groupId, ptsUrl,
        new UploadResponse(localmaterial));
    // Volley's DefaultRetryPolicy here means a 10-second initial timeout, one retry and a backoff
    // multiplier of 1.
    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10 * 1000, 1, 1f));
    MyApplication.getVolleyQueue().add(request);
  }

  public static class UploadResponse implements AddUserMaterialRequest.MyResponse {

    LocalMaterial material;

    public UploadResponse(LocalMaterial material) {
      this.material = material;
    }

    @Override
    public void onResponse(AddMaterialResponse.AddedMaterial mAddedMaterial, String requestedId) {

      Logger.info(TAG," before  MyAddMaterialResponse onResponse :" + mAddedMaterial.toString());

      Logger.info(TAG, "before MyAddMaterialResponse onResponse : " + material.toString());
      // Server id, URL and the uploaded flag are copied only when the returned key matches, but
      // the callback is notified in either case; the material's key must be non-null.
      if (material.materialKey.equals(mAddedMaterial.materialkey)) {
        material.id = mAddedMaterial.id;
        material.isUpload = true;
        material.materialUrl = mAddedMaterial.materialurl;
      }
      callback.onSuccess(material, requestedId);
      Logger.info(TAG, "after MyAddMaterialResponse onResponse : " + material.toString());
    }

    @Override
    public void onError(String errorMessage) {
      callback.onFailure(errorMessage);
    }

  }

  /**
   * Exactly one finish broadcast follows each successful add, either here or later from
   * MaterialListener once the landmark download ends.
   */
  public void notifyMaterialAdded(LocalMaterial localMaterial) {
    if (!TextUtils.isEmpty(localMaterial.ptsUrl)) {
      FileDownloader.downloadPts(localMaterial.ptsUrl, localMaterial.id, 0, downloadListener);
    } else {
      Intent intent = new Intent(ADD_MATERIAL_FINISH_ACTION);
      MyApplication.getContext().sendBroadcast(intent);
    }
  }

  public void setActivity(MainActivity activity) {
    this.activity = activity;
  }

  class UploadHandler extends Handler {

    public UploadHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_UPLOAD:
          boolean isMirrored = msg.arg1 == 1;
          long beforeGetTime = Calendar.getInstance().getTimeInMillis();
          // Check for duplicate materials first
          LocalMaterial localMaterial = (LocalMaterial) msg.obj;
          Logger.debug(TAG, localMaterial.toString());
          Logger.debug("dup", "the pts  is " + localMaterial.ptsUrl);
          Logger.debug("dup", "the key is " + localMaterial.materialKey);
          // A null or empty key skips the duplicate check, and a new key is generated instead.
          if (null != localMaterial.materialKey && localMaterial.materialKey.length() > 0) {
            List<LocalMaterial> localMaterialList = MaterialManager.getInstance(
                MyApplication.getContext()).getLocalMaterialList();
            String possibleDupId = null;
            boolean gotMaybeDup = false;
            for (int i = 0; i < localMaterialList.size(); ++i) {
              LocalMaterial candidate = localMaterialList.get(i);
              // Only the first local material with the same key counts, and the id looked up in
              // the data list is its serverId when that is non-empty, else its id.
              if (localMaterial.materialKey.equals(candidate.materialKey)) {
                if (TextUtils.isEmpty(candidate.serverId)) {
                  possibleDupId = candidate.id;
                } else {
                  possibleDupId = candidate.serverId;
                }
                gotMaybeDup = true;
                break;
              }
            }
            if (gotMaybeDup) {
              // See if the material still exists in the list
              // If it does, toast that this is a duplicate, and scroll to the
              // material
              List<MaterialData> dataList = MaterialManager.getInstance(
                  MyApplication.getContext()).getDataList();
              Logger.debug("duptest", "id is "+ possibleDupId);
              for (int j = 0; j < dataList.size(); ++j) {
                MaterialData data = dataList.get(j);
                Logger.debug("duptest",  data.id);
                // The highlight is posted only when the matching entry is found and an activity is
                // set. The toast and broadcast below run either way, and the method returns
                // without saving the new material.
                if (data.id.equals(possibleDupId) && null != activity) {
                  activity.runOnUiThread(new HighlightExistingRunnable(this, j));
                  break;
                }
              }

              mainHandler.post(new ShowDuplicateToastRunnable(this));

              Intent intent = new Intent(ADD_MATERIAL_FINISH_ACTION);
              MyApplication.getContext().sendBroadcast(intent);
              return;
            }
          } else {
            localMaterial.materialKey = KeyGenerator.generateKey();
          }

          // Scale down the original image
          Bitmap scaledBitmap = BitmapDecoder.decode(new File(localMaterial.materialPath),
              MAX_IMAGE_SIZE);
          Logger.info(TAG, "localMaterial.materialpath : " + localMaterial.materialPath);
          // For methodType "1" or "2", the original file is copied byte for byte to <user
          // path>/<key>.jpg. Other types write the scaled bitmap there as JPEG. A failed copy is
          // logged, the failure is broadcast, and nothing is saved.
          if (String.format("%d", Integer.valueOf(1)).equals(localMaterial.methodType)
              || (String.format("%d", Integer.valueOf(2)).equals(localMaterial.methodType))) {
            File originalfile = new File(localMaterial.materialPath);
            // The material's path is overwritten before copying; the source path survives only in
            // originalfile.
            localMaterial.materialPath = String.format("%s" + File.separator + "%s.jpg",
                FileUtil.getUserPath(), localMaterial.materialKey);
            Logger.debug(TAG, "old file " + originalfile + " and new file "
                + localMaterial.materialPath);
            FileInputStream in = null;
            FileOutputStream out = null;
            boolean copied = false;
            try {
              in = new FileInputStream(originalfile);
              out = new FileOutputStream(new File(localMaterial.materialPath));
              byte[] b = new byte[1024 * 4];
              int len;
              // The loop stops when read returns -1 at end of stream.
              while ((len = in.read(b)) > 0) {
                Logger.debug(TAG, "len is " + len);
                out.write(b, 0, len);
              }
              copied = true;
            } catch (FileNotFoundException e) {
              e.printStackTrace();
              Logger.debug(TAG, e.toString());
            } catch (IOException e) {
              e.printStackTrace();
              Logger.debug(TAG, e.toString());
            } finally {
              try {
                if (in != null) {
                  in.close();
                }
                if (out != null) {
                  out.close();
                }
              } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(TAG, e.toString());
                // A failed close also counts as a failed copy, so the material is not saved.
                copied = false;
              }
            }
            if (!copied) {
              Intent intent = new Intent(ADD_MATERIAL_FINISH_ACTION);
              intent.putExtra("isAddUserMaterialFailure", true);
              MyApplication.getContext().sendBroadcast(intent);
              return;
            }

          } else {
            // Here a failed write is only printed, and saving continues.
            localMaterial.materialPath = String.format("%s" + File.separator + "%s.jpg",
                FileUtil.getUserPath(), localMaterial.materialKey);
            FileOutputStream out = null;
            try {
              out = new FileOutputStream(new File(localMaterial.materialPath));
              scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            } finally {
              if (out != null) {
                try {
                  out.close();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            }
          }


          // Scale down the thumbnail
          Bitmap smallbitmap = Bitmap.createScaledBitmap(scaledBitmap, THUMB_WIDTH, THUMB_HEIGHT,
              false);
          localMaterial.smallMaterialPath = String.format("%s" + File.separator + "%s_s.jpg",
              FileUtil.getUserSmallPath(), localMaterial.materialKey);
          // The thumbnail is cached under its path before the file is written.
          ImageCache.getInstance().putBitmap(localMaterial.smallMaterialPath, smallbitmap);
          FileOutputStream out = null;
          try {
            out = new FileOutputStream(new File(localMaterial.smallMaterialPath));
            smallbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } finally {
            if (out != null) {
              try {
                out.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }

          // The id uses whole epoch seconds, so two adds in the same second get the same id; for
          // example, 5,250 ms gives "user_5".
          localMaterial.id = "user_" + (Calendar.getInstance().getTimeInMillis() / 1000);

          if (SapiAccountManager.getInstance().isLogin()) {
            localMaterial.user = SapiAccountManager.getInstance().getSession().uid;
          } else {
            localMaterial.user = "nouser";
          }
          localMaterial.isUpload = false;
          // Status "0" marks a new local material, in contrast to the "4" that MaterialDeleter
          // sets for a removed logged-in record.
          localMaterial.status = "0";
          Logger.info(TAG, "MSG_UPLOAD " + localMaterial.toString());

          long afterGetTime = Calendar.getInstance().getTimeInMillis();
          Logger.info(TAG, "add material consume time :" + (afterGetTime - beforeGetTime));
          Logger.info(TAG, "the added user material : " + localMaterial.toString());
          MaterialManager.getInstance(MyApplication.getContext()).addLocalMaterial(localMaterial,
              false);

          notifyMaterialAdded(localMaterial);

          ToastUtil.showToast(MyApplication.getContext(), "添加成功");
          break;

        default:
          break;
      }
    }

  }
}
