/*
 * Shows one image in a dialog with no title bar. The constructor makes an ImageView the whole
 * content, hands dialog and view to ImageDownloadTask with the URL, and a tap on the image
 * dismisses.
 */
package com.talmeto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * A dialog showing one promo image, downloaded from its URL by ImageDownloadTask. A tap on the
 * image closes it.
 */
class AdDialog extends Dialog implements View.OnClickListener {

    AdDialog(Context context, String imageUrl) {
        super(context);
        // Window features must be requested before setContentView adds content, so this call stays
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(context);
        image.setOnClickListener(this);
        setContentView(image);
        new ImageDownloadTask(this, image).execute(imageUrl);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
