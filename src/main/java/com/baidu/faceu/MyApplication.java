/*
 * Sets up process-wide services when the app starts. It loads channel metadata, configures the
 * account manager, creates three Volley request queues and a 480x480 video recorder, starts
 * face-engine loading on its own thread, and builds the toolkit config. The context and queues sit
 * in static fields behind static getters, so those getters return null until onCreate has run. A
 * static list tracks open activities so exit can finish them together.
 */
package com.baidu.faceu;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.android.toolkit.AppConfig;
import com.baidu.android.toolkit.base.BaseApplication;
import com.baidu.android.toolkit.util.IOUtil;
import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.util.AppVersionUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.example.myapp.FaceData;

import java.util.ArrayList;

public class MyApplication extends BaseApplication {

    static final String TAG = MyApplication.class.getSimpleName();
    public static final boolean DEBUG = false;

    public static final String PASSPORT_APP_ID = "YOUR_PASSPORT_APP_ID";
    public static final String PASSPORT_TPL = "faceu";
    public static final String PASSPORT_WX_APPID = "YOUR_WX_APP_ID";
    public static final String PASSPORT_APP_SIGN_KEY = "YOUR_PASSPORT_APP_SIGN_KEY";
    /**
     * addActivity and removeActivity keep this list filled, and exit finishes whatever is still
     * listed.
     */
    public static ArrayList<Activity> mActivityList =  new ArrayList<Activity>();


	private static Context sContext;
	private static RequestQueue sRequestQueue;
    private static RequestQueue sSecondRequestQueue;
    private static RequestQueue sThirdRequestQueue;
	/**
	 * No code shown here ever assigns this field, so getFaceData returns null.
	 */
	private static FaceData sFaceData;

	@Override
	public void onCreate() {
		super.onCreate();
        setChannelNo();
        initSapiAccountManager();
		// The application context is stored before the queues are created, because each Volley
		// queue is built from it.
		sContext = getApplicationContext();
		sRequestQueue = Volley.newRequestQueue(sContext);
        sSecondRequestQueue = Volley.newRequestQueue(sContext);
        sThirdRequestQueue = Volley.newRequestQueue(sContext);
		VideoRecorder.getInstance().prepare(480, 480);
		// This returns at once, because the engine starts on a separate thread and its load time
		// does not hold up onCreate.
		testInitFace();
		initConfig();
	}

    private void initSapiAccountManager(){
        // Builds the configuration with login sharing disabled, three fast-login options, the
        // online domain and debug on, then hands it to the account manager singleton.
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(this)
                .setProductLineInfo(PASSPORT_TPL, PASSPORT_APP_ID, PASSPORT_APP_SIGN_KEY)
                .initialShareStrategy(LoginShareStrategy.DISABLED)
                .fastLoginSupport(
                        FastLoginFeature.TX_WEIXIN_SSO,
                        FastLoginFeature.SINA_WEIBO_WEBVIEW,
                        FastLoginFeature.TX_QQ_WEBVIEW
                ).wxAppID(PASSPORT_WX_APPID)
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
                .debug(true)
                .build();
        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    private void setChannelNo() {
        AppVersionUtil.initChannel(this);
        Logger.info(TAG, "MyApplication  meta data: " + AppVersionUtil.getMetaData(MyApplication.this));
    }

	public static Context getContext() {
		return sContext;
	}

	public static FaceData getFaceData() {
		return sFaceData;
	}

	public static RequestQueue getVolleyQueue() {
		return sRequestQueue;
	}

    public static RequestQueue getSecondVolleyQueue() {
        return sSecondRequestQueue;
    }

    public static RequestQueue getThirdVolleyQueue() {
        return sThirdRequestQueue;
    }

	public void testInitFace() {
		new Thread(new FaceSdkPreloader(this)).start();
	}
	
	public static void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/**
	 * A null argument is ignored. Removing an activity that is not in the list leaves the list
	 * unchanged.
	 */
	public static void removeActivity(Activity activity) {
		if (null != activity) {
			mActivityList.remove(activity);
		}

	}

	@SuppressWarnings("unused")
	public static void exit() {
		try {
			for (Activity activity : mActivityList) {
				if (null != activity) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Sets the event broadcast action, the content URI prefix and a log directory under the SD
	 * card path, then installs the result as the toolkit's global config.
	 */
	private void initConfig(){
		AppConfig.Builder builder = new AppConfig.Builder();
		builder.setPdmPackageAction("com.baidu.idl.faceu.event");
		builder.setPdmUriPrefix("content://com.baidu.idl.faceu/");
		builder.setLogPath(IOUtil.getSDCardPath()+"/faceu/log/");
		AppConfig.getInstance().init(builder.build());
	}

}
