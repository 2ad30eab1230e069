package org.valrimex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializerTest {

	@After
	public void debugLogOff() {
		LogClass.isDebugLog = false;
	}

	// Objects and bundles to text and back; strings to a file and back.
	@Test
	public void serializerAndStringClassRoundTrips() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("list", new ArrayList<String>(Arrays.asList("a", "b")));
		map.put("n", 42);
		String text = Serializer.getString(map);
		assertEquals(map, Serializer.setString(text));

		Bundle bundle = new Bundle();
		bundle.putString("devices_list", "00:11:22:33:44:55");
		bundle.putBoolean("toggle_bluetooth", true);
		Bundle back = Serializer.deserializeBundle(Serializer.serializeBundle(bundle));
		assertEquals("00:11:22:33:44:55", back.getString("devices_list"));
		assertTrue(back.getBoolean("toggle_bluetooth"));

		String file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s.txt").getPath();
		assertTrue(StringClass.stringToFile("one\ntwo", file));
		assertTrue(StringClass.stringToFile("\nthree", file, true));
		assertEquals("one\ntwo\nthree\n", StringClass.fileToString(file));
		assertNull(StringClass.fileToString(file + ".missing"));
	}

	@Test
	public void unreadableInputGivesNull() {
		assertNull(Serializer.setString(null));
		assertNull(Serializer.setString("bm90IGFuIG9iamVjdA=="));
		assertNull(Serializer.getString(new Object()));
	}

	@Test
	public void stringRules() {
		assertEquals("007", StringClass.leftPad("7", 3, "0"));
		assertEquals("ab  ", StringClass.rightPad("ab", 4, " "));
		assertEquals("c", StringClass.getNthWord("a b c", 2, " "));
		assertNull(StringClass.getNthWord("a b c", 3, " "));
		assertEquals(12, StringClass.stringToInt("1 2"));
		assertEquals(0, StringClass.stringToInt("x"));
		assertEquals("a b", StringClass.getTrimmed("\t a b \n").toString());
		assertEquals("ab.txt", StringClass.formatStringToFileName("a?b*.txt"));
	}

	@Test
	public void indexHashMapKeepsInsertPositions() {
		IndexHashMap<String, String> map = new IndexHashMap<String, String>();
		map.put("a", "A");
		map.put("c", "C");
		map.put(1, "b", "B");
		assertEquals("[A, B, C]", map.values().toString());
		assertEquals(2, map.indexOf("C"));
		assertEquals("B", map.get(1));
		assertNull(map.get(5));
	}

	@Test
	public void debugLogWritesOnlyWhenOn() {
		Application app = RuntimeEnvironment.getApplication();
		File log = new File(app.getExternalFilesDir(null), "debug.log");
		log.delete();
		DebugClass.init(app, DebugClass.LOG_THREAD_ID);
		LogClass.d("Tag", "debug log off");
		assertFalse(log.exists());

		LogClass.isDebugLog = true;
		LogClass.d("Tag", "hello");
		LogClass.d(SerializerTest.class, null, new IllegalStateException("boom"));
		String content = StringClass.fileToString(log.getPath());
		assertTrue(content, content.matches("(?s)\\d{4}-\\d\\d-\\d\\d [0-9:.]+ \\[" + Thread.currentThread().getId()
				+ "\\] Tag: hello\n.*\\[\\d+\\] org.valrimex.library.SerializerTest: java.lang.IllegalStateException: boom\n\tat .*"));
	}

	@Test
	public void feedbackIsAMailWithTheSubject() {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		FeedbackClass.sendFeedback(activity, "App 1.0", "text");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("App 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("text", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
