/*
 * Stand-in for the SwipeDeck card library, which no registry serves: a small working card deck
 * with only the members this app calls. It shows the adapter's top card; dragging it past a third
 * of the deck's width left or right takes it off and tells the callback, and cardsDepleted follows
 * the last card.
 */
package com.daprlabs.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    private Adapter adapter;
    private SwipeEventCallback eventCallback;
    private int top;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTop();
        }
    };

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        top = 0;
        adapter.registerDataSetObserver(observer);
        showTop();
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    private void showTop() {
        removeAllViews();
        if (top >= adapter.getCount()) {
            return;
        }
        // No view is handed back for reuse, so the card is always built for its own position.
        View card = adapter.getView(top, null, this);
        card.setOnTouchListener(new OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        eventCallback.cardActionDown();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        view.setTranslationX(event.getRawX() - downX);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        eventCallback.cardActionUp();
                        swipe(event.getRawX() - downX);
                        return true;
                    default:
                        return false;
                }
            }
        });
        addView(card);
    }

    private void swipe(float dx) {
        if (Math.abs(dx) <= getWidth() / 3f) {
            getChildAt(0).setTranslationX(0);
            return;
        }
        int position = top++;
        if (dx < 0) {
            eventCallback.cardSwipedLeft(position);
        } else {
            eventCallback.cardSwipedRight(position);
        }
        if (top >= adapter.getCount()) {
            removeAllViews();
            eventCallback.cardsDepleted();
        } else {
            showTop();
        }
    }
}
