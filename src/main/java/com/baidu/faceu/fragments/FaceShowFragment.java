/*
 * Paged feed screen of FaceShowEntity items with a pull-to-refresh header and an embedded WebView
 * for a third tab. onCreate wires FaceShowAdapter and FaceShowLoader into PagedRecyclerFragment,
 * and onCreateView configures the refresh layout and hands its events, the tab radio group, web
 * key presses and link loading to small listener classes in this package. Those listeners reach
 * back into the package-visible fields mDataSource, mWebView and mRefreshLayout. Each finished
 * load closes the refresh header, and results returned from a detail activity patch the matching
 * feed item in place.
 */
package com.baidu.faceu.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.adapter.FaceShowAdapter;
import com.baidu.faceu.data.entity.FaceShowEntity;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.list.FaceShowLoader;
import com.baidu.faceu.widget.CustomRadioGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

public class FaceShowFragment extends PagedRecyclerFragment<FaceShowEntity> {

    private FaceShowAdapter mAdapter;
    FaceShowLoader mDataSource;
    /**
     * Hidden except while the third tab is checked; WorkShowRadioListener toggles it.
     */
    WebView mWebView;
    PtrClassicFrameLayout mRefreshLayout;

    public FaceShowFragment() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayoutId(R.layout.fragment_face_show);
        PtrLocalDisplay.init(mActivity);
        mAdapter = new FaceShowAdapter(mActivity);
        mAdapter.setFragment(this);
        mDataSource = new FaceShowLoader(mActivity);
        mAdapter.setOnItemClickListener(new AdapterClickListener(this));
        super.setAdapter(mAdapter);
        super.setDataSource(mDataSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A pull must exceed 1.2 times the header height to trigger, content moves at 1/1.7 of the
        // finger distance, the content closes in 200 ms and the header in 1000 ms; with
        // pull-to-refresh off the refresh begins on release, and the header stays shown while
        // loading.
        mRefreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mRefreshLayout.setLastUpdateTimeRelateObject(mActivity);
        mRefreshLayout.setResistance(1.7F);
        mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
        mRefreshLayout.setDurationToClose(200);
        mRefreshLayout.setDurationToCloseHeader(1000);
        mRefreshLayout.setPullToRefresh(false);
        mRefreshLayout.setKeepHeaderWhenRefresh(true);
        // The 100 ms delay lets layout finish before the automatic refresh; onActivityCreated
        // separately calls refresh(true).
        mRefreshLayout.postDelayed(new AutoRefreshRunnable(this), 100);
        // Pull gestures go to PullRefreshHandler, which picks between paging and reloading from
        // the loader's mode.
        mRefreshLayout.setPtrHandler(new PullRefreshHandler(this));
        CustomRadioGroup radioGroup = (CustomRadioGroup) view.findViewById(R.id.my_work_radio_group);
        radioGroup.setOnCheckedChangeListener(new WorkShowRadioListener(this));
        mWebView = (WebView) view.findViewById(R.id.f_recycler_webview);
        mWebView.setOnKeyListener(new WebBackKeyListener(this));
        mWebView.setWebViewClient(new WebUrlClient(this));
        return view;
    }

    @Override
    public void onResult(int resultCode, boolean hasMore) {
        super.onResult(resultCode, hasMore);
        // Closes the refresh header after each result whatever its code, so the spinner does not
        // stay open after a failed load.
        mRefreshLayout.refreshComplete();
    }

    /**
     * Opens url through an ACTION_VIEW intent limited to browsable handlers; clearing component
     * and selector leaves the choice of app to the system's resolution of the URI. Any exception,
     * such as no app handling the scheme, is printed and turns the result to false.
     */
    static boolean openExternalUrl(Context context, String url) {
        boolean result = true;

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void onBackPressed() {

    }


    /**
     * 页面初始化显示数据调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh(true);
    }

    @Override
    protected void initViews() {

        titlebar.titleView.setText("秀场");
        titlebar.rightIcon.setImageResource(R.drawable.icon_personal_center);
        titlebar.rightIcon.setVisibility(View.VISIBLE);
        titlebar.rightIcon.setOnClickListener(new PersonalCenterClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A detail activity returns the updated work under the key my_work_whow; only the first
        // feed item whose workid equals its id gets the new status and praise count.
        if (data != null) {
            MyWorkEntity entity = (MyWorkEntity) data.getSerializableExtra("my_work_whow");
            List<FaceShowEntity> items = mAdapter.getItems();
            // Returns early when the result carries no entity or the adapter holds no list.
            if (entity == null || items == null)
                return;
            for (FaceShowEntity o : items) {
                if (o.workid.equals(entity.id)) {
                    o.status = entity.status;
                    o.praisenum = entity.praisenum;
                    return;
                }
            }
        }
    }
}
