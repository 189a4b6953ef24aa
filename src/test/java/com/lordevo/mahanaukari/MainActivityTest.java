/*
 * Tests MainActivity, the start screen. The tests cover push sign-up and the banner at launch,
 * which links stay in the WebView, the progress bar, when interstitials show, the back and exit
 * dialog, rating and load errors. Before each test a fresh activity is built, and its WebView and
 * that WebView's client are kept. Tests then call the client directly, as the WebView would on
 * page events. Results are read from Robolectric shadows: the last loaded URL, the next started
 * activity and the latest dialog. Log output is read per tag after queued main-thread work has
 * run.
 */
package com.lordevo.mahanaukari;

import static com.lordevo.mahanaukari.Pages.SITE;
import static com.lordevo.mahanaukari.Pages.idle;
import static com.lordevo.mahanaukari.Pages.logs;
import static com.lordevo.mahanaukari.Pages.request;
import static com.lordevo.mahanaukari.Pages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These three are rebuilt before every test, so no test sees another's page state or history.
     */
    private MainActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.web);
        client = shadowOf(web).getWebViewClient();
    }

    @Test
    public void launchSignsUpForPushLoadsBannerAndOpensStartPage() {
        // The push library logs only once its logcat level is VERBOSE, so these lines appear only
        // if the level is set first; the list also pins the order of the remaining calls.
        assertEquals(List.of("log level VERBOSE, visual NONE", "initialized for com.lordevo.mahanaukari",
                "app id YOUR_ONESIGNAL_APP_ID", "location prompt", "push notification prompt"), logs("OneSignal"));
        assertTrue(logs("Ads").contains("banner ad requested"));
        WebSettings settings = web.getSettings();
        assertTrue(settings.supportZoom() && settings.getJavaScriptEnabled()
                && settings.getJavaScriptCanOpenWindowsAutomatically());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        // The start page is index.php, and the progress bar stays visible until a page-finished
        // event arrives.
        assertEquals(SITE + "index.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void siteLinksStayInTheAppOthersOpenOutside() {
        // A site URL is handled by loading it in this WebView (true is returned) and starts
        // nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, request(SITE + "daily.php", true)));
        assertEquals(SITE + "daily.php", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A URL on another host is also reported as handled, but it goes out as a VIEW intent and
        // the WebView keeps the site page.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://other.example/a", true)));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/a", outside.getDataString());
        assertEquals(SITE + "daily.php", shadowOf(web).getLastLoadedUrl());

        // No installed app takes the link: the page stays
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric refuse intents no activity resolves; the call
        // still returns true and the page stays.
        assertTrue(client.shouldOverrideUrlLoading(web, request("whatsapp://send?text=job", true)));
        assertEquals(SITE + "daily.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void progressShowsWhileAPageLoads() {
        View progress = activity.findViewById(R.id.progressBar);
        client.onPageFinished(web, SITE + "final_jobs/1.php");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, SITE + "final_jobs/2.php", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void articlePagesOutsideTheStartPageShowTheLoadedInterstitial() {
        // A start-page index.php with a query, and final_jobs pages, neither show nor even request
        // an interstitial.
        client.onPageFinished(web, SITE + "index.php?page=2");
        client.onPageFinished(web, SITE + "final_jobs/1.php");
        assertTrue(logs("Ads").stream().noneMatch(m -> m.startsWith("interstitial")));

        client.onPageFinished(web, SITE + "content.php?id=1");
        // The first article page finds no ad ready and logs this warning under the literal tag
        // "TAG".
        assertEquals(List.of("The interstitial ad wasn't ready yet."), logs("TAG"));
        // The mirror host shows that an ad page is picked by path, not by host. Idle after each
        // page lets the queued load answer before the next page, so all three pages show an ad,
        // and there are four requests against three shows.
        for (String page : new String[] {"daily.php", "index.php?from=news", "content.php?id=2"}) {
            client.onPageFinished(web, "https://mirror.example/" + page);
            idle();
        }
        List<String> ads = logs("Ads");
        assertEquals(3, ads.stream().filter(m -> m.endsWith("shown over MainActivity")).count());
        assertEquals(4, ads.stream().filter(m -> m.startsWith("interstitial requested")).count());
    }

    @Test
    public void backWalksHistoryThenAsksBeforeExit() {
        // While the WebView has history, back only steps back and shows no dialog.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(web).setCanGoBack(false);
        // Negative dismisses the exit dialog and keeps the screen; positive finishes it.
        click(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        click(exitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppElseItsWebPage() {
        // Neutral is the rate button; it first tries a market: link.
        click(exitDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.lordevo.mahanaukari",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // No app takes market: links, only a browser takes https ones
        shadowOf(activity.getApplication()).checkActivities(true);
        // A browser that only takes https VIEW intents is registered, so the store web page is the
        // only target that resolves.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, https);
        click(exitDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/details?id=com.lordevo.mahanaukari",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void loadErrorBlanksThePageAndReloadOpensANewScreen() {
        // An error for a resource outside the main frame is ignored: the page stays, and no dialog
        // appears even with a null error.
        client.onReceivedError(web, request(SITE + "logo.png", false), null);
        assertEquals(SITE + "index.php", shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A main-frame error loads an empty URL over the page and shows a dialog, whose positive
        // button starts a new MainActivity.
        client.onReceivedError(web, request(SITE + "content.php?id=1", true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    /**
     * Relies on the WebView reporting no history, the shadow's default, so that back opens the
     * exit dialog.
     */
    private AlertDialog exitDialog() {
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idle afterwards runs the work the click posted, such as dismissing the dialog, before
        // the caller asserts.
        dialog.getButton(button).performClick();
        idle();
    }
}
