/*
 * Shows the fragment that PDManager.dispatch picks for the launching intent, and passes back-key
 * and finish events to that fragment before the activity acts on them.
 */
package com.baidu.android.toolkit.pdm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.android.toolkit.base.BaseFragment;
import com.baidu.android.toolkit.fragment.EmptyFragment;

/**
 * Hosts the fragment that a PDManager intent names (action and content URI from AppConfig).
 */
public class PDMActivity extends FragmentActivity {

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned fragment is kept so the later back and finish calls can reach it.
        fragment = PDManager.dispatch(this, getIntent(), EmptyFragment.class);
    }

    @Override
    public void onBackPressed() {
        // The fragment runs first; super may then finish the activity, which reaches finish()
        // below and so calls fragment.finish() as well.
        fragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Runs before super.finish() so a result the fragment sets still goes back to the caller.
        fragment.finish();
        super.finish();
    }
}
