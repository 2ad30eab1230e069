/*
 * A LinkedHashMap with position-based access. put(index, ...) inserts at a place in insertion
 * order, while indexOf and get(int) walk the values in that order, so each call takes time linear
 * in the map's size.
 */
package org.valrimex.library;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndexHashMap<K,O> extends LinkedHashMap<K,O> {

	private static final long serialVersionUID = 1;

	@SuppressWarnings("unchecked")
	public void put(int _index, K key, O object) {
		int i = 0;
		List<Map.Entry<K,O>> list = new ArrayList<Map.Entry<K,O>>();

		for (Iterator<Map.Entry<K,O>> iterator = this.entrySet().iterator();
			iterator.hasNext();) {

			Map.Entry<K,O> e = iterator.next();
			if (i >= _index) {
				list.add(e);
			}

			i++;
		}
		this.put(key, object);
		for (i=0; i<list.size();i++) {
			Map.Entry<K,O> e = list.get(i);
			this.remove(e.getKey());
			this.put(e.getKey(), e.getValue());
		}
	}
	
	public int indexOf(O match_item) {
		int i = 0;
		for (O item:this.values()) {
			// Returns the position of the first value equal to match_item, or -1 if there is none.
			if (item.equals(match_item)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public O get(int match_index) {
		int i = 0;
		for (O item:this.values()) {
			if (i == match_index) {
				return item;
			}
			i++;
		}
		return null;
	}

}
