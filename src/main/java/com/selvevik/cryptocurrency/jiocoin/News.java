/*
 * Shows a list of news entries fetched from a web endpoint, along with a three-label navigation
 * row and ads. onCreate checks connectivity and, when a network exists, starts NewsFetchTask. The
 * task shows a non-cancelable progress dialog, then POSTs an empty body on a background thread. It
 * returns either the response text or a marker string. Back on the UI thread it parses the JSON
 * into NewsItem objects collected in newsItems and hands them to a NewsAdapter on the ListView.
 * onDestroy dismisses the task's dialog whether or not the fetch has finished.
 */
package com.selvevik.cryptocurrency.jiocoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends Activity
{
    /**
     * Filled only by NewsFetchTask.parseNews and never cleared, so a parse always appends to
     * whatever the list already holds.
     */
    ArrayList<NewsItem> newsItems = new ArrayList<>();
    NewsAdapter newsAdapter;
    Context context;
    TextView welcomeView,newsView,homeView;
    ListView newsList;
    InterstitialAd interstitialAd;
    /**
     * Null when onCreate found no network; onDestroy checks for that before touching the task's
     * dialog.
     */
    NewsFetchTask newsFetchTask;

    /**
     * Returns false only when there is no active network; a network that is still connecting
     * already counts as available.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        context = this;
        this.welcomeView = findViewById(R.id.welcome);
        this.newsView = findViewById(R.id.news);
        this.homeView = findViewById(R.id.home);
        context = this;
        getIntent().getExtras();
        newsList = findViewById(R.id.list_news);
        // Without a network no task is created, so the list stays empty and only the toast
        // explains why.
        if (isNetworkAvailable()){
            newsFetchTask = new NewsFetchTask();
            newsFetchTask.execute(new String[0]);
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }

        this.welcomeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                News.this.startActivity(new Intent(News.this, welcome.class));
            }
        });
        this.newsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The News label starts this same activity class again.
                News.this.startActivity(new Intent(News.this, News.class));
            }
        });
        this.homeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                News.this.startActivity(new Intent(News.this, StartActivity.class));
            }
        });
        // The banner is built in code and added to the RelativeLayout with id adView; the same
        // AdRequest object is reused for the interstitial load below.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        RelativeLayout layout = findViewById(R.id.adView);
        layout.addView(adView);
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        this.interstitialAd.loadAd(ad);
        Log.e("ccccccccccc", "ccccccccccc");
        // The listener calls interstitialAd.b() from a() only when interstitialAd.a() returns
        // true; load failures are only logged.
        this.interstitialAd.setAdListener(new AdListener() {
            public void a() {
                Log.e("aaaaaaaaaaaa", "aaaaaaaaaa");
                if (News.this.interstitialAd.a()) {
                    News.this.interstitialAd.b();
                }
            }

            public void onAdFailedToLoad(int errorNumber) {
                Log.e("bbbbbbbbb", "bbbbbbbbbbbbb");
            }
        });
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        // newsFetchTask exists only when onCreate found a network; its dialog is dismissed here
        // even if parseNews already dismissed it.
        if (newsFetchTask != null) {
            newsFetchTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * A raw AsyncTask, so its parameters and result are Object; doInBackground and onPostExecute
     * cast them to String[] and String.
     */
    private class NewsFetchTask extends AsyncTask
    {
        HttpURLConnection connection;
        URL url = null;
        /**
         * Built with the enclosing News activity as its context when the task object is created in
         * onCreate, before execute is called.
         */
        ProgressDialog progressDialog = new ProgressDialog(News.this);

        /**
         * Runs on the background thread through doInBackground and ignores params. It returns the
         * whole response body on status 200, "unsuccessful" for any other status, and "exception"
         * for a malformed URL or any I/O failure.
         */
        protected String fetchNews(String... params)
        {
            try
            {
                this.url = new URL("http://server.example/JioCoin/News.php");
            }
            catch (MalformedURLException malformedURLException)
            {
                malformedURLException.printStackTrace();
                return "exception";
            }
            try
            {
                this.connection =  (HttpURLConnection) this.url.openConnection();
                // Both timeouts are 15000 ms, so a stalled connect or read throws an IOException
                // and the method returns "exception".
                this.connection.setReadTimeout(15000);
                this.connection.setConnectTimeout(15000);
                // The writer sends nothing, so the POST body is empty. getOutputStream already
                // opens the connection, so the connect() call after the streams are closed has no
                // further effect.
                this.connection.setRequestMethod("POST");
                this.connection.setDoInput(true);
                this.connection.setDoOutput(true);
                OutputStream localOutputStream = connection.getOutputStream();
                BufferedWriter localBufferedWriter = new BufferedWriter(new OutputStreamWriter(localOutputStream, "UTF-8"));
                localBufferedWriter.flush();
                localBufferedWriter.close();
                localOutputStream.close();
                this.connection.connect();
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
                return "exception";
            }
            try
            {
                if (this.connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // Decodes with the platform default charset and joins lines without
                    // separators, so line breaks in the body are dropped.
                    BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
                    StringBuilder localStringBuilder = new StringBuilder();
                    while (true)
                    {
                        String str = localBufferedReader.readLine();
                        if (str == null)
                            break;
                        localStringBuilder.append(str);
                    }
                    return localStringBuilder.toString();
                }
                return "unsuccessful";
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
                return "exception";
            }
            finally
            {
                // Runs after the return value is computed, on the success, "unsuccessful" and
                // exception paths of this block alike.
                this.connection.disconnect();
            }
        }

        /**
         * Runs on the UI thread. The markers "exception" and "unsuccessful" are not JSON objects,
         * so they fail in the JSONObject constructor and land in the catch with the toast, just
         * like a body lacking a "message" array.
         */
        protected void parseNews(String response)
        {
            progressDialog.dismiss();
            try
            {
                // Expects a body like {"message":[{"Header":..,"Subject":..,"Link":..}]}, and each
                // element becomes one NewsItem in array order. A missing key in the third element
                // leaves the first two in newsItems but sets no adapter.
                JSONArray localJSONArray = new JSONObject(response).getJSONArray("message");
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    NewsItem localNewsItem = new NewsItem();
                    localNewsItem.setHeader(localJSONObject.getString("Header"));
                    localNewsItem.setSubject(localJSONObject.getString("Subject"));
                    localNewsItem.setLink(localJSONObject.getString("Link"));
                    News.this.newsItems.add(localNewsItem);

                }
                // The adapter is created once, after every item has been added, so rows appear
                // only when parsing completes; an empty array still sets an adapter, with zero
                // rows.
                News.this.newsAdapter = new NewsAdapter(News.this.context, News.this.newsItems);
                News.this.newsList.setAdapter(News.this.newsAdapter);
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load news..", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because onCreate passes an empty String[] to execute, and that array
            // arrives here as params itself.
            return fetchNews((String[])params);

        }
        @Override
        protected void onPostExecute(Object result)
        {
            // The result is always one of fetchNews's String returns, so this cast cannot fail.
            parseNews((String)result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            // With cancel disabled, the back key cannot close the dialog; it stays until parseNews
            // or onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
