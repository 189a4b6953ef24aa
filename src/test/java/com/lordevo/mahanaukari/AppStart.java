package com.lordevo.mahanaukari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as a phone would: MainActivity, or ExternalActivity
 * for a link given as -Dlink=URL. Prints what the screen's WebView loaded and what it started.
 * Run: mvn -B -q test -Dtest=AppStart [-Dlink=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        String link = System.getProperty("link");
        Activity activity = link == null
                ? Robolectric.buildActivity(MainActivity.class).setup().get()
                : Robolectric.buildActivity(ExternalActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        WebView web = activity.findViewById(R.id.web);
        System.out.println("loaded: " + shadowOf(web).getLastLoadedUrl());
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started.getComponent().getClassName());
        }
    }
}
