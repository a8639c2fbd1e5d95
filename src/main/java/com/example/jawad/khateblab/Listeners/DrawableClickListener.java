package com.example.jawad.khateblab.Listeners;

/**
 * Custom listener for clicking on drawables.
 *
 */
public interface DrawableClickListener {

    public static enum DrawablePosition {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }
    /**
     * Called with the side of the view whose drawable was tapped.
     */
    public void onClick(DrawablePosition target);
}
