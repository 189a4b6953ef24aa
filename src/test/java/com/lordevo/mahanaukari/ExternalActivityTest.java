/*
 * Tests ExternalActivity, the screen a view link into the site opens. The tests cover which page
 * it loads for each link type, when it hands off to MainActivity, how back and pause end it, and
 * how the progress bar and interstitial ads follow page events. Each test builds the activity
 * through open. It then reads the WebView's last loaded URL and the next started activity from
 * Robolectric shadows, using helpers shared with MainActivityTest. Ad behavior is read back from
 * "Ads" log messages, which logs gathers only after queued main-thread work has run.
 */
package com.lordevo.mahanaukari;

import static com.lordevo.mahanaukari.Pages.SITE;
import static com.lordevo.mahanaukari.Pages.idle;
import static com.lordevo.mahanaukari.Pages.logs;
import static com.lordevo.mahanaukari.Pages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExternalActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the screen has already
     * reacted to the intent when the test looks.
     */
    private static ActivityController<ExternalActivity> open(String link) {
        // A null link gives an intent with no action or data, which covers a launch without any
        // link.
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(ExternalActivity.class, intent).setup();
    }

    /**
     * Returns null when the WebView was never asked to load a URL.
     */
    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void siteLinkOpensThePageItsTypeNames() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "open?type=job&id=12"));
        // With flags 0, resolveActivity reads the app's own manifest filters, so this proves a
        // site link is routed to ExternalActivity.
        assertEquals(ExternalActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // These three spellings all count as a job link, and the id is encoded into the path, so
        // "a/b" becomes final_jobs/a%2Fb.php.
        for (String type : new String[] {"jobs", "Job", "Nokri"}) {
            ExternalActivity activity = open(SITE + "open?type=" + type + "&id=a/b").get();
            assertEquals(SITE + "final_jobs/a%2Fb.php", loaded(activity));
            assertNull(started(activity));
        }
        // A type naming no known page still stays on this screen and falls back to index.php.
        ExternalActivity activity = open(SITE + "open?type=other").get();
        assertEquals(SITE + "index.php", loaded(activity));
        assertNull(started(activity));
    }

    @Test
    public void unknownTypeOrNoLinkOpensTheMainScreen() {
        // By contrast, "JOB" in capitals, a missing type and no link at all load nothing here and
        // start MainActivity instead.
        for (String link : new String[] {SITE + "open?type=JOB&id=12", SITE + "open?id=12", null}) {
            ExternalActivity activity = open(link).get();
            assertNull(loaded(activity));
            assertEquals(MainActivity.class.getName(), started(activity));
        }
    }

    @Test
    public void backOpensTheMainScreenAndAPauseFinishes() {
        ActivityController<ExternalActivity> controller = open(SITE + "open?type=job&id=12");
        // Back starts MainActivity but does not finish this screen; the pause that follows does.
        controller.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), started(controller.get()));
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void progressAndInterstitialFollowThePages() {
        ActivityController<ExternalActivity> controller = open(SITE + "open?type=job&id=12");
        ExternalActivity activity = controller.get();
        View progress = activity.findViewById(R.id.progressBar);
        WebView web = activity.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Runs the interstitial load that was queued at launch, so an ad is ready before the page
        // events below.
        idle();

        client.onPageFinished(web, SITE + "final_jobs/12.php");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, SITE + "daily.php", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Finishing daily.php, or an index.php page whose query only mentions content.php, shows
        // no ad on this screen.
        client.onPageFinished(web, SITE + "daily.php");
        client.onPageFinished(web, SITE + "index.php?next=content.php");
        assertTrue(logs("Ads").stream().noneMatch(m -> m.endsWith("shown over ExternalActivity")));

        client.onPageFinished(web, SITE + "content.php?id=3");
        List<String> ads = logs("Ads");
        assertEquals(1, ads.stream().filter(m -> m.endsWith("shown over ExternalActivity")).count());
        assertEquals(3, ads.stream().filter(m -> m.startsWith("interstitial requested")).count());

        // The ad's own screen pauses this one: the page stays under it
        controller.pause();
        assertFalse(activity.isFinishing());
        // After a resume with no new ad shown, the next pause finishes the screen, as it does
        // after back.
        controller.resume().pause();
        assertTrue(activity.isFinishing());
    }
}
