/*
 * Groups five public string vectors, each created empty, with helpers that copy the names and
 * values vectors into new String arrays.
 */
package com.draralia.free_quotes.data;

import java.io.Serializable;
import java.util.Vector;

public class StringLists implements Serializable {
	public Vector<String> names;
	public Vector<String> values;
	public Vector<String> keys;
	public Vector<String> extras;
	public Vector<String> flags;

	public StringLists() {
		this.names = new Vector<String>();
		this.values = new Vector<String>();
		this.keys = new Vector<String>();
		this.extras = new Vector<String>();
		this.flags = new Vector<String>();
	}

	/**
	 * Returns a new array holding the values in order; changing it does not affect the vector.
	 */
	public String[] valuesArray() {
		return (String[]) this.values.toArray(new String[0]);
	}

	public String[] namesArray() {
		return (String[]) this.names.toArray(new String[0]);
	}
}
