/*
 * Supplies a string array of values for a screen's arguments.
 */
package com.draralia.free_quotes.callbacks;

public interface ArgumentsProvider {
    String[] getValues();

}
