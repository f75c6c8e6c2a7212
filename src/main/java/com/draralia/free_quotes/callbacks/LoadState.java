/*
 * Reports whether content is ready and whether it is empty.
 */
package com.draralia.free_quotes.callbacks;

public interface LoadState {
    boolean isReady();

    boolean isEmpty();
}
