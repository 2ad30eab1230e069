/*
 * Insertion-ordered map with linear lookups by position: indexOf returns a value's first position
 * or -1, and get(int) returns null past the end.
 */
package com.bluetooth.auto.connect.android;

import java.util.LinkedHashMap;

class IndexedHashMap<K, O> extends LinkedHashMap<K, O> {

	private static final long serialVersionUID = 1L;

	public int indexOf(O value) {
		int i = 0;
		for (O v : values()) {
			if (v.equals(value)) {
				return i;
			}
			i++;
		}
		return -1;
	}
	
	public O get(int index) {
		int i = 0;
		for (O v : values()) {
			if (i == index) {
				return v;
			}
			i++;
		}
		return null;
	}
}
