package jalnefen.knotsvideoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SparBookActivityTest {

	@Test
	@Config(qualifiers = "en")
	public void launcherShowsTheEnglishKnotList() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jalnefen.knotsvideoguide");
		assertEquals(SparBookActivity.class.getName(), launch.getComponent().getClassName());

		SparBookActivity activity = Robolectric.buildActivity(SparBookActivity.class, launch).setup().get();
		assertEquals("file:///android_asset/EN/list.htm", shadowOf(activity.mWebView).getLastLoadedUrl());
		assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
		assertTrue(activity.mWebView.getSettings().getBuiltInZoomControls());
	}
}
