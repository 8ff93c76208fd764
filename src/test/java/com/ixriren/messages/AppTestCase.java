package com.ixriren.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daprlabs.cardstack.SwipeDeck;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh content server stand-in, and waits for the app's background
 * work by idling the main looper in short steps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = WallpaperShadow.class)
public abstract class AppTestCase {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        WallpaperShadow.wallpaper = null;
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static VApp app() {
        return (VApp) RuntimeEnvironment.getApplication();
    }

    protected static String deviceId() {
        return VPreferences.getPreferanceDeviceID(app());
    }

    /** The state SelectLangActivity leaves: languages chosen and registered. */
    protected static void loggedIn(String languages) {
        VPreferences.setIsLogin(app(), true);
        app().setLanguage(languages);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of a list's row views, in order. */
    protected static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Scrolls a list up a little, then down to its end in small steps, as a finger does, letting
     * no reply in meanwhile.
     */
    protected static void scrollToEndSlowly(RecyclerView list) {
        list.scrollBy(0, -50);
        for (int i = 0; i < 400; i++) {
            list.scrollBy(0, 5);
        }
    }

    /**
     * Scrolls to the end until the list holds rows, then twice more, past the last page; the
     * server was asked for exactly these pages of tag.
     */
    protected void pageThrough(RecyclerView list, int rows, String tag, String... pages) throws InterruptedException {
        scrollToEndSlowly(list);
        waitUntil(() -> rows(list) == rows);
        scrollToEndSlowly(list);
        settle();
        scrollToEndSlowly(list);
        settle();
        assertEquals(rows, rows(list));
        assertEquals(Arrays.asList(pages), server.pagesAsked(tag));
    }

    /** Drags the deck's top card by dx and lets go. */
    protected static void swipe(SwipeDeck deck, float dx) {
        View card = deck.getChildAt(0);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    /** Lets requests that need no visible result finish. */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts, as the user's step would, the activity that `from` started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
