/*
 * Keeps the drawable the layout puts in the left compound slot so it can be removed and put back
 * later. It also turns a finger-up that lands inside the left or right compound padding into a
 * LEFT or RIGHT click on the listener. hideClearButton and showClearButton swap only the left slot
 * and leave the other three untouched. Touches anywhere else, and every touch while no listener is
 * set, get the normal text field handling.
 */
package com.example.jawad.khateblab.Views.autocomplete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.example.jawad.khateblab.Listeners.DrawableClickListener;
import com.example.jawad.khateblab.Listeners.DrawableClickListener.DrawablePosition;

/**
 * Search field whose left compound drawable is a clear button and whose right one is a search
 * button. Both come from the layout; a tap on either is handed to the DrawableClickListener.
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private DrawableClickListener drawableClickListener;
    private final Drawable clearButton;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once in the constructor; if the layout gives no left drawable this is null and
        // showClearButton shows nothing.
        clearButton = getCompoundDrawables()[0];
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        drawableClickListener = listener;
    }

    public void hideClearButton() {
        setLeftDrawable(null);
    }

    public void showClearButton() {
        setLeftDrawable(clearButton);
    }

    private void setLeftDrawable(Drawable left) {
        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables replaces all four slots, so the current top, right and bottom
        // drawables are passed back unchanged.
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            Drawable[] drawables = getCompoundDrawables();
            // A null left slot is checked first, so a hidden clear button cannot be tapped;
            // getCompoundPaddingLeft includes the drawable's width, so any x left of the text area
            // counts.
            if (drawables[0] != null && event.getX() < getCompoundPaddingLeft()) {
                drawableClickListener.onClick(DrawablePosition.LEFT);
                // Returning true consumes the up event, so the text field's own handling of it is
                // skipped.
                return true;
            }
            // Example: a width of 480 and a right compound padding of 60 make every x above 420 a
            // search tap.
            if (drawables[2] != null && event.getX() > getWidth() - getCompoundPaddingRight()) {
                drawableClickListener.onClick(DrawablePosition.RIGHT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
