package com.draralia.free_quotes.callbacks;

/**
 * Implemented by fragments that react when the user navigates back.
 */
public interface BackHandler {

    /**
     * Called when the user navigates back from the fragment.
     */
    boolean navigateBack();
}
