/*
 * Opens one page named by an incoming link in a WebView and shows interstitial ads over it, or
 * sends the user on to MainActivity. onCreate reads the link's query parameters to pick the page.
 * The nested client calls show_ad when matching pages finish loading. show_ad and
 * requestNewInterstitial share mInterstitialAd, which holds at most one loaded ad. adShowing tells
 * onPause that a pause came from an ad rather than from the user leaving.
 */
package com.lordevo.mahanaukari;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ExternalActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Set just before an ad is shown and cleared by the next pause, so that one pause does not
     * finish the activity.
     */
    private boolean adShowing;
    WebView wb;
    ProgressBar progressBar;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_external);
        progressBar=findViewById(R.id.progressBar);

        MobileAds.initialize(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);
        progressBar.setVisibility(View.VISIBLE);
        requestNewInterstitial();
        // A newly created activity has no loaded ad yet, so this call takes the not-ready branch
        // and starts another load.
        show_ad();

        //Now For WebView
        wb = findViewById(R.id.web);
        WebSettings webSettings = wb.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wb.setWebViewClient(new CustomWebViewClient());

        // The link that started this activity; without one, MainActivity opens, and the pause that
        // follows finishes this activity.
        Uri data = getIntent().getData();

        if (data!=null)
        {
            String Id,type;
            Id=data.getQueryParameter("id");
            type=data.getQueryParameter("type");
            // These are case-sensitive substring tests: type=jobs or type=NewJob both match, and
            // id=42 loads final_jobs/42.php. Uri.encode escapes spaces or slashes in the id, so it
            // stays one path segment.
            if (type!=null&&(type.contains("job")||type.contains("Job")||type.contains("Nokr")))
                wb.loadUrl("https://jobsite.example/app/final_jobs/"+Uri.encode(Id)+".php");
            else
            {
                // Reached only when the job test fails; a type that matches neither test opens
                // MainActivity instead of loading a page.
                if (type!=null&&(type.contains("other")||type.contains("others")))
                {
                    wb.loadUrl("https://jobsite.example/app/index.php");

                }
                else
                    startActivity(new Intent(ExternalActivity.this,MainActivity.class));
            }



        }
        else
            startActivity(new Intent(ExternalActivity.this,MainActivity.class));

    }


    @Override
    public void onBackPressed() {
            // Back does not step through WebView history; it opens MainActivity, and the resulting
            // pause finishes this activity in onPause.
            startActivity(new Intent(ExternalActivity.this,MainActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every pause but the one a shown interstitial causes finishes this activity, so the page
        // stays under the ad, yet never survives going to the background and cannot be returned to.
        if (adShowing)
            adShowing = false;
        else
            finish();
    }
    private class CustomWebViewClient extends WebViewClient {
        int adCount=0;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // A finished URL such as .../content.php?id=5 shows an ad, while any URL containing
            // the main_url string does not.
            if (url.contains("content.php") && !url.contains(getResources().getString(R.string.main_url)))
            {
                adCount++;
                show_ad();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

    }
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.InterstitialAdUnitId),
                adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The load runs asynchronously, so the field stays null until this
                        // callback arrives.
                        mInterstitialAd = interstitialAd;
                        Log.i("AdLoader", "Done");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("AdLoader", loadAdError.getMessage());
                        // A null field makes the next show_ad call take its not-ready branch,
                        // which retries the load.
                        mInterstitialAd = null;
                    }
                });
    }
    public void show_ad() {
        if (mInterstitialAd != null) {
            // This must be set before show(), because the ad's screen pauses this activity and
            // onPause reads the flag then.
            adShowing = true;
            mInterstitialAd.show(ExternalActivity.this);
            mInterstitialAd = null; // an ad is shown once
            requestNewInterstitial();
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            requestNewInterstitial();
        }
    }
}
