/*
 * Serves as the image cache for Volley's ImageLoader, with two levels. Bitmaps sit in a small
 * in-memory map keyed by a hash of the request key, and spill to JPEG files in a camera folder on
 * external storage. putBitmap fills the map; once the map holds ten entries it writes them all to
 * disk and clears it. getBitmap checks the map first and then decodes the matching file. Both
 * paths go through hashKey, so a key has the same name in memory and on disk, and getInstance
 * hands out one shared instance.
 */
package com.baidu.faceu.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapCache implements ImageLoader.ImageCache {

	private static BitmapCache instance=null;

	public static BitmapCache getInstance()
	{
		if(instance==null)
			instance=new BitmapCache();
		
		return instance;
		
	}
	
	private BitmapCache() {
		// cacheDir is already set here, because field initializers run before the constructor
		// body.
		File f=new File(cacheDir);
		if(!f.exists())
		{
			f.mkdirs();
		}
	}
	
	private HashMap<String, Bitmap> memory=new HashMap<String, Bitmap>();
	private String cacheDir=Environment.getExternalStorageDirectory()+"/liteduapp/camera/";
	@Override
	public Bitmap getBitmap(String key) {
		
		Log.i("TTTT", "get bitmap");
		try {
			// Any exception here, including a decode failure, is logged and becomes a null result,
			// which ImageLoader treats as a miss.
			String fileName=hashKey(key);
			if (memory.containsKey(fileName)) {
				
				return memory.get(fileName);
			}
			
			File f=new File(cacheDir+fileName);
			if(f.exists())
			{
				
				// A bitmap read from disk is not put back in memory, so each disk hit decodes the
				// file again.
				return BitmapFactory.decodeFile(f.toString());
				
			}
		} catch (Exception e) {
			Log.d("halfman",e.getMessage());
			
		}
		
		return null;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		
		Log.i("TTTT", "put bitmap");
		// when the memory cache is full, write every entry to disk and empty it
		if (memory.size()==10) {
			Iterator<String> keys=memory.keySet().iterator();
			while(keys.hasNext())
				try {
					String fileName=keys.next();
					Bitmap b=memory.get(fileName);
					File f=new File(cacheDir+fileName);
					FileOutputStream out=new FileOutputStream(f,false);
					try {
						b.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					} finally {
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			memory.clear();
		}
		
		// The new entry is added after any flush, so right after a flush the map holds only this
		// bitmap.
		memory.put(hashKey(key), bitmap);
	}

	/**
	 * Produces the MD5 of the key's bytes as 32 lowercase hex characters, and falls back to
	 * fallbackKey when MD5 is not available.
	 */
	private String hashKey(String key) {
		MessageDigest digest;
		String cacheKey;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return fallbackKey(key);
		}
		if (digest != null) {
			digest.reset();
			digest.update(key.getBytes());
			cacheKey = toHex(digest.digest()).toLowerCase();
		} else {
			cacheKey = fallbackKey(key);
		}
		return cacheKey;
	}
	
	
	/**
	 * Each byte yields two hex digits, high nibble first, e.g. 0x3A gives "3A". The result is
	 * upper case, and hashKey lowers it.
	 */
	public static String toHex(byte[] data) {
		StringBuilder r = new StringBuilder(data.length * 2);
		for (byte b:data)
		{
			r.append(Integer.toHexString((b&0xF0)>>>4));
			r.append(Integer.toHexString(b&0xF));
		}
		
		return r.toString().toUpperCase();
	}
	
	private String fallbackKey(String key)
	{
		// Joins the hash codes of the two halves of the key. For an odd length the second half
		// gets the extra character, e.g. "abc" splits into "a" and "bc".
		int index=key.length()/2;
		String str1=String.valueOf(key.substring(0, index).hashCode());
		String str2=String.valueOf(key.substring(index).hashCode());
		return new StringBuilder(str1).append(str2).toString();
	}
}
