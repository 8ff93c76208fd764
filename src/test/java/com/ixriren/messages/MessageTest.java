/*
 * Robolectric tests of a category's messages: the category list on the main screen's message tab,
 * the message list with its ad row and paging, a category with no messages, the swipeable card
 * screen with favourite, copy, WhatsApp and share, and the rating request. The tests share the
 * server field: one test stops and restarts it to make a page request fail, and another stops it
 * so the card deck cannot fetch more. Favourites are checked through what the server records for
 * the device. The rating tests count openings of the detail screen across separate activity
 * instances.
 */
package com.ixriren.messages;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daprlabs.cardstack.SwipeDeck;
import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.MessageDetailActivity_;
import com.ixriren.messages.activity.MsgSwipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages of a category, their cards and the request to rate the app.
 */
public class MessageTest extends AppTestCase {

    /** The main screen's message tab, with its categories loaded. */
    private static RecyclerView categories() throws InterruptedException {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rlMassage);
        // Categories load after the activity starts, so the helper waits for the first row.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static MessageDetailActivity_ loveMessages() throws InterruptedException {
        RecyclerView categories = categories();
        // The first category row is the one whose screen the tests expect to be titled "Love".
        categories.getChildAt(0).findViewById(R.id.card_view).performClick();
        // The list's context is the main activity, which started the detail screen.
        MessageDetailActivity_ detail = follow((Activity) categories.getContext(), MessageDetailActivity_.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rlDetail);
        waitUntil(() -> list.getChildCount() > 0);
        return detail;
    }

    /**
     * The deck shows a single card at a time, so child 0 is the top card.
     */
    private static String card(SwipeDeck deck) {
        return ((TextView) deck.getChildAt(0).findViewById(R.id.imgMain)).getText().toString();
    }

    @Test
    public void categoryRowOpensItsMessagesPageByPage() throws Exception {
        MessageDetailActivity_ detail = loveMessages();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rlDetail);
        assertEquals("Love", ((android.support.v7.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        // Ten messages and, fourth, an ad row, which hides no message.
        assertEquals(11, rows(list));
        assertEquals("You are my today and all of my tomorrows.", rowTexts(list, R.id.txtDes).get(0));
        // Row 4 holds the fourth message, because the ad sits at row 3 and shifts every message
        // after it down by one.
        assertEquals("Home is wherever I am with you.", rowTexts(list, R.id.txtDes).get(4));

        // The second page fails; the next scroll to the end asks for it again, once.
        server.stop();
        // With the server stopped, scrolling to the end asks for page 2, and the request fails
        // with a "Server Error" toast.
        list.scrollBy(0, 100000);
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // start() makes a new server on a fresh port and points the proxy at it. Its page record
        // starts empty, so only the requests made after the restart ("2" and then "3") are
        // counted.
        server = ContentServer.start();
        // The server has no third page: the list stays as it is and asks no more.
        pageThrough(list, 13, "ListingShayari", "2", "3");
    }

    @Test
    public void categoryWithoutMessagesShowsTheAlert() throws Exception {
        RecyclerView categories = categories();
        // Position 3 may be off screen, so the list is scrolled there and the test waits until a
        // view holder exists for it.
        categories.scrollToPosition(3);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(3) != null);
        categories.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(app().getString(R.string.alert), ShadowToast.getTextOfLatestToast());
        // Besides the alert toast, no activity may be started for a category that has no messages.
        assertNull(shadowOf((Activity) categories.getContext()).getNextStartedActivity());
    }

    @Test
    public void messageOpensCardsFromItOnWithFavouriteCopyAndShare() throws Exception {
        MessageDetailActivity_ detail = loveMessages();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rlDetail);
        // Row 1 holds text id "2", and the deck must open on that message.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        MsgSwipActivity cards = follow(detail, MsgSwipActivity.class);
        SwipeDeck deck = (SwipeDeck) cards.findViewById(R.id.swipe_deck);
        waitUntil(() -> deck.getChildCount() == 1);
        assertEquals("Every love story is beautiful, but ours is my favourite.", card(deck));
        ImageView fav = (ImageView) deck.getChildAt(0).findViewById(R.id.imgFav);
        // The favourite icon is set after a server check, so the test waits for a drawable before
        // reading it. ic_fav means the text is not yet a favourite.
        waitUntil(() -> fav.getDrawable() != null);
        assertEquals(R.drawable.ic_fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        // The first click adds "2" to this device's favourites on the server. The icon only turns
        // to ic_fav_rad after that, so the two are awaited in this order.
        waitUntil(() -> server.favouriteTextsOf(deviceId()).contains("2"));
        waitUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_rad);
        // A second click removes the favourite, which empties the set and turns the icon back to
        // ic_fav.
        fav.performClick();
        waitUntil(() -> server.favouriteTextsOf(deviceId()).isEmpty());
        waitUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav);

        deck.getChildAt(0).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Every love story"));

        deck.getChildAt(0).findViewById(R.id.imgWhatsapp).performClick();
        Intent toApp = shadowOf(cards).getNextStartedActivity();
        // The WhatsApp button sends an intent aimed at the com.whatsapp package.
        assertEquals("com.whatsapp", toApp.getPackage());
        deck.getChildAt(0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike the prefix check in the menu tests, the shared text here must equal the message
        // exactly.
        assertEquals("Every love story is beautiful, but ours is my favourite.", shared.getStringExtra(Intent.EXTRA_TEXT));

        // A negative distance swipes left, and the next message in the category takes the top.
        swipe(deck, -1000);
        assertEquals("I love you more than yesterday, less than tomorrow.", card(deck));
    }

    /** The card deck of category 1 from its first message, its first card shown. */
    private static MsgSwipActivity loveDeck() throws InterruptedException {
        loggedIn("1");
        // The deck is opened directly with category "1" and message "1", without going through the
        // list.
        Intent intent = new Intent(app(), MsgSwipActivity.class).putExtra("CATID", "1").putExtra("ID", "1");
        MsgSwipActivity cards = Robolectric.buildActivity(MsgSwipActivity.class, intent).setup().get();
        SwipeDeck deck = (SwipeDeck) cards.findViewById(R.id.swipe_deck);
        waitUntil(() -> deck.getChildCount() == 1);
        return cards;
    }

    @Test
    public void deckFetchesTheNextPageThenThanks() throws Exception {
        MsgSwipActivity cards = loveDeck();
        SwipeDeck deck = (SwipeDeck) cards.findViewById(R.id.swipe_deck);
        View thanks = cards.findViewById(R.id.imgThank);
        // Both directions take a card off the deck, so ten alternating swipes use up the first
        // page of ten.
        for (int i = 0; i < 10; i++) {
            swipe(deck, i % 2 == 0 ? 1000 : -1000);
        }
        waitUntil(() -> deck.getChildCount() == 1);
        // The eleventh card comes from the second page, fetched once the first page is used up.
        assertEquals("Love is composed of a single soul inhabiting two bodies.", card(deck));
        assertEquals(View.GONE, thanks.getVisibility());
        // Two more swipes use up the two cards of the second page. The deck is then empty and the
        // thank-you image shows.
        swipe(deck, 1000);
        swipe(deck, 1000);
        waitUntil(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(0, deck.getChildCount());
    }

    @Test
    public void deckClosesWhenItsNextPageFails() throws Exception {
        MsgSwipActivity cards = loveDeck();
        SwipeDeck deck = (SwipeDeck) cards.findViewById(R.id.swipe_deck);
        // The server is stopped after the first page has loaded, so the ten swipes still work, but
        // the request for page 2 fails. The screen then finishes with a "Server Error" toast.
        server.stop();
        for (int i = 0; i < 10; i++) {
            swipe(deck, 1000);
        }
        waitUntil(cards::isFinishing);
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog openDetailFiveTimes() {
        // The extras give the category id, its name and its totals.
        Intent intent = new Intent(app(), MessageDetailActivity_.class)
                .putExtra("ID", "1").putExtra("NAME", "Love").putExtra("TOTALIMAGE", "12").putExtra("TOTALTEXT", "12");
        // Each setup() creates a new activity instance. The first four openings must show no
        // dialog, so the count outlives each instance.
        for (int i = 1; i <= 4; i++) {
            Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup();
            assertNull(ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup();
        // The fifth opening shows the rating dialog as a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void rate(AlertDialog dialog, int stars) {
        // The rating bar has no id to look it up by, so it is found by walking the dialog's view
        // tree.
        findRatingBar(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the click before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first RatingBar, or null when the tree
     * has none.
     */
    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RatingBar found = findRatingBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fifthOpeningAsksForARatingAndAHighOneOpensTheStore() {
        loggedIn("1");
        // Four stars opens the store page for the app's package and logs "Review 4".
        rate(openDetailFiveTimes(), 4);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.ixriren.messages", store.getDataString());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Review 4")));
    }

    @Test
    public void lowRatingIsANegativeReviewAndOpensNothing() {
        loggedIn("1");
        // Two stars only logs "Negative review 2", and no activity is started.
        rate(openDetailFiveTimes(), 2);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Negative review 2")));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
