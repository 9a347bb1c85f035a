/*
 * Replaces the process's default uncaught-exception handler so that a crash is written to a log
 * file before the process is killed. init stores the Context and the previous handler, then
 * installs this singleton. On a crash, handleException collects the app version and every Build
 * field into a sorted map. It writes them, followed by the stack trace and its cause chain, to
 * crash_<timestamp>.log under AppConfig's log path. AppConfig must hold a log path by then;
 * otherwise the write fails and is only logged.
 */
package com.baidu.android.toolkit.except;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.baidu.android.toolkit.AppConfig;
import com.baidu.android.toolkit.util.DateUtil;
import com.baidu.android.toolkit.util.IOUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = CrashHandler.class.getName();

	private static CrashHandler INSTANCE;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Map<String, String> mDeviceInfo = new TreeMap<String, String>();

	private CrashHandler() {}

	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			synchronized (CrashHandler.class) {
				if (INSTANCE == null) {
					INSTANCE = new CrashHandler();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * mDefaultHandler keeps the handler that was installed before this one, and that handler
	 * receives a crash only when handleException returns false.
	 */
	public void init(Context context) {
		this.mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so every real crash takes the
		// else branch and ends the process here.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(100);
				ex.printStackTrace();
			} catch (InterruptedException e) {
				Log.e(TAG, "uncaught exception:", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Starts a thread that prepares a Looper and loops on it until the process is killed.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Looper.loop();
			}
		}.start();
		collectDeviceInfo();
		saveCrashInfo2File(ex);
		return true;
	}

	private void collectDeviceInfo() {
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "name not found exception:", e);
		}
		if (info != null) {
			// A null versionName is stored as the text "null" so that every map value can be
			// concatenated.
			String versionName = info.versionName == null ? "null" : info.versionName;
			String versionCode = info.versionCode + "";
			mDeviceInfo.put("versionName", versionName);
			mDeviceInfo.put("versionCode", versionCode);
		}
		// Reads every declared field of Build with a null receiver and stores it under its field
		// name. The TreeMap keeps the keys sorted, so the file lists them alphabetically.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				mDeviceInfo.put(field.getName(), field.get(null).toString());
			} catch (IllegalAccessException e) {
				Log.e(TAG, "illegal access exception:", e);
			}
		}
	}

	private void saveCrashInfo2File(Throwable ex) {
		StringBuffer buffer = new StringBuffer();
		// Each entry becomes one key=value line, for example versionCode=12.
		for (String key : mDeviceInfo.keySet()) {
			buffer.append(key + "=" + mDeviceInfo.get(key) + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain, appending each cause's trace after the top-level one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		StringBuffer info = buffer.append(writer.toString());
		// The pattern yields 17 digits down to milliseconds, so file names sort by crash time.
		String time = DateUtil.formatter(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
		String name = "crash_" + time + ".log";
		try {
			// getBytes uses the platform default charset. A missing configuration or a write error
			// is caught below and only logged.
			IOUtil.writeByteToFile(info.toString().getBytes(), AppConfig.getInstance().getBuilder().getLogPath(), name);
		} catch (Exception e) {
			Log.e(TAG, "save crash info to file exceptin:", e);
		}
	}

}
