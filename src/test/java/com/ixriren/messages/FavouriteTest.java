/*
 * Tests favourite messages and favourite images end to end. One helper marks an item as a
 * favourite from its card deck and waits for the confirmation toast. Another opens a screen from
 * the main menu, and a third toggles a card's heart off and on while checking the server's
 * favourite sets and the heart's drawable resource. Each test checks that the favourites screen
 * lists the single item and that the server still holds it after the round trip.
 */
package com.ixriren.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daprlabs.cardstack.SwipeDeck;
import com.ixriren.messages.activity.FavSwipActivity_;
import com.ixriren.messages.activity.GallaryActivity_;
import com.ixriren.messages.activity.GallarySwipActivity_;
import com.ixriren.messages.activity.ImageSwipActivity;
import com.ixriren.messages.activity.MainActivity_;
import com.ixriren.messages.activity.MessageFavActivity_;
import com.ixriren.messages.activity.MsgSwipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite messages and favourite images: made favourites on their cards, listed
 * from the main menu, then removed and added again on their own card screens.
 */
public class FavouriteTest extends AppTestCase {

    /** Opens the card deck of category 1 from item id and taps the top card's heart. */
    private static <T extends Activity> void favourite(Class<T> deckScreen, String id) throws InterruptedException {
        Intent intent = new Intent(app(), deckScreen).putExtra("CATID", "1").putExtra("ID", id);
        SwipeDeck deck = (SwipeDeck) Robolectric.buildActivity(deckScreen, intent).setup().get().findViewById(R.id.swipe_deck);
        // The deck must show exactly one card for this item, so the heart is read from its first
        // child.
        waitUntil(() -> deck.getChildCount() == 1);
        ImageView heart = (ImageView) deck.getChildAt(0).findViewById(R.id.imgFav);
        // The card first asks the server whether it is a favourite.
        waitUntil(() -> heart.getDrawable() != null);
        heart.performClick();
        // The toast text is what marks the favourite request as done, so the test waits on it
        // before moving to the menu.
        waitUntil(() -> "Save in Favorite".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        shadowOf(main).clickMenuItem(item);
        return follow(main, screen);
    }

    /** The screen opens as a favourite: the heart removes it, then adds it again. */
    private void removeThenAddAgain(ImageView heart) throws InterruptedException {
        heart.performClick();
        // The drawable's resource id shows the heart state: ic_fav after removal, ic_fav_rad after
        // adding again.
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav);
        // Both sets must be empty for this device, whichever kind of item the card holds.
        assertTrue(server.favouriteTextsOf(deviceId()).isEmpty() && server.favouriteImagesOf(deviceId()).isEmpty());
        heart.performClick();
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_rad);
    }

    @Test
    public void favouriteMessagesAreListedAndRemovedAndAddedAgain() throws Exception {
        loggedIn("1");
        favourite(MsgSwipActivity.class, "4");
        MessageFavActivity_ favourites = fromMenu(R.id.favMessage, MessageFavActivity_.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.rlDetail);
        // One row means the favourite made from the deck is listed, and nothing else is.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Home is wherever I am with you."), rowTexts(list, R.id.txtDes));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        FavSwipActivity_ card = follow(favourites, FavSwipActivity_.class);
        assertEquals("Home is wherever I am with you.", ((TextView) card.findViewById(R.id.txtMessage)).getText().toString());
        removeThenAddAgain((ImageView) card.findViewById(R.id.imgFav));
        // The message is a favourite again under id 4, the id passed to the deck.
        assertEquals(Collections.singleton("4"), server.favouriteTextsOf(deviceId()));
    }

    @Test
    public void favouriteImagesAreListedWithWallpaperShareRemoveAndAddAgain() throws Exception {
        loggedIn("1");
        favourite(ImageSwipActivity.class, "3");
        GallaryActivity_ gallary = fromMenu(R.id.favImage, GallaryActivity_.class);
        GridView grid = (GridView) gallary.findViewById(R.id.gridView);
        waitUntil(() -> grid.getChildCount() == 1);

        grid.getChildAt(0).findViewById(R.id.imgMessage).performClick();
        GallarySwipActivity_ card = follow(gallary, GallarySwipActivity_.class);
        ImageView picture = (ImageView) card.findViewById(R.id.txtMessage);
        waitUntil(() -> picture.getDrawable() != null);
        card.findViewById(R.id.imgSet).performClick();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // WallpaperShadow keeps the bitmap set as wallpaper, so its width shows the loaded picture
        // reached the wallpaper call.
        assertEquals(64, WallpaperShadow.wallpaper.getWidth());
        card.findViewById(R.id.imgShare).performClick();
        // Share starts a chooser, and the intent being shared travels inside it as EXTRA_INTENT
        // and must carry a stream.
        Intent shared = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.hasExtra(Intent.EXTRA_STREAM));

        removeThenAddAgain((ImageView) card.findViewById(R.id.imgFav));
        // After adding back, the server maps image 3 to Love again.
        assertEquals(Collections.singletonMap("3", "Love"), server.favouriteImagesOf(deviceId()));

        // Without the picture there is no wallpaper to set.
        server.stop();
        // Clearing the recorded wallpaper first means the null check below proves this click set
        // nothing.
        WallpaperShadow.wallpaper = null;
        card.findViewById(R.id.imgSet).performClick();
        assertEquals("Image Loading Fail", ShadowToast.getTextOfLatestToast());
        assertNull(WallpaperShadow.wallpaper);
    }
}
