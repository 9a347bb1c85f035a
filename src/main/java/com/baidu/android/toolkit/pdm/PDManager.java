/*
 * Encodes a fragment class into an intent and later turns such an intent back into a BaseFragment
 * that fills the whole activity. getIntent sets the configured action and a data URI made of the
 * configured prefix plus the class name. dispatch reads that URI path and falls back to a default
 * class when the path does not name a BaseFragment subclass. It then replaces android.R.id.content
 * with the new instance.
 */
package com.baidu.android.toolkit.pdm;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.baidu.android.toolkit.AppConfig;
import com.baidu.android.toolkit.base.BaseFragment;

public class PDManager {


    public static Intent getIntent(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setAction(AppConfig.getInstance().getBuilder().getPdmPackageAction());
        String mData = AppConfig.getInstance().getBuilder().getPdmUriPrefix() + clazz.getName();
        intent.setData(Uri.parse(mData));
        return intent;
    }


    public static BaseFragment dispatch(FragmentActivity activity, Intent intent, Class<?> defClass) {
        String className;
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            // Every slash is removed, so a path of /com.example.Foo yields com.example.Foo.
            className = uri.getPath().replace("/", "");
            if (!isBaseFragmentClass(activity, className)) {
                className = defClass.getName();
            }
        } else {
            className = defClass.getName();
        }
        // The intent's extras, or null without an intent, become the fragment's arguments; the
        // class name doubles as the fragment tag.
        BaseFragment fragment = (BaseFragment) Fragment.instantiate(activity, className,
                intent != null ? intent.getExtras() : null);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, className).commit();
        return fragment;
    }

    private static boolean isBaseFragmentClass(FragmentActivity activity, String className) {
        try {
            // Passing false skips static initialization, so checking a name never runs that
            // class's code.
            Class<?> clazz = Class.forName(className, false, activity.getClassLoader());
            return BaseFragment.class.isAssignableFrom(clazz);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
