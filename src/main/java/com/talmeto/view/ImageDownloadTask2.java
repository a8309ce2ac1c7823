/*
 * Downloads one cross-promotion logo in the background and stores it as Base64 text in
 * CrossListStore. doInBackground decodes the stream at the given URL into a Bitmap and keeps the
 * URL in a field. onPostExecute then derives the storage key from that URL and saves the encoded
 * image. Network or decode errors are printed and leave the bitmap null.
 */
package com.talmeto.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.talmeto.storage.CrossListStore;

import java.io.InputStream;
import java.net.URL;

class ImageDownloadTask2 extends AsyncTask
{

    final MainActivity activity;

    ImageView imageView;

    String url;

    public ImageDownloadTask2(MainActivity activity, ImageView imageview){
        this.activity = activity;
        this.imageView = imageview;
    }

    @Override
    protected Object doInBackground(Object... args) {
        return fetchBitmap((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result){
        saveBitmap((Bitmap)result);
    }

    protected Bitmap fetchBitmap(String... args) {

        // The URL is kept because saveBitmap runs later and needs it to build the key.
        this.url = args[0];

        Bitmap bitmap = null;
        try {
            URL bitmapUrl = new URL(url);
            InputStream is = bitmapUrl.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            System.out.println("Error "+e.getMessage());
            e.printStackTrace();
        }

        return bitmap;

    }

    // stores the downloaded logo under its file name without the base URL and extension
    protected void saveBitmap(Bitmap bitmap)
    {
        // Example: a URL ending in crosspromo/abc.png is saved under the key abc.
        CrossListStore.saveImage(url.replace("http://www.promo-host.example/wp-content/uploads/crosspromo/","").replace(".png",""),MainActivity.bitmapToBase64(bitmap),activity.getApplicationContext());
    }

}
