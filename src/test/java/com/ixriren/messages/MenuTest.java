/*
 * Robolectric tests that open search, notifications and quotes of the day from the main screen's
 * menu and check what each screen lists. main() sets the logged-in state to "1", then creates
 * MainActivity_. search() opens the search dialog, types the text and confirms, then follows to
 * SearchActivity_. loaded() waits until the list has rows. The expected texts and row counts come
 * from the content server's seed data, so changing that data changes these assertions.
 */
package com.ixriren.messages;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.NotificationActivity_;
import com.ixriren.messages.activity.QuoteActivity_;
import com.ixriren.messages.activity.QuoteSwipActivity_;
import com.ixriren.messages.activity.SearchActivity_;
import com.ixriren.messages.activity.SearchSwipActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search, notifications and quotes of the day, each opened from the main menu.
 */
public class MenuTest extends AppTestCase {

    /**
     * loggedIn runs before setupActivity, so the state is in place when the activity's startup
     * runs.
     */
    private static MainActivity_ main() {
        loggedIn("1");
        return Robolectric.setupActivity(MainActivity_.class);
    }

    /**
     * Rows arrive after the activity is up, so reading rlDetail straight away could find it empty;
     * the wait returns once at least one row view exists.
     */
    private static RecyclerView loaded(android.app.Activity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rlDetail);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static SearchActivity_ search(String text) {
        return search(main(), text);
    }

    private static SearchActivity_ search(MainActivity_ main, String text) {
        // Clicking the search menu item opens a MaterialDialog, which
        // ShadowDialog.getLatestDialog() hands back.
        shadowOf(main).clickMenuItem(R.id.search);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // The positive button must start disabled while the input is empty; the test fails if an
        // empty search could be confirmed.
        assertFalse(ok.isEnabled());
        // The text is set before the click because the button only becomes usable once there is
        // input.
        dialog.getInputEditText().setText(text);
        ok.performClick();
        return follow(main, SearchActivity_.class);
    }

    /** The copy and share buttons of a single message screen. */
    private static void copyAndShare(android.app.Activity screen, String message) {
        // Only the first message.length() characters of the clip are compared, so text after the
        // message is allowed. For a 50-character message, copied.substring(0, 50) must equal it,
        // and a shorter clip throws and fails the test.
        screen.findViewById(R.id.imgCopy).performClick();
        String copied = screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(message, copied.substring(0, message.length()));
        screen.findViewById(R.id.imgShare).performClick();
        // Sharing starts a chooser, and the send intent travels inside it as EXTRA_INTENT; its
        // EXTRA_TEXT is compared by the same prefix rule.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, shared.getStringExtra(Intent.EXTRA_TEXT).substring(0, message.length()));
    }

    @Test
    public void searchListsTheMatchingMessagesToCopyAndShare() throws Exception {
        // "FRIEND" in capitals still finds "friend" and "Friendship", so the search ignores case.
        SearchActivity_ results = search("FRIEND");
        RecyclerView list = loaded(results);
        assertEquals(Arrays.asList("A true friend is the greatest of all blessings.",
                "Friendship doubles our joy and divides our grief.",
                "A friend is someone who knows all about you and still loves you."), rowTexts(list, R.id.txtDes));
        // The second row is clicked, and the swipe screen must open on that same message, not on
        // the first.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        SearchSwipActivity_ message = follow(results, SearchSwipActivity_.class);
        assertEquals("Friendship doubles our joy and divides our grief.", ((TextView) message.findViewById(R.id.txtMessage)).getText().toString());
        copyAndShare(message, "Friendship doubles our joy and divides our grief.");
    }

    @Test
    public void searchPagesUpToTheLastPageAndShowsNoImageWithoutAMatch() throws Exception {
        SearchActivity_ results = search("e");
        RecyclerView list = loaded(results);
        // The first page holds 10 rows; scrolling to the end then adds a second page of 7, giving
        // 17.
        assertEquals(10, rows(list));
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(list) == 17);
        settle();
        // The second page is added below the first: the list stays where it was scrolled to.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // A second scroll to the end adds nothing, because there is no third page: the count stays
        // 17.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(17, rows(list));

        // search(String) builds a fresh MainActivity_. A search with no match shows noImage and
        // hides the list entirely.
        SearchActivity_ none = search("no such words");
        waitUntil(() -> none.findViewById(R.id.noImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rlDetail).getVisibility());
    }

    @Test
    public void searchWithoutAConnectionSaysSo() throws Exception {
        // The network is removed before main() creates the activity, so both the message tab and
        // the search run without a connection.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity_ main = main();
        // The message tab says so first.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first toast is cleared so the next wait only passes on the toast that the search
        // raises.
        ShadowToast.reset();
        search(main, "love");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsAreListedPageByPage() throws Exception {
        MainActivity_ main = main();
        shadowOf(main).clickMenuItem(R.id.notification);
        RecyclerView list = loaded(follow(main, NotificationActivity_.class));
        // Only the first three titles are checked, in order.
        assertEquals(Arrays.asList("New category", "Welcome", "Favourites"), rowTexts(list, R.id.txtTitle).subList(0, 3));
        pageThrough(list, 12, "ListingNotification", "1", "2", "3");
    }

    @Test
    public void quotesAreListedAndOpenToCopyAndShare() throws Exception {
        MainActivity_ main = main();
        shadowOf(main).clickMenuItem(R.id.quote);
        QuoteActivity_ quotes = follow(main, QuoteActivity_.class);
        RecyclerView list = loaded(quotes);
        // Before any scrolling only the first page of 10 quotes is shown.
        assertEquals(10, rows(list));
        pageThrough(list, 12, "ListingQuoteofDay", "1", "2", "3");
        // After paging the list is scrolled down. getChildAt(0) is the first attached view, not
        // adapter position 0, so the list is brought back to the top and settled before the first
        // quote is clicked.
        list.scrollToPosition(0);
        settle();
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        QuoteSwipActivity_ quote = follow(quotes, QuoteSwipActivity_.class);
        copyAndShare(quote, "The best way to predict the future is to create it.");
    }
}
