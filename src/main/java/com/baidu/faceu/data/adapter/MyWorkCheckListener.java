/*
 * Keeps MyWorkAdapter's selection map in step with one row's checkbox. A check stores the entity
 * under its bound position, and an uncheck removes that position. Either way, the
 * SelectionListener is told, if one is set.
 */
package com.baidu.faceu.data.adapter;

import android.widget.CompoundButton;

import com.baidu.faceu.data.entity.MyWorkEntity;

class MyWorkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyWorkAdapter adapter;
    private final int position;
    private final MyWorkEntity entity;

    MyWorkCheckListener(MyWorkAdapter adapter, int position, MyWorkEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectedItems.put(position, entity);
        } else {
            adapter.selectedItems.remove(position);
        }

        if (adapter.listener2 != null) {
            adapter.listener2.onSelectionChanged();
        }
    }
}
