/*
 * Drives one launch of the app under Robolectric with a paused main looper and prints the final
 * screen. The test starts the content server and opens the package's launch intent. It then keeps
 * opening whatever each finishing activity started, so a launcher that hands off at once is
 * followed to the screen that stays. Afterwards it runs the main looper for about three seconds
 * and walks the view tree. It prints the toolbar title, one line per list row and each visible
 * text.
 */
package com.ixriren.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its user would here: the content server stand-in, then the launcher activity
 * that the manifest names, under Robolectric. It follows the screens that hand over to others and
 * prints what the last one shows. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(intent);
        Intent next;
        // Only a finishing activity is followed, so a screen that stays open ends the loop even if
        // it started another.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        // Sixty rounds of 50 ms of looper time plus 50 ms of real sleep: idling runs posted
        // main-thread work, and the sleep gives background threads real time to reply.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because getComponent is null for an implicit
        // one and the lookup would fail.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof Toolbar) {
            System.out.println("title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof AbsListView || view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            // Rows are the list's attached child views, so only rows laid out on screen are
            // printed, not every adapter item.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("row: " + texts(list.getChildAt(i)).trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println("text: " + ((TextView) view).getText());
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
