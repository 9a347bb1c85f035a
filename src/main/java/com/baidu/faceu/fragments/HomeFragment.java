/*
 * Empty BaseFragment subclass; it adds no fields or behavior of its own.
 */
package com.baidu.faceu.fragments;

import com.baidu.android.toolkit.base.BaseFragment;

public class HomeFragment extends BaseFragment {
    
}
