/*
 * Camera preview that opens the front-facing camera and shows its image in a SurfaceView sized to
 * the screen width at a 4:3 portrait ratio. Control runs through the SurfaceHolder callbacks.
 * surfaceCreated finds and opens the camera and binds it to the surface. surfaceChanged applies
 * picture, preview and focus settings and starts the preview. surfaceDestroyed stops and releases
 * the camera. mCamera and isPreview are the state these callbacks share. The hosting context must
 * be an Activity.
 */
package com.baidu.android.toolkit.widget.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.android.toolkit.R;
import com.baidu.android.toolkit.util.LogUtil;
import com.baidu.android.toolkit.helper.ToastHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraView extends RelativeLayout implements SurfaceHolder.Callback {

	final static String TAG = CameraView.class.getSimpleName();
	
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * The index of the front camera found in surfaceCreated, or -1 when there is none.
     */
    private int cameraId = 1;
    /**
     * Picture and preview sizes are chosen by initSupportedSize and applied in changeCameraParams.
     */
    private int picWidth, picHeight, preWidth, preHeight;
    /**
     * Set to true after startPreview in surfaceChanged, and cleared when the preview is stopped
     * there or in surfaceDestroyed.
     */
    private boolean isPreview;
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    
	
	public CameraView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	/**
	 * The context is cast to Activity to read screen metrics, so creating this view from any other
	 * context throws ClassCastException.
	 */
	private void init(){
		// init data
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_camera, null);

		// init component
		mSurfaceView = (SurfaceView) view.findViewById(R.id.lib_view_camera_surface);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setFixedSize(600, 800);// 设置隐藏预览界面的最大分辨率
		mSurfaceHolder.addCallback(this);// 设置回调
		
		// set corresponding size
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		// Portrait 4:3 height from the screen width: a 1080-pixel-wide screen gives 1080 * 4 / 3 =
		// 1440 pixels tall.
		int height = width * 4 / 3;
        mSurfaceView.getLayoutParams().width = width;
        mSurfaceView.getLayoutParams().height = height;
		
		addView(view);
	}
	
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LogUtil.i("", "----------------------------SurfaceHolder.Callback:surfaceChanged!");
		 // A surface change can arrive while a preview is already running, so the preview is
		 // stopped before the sizes and focus are applied again.
		 if (isPreview) {
			 	// isPreview=false represents the sufface is destoryed
                mCamera.stopPreview();
                isPreview = false;
            }

            if (mCamera != null) {                         
            	changeCameraParams();
            	mCamera.startPreview();// start preview
            	isPreview = true;
            	// auto focus
            	List<String> supportedFocusMode = mCamera.getParameters().getSupportedFocusModes();
                // An explicit autoFocus runs only when auto focus is supported and the camera is
                // not already in continuous-video focus; any exception it throws is ignored.
                if (supportedFocusMode != null && supportedFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                        && !Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(mCamera.getParameters().getFocusMode())) {
                    try {
                        mCamera.autoFocus(null);
                    } catch (Exception e) {
                    }
                }
            }
		
	}



	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.i("", "----------------------------SurfaceHolder.Callback:surfaceCreated!");
		
        // the default camera should be the front-facing camera
		chouseCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
		// With no front camera, nothing is opened and mCamera stays null. surfaceChanged then
		// skips configuration, and only a toast asks the user to check the camera or its
		// permission.
		if(cameraId != -1){
			mCamera = Camera.open(cameraId);
			try {
	                mCamera.setPreviewDisplay(mSurfaceHolder);// the preview can only be started after this
	        } catch (IOException e) {
	                // If binding the surface fails, the camera is released at once and mCamera is
	                // cleared, so the later callbacks treat it as absent.
	                if (null != mCamera) {
	                        mCamera.release();
	                        mCamera = null;
	                }
	                e.printStackTrace();
	        }
		}else{
			ToastHelper.getInstance().makeText(mContext, "请检查摄像头是否正常或授予使用权限").show();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.i("", "----------------------------SurfaceHolder.Callback:surfaceDestroyed!");
		if (mCamera != null) {
            // The preview callback is cleared, then the preview is stopped, then the camera is
            // released. Nulling mCamera makes later callbacks skip the released instance.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreview = false;
            mCamera.release();
            mCamera = null;
   	 	}
	}

	/**
	 * meanings for camera facing property:
	 *    CameraInfo.CAMERA_FACING_BACK represents the back-facing camera.
	 *    CameraInfo.CAMERA_FACING_FRONT represents the front-facing camera.
	 * @param FacingID
	 */
	private void chouseCameraIdByFacing(int FacingID){
		// Takes the first camera whose facing matches; if none matches, cameraId is -1.
		cameraId = -1;
		int number = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for(int i=0; i < number; i++){
			Camera.getCameraInfo(i, cameraInfo);
			if(cameraInfo.facing == FacingID){
				cameraId = i;
				break;
			}
		}
	}
	
	private void changeCameraParams(){
		// 获取mCamera目前设置的Parameters参数   
		Camera.Parameters params = mCamera.getParameters();
		// set preview size and make sure that the width and the height should follow the standards
		initSupportedSize(params);
		mCamera.setDisplayOrientation(90);
        params.setPictureFormat(ImageFormat.JPEG);  
        params.setPictureSize(picWidth, picHeight);
        params.setPreviewSize(preWidth, preHeight);
        // set focus
        List<String> FocusModes = params.getSupportedFocusModes();
        // When continuous-video focus is supported it is chosen here, and surfaceChanged reads
        // this mode afterwards to decide whether to skip its own autoFocus.
        if(FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){  
        	params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(params); 

        // auto focus
        if (FocusModes != null && FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        	// The callback only logs the result. Exceptions from autoFocus are swallowed so this
        	// method still returns and the preview can start.
        	try {
        		mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                LogUtil.i(TAG, "-------------------auto focus success..."); 
                            } else {
                                LogUtil.i(TAG, "-------------------auto focus failure...");
                            }
                    }
				});
        	} catch (Exception e) {
        	}   
        }           
	}
	
	/**
	 * Sorts both size lists by width, then picks 1280x960 for pictures if offered, otherwise the
	 * narrowest size at index 0. The preview takes the size equal to that picture size, with the
	 * same fallback. Example: pictures [1920x1080, 640x480, 1280x960] sort to [640x480, 1280x960,
	 * 1920x1080] and give 1280x960. Previews [1280x720, 640x480] contain no match, so 640x480 is
	 * used.
	 */
	private void  initSupportedSize(Camera.Parameters params){
		int selectedPicSize = 0, SelectedPreSize = 0;
		List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();  
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        
        Collections.sort(pictureSizes,sizeComparator);
        Collections.sort(previewSizes,sizeComparator);
        
		// get supported photo sizes
        for(int i = 0; i < pictureSizes.size(); i++){
        	Camera.Size size = pictureSizes.get(i);
        	// If the target size appears more than once, the loop keeps the last matching index.
        	if(size.width ==1280 && size.height == 960){
        		selectedPicSize = i;
        	}
        	LogUtil.i(TAG, "initCamera:摄像头支持的pictureSizes: width = "+size.width +"height = "+size.height);
        }
        picWidth = pictureSizes.get(selectedPicSize).width;
        picHeight = pictureSizes.get(selectedPicSize).height;
        
        // get supported preview sizes
        for(int i = 0; i < previewSizes.size(); i++){
        	Camera.Size size = previewSizes.get(i);
        	if(size.width == picWidth && size.height == picHeight){
        		SelectedPreSize = i;
        	}
        	LogUtil.i(TAG, "initCamera:摄像头支持的previewSizes: width = "+size.width +"height = "+size.height);
        }
        preWidth = previewSizes.get(SelectedPreSize).width;
        preHeight = previewSizes.get(SelectedPreSize).height;
	}
	
	private class CameraSizeComparator implements Comparator<Camera.Size>{

		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			// Only width is compared, so sizes of equal width count as equal whatever their
			// height. Because Collections.sort is stable, such sizes keep their original relative
			// order.
			if(lhs.width == rhs.width){
				return 0;
			}else if(lhs.width > rhs.width){
				return 1;
			}else{
				return -1;
			}
		}

	}
}
