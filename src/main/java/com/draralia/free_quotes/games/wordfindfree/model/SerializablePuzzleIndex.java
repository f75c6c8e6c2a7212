package com.draralia.free_quotes.games.wordfindfree.model;

import com.draralia.free_quotes.data.StringLists;

import java.io.Serializable;

/**
 * Sottoclasse per permettere la serializzazione e il salvataggio
 */
public class SerializablePuzzleIndex extends StringLists implements Serializable {

}
