/*
 * Checks the helpers in jp.melbevex.util under Robolectric, using its application as the context:
 * XML lookups, typed preference round trips, toast durations and random bounds.
 */
package jp.melbevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void xmlLookups() {
		XmlManager xml = new XmlManager("<a><b x=\"1\">one</b><c><b>two</b></c></a>");
		// Index 2 gives the second b, the nested one. Index 0 here, and index 1 in the attribute
		// lookup below, both give the first.
		assertEquals("two", xml.getTextElement("b", 2));
		assertEquals("one", xml.getTextElement("b", 0));
		// An absent tag gives the string "500" rather than null, and so does an index with no such
		// attribute.
		assertEquals("500", xml.getTextElement("z", 1));
		assertEquals("1", xml.getTextElementAttributeValue("b", "x", 1));
		assertEquals("500", xml.getTextElementAttributeValue("b", "x", 2));
		assertEquals(2, xml.getTagCount("b"));
	}

	@Test
	public void preferencesKeepEachType() {
		SharedPreferencesManager pref = new SharedPreferencesManager(mContext);
		pref.write("b", true);
		pref.write("i", 3);
		pref.write("l", 4L);
		pref.write("s", "v");
		// A second manager over the same context reads back what the first wrote, each through the
		// read overload matching its default's type.
		pref = new SharedPreferencesManager(mContext);
		assertTrue(pref.read("b", false));
		assertEquals(3, pref.read("i", 0));
		assertEquals(4L, pref.read("l", 0L));
		assertEquals("v", pref.read("s", ""));
		assertEquals("none", pref.read("absent", "none"));
	}

	@Test
	public void toastsShowWithTheirDuration() {
		ToastUtil.dispShort(mContext, "short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		ToastUtil.dispLong(mContext, "long");
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void randStaysBelowMax() {
		// Each of 100 draws from rand(3) must fall in 0..2. This checks the bounds, not the
		// spread.
		for (int i = 0; i < 100; i++) {
			int r = CommonUtil.rand(3);
			assertTrue(r >= 0 && r < 3);
		}
	}
}
