/*
 * Shows a paged, searchable list of materials with a label tab bar in its header. It also turns a
 * picked or camera-cut image into a local material queued for upload. onCreate builds the adapter
 * and the loader and hands both to the paged base class. Header views are looked up once the base
 * class has built the view, and listeners and the label request are wired in onActivityCreated.
 * Helper listener and callback classes receive this fragment and act on its fields.
 * onActivityResult routes each result, by result code first and then request code, to finishing
 * the host, opening the next screen, or queuing an upload.
 */
package com.baidu.faceu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.activities.FaceListCameraConfirmActivity;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.adapter.MaterialStarAdapter;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.list.MaterialStarLoader;
import com.baidu.faceu.data.repo.LabelApi;
import com.baidu.faceu.material.MaterialUploader;
import com.baidu.faceu.util.ImageUtils;
import com.baidu.faceu.widget.EditTextClear;
import com.baidu.faceu.widget.MenuRadioGroup;

import java.util.List;

public class FaceListFragment
        extends PagedRecyclerFragment<MaterialStarEntity>{
	
	/**
	 * A child activity returns this result code to make the host finish. It is also the request
	 * code used when FaceListAddActivity is started.
	 */
	public static final int RESULT_FINISH = 201;
	
	/**
	 * Adapter for the material rows; item clicks go to MaterialItemClickListener.
	 */
	private MaterialStarAdapter tabAdapter;
	EditTextClear searchEdit;
	MenuRadioGroup slidingTab;
	/**
	 * Given to the base class as the data source for the paged list.
	 */
	MaterialStarLoader materialAdapter;
	

	/**
	 * Material the camera flow is working on. It must be non-null when a request 101 result with
	 * data arrives, and addMaterial copies its activity id from it.
	 */
	MaterialStarEntity pendingMaterial;
	InputMethodManager inputMethodManager;
	
	List<MenuRadioGroup.Item> tabItems;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the header layout is in place before onCreateView, where
        // getHeaderView is first used.
        setHeaderLayoutId(R.layout.view_face_list_header);
        
        tabAdapter = new MaterialStarAdapter(mActivity);
        materialAdapter = new MaterialStarLoader(mActivity);
        tabAdapter.setOnItemClickListener(new MaterialItemClickListener(this));
        // Registers the adapter and the loader with the paged base class.
        super.setAdapter(tabAdapter);
        super.setDataSource(materialAdapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The search box is part of the header, so it is looked up through the header view.
        searchEdit = (EditTextClear) super.getHeaderView().findViewById(R.id.face_list_search_edit);
        
        return view;
    }
    
    /**
     * Runs after the views exist; the label request is issued last, once the tab group and its
     * listener are in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // scrollPosition is inherited; it is set to the header height in pixels.
        scrollPosition = mActivity.getResources().getDimensionPixelSize(R.dimen.face_list_header_height);
        
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        
        HorizontalScrollView scrollView = (HorizontalScrollView) super.getHeaderView().findViewById(R.id.face_list_scroll_view);
        slidingTab =  (MenuRadioGroup) super.getHeaderView().findViewById(R.id.face_list_sliding_tab);
        slidingTab.setScrollView(scrollView);
        slidingTab.setRadioButtonListener(new TabSelectListener(this));
        
        loadLabels();
    }
    
    /**
     * Requests the label list; LabelListCallback receives the result along with a reference to
     * this fragment.
     */
    private void loadLabels() {
    	LabelApi api = new LabelApi(mActivity);
    	api.get(new LabelListCallback(this));
    }

	@Override
	protected void initViews() {
		// titlebar is inherited. The back button and the now visible right icon get their click
		// handlers here.
		titlebar.leftButton.setOnClickListener(new BackClickListener(this));
		titlebar.rightIcon.setVisibility(View.VISIBLE);
		titlebar.rightIcon.setOnClickListener(new CameraClickListener(this));
	}

	/**
	 * The result code is checked before the request code, so RESULT_FINISH from any child finishes
	 * the host whatever request started it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_FINISH == resultCode) {
			mActivity.finish();
			
		} else if (requestCode == 101) {
			// Request 101 reaches this branch with any result code other than RESULT_FINISH; only
			// a non-null intent moves on.
			if (data != null) {
				String path = data.getStringExtra("camera_cut_file");
				// The cut file path becomes localPath on the pending material, which is then
				// passed on whole to FaceListAddActivity.
				pendingMaterial.localPath = path;
				
				Intent intent = new Intent(mActivity, FaceListAddActivity.class);
				intent.putExtra("material_star", pendingMaterial);
				// If that activity returns RESULT_FINISH, the first branch above finishes the
				// host.
				startActivityForResult(intent, RESULT_FINISH);
			}
			
		} else if (Activity.RESULT_OK == resultCode) {
			// Request 0 carries a picked image. Its path goes to the confirm screen, whose result
			// returns here as request 100.
			if (requestCode == 0) {
				String path = ImageUtils.getImagePath(mActivity, data);
				Intent intent = new Intent(mActivity, FaceListCameraConfirmActivity.class);
				intent.putExtra("image_uri", path);
				startActivityForResult(intent, 100);
				
			} else if (requestCode == 100 || requestCode == 1) {
				// Both variables read the same extra, so the full and small material paths end up
				// equal.
				String filePath = data.getStringExtra("camera_cut_file");
				String sharePath = data.getStringExtra("camera_cut_file");
				
				// An absent or empty path stops here, with no upload and no toast.
				if (filePath == null || TextUtils.isEmpty(filePath)) {
					return;
				}
				
				addMaterial(filePath, sharePath);
				Toast.makeText(mActivity, "添加成功", Toast.LENGTH_SHORT).show();
				// FinishUiRunnable is posted to run 300 ms later on the looper of the thread
				// handling this result.
				new Handler().postDelayed(new FinishUiRunnable(this), 300);
			}
		}
	}
	
	/**
	 * Builds a LocalMaterial from the two paths and queues it on the shared MaterialUploader. An
	 * activity id is attached only when pendingMaterial exists and has a non-empty one.
	 */
	private void addMaterial(String filePath, String sharePath) {
		LocalMaterial material = new LocalMaterial();
        material.materialPath = filePath;
        material.smallMaterialPath = sharePath;
        if (pendingMaterial != null && !TextUtils.isEmpty(pendingMaterial.activityid)) {
        	material.activityId = pendingMaterial.activityid;
        }
        
        // Upload outcomes are reported to FaceListAddActivity.EmptyMaterialCallback.
        MaterialUploader.getInstance().queueUpload(mActivity, material, false, new FaceListAddActivity.EmptyMaterialCallback());
	}

	@Override
	protected void onListScrolled(RecyclerView view, int firstVisibleItem,
			int visibleItemCount) {
		// Any scroll of the list hides the soft keyboard opened by the search box.
		hideKeyboard();
	}
	
	private void hideKeyboard() {
		// The manager is fetched again on every call and stored in the field.
		inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no arguments is true when any view is the input target. The keyboard is
		// then hidden using the search box's window token.
		if(inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); 
		}
	}
}
