/*
 * Fetches a bitmap from a URL off the main thread and shows it in the given ImageView.
 * doInBackground runs downloadBitmap, and onPostExecute passes the result to showBitmap on the
 * main thread.
 */
package com.talmeto.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
	final AdDialog dialog;
	ImageView imageView;
	
	public ImageDownloadTask(AdDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}
	
    // Downloads the bitmap at the given URL and shows it in the image view
    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    } 

    @Override
    protected void onPostExecute( Bitmap result ) {
        showBitmap( result );
    } 

    protected Bitmap downloadBitmap(String... params) {
        // Only the first parameter is used; any further URLs are ignored.
        String url = params[0];
        Bitmap b=null;
		// Any exception while opening or decoding is printed and b stays null, so showBitmap then
		// clears the image view.
		try {
			InputStream in = new URL(url).openStream();
			b = BitmapFactory.decodeStream(in); 
			in.close();
		} catch (Exception e) {
			System.out.println("Error " + e.getMessage());
			e.printStackTrace();
			
		}
		

        return b;

    } 

    protected void showBitmap( Bitmap b) {
    	imageView.setImageBitmap(b);
    }
}
