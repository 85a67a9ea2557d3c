/*
 * Downloads one image over HTTP on a background thread and hands the decoded bitmap to a
 * BaseActivity on the main thread. doInBackground passes its string arguments to loadBitmap, which
 * downloads only when exactly three are given and uses the first as the address. onPostExecute
 * passes the result, possibly null, to clearBitmapTask together with the url given to the
 * constructor. A cancelled task calls clearSoapTaskByName with that url instead.
 */
package com.selrovan.android.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import vc.android.log.Logger;

public class ImageDownloadTask extends AsyncTask
{
    BaseActivity callback;
    String url;

    ImageDownloadTask(BaseActivity activity, String urlStr)
    {
        callback = activity;
        url = urlStr;
    }

    /**
     * Returns the body stream only for a 200 response. Any other status, or any exception once the
     * connection is opened (including a non-HTTP url failing the cast), gives null. A malformed
     * url or a failing openConnection throws IOException to the caller.
     */
    private InputStream openStream(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        URLConnection urlConnection = url.openConnection();
        InputStream is = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection; 
            httpURLConnection.setAllowUserInteraction(false);        
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                is = httpURLConnection.getInputStream();
            }            
        }
        catch (Exception excpt) {
            
        }
        return is;
    }
    
    private Bitmap downloadBitmap(String urlStr) {
        Bitmap bm = null;
        try {
            InputStream is = openStream(urlStr);
            if (is != null)    
            {
                bm = BitmapFactory.decodeStream(is);
                // The stream is closed only after decoding. decodeStream gives null for data it
                // cannot decode, and that null reaches the callback as the bitmap.
                is.close(); 
            }
        } catch (IOException excpt) {
            Logger.logDebug("Exception", excpt.getMessage());
        }
        return bm;
    }

    // Called on the background thread
    protected Bitmap loadBitmap(String... urlStrs)
    { 
        Bitmap bm = null;
        if (urlStrs.length == 3)
        {
            bm = downloadBitmap(urlStrs[0]);
        }
        return bm;
    }
    
    protected void deliverBitmap(Bitmap bm)
    { 
        if (callback != null)
        {
            callback.clearBitmapTask(bm, url);
        }
    }
    
    // Called on the main thread when progress is reported from the background thread
    protected void reportProgress(Integer... values)
    {
    }

    @Override
    protected Object doInBackground(Object... arg0)
    {
        // The cast needs the task to be executed with a String[]. Separate string arguments arrive
        // as an Object[] and would throw ClassCastException.
        return loadBitmap((String[])arg0);
    }
    
    @Override
    // runs on the main thread
    protected void onCancelled()
    { 
        super.onCancelled();
        if (callback != null)
        {
            callback.clearSoapTaskByName(url);
        }
    }
    
    @Override
    // runs on the main thread
    protected void onPostExecute(Object result)
    { 
        deliverBitmap((Bitmap) result);
    }
    
    @Override
    // runs on the main thread 
    protected void onPreExecute() {
    }        
    
    @Override
    // runs on the main thread
    protected void onProgressUpdate(Object... values)
    { 
        reportProgress((Integer[]) values);
    }
}
