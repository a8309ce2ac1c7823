// Stand-in for Google Play services' PlusOneButton: an empty view; with no +1 service here it never
// calls its listener.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
    }

    public void setAnnotation(int annotation) {
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
    }

    public void initialize(String url, int activityRequestCode) {
    }

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
