/*
 * Keeps its state in a private SharedPreferences file: an access counter raised by each showAfter
 * call, and a disabled flag set when the user presses Ok. The setters configure it builder-style
 * before showAfter is called. show puts a five-star RatingBar in an AlertDialog with this object
 * as the button listener. onClick then reads the rating, sets the flag, calls one of the listeners
 * and may open the store.
 */
package com.ixriren.messages.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * Asks for a rating once the screen that calls showAfter(n) has been opened n times. A rating up
 * to the upper bound goes to the NegativeReviewListener; a higher one to the ReviewListener and
 * the store page. Once rated, it is not shown again.
 */
public class FiveStarsDialog implements DialogInterface.OnClickListener {
    private static final String PREF_NAME = "FiveStarsDialog";
    private static final String NUM_OF_ACCESS = "numOfAccess";
    private static final String DISABLED = "disabled";

    private final Context context;
    private String rateText;
    private String title;
    /**
     * In force mode every rating opens the store page, not only those above the upper bound.
     */
    private boolean forceMode;
    /**
     * Ratings at or below this count as negative: with the default of 2, one or two stars are
     * negative and three to five positive.
     */
    private int upperBound = 2;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;
    /**
     * Set by show and read in onClick, so onClick relies on show having run first.
     */
    private RatingBar ratingBar;

    /**
     * supportEmail is not used here.
     */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    /**
     * Counts this call and shows the dialog from the numberOfAccess-th call on, until rated.
     */
    public void showAfter(int numberOfAccess) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The count is raised before the check: showAfter(3) shows nothing on the first two calls,
        // then shows the dialog on the third and every later call until it is disabled.
        int numOfAccess = preferences.getInt(NUM_OF_ACCESS, 0) + 1;
        // commit writes synchronously, so the count is on disk before the dialog appears.
        preferences.edit().putInt(NUM_OF_ACCESS, numOfAccess).commit();
        // Not Now does not set DISABLED, so the dialog returns at the next call.
        if (numOfAccess >= numberOfAccess && !preferences.getBoolean(DISABLED, false)) {
            show();
        }
    }

    private void show() {
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step size of 1 keeps ratings whole, so the int cast in onClick loses nothing.
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(frame)
                .setPositiveButton("Ok", this)
                .setNegativeButton("Not Now", this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Not Now, and any button other than Ok, closes the dialog without recording anything.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // Pressing Ok without touching the stars gives 0, which counts as negative.
        int stars = (int) ratingBar.getRating();
        // Disabled before any listener or store call, so the dialog stays off even if a later step
        // fails.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(DISABLED, true).commit();
        if (stars <= upperBound) {
            if (negativeReviewListener != null) {
                negativeReviewListener.onNegativeReview(stars);
            }
        } else if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
        // With upperBound 2, four stars call onReview and open the store; two stars call
        // onNegativeReview and open the store only in force mode.
        if (forceMode || stars > upperBound) {
            openMarket();
        }
    }

    private void openMarket() {
        String packageName = context.getPackageName();
        try {
            // The market: scheme opens the store app; if no app handles it, the same page opens
            // over https instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
