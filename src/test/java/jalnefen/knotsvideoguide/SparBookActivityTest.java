/*
 * Robolectric tests for SparBookActivity, which shows bundled HTML pages from the assets folder in
 * its mWebView field. The tests check the launcher entry, the choice of language folder, and how
 * the WebViewClient routes links. Video links start playVideo and all other links load in the
 * WebView. One test checks that every knot name in knots.js has a raw video resource. Another
 * checks that back steps through the WebView history until the list page, where it closes the
 * activity.
 */
package jalnefen.knotsvideoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SparBookActivityTest {

	private static SparBookActivity start() {
		return Robolectric.buildActivity(SparBookActivity.class).setup().get();
	}

	@Test
	@Config(qualifiers = "en")
	public void launcherShowsTheEnglishKnotList() {
		// The launch intent is resolved from the manifest, so this proves SparBookActivity is the
		// launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jalnefen.knotsvideoguide");
		assertEquals(SparBookActivity.class.getName(), launch.getComponent().getClassName());

		SparBookActivity activity = Robolectric.buildActivity(SparBookActivity.class, launch).setup().get();
		assertEquals("file:///android_asset/EN/list.htm", shadowOf(activity.mWebView).getLastLoadedUrl());
		assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
		assertTrue(activity.mWebView.getSettings().getBuiltInZoomControls());
	}

	@Test
	public void deviceLanguagePicksABundledListPage() throws Exception {
		// Each pair is a locale qualifier and the asset folder it should pick; "pt" has no folder
		// of its own and is expected to fall back to EN.
		String[][] cases = { { "de", "DE" }, { "es", "SP" }, { "ja", "JP" }, { "pt", "EN" } };
		for (String[] c : cases) {
			// Qualifiers are set before start() so the new activity sees that locale when it
			// chooses its page.
			RuntimeEnvironment.setQualifiers(c[0]);
			SparBookActivity activity = start();
			String url = shadowOf(activity.mWebView).getLastLoadedUrl();
			assertEquals("file:///android_asset/" + c[1] + "/list.htm", url);
			// open() throws if the asset is missing, so the chosen page must really be bundled.
			activity.getAssets().open(c[1] + "/list.htm").close();
		}
	}

	@Test
	public void videoLinksStartThePlayerOtherLinksLoadInTheWebView() {
		SparBookActivity activity = start();
		WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

		// Returning true stops the WebView from loading the mp4 itself; the file name vid_kuh.mp4
		// becomes R.raw.vid_kuh in the "videoId" extra.
		assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "file:///android_asset/EN/vid_kuh.mp4"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(playVideo.class.getName(), started.getComponent().getClassName());
		assertEquals(R.raw.vid_kuh, started.getIntExtra("videoId", 0));

		// False hands an ordinary page back to the WebView, and no activity is started.
		assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "file:///android_asset/DE/list.htm"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theSharedScriptListsEveryBundledVideo() throws Exception {
		SparBookActivity activity = start();
		String script;
		try (InputStream in = activity.getAssets().open("knots.js")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Every double-quoted word token in the script counts as a knot name, so "kuh" is checked
		// as vid_kuh; getIdentifier returns 0 when no such raw resource exists.
		Matcher names = Pattern.compile("\"(\\w+)\"").matcher(script);
		int count = 0;
		while (names.find()) {
			String name = "vid_" + names.group(1);
			assertTrue(name, activity.getResources().getIdentifier(name, "raw", activity.getPackageName()) != 0);
			count++;
		}
		// The total must equal the number of R.raw fields, so each raw video needs one quoted
		// name; a name repeated in the script counts twice.
		assertEquals(R.raw.class.getFields().length, count);
	}

	@Test
	public void backClosesOnTheListGoesBackElsewhereAndLeavesOtherKeys() {
		SparBookActivity activity = start();
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// False leaves keys the activity does not handle, such as volume, to the system.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));

		// A page reached from the list, as the WebView's history records it.
		shadowOf(activity.mWebView).pushEntryToHistory("file:///android_asset/EN/list.htm");
		shadowOf(activity.mWebView).pushEntryToHistory("file:///android_asset/EN/other.htm");
		activity.mWebView.loadUrl("file:///android_asset/EN/other.htm");
		// Back on a non-list page returns true, calls goBack once, moves the WebView to list.htm
		// and keeps the activity open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
		assertEquals("file:///android_asset/EN/list.htm", activity.mWebView.getUrl());
		assertFalse(activity.isFinishing());

		// On the list page back still returns true but finishes the activity instead of going
		// back.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}
}
