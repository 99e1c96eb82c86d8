/*
 * Runs a one-screen reader that shows HTML topic pages bundled under the assets contents folder in
 * a WebView, chosen from a navigation drawer. onNavigationItemSelected maps a drawer item id to a
 * content_<n>.html name and passes it to openSubject, which reads the asset, wraps it with getHTML
 * in a page shell that links the bundled CSS and scripts, and loads the result; defaultHTML does
 * the same for the start fragment in Constants. A WebViewClient intercepts links tapped inside a
 * page: Stack Overflow Python documentation links are turned back into bundled topic pages, and
 * every other link goes to an outside app. The toolbar, web view and navigation view fields are
 * set in onCreate and must be in place before defaultHTML or openSubject run. A banner ad is also
 * requested at startup.
 */
package com.telmevel.pythonbyexample;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the drawer's item listener in onCreate, so every drawer tap arrives at
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private WebView webView;
    private NavigationView navigationView;
    private AdView mAdView;
    /**
     * Time in milliseconds of the back press that armed the exit; starting at 0 means the first
     * press can never fall inside the 3000 ms window.
     */
    private long lastBackTap = 0;

    /**
     * Builds the screen in order: toolbar, drawer toggle, drawer listener, ad banner, WebView
     * client and settings, then the start page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is kept in a field because onNavigationItemSelected and defaultHTML later
        // change its title.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the menu icon on the toolbar and opens or closes the drawer; syncState
        // after addDrawerListener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // navigationView is kept in a field so onNavigationItemSelected can reach its menu to move
        // the check mark.
        navigationView.setNavigationItemSelectedListener(this);

        // The Google Mobile Ads SDK is initialized before the banner sends its first request.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd runs asynchronously, so the page setup below does not wait for the ad.
        mAdView.loadAd(adRequest);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every page load, including pages built by openSubject and defaultHTML.
            // loadDataWithBaseURL returns before the new page is drawn, so this script scroll,
            // done once loading ends, is what reliably puts a new page at the top; it needs the
            // JavaScript setting enabled further down.
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:window.scrollTo(0,0);");
            }

            // Returns true on every path, so the WebView itself never navigates to a tapped link;
            // the app decides where each link goes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String normalizedUrl = url.trim().replace("http://", "https://").replace("https://www.stackoverflow.com", "https://stackoverflow.com");
                // Links to Python documentation topics open the bundled copy of the topic
                if (normalizedUrl.startsWith("https://stackoverflow.com/documentation/python/")) {
                    // Group 1 captures the numeric topic id. After the id's slash the pattern
                    // needs one letter, digit or hyphen plus at least one more character, so a URL
                    // that ends right after the id, such as .../python/193 or .../python/193/,
                    // does not match and falls through to the toast below.
                    Pattern pattern = Pattern.compile("https:\\/\\/stackoverflow\\.com\\/documentation\\/python\\/([0-9]+)\\/[a-zA-Z0-9\\-].+");
                    Matcher m = pattern.matcher(normalizedUrl);
                    if (m.find()) {
                        try {
                            // Following the example, group 1 is 193 and content_193.html is
                            // opened. openSubject reports its own read failures with an error
                            // toast instead of throwing them, and the toolbar title is not changed
                            // for pages reached through a link.
                            openSubject("content_"+m.group(1)+".html");
                            return true;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    // Reached when the URL is under the Python documentation path but the pattern
                    // finds no topic id, or when opening the page throws; true still keeps the
                    // remote page from loading.
                    Toast.makeText(MainActivity.this, "This link is inaccessible.", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // Every other link goes to an outside app through ACTION_VIEW, and true stops
                    // the WebView from loading it in place. A link that no app handles shows a
                    // toast instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The raw url is parsed here, not normalizedUrl, so the outside app receives
                    // the link as it was written in the page.
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                        Toast.makeText(MainActivity.this, "This link is inaccessible.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
        });
        // These settings are applied before the first load in defaultHTML, so the start page
        // already gets them.
        webView.getSettings().setSupportMultipleWindows(true);
        // A transparent background lets whatever the layout draws behind the WebView show through,
        // including while a page is still blank.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript is required by the hljs.js and app.js scripts that getHTML adds to every
        // page, and by the scroll script in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Runs last because it needs the toolbar and webView fields assigned above.
        defaultHTML();
    }

    /**
     * Back first closes an open drawer. Otherwise every press reloads the start page, and a second
     * press within 3000 ms closes the activity: a press at 10000 ms stores 10000; a press at 12000
     * ms sees 10000 > 9000 and finishes; a press at 14000 ms instead sees 10000 > 11000 fail and
     * re-arms with 14000. The WebView's own page history is not used for back.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The start page is loaded even on the press that then finishes the activity.
            defaultHTML();
            if (lastBackTap > (System.currentTimeMillis() - 3000)) {
                this.finish();
            } else {
                lastBackTap = System.currentTimeMillis();
                Toast.makeText(this, "Press back again to quit.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true without inflating any menu, so the toolbar shows no options items;
     * onOptionsItemSelected below only defers to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a drawer tap: sets the toolbar title to the item's title, maps the item id to its
     * bundled page, loads it, moves the check mark to the tapped item and closes the drawer.
     * Returning true tells NavigationView to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        toolbar.setTitle(item.getTitle());
        String content_url = "";

        // Each case pairs the subject_<n> id with content_<n>.html under contents, so adding a
        // topic needs a menu item, a case here and the asset file. An id with no case leaves
        // content_url empty, and openSubject is then asked to open the path contents/ alone, with
        // any failure shown by its toast.
        switch(id) {
            case R.id.subject_10021: content_url = "content_10021.html"; break;
            case R.id.subject_1019: content_url = "content_1019.html"; break;
            case R.id.subject_10264: content_url = "content_10264.html"; break;
            case R.id.subject_10510: content_url = "content_10510.html"; break;
            case R.id.subject_10625: content_url = "content_10625.html"; break;
            case R.id.subject_10627: content_url = "content_10627.html"; break;
            case R.id.subject_10629: content_url = "content_10629.html"; break;
            case R.id.subject_10730: content_url = "content_10730.html"; break;
            case R.id.subject_10735: content_url = "content_10735.html"; break;
            case R.id.subject_10741: content_url = "content_10741.html"; break;
            case R.id.subject_10743: content_url = "content_10743.html"; break;
            case R.id.subject_10759: content_url = "content_10759.html"; break;
            case R.id.subject_10766: content_url = "content_10766.html"; break;
            case R.id.subject_10862: content_url = "content_10862.html"; break;
            case R.id.subject_10882: content_url = "content_10882.html"; break;
            case R.id.subject_10883: content_url = "content_10883.html"; break;
            case R.id.subject_10947: content_url = "content_10947.html"; break;
            case R.id.subject_1111: content_url = "content_1111.html"; break;
            case R.id.subject_1142: content_url = "content_1142.html"; break;
            case R.id.subject_1216: content_url = "content_1216.html"; break;
            case R.id.subject_1223: content_url = "content_1223.html"; break;
            case R.id.subject_1262: content_url = "content_1262.html"; break;
            case R.id.subject_1309: content_url = "content_1309.html"; break;
            case R.id.subject_1319: content_url = "content_1319.html"; break;
            case R.id.subject_1360: content_url = "content_1360.html"; break;
            case R.id.subject_1380: content_url = "content_1380.html"; break;
            case R.id.subject_1381: content_url = "content_1381.html"; break;
            case R.id.subject_1382: content_url = "content_1382.html"; break;
            case R.id.subject_1384: content_url = "content_1384.html"; break;
            case R.id.subject_1393: content_url = "content_1393.html"; break;
            case R.id.subject_1444: content_url = "content_1444.html"; break;
            case R.id.subject_1494: content_url = "content_1494.html"; break;
            case R.id.subject_1530: content_url = "content_1530.html"; break;
            case R.id.subject_1564: content_url = "content_1564.html"; break;
            case R.id.subject_1716: content_url = "content_1716.html"; break;
            case R.id.subject_1731: content_url = "content_1731.html"; break;
            case R.id.subject_1763: content_url = "content_1763.html"; break;
            case R.id.subject_1766: content_url = "content_1766.html"; break;
            case R.id.subject_1781: content_url = "content_1781.html"; break;
            case R.id.subject_1783: content_url = "content_1783.html"; break;
            case R.id.subject_1788: content_url = "content_1788.html"; break;
            case R.id.subject_1792: content_url = "content_1792.html"; break;
            case R.id.subject_193: content_url = "content_193.html"; break;
            case R.id.subject_196: content_url = "content_196.html"; break;
            case R.id.subject_1976: content_url = "content_1976.html"; break;
            case R.id.subject_201: content_url = "content_201.html"; break;
            case R.id.subject_2026: content_url = "content_2026.html"; break;
            case R.id.subject_2050: content_url = "content_2050.html"; break;
            case R.id.subject_2063: content_url = "content_2063.html"; break;
            case R.id.subject_2077: content_url = "content_2077.html"; break;
            case R.id.subject_209: content_url = "content_209.html"; break;
            case R.id.subject_2116: content_url = "content_2116.html"; break;
            case R.id.subject_2251: content_url = "content_2251.html"; break;
            case R.id.subject_228: content_url = "content_228.html"; break;
            case R.id.subject_2289: content_url = "content_2289.html"; break;
            case R.id.subject_229: content_url = "content_229.html"; break;
            case R.id.subject_230: content_url = "content_230.html"; break;
            case R.id.subject_2343: content_url = "content_2343.html"; break;
            case R.id.subject_237: content_url = "content_237.html"; break;
            case R.id.subject_2388: content_url = "content_2388.html"; break;
            case R.id.subject_239: content_url = "content_239.html"; break;
            case R.id.subject_2473: content_url = "content_2473.html"; break;
            case R.id.subject_2475: content_url = "content_2475.html"; break;
            case R.id.subject_248: content_url = "content_248.html"; break;
            case R.id.subject_249: content_url = "content_249.html"; break;
            case R.id.subject_2492: content_url = "content_2492.html"; break;
            case R.id.subject_252: content_url = "content_252.html"; break;
            case R.id.subject_2532: content_url = "content_2532.html"; break;
            case R.id.subject_257: content_url = "content_257.html"; break;
            case R.id.subject_2597: content_url = "content_2597.html"; break;
            case R.id.subject_2598: content_url = "content_2598.html"; break;
            case R.id.subject_2606: content_url = "content_2606.html"; break;
            case R.id.subject_263: content_url = "content_263.html"; break;
            case R.id.subject_2645: content_url = "content_2645.html"; break;
            case R.id.subject_266: content_url = "content_266.html"; break;
            case R.id.subject_267: content_url = "content_267.html"; break;
            case R.id.subject_272: content_url = "content_272.html"; break;
            case R.id.subject_278: content_url = "content_278.html"; break;
            case R.id.subject_286: content_url = "content_286.html"; break;
            case R.id.subject_289: content_url = "content_289.html"; break;
            case R.id.subject_292: content_url = "content_292.html"; break;
            case R.id.subject_2978: content_url = "content_2978.html"; break;
            case R.id.subject_298: content_url = "content_298.html"; break;
            case R.id.subject_2986: content_url = "content_2986.html"; break;
            case R.id.subject_3070: content_url = "content_3070.html"; break;
            case R.id.subject_3131: content_url = "content_3131.html"; break;
            case R.id.subject_3142: content_url = "content_3142.html"; break;
            case R.id.subject_328: content_url = "content_328.html"; break;
            case R.id.subject_333: content_url = "content_333.html"; break;
            case R.id.subject_3347: content_url = "content_3347.html"; break;
            case R.id.subject_3357: content_url = "content_3357.html"; break;
            case R.id.subject_3373: content_url = "content_3373.html"; break;
            case R.id.subject_3374: content_url = "content_3374.html"; break;
            case R.id.subject_3405: content_url = "content_3405.html"; break;
            case R.id.subject_347: content_url = "content_347.html"; break;
            case R.id.subject_350: content_url = "content_350.html"; break;
            case R.id.subject_3553: content_url = "content_3553.html"; break;
            case R.id.subject_3601: content_url = "content_3601.html"; break;
            case R.id.subject_3666: content_url = "content_3666.html"; break;
            case R.id.subject_3728: content_url = "content_3728.html"; break;
            case R.id.subject_3807: content_url = "content_3807.html"; break;
            case R.id.subject_3818: content_url = "content_3818.html"; break;
            case R.id.subject_396: content_url = "content_396.html"; break;
            case R.id.subject_3965: content_url = "content_3965.html"; break;
            case R.id.subject_4061: content_url = "content_4061.html"; break;
            case R.id.subject_4064: content_url = "content_4064.html"; break;
            case R.id.subject_4081: content_url = "content_4081.html"; break;
            case R.id.subject_4110: content_url = "content_4110.html"; break;
            case R.id.subject_4127: content_url = "content_4127.html"; break;
            case R.id.subject_4144: content_url = "content_4144.html"; break;
            case R.id.subject_419: content_url = "content_419.html"; break;
            case R.id.subject_4240: content_url = "content_4240.html"; break;
            case R.id.subject_4247: content_url = "content_4247.html"; break;
            case R.id.subject_4268: content_url = "content_4268.html"; break;
            case R.id.subject_4282: content_url = "content_4282.html"; break;
            case R.id.subject_4351: content_url = "content_4351.html"; break;
            case R.id.subject_4359: content_url = "content_4359.html"; break;
            case R.id.subject_4392: content_url = "content_4392.html"; break;
            case R.id.subject_4693: content_url = "content_4693.html"; break;
            case R.id.subject_4700: content_url = "content_4700.html"; break;
            case R.id.subject_4724: content_url = "content_4724.html"; break;
            case R.id.subject_4751: content_url = "content_4751.html"; break;
            case R.id.subject_476: content_url = "content_476.html"; break;
            case R.id.subject_479: content_url = "content_479.html"; break;
            case R.id.subject_4806: content_url = "content_4806.html"; break;
            case R.id.subject_484: content_url = "content_484.html"; break;
            case R.id.subject_4845: content_url = "content_4845.html"; break;
            case R.id.subject_4866: content_url = "content_4866.html"; break;
            case R.id.subject_497: content_url = "content_497.html"; break;
            case R.id.subject_498: content_url = "content_498.html"; break;
            case R.id.subject_5040: content_url = "content_5040.html"; break;
            case R.id.subject_5100: content_url = "content_5100.html"; break;
            case R.id.subject_5225: content_url = "content_5225.html"; break;
            case R.id.subject_5265: content_url = "content_5265.html"; break;
            case R.id.subject_5315: content_url = "content_5315.html"; break;
            case R.id.subject_5320: content_url = "content_5320.html"; break;
            case R.id.subject_5370: content_url = "content_5370.html"; break;
            case R.id.subject_542: content_url = "content_542.html"; break;
            case R.id.subject_544: content_url = "content_544.html"; break;
            case R.id.subject_5442: content_url = "content_5442.html"; break;
            case R.id.subject_557: content_url = "content_557.html"; break;
            case R.id.subject_5618: content_url = "content_5618.html"; break;
            case R.id.subject_5709: content_url = "content_5709.html"; break;
            case R.id.subject_5744: content_url = "content_5744.html"; break;
            case R.id.subject_5841: content_url = "content_5841.html"; break;
            case R.id.subject_5851: content_url = "content_5851.html"; break;
            case R.id.subject_5889: content_url = "content_5889.html"; break;
            case R.id.subject_6029: content_url = "content_6029.html"; break;
            case R.id.subject_631: content_url = "content_631.html"; break;
            case R.id.subject_632: content_url = "content_632.html"; break;
            case R.id.subject_6841: content_url = "content_6841.html"; break;
            case R.id.subject_6891: content_url = "content_6891.html"; break;
            case R.id.subject_6916: content_url = "content_6916.html"; break;
            case R.id.subject_7054: content_url = "content_7054.html"; break;
            case R.id.subject_7284: content_url = "content_7284.html"; break;
            case R.id.subject_730: content_url = "content_730.html"; break;
            case R.id.subject_7489: content_url = "content_7489.html"; break;
            case R.id.subject_7574: content_url = "content_7574.html"; break;
            case R.id.subject_7701: content_url = "content_7701.html"; break;
            case R.id.subject_7744: content_url = "content_7744.html"; break;
            case R.id.subject_7754: content_url = "content_7754.html"; break;
            case R.id.subject_7810: content_url = "content_7810.html"; break;
            case R.id.subject_7915: content_url = "content_7915.html"; break;
            case R.id.subject_7985: content_url = "content_7985.html"; break;
            case R.id.subject_8056: content_url = "content_8056.html"; break;
            case R.id.subject_809: content_url = "content_809.html"; break;
            case R.id.subject_8186: content_url = "content_8186.html"; break;
            case R.id.subject_8189: content_url = "content_8189.html"; break;
            case R.id.subject_8208: content_url = "content_8208.html"; break;
            case R.id.subject_8339: content_url = "content_8339.html"; break;
            case R.id.subject_8342: content_url = "content_8342.html"; break;
            case R.id.subject_8676: content_url = "content_8676.html"; break;
            case R.id.subject_8678: content_url = "content_8678.html"; break;
            case R.id.subject_868: content_url = "content_868.html"; break;
            case R.id.subject_8682: content_url = "content_8682.html"; break;
            case R.id.subject_8690: content_url = "content_8690.html"; break;
            case R.id.subject_8710: content_url = "content_8710.html"; break;
            case R.id.subject_8761: content_url = "content_8761.html"; break;
            case R.id.subject_8854: content_url = "content_8854.html"; break;
            case R.id.subject_8980: content_url = "content_8980.html"; break;
            case R.id.subject_8993: content_url = "content_8993.html"; break;
            case R.id.subject_8994: content_url = "content_8994.html"; break;
            case R.id.subject_9050: content_url = "content_9050.html"; break;
            case R.id.subject_9065: content_url = "content_9065.html"; break;
            case R.id.subject_9100: content_url = "content_9100.html"; break;
            case R.id.subject_9182: content_url = "content_9182.html"; break;
            case R.id.subject_9185: content_url = "content_9185.html"; break;
            case R.id.subject_9186: content_url = "content_9186.html"; break;
            case R.id.subject_920: content_url = "content_920.html"; break;
            case R.id.subject_927: content_url = "content_927.html"; break;
            case R.id.subject_928: content_url = "content_928.html"; break;
            case R.id.subject_9299: content_url = "content_9299.html"; break;
            case R.id.subject_9300: content_url = "content_9300.html"; break;
            case R.id.subject_9302: content_url = "content_9302.html"; break;
            case R.id.subject_9366: content_url = "content_9366.html"; break;
            case R.id.subject_9383: content_url = "content_9383.html"; break;
            case R.id.subject_9432: content_url = "content_9432.html"; break;
            case R.id.subject_946: content_url = "content_946.html"; break;
            case R.id.subject_947: content_url = "content_947.html"; break;
            case R.id.subject_9483: content_url = "content_9483.html"; break;
            case R.id.subject_9505: content_url = "content_9505.html"; break;
            case R.id.subject_9552: content_url = "content_9552.html"; break;
            case R.id.subject_9782: content_url = "content_9782.html"; break;
            case R.id.subject_9847: content_url = "content_9847.html"; break;
            case R.id.subject_9983: content_url = "content_9983.html"; break;
            case R.id.subject_9984: content_url = "content_9984.html"; break;
        }

        // The title is already set and the check marks below are updated regardless, so a read
        // failure still leaves the tapped item checked and its title shown.
        openSubject(content_url);

        Menu menu = navigationView.getMenu();
        int menuSize = menu.size();
        // Unchecks every item and checks the tapped one, matching by item id. Only the menu's
        // top-level items are visited, so items inside submenus are not changed by this loop.
        for (int i = 0; i < menuSize; i++) {
            MenuItem menuItem = menu.getItem(i);
            // Each item is made checkable on every pass; the false set here is replaced at once by
            // the id comparison on the next line.
            menuItem.setCheckable(true).setChecked(false);
            menuItem.setChecked(menuItem.getItemId() == item.getItemId());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Wraps a body fragment in a full UTF-8 page with a device-width viewport, the bundled
     * reset.css, app.css and hljs.css in the head, and hljs.js then app.js at the end of the body.
     * Placing the scripts after the content means the fragment's elements are already parsed when
     * the scripts run. The fragment is inserted without escaping, so its markup is rendered as
     * HTML.
     */
    private String getHTML(String content) {
        String HTML = "<!DOCTYPE html>";
        HTML += "<html>";
        HTML += "<head>";
        HTML += "<meta charset=\"UTF-8\" />";
        HTML += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />";
        HTML += "<link rel=\"stylesheet\" href=\"file:///android_asset/css/reset.css\" />";
        HTML += "<link rel=\"stylesheet\" href=\"file:///android_asset/css/app.css\" />";
        HTML += "<link rel=\"stylesheet\" href=\"file:///android_asset/css/hljs.css\" />";
        HTML += "</head>";
        HTML += "<body>";
        HTML += content;
        HTML += "<script type=\"text/javascript\" src=\"file:///android_asset/js/hljs.js\"></script>";
        HTML += "<script type=\"text/javascript\" src=\"file:///android_asset/js/app.js\"></script>";
        HTML += "</body>";
        HTML += "</html>";
        return HTML;
    }

    /**
     * Reads contents/<name> from the app assets line by line and loads it through getHTML.
     * readLine strips line endings, so '\n' is appended after each line; without it, line breaks
     * that the page shows as written, as inside pre blocks, would be lost. The reader uses the
     * platform default charset. Both streams are closed by try-with-resources, and any failure,
     * such as a missing asset, is printed and shown as a toast, leaving the WebView on the page it
     * already had.
     */
    private void openSubject(String content_url) {
        try (InputStream inputStream = getAssets().open("contents/"+content_url);
             BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            String read;
            StringBuilder sb = new StringBuilder();
            while((read=in.readLine()) != null) {
                sb.append(read);
                sb.append('\n');
            }
            webView.loadDataWithBaseURL(null, getHTML(sb.toString()), "text/html", "utf-8", null);
            webView.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the start page: restores the app name as the toolbar title and loads
     * Constants.DEFAULT_HTML in the same shell as the topic pages. Called from onCreate and on
     * each back press that does not close the drawer.
     */
    private void defaultHTML() {
        toolbar.setTitle(getString(R.string.app_name));
        webView.loadDataWithBaseURL(null, getHTML(Constants.DEFAULT_HTML), "text/html", "utf-8", null);
        webView.scrollTo(0, 0);
    }

}
