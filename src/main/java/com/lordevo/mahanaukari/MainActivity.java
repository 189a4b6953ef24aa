/*
 * Shows the app's site in a WebView as the main screen, along with push-notification setup, a
 * banner ad and interstitial ads. onCreate registers with OneSignal, loads the banner and then the
 * main_url page. The nested client keeps same-host links inside the view, sends other links to
 * external apps, and calls show_ad when certain pages finish loading. show_ad and
 * requestNewInterstitial share mInterstitialAd, which holds at most one ready ad and is cleared as
 * soon as it is shown. Back first walks the WebView history and only then asks whether to close.
 */
package com.lordevo.mahanaukari;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the one ready interstitial; it is null while none has loaded and again once the ad has
     * been shown.
     */
    private InterstitialAd mInterstitialAd;
    WebView wb;
    ProgressBar progressBar;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Verbose SDK messages go to logcat, and the second level turns off the SDK's on-screen
        // alert dialogs.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Both prompts run on each creation of this activity, including the one started by the
        // error dialog's reload.
        OneSignal.promptLocation();
        OneSignal.promptForPushNotifications();

        setContentView(R.layout.activity_main);


        MobileAds.initialize(this);
        mAdView  = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // To Load APP
        progressBar = findViewById(R.id.progressBar);
        wb = findViewById(R.id.web);
        WebSettings webSettings = wb.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        wb.setWebViewClient(new CustomWebViewClient());
        // onPageFinished uses the same string to exclude URLs from ads, so changing it also
        // changes which pages show ads.
        wb.loadUrl(getResources().getString(R.string.main_url));
    }

    @Override
    public void onBackPressed() {
        // The exit dialog appears only once the WebView has no earlier page to return to.
        if(wb.canGoBack()) {
            wb.goBack();
        } else {
            showExitDialog(); // Show a confirmation dialog
        }
    }
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("महानोकरी");
        builder.setMessage("महानोकरी बंद करायचे का ?");
        builder.setPositiveButton("हो ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish(); // Close the app
            }
        });
        builder.setNegativeButton("नाही ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });
        // This button only opens the store listing; unlike the positive button it does not call
        // finish, so the activity stays open behind the store.
        builder.setNeutralButton("बंद करून रेट करा", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openPlayStoreForRating();
            }
        });

        builder.show();
    }
    private void openPlayStoreForRating() {
        // getPackageName supplies the installed application id, so the listing matches whatever id
        // this build is installed under.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If Play Store is not installed, open Play Store website in a browser
            Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent goToWeb = new Intent(Intent.ACTION_VIEW, webUri);
            startActivity(goToWeb);
        }
    }
    private class CustomWebViewClient extends WebViewClient {
        int adCount=0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Links outside the app's site (another host) open in an external app
            if (!getResources().getString(R.string.app_url).equals(request.getUrl().getHost()))
            {
                Intent browser_intent = new Intent(Intent.ACTION_VIEW);
                browser_intent.setData(Uri.parse(request.getUrl().toString()));
                try {
                    startActivity(browser_intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app takes this link: the current page stays
                }
                // Returning true tells the WebView the app has handled the link, so the view does
                // not navigate and the current page stays.
                return true;
            } else
                {
                // Same-host links are loaded into this view explicitly, which is why this branch
                // also returns true.
                wb.loadUrl(request.getUrl().toString());
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // The three checks are independent, so a URL like index.php?next=daily.php calls
            // show_ad twice. The second call finds the field already cleared and only starts
            // another load. URLs containing the main_url string never count.
            if (url.contains("index.php") && !url.contains(getResources().getString(R.string.main_url)))
            {
                adCount++;
                show_ad();
            }
            if (url.contains("daily.php")&& !url.contains(getResources().getString(R.string.main_url)))
            {
                adCount++;
                show_ad();
            }
            if (url.contains("content.php")&& !url.contains(getResources().getString(R.string.main_url)))
            {
                adCount++;
                show_ad();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This runs for any failed request; only a failed main page blanks the view and raises
            // the dialog, a failed image or script leaves the page as it is.
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) return;
            wb.loadUrl("");
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("एरर");
            builder.setMessage("इंटरनेट मध्ये त्रुटी ");
            builder.setPositiveButton("रीलोड करा ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reload starts a new MainActivity in place of this one. onCreate then runs
                    // again, including the OneSignal prompts and ad setup.
                    Intent i = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });

            builder.show();

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

    }
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.InterstitialAdUnitId),
                adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The load is asynchronous, so show_ad calls made before this callback
                        // arrives find the field null.
                        mInterstitialAd = interstitialAd;
                        Log.i("AdLoader", "Done");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("AdLoader", loadAdError.getMessage());
                        // Leaving the field null makes the next show_ad call retry the load.
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * The first call finds no ad, because onCreate never requests one; at best, an ad appears on
     * the second qualifying page load.
     */
    public void show_ad() {
        if (mInterstitialAd != null) {
            // No dismiss callback is set, so the next ad starts loading right away rather than
            // after this one closes.
            mInterstitialAd.show(MainActivity.this);
            mInterstitialAd = null; // an ad is shown once
            requestNewInterstitial();
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            requestNewInterstitial();
        }
    }
}
