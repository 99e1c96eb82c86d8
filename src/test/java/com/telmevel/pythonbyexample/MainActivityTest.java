/*
 * Drives MainActivity under Robolectric and checks what a user sees: the start page and toolbar
 * title, drawer picks that load a topic's HTML into the WebView, how the WebView's client treats
 * each kind of link, and the two-step back press. JUnit makes a new instance for every test
 * method, and the fields build and set up the activity when it is made, so each test starts from
 * the launched start page. Page contents are read from the last loadDataWithBaseURL call the
 * WebView shadow recorded. A test that expects the page to stay the same compares that string
 * before and after the action.
 */
package com.telmevel.pythonbyexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() carries the activity through create, start and resume so its views exist; the view
     * fields below rely on running after this one, in declaration order.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Toolbar toolbar = activity.findViewById(R.id.toolbar);
    private final WebView webView = activity.findViewById(R.id.webView);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    /**
     * Kept so that link tests can call the client directly, as a tapped link would, without
     * loading any real URL.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();
    private final Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

    private String loadedPage() {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private void openDrawer() {
        // Opens without animation; idling the main looper runs the posted work so that
        // isDrawerOpen sees the new state.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Plays the frames of the drawer's slide, which Robolectric does not draw. */
    private void letTheDrawerSettle() {
        // Sixty 16 ms steps advance about 960 ms of looper time, and each computeScroll moves the
        // drawer's settle scroll one step further.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void startShowsTheAppNameAndTheStartPage() {
        // Checks that the manifest's launcher entry resolves to MainActivity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Python by example", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(loadedPage().startsWith("<!DOCTYPE html>"));
        // The default HTML must sit directly between the body tag and the first script tag.
        assertTrue(loadedPage().contains("<body>" + Constants.DEFAULT_HTML + "<script"));
    }

    @Test
    public void drawerItemOpensItsPageChecksItAloneAndClosesTheDrawer() {
        // The loop at the end of this test opens every one of these 206 items.
        assertEquals(206, menu.size());
        openDrawer();
        menuPick();

        assertTrue(loadedPage().startsWith("<!DOCTYPE html>"));
        assertTrue(loadedPage().contains("<body><h1>Topic 193</h1>\n<pre><code class=\"python\">"));
        for (int i = 0; i < menu.size(); i++) {
            // The equality holds only if subject_193 is checked and every other item is unchecked.
            assertEquals(menu.getItem(i).getItemId() == R.id.subject_193, menu.getItem(i).isChecked());
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // Every item of the drawer opens its own page.
        for (int i = 0; i < menu.size(); i++) {
            // performIdentifierAction reaches the NavigationView's selection listener, as a tap on
            // the item would.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            assertTrue(loadedPage().contains("<body><h1>" + menu.getItem(i).getTitle() + "</h1>"));
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void everyPageLoadsItsBundledStylesAndScriptsAndScrollsToTheTopWhenLoaded() throws Exception {
        Matcher asset = Pattern.compile("file:///android_asset/([^\"]+)").matcher(loadedPage());
        int assets = 0;
        while (asset.find()) {
            try (InputStream in = activity.getAssets().open(asset.group(1))) {
                // A first read of at least 0 means the asset exists and is not empty; the path is
                // the failure message.
                assertTrue(asset.group(1), in.read() >= 0);
            }
            assets++;
        }
        assertEquals(7, assets);
        String highlighted = new String(activity.getAssets().open("js/app.js").readAllBytes());
        assertTrue(highlighted.contains("hljs.highlightAll()"));

        // The URL is not used by the check; finishing any page must queue a scroll back to the
        // top.
        client.onPageFinished(webView, "about:blank");
        assertEquals("javascript:window.scrollTo(0,0);", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void documentationLinksOpenTheBundledTopicInTheApp() {
        for (String url : new String[] {
                "http://www.stackoverflow.com/documentation/python/196/topic-196",
                "https://stackoverflow.com/documentation/python/1019/topic-1019"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            // Splitting on "/" gives "https:", "", host, "documentation", "python", "196", so
            // index 5 is the topic id for both the www/http and the plain https form.
            String id = url.split("/")[5];
            assertTrue(loadedPage().contains("<body><h1>Topic " + id + "</h1>"));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void brokenDocumentationLinksShowAToastAndKeepThePage() {
        String page = loadedPage();
        // A link with an id but no trailing segment gives the inaccessible toast, and the loaded
        // page is left unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://stackoverflow.com/documentation/python/193"));
        assertEquals("This link is inaccessible.", ShadowToast.getTextOfLatestToast());
        assertEquals(page, loadedPage());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://stackoverflow.com/documentation/python/1/none"));
        assertEquals("An error occurred.", ShadowToast.getTextOfLatestToast());
        // Counts one toast per broken link; Robolectric resets toast state between tests.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(page, loadedPage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherLinksGoToAnOutsideApp() {
        String page = loadedPage();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.python.org/"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.python.org/"), intent.getData());
        assertEquals(page, loadedPage());

        // With this set, starting an activity that no app resolves throws, so "unhandled:link"
        // takes the inaccessible-toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "unhandled:link"));
        assertEquals("This link is inaccessible.", ShadowToast.getTextOfLatestToast());
        assertEquals(page, loadedPage());
    }

    @Test
    public void backClosesAnOpenDrawerOnly() {
        menuPick();
        openDrawer();
        String page = loadedPage();
        activity.onBackPressed();
        // Closing is animated, so isDrawerOpen would still be true until the slide is played out.
        letTheDrawerSettle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(page, loadedPage());
        assertNull(ShadowToast.getLatestToast());
        // A back press that only closes the drawer must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReturnsToTheStartPageAndASecondPressWithinThreeSecondsQuits() {
        menuPick();
        activity.onBackPressed();
        assertEquals("Python by example", toolbar.getTitle().toString());
        assertTrue(loadedPage().contains("<body>" + Constants.DEFAULT_HTML + "<script"));
        assertEquals("Press back again to quit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Sent at once, with no looper time advanced, so it lands inside the three-second window.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void menuPick() {
        // The settle after the pick plays out any drawer close the selection starts.
        menu.performIdentifierAction(R.id.subject_193, 0);
        letTheDrawerSettle();
        assertEquals("Topic 193", toolbar.getTitle().toString());
    }
}
