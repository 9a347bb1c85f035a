/*
 * Keeps a local set of launch images as PNG files under the app files directory, plus a persisted
 * record of them held by BDLaunchImageUpdateService. updateLaunchImage takes the list from the
 * service's last parsed response, downloads each id not yet recorded, and deletes recorded images
 * that are no longer listed. Downloads finish asynchronously in storeImage, which writes the file
 * and only then adds the record, so a failed download is retried on a later update.
 * showWhichLaunchImg picks a random recorded image whose time window contains now, and
 * getLaunchImg decodes its file.
 */
package com.baidu.faceu.activities.launchimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BDLaunchImageManager {

    private static BDLaunchImageManager instance = new BDLaunchImageManager();
    private static String BD_LAUNCHDICTIONARY_KEY = "dictionaryKey";
    private static String BD_LAUNCHIMG_FOLDER_NAME = "/launch_img";
    private static String BD_LAUNCHIMG_DATEFORMATOR = "yyyy-MM-dd HH:mm:ss";
    /**
     * Evaluated once at class load from the application context, so images live at <files
     * dir>/launch_img/<id>.png.
     */
    private static String BD_LAUNCH_PARENT_FOLDER = MyApplication.getContext().getFilesDir().getAbsolutePath();
    private static final String TAG = BDLaunchImageManager.class.getSimpleName();

    /**
     * Reassigned from the application-wide queue on every download.
     */
    private RequestQueue mQueue;

    public static BDLaunchImageManager getInstance() {
        return instance;
    }

    /**
     * 找出这次应该显示的启动图片
     * @return 启动图片的id，为null表示无可用的启动图片
     */
    public String showWhichLaunchImg(Context context) throws ParseException{
        Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map = BDLaunchImageUpdateService.getInstance().loadLaunchImgMap(context);

        List<BDLaunchImageUpdateInfo.LaunchImgInfo> launchImgInfoList = new ArrayList<BDLaunchImageUpdateInfo.LaunchImgInfo>();
        // One instant is shared by all checks, so every candidate is tested against the same
        // second.
        Date dateTemp = new Date();

        for (Map.Entry<String, BDLaunchImageUpdateInfo.LaunchImgInfo> ent : map.entrySet()) {
            launchImgInfoList.add(ent.getValue());
        }

        // 从就列表中随机从找出可显示的图片
        while (!launchImgInfoList.isEmpty()) {
            int x = new Random().nextInt(launchImgInfoList.size());
            if (launchImgInfoList != null && launchImgInfoList.size() > 0) {
                BDLaunchImageUpdateInfo.LaunchImgInfo launchImgElement = launchImgInfoList.get(x);
                if (isInTimeForLaunchImage(dateTemp, launchImgElement)) {
                    return launchImgElement.id;
                }
            }
            launchImgInfoList.remove(x);
        }

        // Reached when nothing is recorded or no window contains the current second.
        return null;
    }

	/**
	 * 更新启动图列表，更新图片文件
	 */
    public void updateLaunchImage(Context context) throws UnsupportedEncodingException{

		Boolean isNeededRemoveOld = false;
        List<BDLaunchImageUpdateInfo.LaunchImgInfo> newLaunchImgInfoList = null;
        // updateInfo is null before the first successful parse; then the new list stays null.
        if (BDLaunchImageUpdateService.getInstance().updateInfo != null &&
                BDLaunchImageUpdateService.getInstance().updateInfo.data != null) {
            newLaunchImgInfoList = BDLaunchImageUpdateService.getInstance().updateInfo.data.ret;
        }

        // 1、检查下载图片时，封面的下载工作
        Logger.info(TAG, "updateLaunchImage ret size : " + (newLaunchImgInfoList == null ? 0 : newLaunchImgInfoList.size()));
        if(newLaunchImgInfoList != null){

			for(BDLaunchImageUpdateInfo.LaunchImgInfo needLaunchImg:newLaunchImgInfoList){
				Logger.info(TAG, "isNeededDownloadImg(context, needLaunchImg) : " + isNeededDownloadImg(context,needLaunchImg));
				// An id counts as present only once its file has been stored, so a pending or
				// failed download is requested again on the next update.
				if(isNeededDownloadImg(context,needLaunchImg)){
					Logger.info(TAG, "updateLaunchImage download need launch image : " + needLaunchImg.id);
					downloadImage(context, needLaunchImg);
				}
			}
		}

		// 2、检查配置文件，并删除过期的图片
        Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map = BDLaunchImageUpdateService.getInstance().loadLaunchImgMap(context);
        for (Map.Entry<String, BDLaunchImageUpdateInfo.LaunchImgInfo> ent : map.entrySet())
		{
			isNeededRemoveOld = true;

            // When the new list is null the flag stays true and every recorded image is deleted;
            // ids are compared case-insensitively.
            if (newLaunchImgInfoList != null) {
				isNeededRemoveOld = true;
                for (BDLaunchImageUpdateInfo.LaunchImgInfo val : newLaunchImgInfoList){
					if (val.id.equalsIgnoreCase(ent.getKey())) {
						isNeededRemoveOld = false;
					}
				}

			}

            if (isNeededRemoveOld) {
                // deleteFile rewrites the stored record, while this loop walks its own loaded
                // copy, so the iteration is unaffected.
                deleteFile(context, ent.getValue());
            }

        }
    }

	/**
	 * 获得图片
     * @param id 图片id
	 */
    public Bitmap getLaunchImg(Context context,String id) {
        // Same path rule as storeImage and deleteFile, so an id that resolves outside the folder
        // yields null instead of a bitmap.
        File imgFile = resolveLaunchImgFile(new File(BD_LAUNCH_PARENT_FOLDER + BD_LAUNCHIMG_FOLDER_NAME), id);
        if (imgFile == null) {
            return null;
        }
        String imgPath = imgFile.getPath();
        Logger.info(TAG, "get imagePath : " + imgPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap launchImageTemp = BitmapFactory.decodeFile(imgPath, options);
        return launchImageTemp;
    }
    
    /**
     * Maps an id to <folder>/<id>.png and returns it only if its canonical path stays inside the
     * folder. Example: id x gives folder/x.png; an id whose ../ parts climb out of the folder
     * gives null, as does an I/O error while resolving.
     */
    private static File resolveLaunchImgFile(File folder, String id) {
        try {
            File file = new File(folder, id + ".png");
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isNeededDownloadImg(Context context,BDLaunchImageUpdateInfo.LaunchImgInfo needLaunchImg){
    	Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map = BDLaunchImageUpdateService.getInstance().loadLaunchImgMap(context);
    	if(map.containsKey(needLaunchImg.id)){
    		return false;
    	}else{
    		return true;
    	}
    }

    /**
     * starttime and endtime are whole seconds since the epoch as decimal strings; the current time
     * is cut from milliseconds to seconds and both bounds are inclusive. Example: at 12,500 ms the
     * value is 12, so a window of 10 to 12 matches and 13 to 20 does not. A non-numeric bound
     * throws NumberFormatException.
     */
    private boolean isInTimeForLaunchImage(Date date, BDLaunchImageUpdateInfo.LaunchImgInfo launchImgElement) throws ParseException {
        long dateTime = date.getTime();
        long items_start = Long.parseLong(launchImgElement.starttime);
        long items_end = Long.parseLong(launchImgElement.endtime);
        dateTime /= 1000;
        Logger.info(TAG, "isInTimeForLaunchImage : " + ((dateTime >= items_start) && (dateTime <= items_end)));
        return ((dateTime >= items_start) && (dateTime <= items_end));
    }
    
    private void downloadImage(final Context context, final BDLaunchImageUpdateInfo.LaunchImgInfo imgInfo){
    	// Without a network nothing is queued and the id stays unrecorded, so a later update tries
    	// again.
    	if (NetworkUtil.isNetworkAvailable(context)) {
    		
    		mQueue = MyApplication.getVolleyQueue();
	        ImageRequest imgReq = new ImageRequest(imgInfo.imageurl, new Response.Listener<Bitmap>() {
	            @Override
	            public void onResponse(final Bitmap image) {
	                Logger.debug(getClass().getSimpleName(), "create file success");
	                storeImage(context, image, imgInfo);
	            }
	        }, 0, 0, null, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                // On failure no file or record is written.
	                Logger.debug(getClass().getSimpleName(), "create file failure");
	            }
	        });
	        mQueue.add(imgReq);
    	}
    }

    final void storeImage(Context context, Bitmap image, BDLaunchImageUpdateInfo.LaunchImgInfo imgInfo) {

        long time0 = Calendar.getInstance().getTimeInMillis();

        Logger.info(TAG, "my laucher folder path BD_LAUNCH_PARENT_FOLDER :" + BD_LAUNCH_PARENT_FOLDER);

        Boolean foldSuc = true;
        File pictureFile = null;
        File myLause = new File(BD_LAUNCH_PARENT_FOLDER + BD_LAUNCHIMG_FOLDER_NAME);
        // mkdir creates only the last folder level; the files directory above it already exists.
        if (!myLause.exists()) {
            foldSuc =  myLause.mkdir();
        }
        Logger.info(TAG, "save foleder path : " + myLause.getAbsolutePath());
        if (foldSuc) {
            pictureFile = resolveLaunchImgFile(myLause, imgInfo.id);
            if (pictureFile == null) {
                Logger.debug(getClass().getSimpleName(), "Invalid image id: " + imgInfo.id);
                return;
            }

            Logger.info(TAG, "storeImage pic path : " + pictureFile.getAbsolutePath());

            if (!pictureFile.getParentFile().exists()) {
                pictureFile.getParentFile().mkdirs();
            }

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);

                // PNG is lossless, so the quality value of 90 is ignored.
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
                // The record is added only after the stream is closed, so an image is listed once
                // its file is written; either exception skips this step.
                Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map = BDLaunchImageUpdateService.getInstance().loadLaunchImgMap(context);
                map.put(imgInfo.id, imgInfo);
                BDLaunchImageUpdateService.getInstance().saveLaunchImgMap(context, map);

            } catch (FileNotFoundException e) {
                Logger.debug(getClass().getSimpleName(), "File not found: " + e.getMessage());
            } catch (IOException e) {
                Logger.debug(getClass().getSimpleName(), "Error accessing file: " + e.getMessage());
            }
        } else {
            Logger.debug(getClass().getSimpleName(), "Something Error");
        }
        long time1 = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "the time consumed for storeImage is " + (time1 - time0));
    }
    
    private boolean deleteFile(Context context, BDLaunchImageUpdateInfo.LaunchImgInfo imgInfo) throws UnsupportedEncodingException{
    	File myLause = new File(BD_LAUNCH_PARENT_FOLDER + BD_LAUNCHIMG_FOLDER_NAME);
        File pictureFile = resolveLaunchImgFile(myLause, imgInfo.id);
        if (pictureFile == null) {
            return false;
        }
        // If deletion fails, the record stays and the image is considered for deletion again on
        // the next update.
        boolean deleted = pictureFile.delete();
        if(deleted){
        	Map<String, BDLaunchImageUpdateInfo.LaunchImgInfo> map = BDLaunchImageUpdateService.getInstance().loadLaunchImgMap(context);
            map.remove(imgInfo.id);
            BDLaunchImageUpdateService.getInstance().saveLaunchImgMap(context, map);
        }
        return deleted;
    }
}
