/*
 * Tests the main screen with language 1 stored as logged in. tab switches the tab host and waits
 * until that tab's list exists, has adapter items and has laid-out rows. failedRefresh triggers a
 * refresh with the server stopped and expects the error toast and a stopped spinner. The tests
 * cover both tabs listing four categories, a refresh whose reply arrives after its tab is left,
 * choosing categories, the like page, and startup without a network.
 */
package com.ixriren.messages;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;

import com.ixriren.messages.activity.CheckCatActivity_;
import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.Transparant_;
import com.ixriren.messages.fragment.TabImage;
import com.ixriren.messages.fragment.TabMassage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, choosing categories, the like page and the main screen offline.
 */
public class MainScreenTest extends AppTestCase {

    private static RecyclerView tab(MainActivity_ main, int tab, int listId) throws InterruptedException {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // The list is looked up on each check, and it may be null until the tab's content exists.
        waitUntil(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(listId);
            return list != null && rows(list) > 0 && list.getChildCount() > 0;
        });
        return (RecyclerView) main.findViewById(listId);
    }

    @Test
    public void tabsListTheCategoriesOfTheChosenLanguages() throws Exception {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        RecyclerView messages = tab(main, 0, R.id.rlMassage);
        // Language 1 has four categories, with Love first.
        assertEquals(4, rows(messages));
        assertEquals("Love", rowTexts(messages, R.id.txtName).get(0));
        // Swipe down asks again and lists the same categories.
        ((TabMassage) main.getSupportFragmentManager().findFragmentByTag("message")).onRefresh();
        settle();
        assertEquals(4, rows((RecyclerView) main.findViewById(R.id.rlMassage)));
        RecyclerView images = tab(main, 1, R.id.rlImage);
        assertEquals(4, rows(images));
    }

    /** Swipes down on the tab shown now while the server is away. */
    private static void failedRefresh(MainActivity_ main, SwipeRefreshLayout.OnRefreshListener tab) throws InterruptedException {
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        ShadowToast.reset();
        // The spinner is set running first, so the assertion below shows that the failure stops
        // it.
        spinner.setRefreshing(true);
        tab.onRefresh();
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void tabLeftBeforeItsReplyAndFailedRefreshes() throws Exception {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        tab(main, 0, R.id.rlMassage);
        // A swipe down as the tab is left: its reply comes after the view is gone.
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ((TabMassage) main.getSupportFragmentManager().findFragmentByTag("message")).onRefresh();
        tab(main, 1, R.id.rlImage);
        // settle lets the late reply to the message tab arrive while the image tab is shown.
        settle();
        server.stop();
        failedRefresh(main, (TabImage) main.getSupportFragmentManager().findFragmentByTag("image"));

        server = ContentServer.start();
        // Back on the message tab, it asks again.
        tab(main, 0, R.id.rlMassage);
        // The server is stopped only after the tab has filled, so only the refresh fails.
        server.stop();
        failedRefresh(main, (TabMassage) main.getSupportFragmentManager().findFragmentByTag("message"));
    }

    @Test
    public void chosenCategoriesAreTheOnlyOnesOnBothTabs() throws Exception {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        shadowOf(main).clickMenuItem(R.id.category);
        CheckCatActivity_ choose = follow(main, CheckCatActivity_.class);
        ListView list = (ListView) choose.findViewById(R.id.rlSelectLang);
        waitUntil(() -> list.getChildCount() == 4);
        // Nothing chosen before: every category starts switched on.
        assertEquals("1,2,3,4", app().getCatId());
        ((Switch) list.getChildAt(2).findViewById(R.id.checkBox1)).performClick();
        // Switching off the third row removes category 3 from the stored list at once, before Done
        // is pressed.
        assertEquals("1,2,4", app().getCatId());
        choose.findViewById(R.id.btnLang).performClick();

        MainActivity_ again = follow(choose, MainActivity_.class);
        // Both tabs list the three remaining categories, in the same order.
        List<String> expected = Arrays.asList("Love", "Friendship", "Birthday");
        RecyclerView messages = tab(again, 0, R.id.rlMassage);
        // tab only waits for one laid-out row, so all three are awaited before the texts are read.
        waitUntil(() -> messages.getChildCount() == 3);
        assertEquals(expected, rowTexts(messages, R.id.txtName));
        RecyclerView images = tab(again, 1, R.id.rlImage);
        waitUntil(() -> images.getChildCount() == 3);
        assertEquals(expected, rowTexts(images, R.id.txtName));
    }

    @Test
    public void likePageLoadsInTheWebView() {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        shadowOf(main).clickMenuItem(R.id.like);
        Transparant_ like = follow(main, Transparant_.class);
        String url = shadowOf((android.webkit.WebView) like.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL goes into the failure message, so a wrong page shows in the test output.
        assertTrue(url, url.startsWith("https://www.facebook.com/plugins/like.php"));
    }

    @Test
    public void withoutAConnectionTheTabSaysSo() throws Exception {
        loggedIn("1");
        // A null active network makes the connectivity check report offline.
        shadowOf(app().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity_.class);
        // Waiting for any toast and then checking its text gives a clear mismatch if a different
        // message appears.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet please try again", ShadowToast.getTextOfLatestToast());
    }
}
