/*
 * Tests the image tab: the category grid reached from the main screen, the paging of a category's
 * images with a failed page asked again, and one image's card with its favourite, wallpaper, save
 * and share buttons. imageTab logs in with language 1, waits for the message tab to fill, switches
 * to the image tab and waits for four category cells. A second test checks that a category without
 * images shows the alert toast and opens nothing.
 */
package com.ixriren.messages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daprlabs.cardstack.SwipeDeck;
import com.ixriren.messages.activity.ImageDetailActivity_;
import com.ixriren.messages.activity.ImageSwipActivity;
import com.ixriren.messages.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The images of a category, their grid and their cards.
 */
public class ImageTest extends AppTestCase {

    private static RecyclerView imageTab() throws InterruptedException {
        loggedIn("1");
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        // Waiting on the message tab first lets its request finish before the tab switch.
        waitUntil(() -> rows((RecyclerView) main.findViewById(R.id.rlMassage)) > 0);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.rlImage) != null && ((RecyclerView) main.findViewById(R.id.rlImage)).getChildCount() == 4);
        return (RecyclerView) main.findViewById(R.id.rlImage);
    }

    private static boolean pictureLoaded(ImageView view) {
        // Only a drawable of the class that Picasso sets counts as the loaded picture, and any
        // other drawable in the view is not enough.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void cellOpensTheGridAndTheCardsWithFavouriteWallpaperSaveAndShare() throws Exception {
        RecyclerView categories = imageTab();
        categories.getChildAt(0).findViewById(R.id.imgblur1).performClick();
        ImageDetailActivity_ grid = follow((Activity) categories.getContext(), ImageDetailActivity_.class);
        RecyclerView images = (RecyclerView) grid.findViewById(R.id.grid_image);
        waitUntil(() -> images.getChildCount() > 0);
        // The first page holds ten images.
        assertEquals(10, rows(images));
        // The second page fails; the next scroll to the end asks for it again, once.
        server.stop();
        // One large scroll reaches the end at once, so the next page is asked for while the server
        // is down.
        images.scrollBy(0, 100000);
        waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        server = ContentServer.start();
        // The restarted server records only its own requests: page 2 once, then page 3, and the
        // list ends at twelve rows.
        pageThrough(images, 12, "ListingShayariImage", "2", "3");

        images.getChildAt(0).findViewById(R.id.imgMessage).performClick();
        ImageSwipActivity cards = follow(grid, ImageSwipActivity.class);
        SwipeDeck deck = (SwipeDeck) cards.findViewById(R.id.swipe_deck);
        waitUntil(() -> deck.getChildCount() == 1);
        View card = deck.getChildAt(0);
        waitUntil(() -> pictureLoaded((ImageView) card.findViewById(R.id.imgMain)));
        ImageView fav = (ImageView) card.findViewById(R.id.imgFav);
        waitUntil(() -> fav.getDrawable() != null);
        fav.performClick();
        // The first tap gives the server an image favourite mapped to Love.
        waitUntil(() -> server.favouriteImagesOf(deviceId()).containsValue("Love"));
        waitUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_fav_rad);
        // A second tap removes it, leaving the device with no image favourites.
        fav.performClick();
        waitUntil(() -> server.favouriteImagesOf(deviceId()).isEmpty());

        card.findViewById(R.id.imgSet).performClick();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertEquals(64, WallpaperShadow.wallpaper.getWidth());

        card.findViewById(R.id.imgSave).performClick();
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = save.getActionButton(DialogAction.POSITIVE);
        EditText name = (EditText) save.getCustomView().findViewById(R.id.edtSave);
        // OK stays disabled while the name is empty or only spaces, and it is enabled once the
        // name holds other characters.
        assertFalse(ok.isEnabled());
        name.setText("  ");
        assertFalse(ok.isEnabled());
        name.setText("Sunset");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Saving also records the image as a favourite under the typed name Sunset.
        waitUntil(() -> server.favouriteImagesOf(deviceId()).containsValue("Sunset"));
        assertEquals("Save in Gallary", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "MESSAGES").listFiles();
        // Exactly one file lands in the MESSAGES folder of external storage.
        assertEquals(1, saved.length);

        card.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(cards).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        // The shared stream must point at a non-empty file.
        assertTrue(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // Without the picture there is no wallpaper to set.
        server.stop();
        // The wallpaper recorded earlier is still set here, so only the toast is checked.
        card.findViewById(R.id.imgSet).performClick();
        assertEquals("Image Loading Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryWithoutImagesShowsTheAlert() throws Exception {
        RecyclerView categories = imageTab();
        // Motivation, the third category, has texts but no images.
        categories.getChildAt(2).findViewById(R.id.imgblur1).performClick();
        // The expected text is read from the alert string resource, not written out here.
        assertEquals(app().getString(R.string.alert), ShadowToast.getTextOfLatestToast());
        // No activity was started, so the grid never opened.
        assertNull(shadowOf((Activity) categories.getContext()).getNextStartedActivity());
    }
}
