/*
 * Declares a callback that receives an integer rating when a review is given.
 */
package com.ixriren.messages.utils;

public interface ReviewListener {
    void onReview(int rating);
}
