/*
 * Plain holder pairing one span object with the start and end it covered.
 */
package org.valrimex.library;

/**
 * A span with the range it covered, kept while the text's spans are rebuilt.
 */
public class SpanHolder {
	public Object span;
	public int start;
	public int end;
}
