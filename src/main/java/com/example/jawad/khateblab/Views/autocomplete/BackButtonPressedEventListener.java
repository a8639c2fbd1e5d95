package com.example.jawad.khateblab.Views.autocomplete;

/**
 * Implemented by views that react to the device back button.
 */
public interface BackButtonPressedEventListener {
	/**
	 * Fires when the device back button is pressed
	 */
	public void onBackButtonPressed();
}
