package com.talmeto.view;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.talmeto.storage.CrossListStore;

/**
 * Fetches the cross-promo list, then starts one image download per listed entry.
 */
class CrossPromoLoadTask extends AsyncTask
{
    final MainActivity activity;

    String message;

    public CrossPromoLoadTask(MainActivity activity, String message){
        this.activity = activity;
        this.message = message;

    }

    @Override
    protected Object doInBackground(Object... strings) {
        return requestCrossPromo((String[])strings);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCrossPromoFetched((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String requestCrossPromo(String... args){
        // The fetch runs here, off the UI thread, and returns null, so onCrossPromoFetched gets
        // null.
        new CrossPromoFetchRunnable(this).run();
        return null;
    }

    protected void onCrossPromoFetched(String text){
        loadCrossPromoImages();
    }

    public void loadCrossPromoImages()
    {
        try
        {
            // The index list is a comma-separated string of positions into crossEntries. For
            // example, "0,2" gives two entries.
            activity.crossIndices = CrossListStore.loadIndexList(activity.getApplicationContext()).split(",");

            for(int i=0; i<activity.crossIndices.length; i++)
            {

                // skip the entry that promotes this app itself
                if(!activity.crossEntries[Integer.parseInt(activity.crossIndices[i])].getUrl().toLowerCase().contains(activity.getString(R.string.app_name).toLowerCase()))
                {
                    ImageView imageview = new ImageView(activity.getApplicationContext());
                    ImageDownloadTask2 task = new ImageDownloadTask2(activity,imageview);
                    // The logo URL is the entry's logo plus .png, and saveBitmap strips the same
                    // parts back off to form the key.
                    task.execute(new String[]{"http://www.promo-host.example/wp-content/uploads/crosspromo/" + activity.crossEntries[Integer.parseInt(activity.crossIndices[i])].getLogo() + ".png"});
                }
            }
        }

        catch(Exception e)
        {
            // A non-numeric or out-of-range index, or a null entry array, ends the whole loop
            // here.
            Crashlytics.logException(e);
        }
    }
}
