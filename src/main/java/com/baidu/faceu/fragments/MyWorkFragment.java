/*
 * Paged list of MyWorkEntity items showing one of three kinds selected by mRequestType: 3 for
 * materials, 1 and 2 for two kinds of works switched by a header radio group. When the launching
 * intent carries another user's entity, the list is filtered to that user and the edit button and
 * count are not shown. The package listeners share mRequestType, mWorkAdapter, mDataSource and
 * mDeleteDialog: StartEditListener and CancelEditListener toggle edit mode, DeleteClickListener
 * and DeleteConfirmListener remove the selected items, and MyWorkRadioListener switches the kind
 * and reloads.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.adapter.MyWorkAdapter;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.list.MyWorkLoader;
import com.baidu.faceu.data.repo.ImageUpdateApi;
import com.baidu.faceu.data.repo.VideoUpdateApi;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.widget.CustomRadioGroup;

import java.util.List;
import java.util.Map;

public class MyWorkFragment extends PagedRecyclerFragment<MyWorkEntity>
        implements MyWorkAdapter.SelectionListener {

    /**
     * Intent extra read in onCreate; when absent the screen defaults to type 3.
     */
    public static final String EXTRA_REQUEST_TYPE = "my_work_request_type";
    private LinearLayout mHeaderNumberLayout;
    private TextView mHeaderNumberText;
    private CustomRadioGroup mRadioGroup;
    MyWorkAdapter mWorkAdapter;
    MyWorkLoader mDataSource;
    /**
     * Set when the intent's mywork extra holds an entity; non-null means another user's works are
     * shown.
     */
    MyWorkEntity mWork;
    DeleteDialog mDeleteDialog;
    /**
     * Kept in step with the adapter's file type and the loader's mode; whoever changes it must
     * update both and reload.
     */
    int mRequestType = 3;

    public MyWorkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestType = mActivity.getIntent().getIntExtra(EXTRA_REQUEST_TYPE, 3);
        mWork = (MyWorkEntity) mActivity.getIntent().getSerializableExtra("mywork");
        setHeaderLayoutId(R.layout.view_my_work_header);
        mWorkAdapter = new MyWorkAdapter(mActivity);
        mDataSource = new MyWorkLoader(mActivity);
        mWorkAdapter.setOnItemClickListener(this);
        // Adapter and loader receive the same type so the rows shown and the requests made agree.
        mWorkAdapter.setFileType(mRequestType);
        mDataSource.setMode(mRequestType);

        if (mWork != null) {
            // Limits the loader to the given user's works.
            mDataSource.setFilter(mWork.user);
        }

        super.setAdapter(mWorkAdapter);
        super.setDataSource(mDataSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeaderNumberLayout = (LinearLayout) super.getHeaderView().findViewById(R.id.my_work_header_number_l);

        // the count is hidden when showing another user's works
        if (mWork != null) {
            mHeaderNumberLayout.setVisibility(View.GONE);
        }

        mHeaderNumberText = (TextView) super.getHeaderView().findViewById(R.id.my_work_header_number);

        mRadioGroup = (CustomRadioGroup) getHeaderView().findViewById(R.id.my_work_radio_group);

        // No tab switching is offered for type 3.
        if(mRequestType == 3)
            mRadioGroup.setVisibility(View.GONE);
        mRadioGroup.setOnCheckedChangeListener(new MyWorkRadioListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh(true);
    }

    @Override
    public void onResult(int resultCode, boolean hasMore) {
        super.onResult(resultCode, hasMore);
        // Refreshes the header count from the adapter's total after every load.
        mHeaderNumberText.setText(mWorkAdapter.getTotalCount() + "");
    }

    @Override
    public void onSelectionChanged() {
        // Delete is enabled only while at least one item is selected, e.g. deselecting the last
        // item disables it again.
        if(mWorkAdapter.getSelectedItems().size() == 0) {
            titlebar.rightText2.setEnabled(false);
        } else
            titlebar.rightText2.setEnabled(true);
    }

    @Override
    protected void initViews() {
        // Title picks materials for type 3, else the other user's name plus a suffix when mWork is
        // set, else the own-works title.
        if (mRequestType == 3)
            titlebar.titleView.setText("我的素材");
        else if (mWork != null)
            titlebar.titleView.setText(mWork.name + "的作品");
        else
            titlebar.titleView.setText("我的作品");
        titlebar.leftText.setText("取消");
        titlebar.rightText.setText("编辑");
        titlebar.rightText2.setText("删除");
        // The edit button is only shown for the own list; it stays hidden when viewing another
        // user.
        if (mWork == null) {
            titlebar.rightText.setVisibility(View.VISIBLE);
        }
        // Cancel, edit and delete are wired to listeners that share this fragment's state.
        titlebar.leftText.setOnClickListener(new CancelEditListener(this));
        titlebar.rightText.setOnClickListener(new StartEditListener(this));
        titlebar.rightText2.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Sends one request with the id of every selected item under consecutive keys wid[0], wid[1]
     * and so on; the map keys are not sent, so for keys 4 and 9 the params are wid[0] and wid[1]
     * in keySet order. The reply goes to FaceListDataCallback.
     */
    public void deleteOwnedWorks(Map<Integer, MyWorkEntity> items) {
        VideoUpdateApi api = new VideoUpdateApi(mActivity);
        int index = 0;
        for (Integer i : items.keySet()) {
            MyWorkEntity o = items.get(i);
            api.putParam("wid[" + index + "]", o.id);
            index++;
        }
        api.get(new FaceListDataCallback(this));
    }

    /**
     * Same parameter layout as deleteOwnedWorks but through ImageUpdateApi, with the reply going
     * to FaceListRefreshCallback.
     */
    public void deleteSharedWorks(Map<Integer, MyWorkEntity> items) {
        ImageUpdateApi api = new ImageUpdateApi(mActivity);
        int index = 0;
        for (Integer i : items.keySet()) {
            MyWorkEntity o = items.get(i);
            api.putParam("wid[" + index + "]", o.id);
            index++;
        }
        
        api.get(new FaceListRefreshCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Patches the first listed work whose id matches the returned entity, copying status and
        // praise count; a missing entity or empty list ends without change.
        if (data != null) {
            MyWorkEntity entity = (MyWorkEntity) data.getSerializableExtra("my_work_whow");
            List<MyWorkEntity> items = mWorkAdapter.getItems();
            if (entity == null || items == null || items.size() <= 0)
                return;
            for (MyWorkEntity o : items) {
                if (o.id.equals(entity.id)) {
                    o.status = entity.status;
                    o.praisenum = entity.praisenum;
                    return;
                }
            }
        }
    }  
}
