/*
 * Robolectric tests that drive a SmartEditText, built on a resumed AppCompatActivity, only through
 * its public calls. They check the text, spans, HTML and context menu it gives back. setUp builds
 * a fresh activity and edit before each test. Within a test every step works on that one edit, so
 * each assertion depends on the text, selection and size cap the earlier steps left.
 */
package org.valrimex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartEditTextTest {
	private AppCompatActivity activity;
	private SmartEditText edit;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		edit = new SmartEditText(activity);
	}

	// Style toggles on the selection, setHtml / getHtml with the cap, the link menu.
	@Test
	public void togglesCapAndLinkMenu() {
		edit.setText("hello world");
		edit.setSelection(0, 5);
		edit.setBold();
		// Start comes after end here, and the expected HTML styles "world", so the range is read
		// as 6..11.
		edit.setSelection(11, 6);
		edit.setItalic();
		edit.setUnderline();
		// Opaque green as ARGB; the expected HTML writes it as #00ff00, without the alpha byte.
		edit.setColor(0xFF00FF00);
		assertEquals(0xFF00FF00, edit.getColor(0));
		assertEquals("<b>hello</b> <i><u><font color=\"#00ff00\">world</font></u></i>", edit.getHtml());

		// A second toggle over the same text takes the style off.
		edit.setSelection(0, 5);
		edit.setBold();
		edit.setSelection(6, 11);
		edit.setItalic();
		edit.setUnderline();
		// Only bold, italic and underline were toggled a second time, so the colour span on
		// "world" stays.
		assertEquals("hello <font color=\"#00ff00\">world</font>", edit.getHtml());

		// The cap shows only the first characters; getHtml still gives the whole text.
		edit.setMaxTextSize(9);
		edit.setHtml("see <a href=\"http://example.com\">link</a> and <b>more</b>");
		// Of the plain text "see link and more", the cap keeps 9 characters: "see " (4), "link"
		// (4) and one space.
		assertEquals("see link ", edit.getText().toString());
		assertTrue(edit.isTruncated());
		assertEquals("see <a href=\"http://example.com\">link</a> and <b>more</b>", edit.getHtml());

		// Link menu for the cursor on the link: open, copy, clear, remove.
		edit.setSelection(6);
		// Items are addressed by id; the cursor at 6 lies inside "link" (4..8), so id 0 must be
		// the open-link entry.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		edit.createContextMenu(menu);
		assertEquals(activity.getString(R.string.open_link), menu.findItem(0).getTitle());
		assertNotNull(menu.findItem(4));

		menu.performIdentifierAction(0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com", opened.getDataString());

		menu.performIdentifierAction(2, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// Id 4 keeps the visible text but drops the CustomURLSpan under it.
		menu.performIdentifierAction(4, 0);
		assertEquals("see link ", edit.getText().toString());
		assertEquals(0, edit.getText().getSpans(0, 9, CustomURLSpan.class).length);

		// The cap of 9 still applies, but "a gone b" is 8 characters, so nothing is cut.
		edit.setHtml("a <a href=\"x\">gone</a> b");
		edit.setSelection(3);
		// A fresh menu, built for the link under the cursor at 3, which lies inside "gone".
		menu = new ContextMenuBuilder(activity);
		edit.createContextMenu(menu);
		// Id 3 deletes the linked text itself, leaving both spaces around it.
		menu.performIdentifierAction(3, 0);
		assertEquals("a  b", edit.getPlain());
		assertFalse(edit.isTruncated());
	}

	@Test
	public void noLinkMenuAwayFromLinksAndNoStyleWithoutSelection() {
		edit.setHtml("plain <a href=\"x\">link</a>");
		edit.setSelection(2);
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		edit.createContextMenu(menu);
		MenuItem open = menu.findItem(0);
		// Id 0 may hold some other item; only the open-link entry is ruled out.
		assertTrue(open == null || !activity.getString(R.string.open_link).equals(open.getTitle()));

		// Toggles and colour need a selection.
		edit.setBold();
		edit.setColor(0xFFFF0000);
		// With only a cursor, setColor adds nothing, and getColor is expected to hand back its own
		// argument, 7.
		assertEquals(7, edit.getColor(7));
		assertEquals("plain <a href=\"x\">link</a>", edit.getHtml());
	}
}
