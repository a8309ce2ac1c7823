/*
 * Orders the cross-promotion setup for MainActivity: the list fetch has to finish before the
 * loading task starts, and the AsyncTask callbacks give that order.
 */
package com.talmeto.view;

import android.os.AsyncTask;

/**
 * Runs CrossListFetcher in the background, then starts CrossPromoLoadTask from onPostExecute. The
 * result is null, so startCrossPromoLoad ignores its text.
 */
class CrossPromoInitTask extends AsyncTask
{

    final MainActivity activity;

    String message;

    public CrossPromoInitTask(MainActivity activity, String message){
        this.activity = activity;
        this.message = message;

    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The Object varargs are cast to String[], so execute has to be given a String array or
        // the cast fails.
        return runInBackground((String[])strings);
    }

    @Override
    protected void onPostExecute(Object result) {
        startCrossPromoLoad((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected String runInBackground(String... args){
        new CrossListFetcher(this).run();
        return null;
    }
    protected void startCrossPromoLoad(String text){
        // A new task instance is created because an AsyncTask executes only once.
        new CrossPromoLoadTask(activity," ").execute(new String[0]);
    }

}
