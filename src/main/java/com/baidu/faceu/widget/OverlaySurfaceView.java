/*
 * A SurfaceView with just the two standard constructors, for code and for XML inflation, adding no
 * behavior of its own.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class OverlaySurfaceView extends SurfaceView {
    public OverlaySurfaceView(Context context)
    {
        super(context);
    }

    public OverlaySurfaceView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
}
