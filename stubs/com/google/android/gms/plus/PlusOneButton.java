// Stand-in for Google Play services' PlusOneButton: a plain "+1" placeholder; a tap hands its listener
// an Intent that views the URL given to initialize (null before it), with no +1 service behind it.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlusOneButton extends FrameLayout {
    private OnPlusOneClickListener listener;
    private String url;

    public PlusOneButton(Context context) {
        this(context, null);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("+1");
        addView(text);
        setOnClickListener(v -> {
            if (listener != null) listener.onPlusOneClick(url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
    }

    public void setSize(int size) {
    }

    public void setAnnotation(int annotation) {
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request code, which the real button uses to start the +1 activity for a result.
     */
    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
