/*
 * Turns the label list response into tab items for the face list. Each label's id and name become
 * a MenuRadioGroup.Item, and the list is set on the sliding tab, or a short toast reports that
 * there are none.
 */
package com.baidu.faceu.fragments;

import android.widget.Toast;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.LabelData;
import com.baidu.faceu.data.entity.LabelEntity;
import com.baidu.faceu.data.repo.LabelApi;
import com.baidu.faceu.exception.ServerException;
import com.baidu.faceu.widget.MenuRadioGroup;

import java.util.ArrayList;

class LabelListCallback extends LabelApi.LabelParser {

    final FaceListFragment fragment;

    LabelListCallback(FaceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The list is replaced on every success, so labels from an earlier load never carry over.
        // A null or non-LabelData result leaves it empty.
        fragment.tabItems = new ArrayList<>();
        if (result != null && result instanceof LabelData) {
            LabelData labelData = (LabelData) result;
            if (labelData.labellist != null && labelData.labellist.size() > 0) {
                for (LabelEntity labelEntity : labelData.labellist) {
                    MenuRadioGroup.Item labelPair = new MenuRadioGroup.Item();
                    labelPair.id = labelEntity.labelid;
                    labelPair.name = labelEntity.labelname;
                    fragment.tabItems.add(labelPair);
                }
            }
        }

        // Empty covers a missing result, a null labellist and an empty one alike; all of them end
        // in the toast.
        if (fragment.tabItems.size() > 0) {
            fragment.slidingTab.setItems(fragment.tabItems, R.layout.menu_radio_button);
        } else {
            Toast.makeText(fragment.mActivity, "无标签数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ServerException e, Object errResult) {
        // Errors go to the parser's shared handler, with the activity as context.
        super.handleError(fragment.mActivity, e);
    }

}
