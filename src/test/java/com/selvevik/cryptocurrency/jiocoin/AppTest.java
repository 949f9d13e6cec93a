/*
 * Robolectric tests that drive the splash, home, welcome and news screens and check which screen
 * each one starts. The news tests point the JVM's HTTP proxy properties at a local port, so the
 * app's plain HTTP fetch reaches a NewsServer, a closed port or a socket that never answers. The
 * fetch runs off the main thread, so waitFor polls in real time while idling the paused main
 * looper, which lets posted results run. The server field and the proxy properties are shared
 * state that tearDown resets after each test.
 */
package com.selvevik.cryptocurrency.jiocoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Set only by the news-list test, so tearDown checks it for null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // These properties apply to the whole JVM, so leaving them set would send later tests'
        // HTTP traffic to a stale port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void splashOfflineOpensHomeAfterThreeSeconds() {
        // With no active network the splash takes its offline path, a delayed start on the main
        // looper.
        goOffline();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // At 2900 ms nothing has started; 200 ms more brings the total to 3100 ms, past the
        // three-second mark.
        mainLooper.idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        mainLooper.idleFor(Duration.ofMillis(200));
        assertStarted(splash, StartActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnlineOpensHomeWhenItsTimerFires() throws InterruptedException {
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // waitFor gives up after 20 s, so the timer must fire between 10 and 20 s.
        waitFor(() -> splash.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 10000);
        assertStarted(splash, StartActivity.class);
    }

    @Test
    public void homeTabsOpenTheirScreensAndBannerSitsInAdView() {
        assertTabsAndBanner(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    public void welcomeShowsItsText() {
        welcome screen = Robolectric.buildActivity(welcome.class).setup().get();
        // The content frame's first child is the root of the welcome layout, which must be the
        // TextView itself.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.welcome_text), text.getText().toString());
    }

    @Test
    public void newsListsServedItemsAndRowOpensItsLink() throws Exception {
        Path file = Files.createTempFile("news", ".tsv");
        // The quotes and the backslash in the first header check that the server's JSON escaping
        // comes back unchanged through the app's parsing.
        Files.write(file, Arrays.asList("Coin \"up\" 5\\6\tPrices rose\thttp://a.example/1",
                "Coin down\tPrices fell\thttp://a.example/2"));
        // Port 0 lets the server pick a free port, which startNews then uses as the proxy port.
        server = NewsServer.start(0, file);
        News news = startNews(server.getAddress().getPort()).get();
        ListView list = news.findViewById(R.id.list_news);
        // The adapter is only set once the fetch result has been handed back to the main thread.
        waitFor(() -> list.getAdapter() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Letting the looper run lays out the list, so both rows exist as child views before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());
        assertRow(list, 0, "Coin \"up\" 5\\6", "Prices rose");
        assertRow(list, 1, "Coin down", "Prices fell");

        // Runs the listener that NewsAdapter set, which starts the view intent that the shadow
        // records.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://a.example/2", view.getDataString());
    }

    @Test
    public void newsOfflineToastsAndFetchesNothing() {
        goOffline();
        News news = Robolectric.buildActivity(News.class).setup().get();
        // No dialog means the offline path never begins a fetch.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTabsAndBanner(news);
    }

    @Test
    public void newsWithServerDownClosesDialogAndStaysEmpty() throws Exception {
        int port;
        // Opening and then closing a socket yields a port that most likely has no listener, so the
        // fetch's connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        News news = startNews(port).get();
        // A failed fetch must still dismiss the loading dialog, leave the list without an adapter
        // and keep the screen open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) news.findViewById(R.id.list_news)).getAdapter());
        assertFalse(news.isFinishing());
    }

    @Test
    public void newsRotatedWhileFetchingClosesOldDialog() throws Exception {
        // This socket accepts connections but never replies, so the fetch hangs while the screen
        // is recreated.
        try (ServerSocket silent = new ServerSocket(0)) {
            ActivityController<News> screen = startNews(silent.getLocalPort());
            Dialog before = ShadowDialog.getLatestDialog();
            screen.recreate();
            // The destroyed instance must dismiss its own dialog; otherwise the dialog would stay
            // showing after the rotation.
            assertFalse(before.isShowing());
        }
        // Closing the socket makes the hanging fetch fail, so the new instance's dialog closes as
        // well.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The properties must be set before setup, because the fetch starts while the screen is being
     * created and reads them then.
     */
    private static ActivityController<News> startNews(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        ActivityController<News> news = Robolectric.buildActivity(News.class).setup();
        // Every online start must first show the loading dialog.
        assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        return news;
    }

    private static void goOffline() {
        // A null active network is what the app reads as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Checks the condition, then sleeps 50 ms and idles the main looper, for up to 20 s of real
     * time; the final assert fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each click is checked straight away, because getNextStartedActivity removes the intent it
     * returns.
     */
    private static void assertTabsAndBanner(Activity screen) {
        screen.findViewById(R.id.welcome).performClick();
        assertStarted(screen, welcome.class);
        screen.findViewById(R.id.news).performClick();
        assertStarted(screen, News.class);
        screen.findViewById(R.id.home).performClick();
        assertStarted(screen, StartActivity.class);
        ViewGroup adView = screen.findViewById(R.id.adView);
        // The banner container's first child must be the ad view.
        assertTrue(adView.getChildAt(0) instanceof AdView);
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // No started activity gives null here, so the test fails with an exception rather than an
        // assertion message.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertRow(ListView list, int position, String header, String subject) {
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        assertEquals(header, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(subject, ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
