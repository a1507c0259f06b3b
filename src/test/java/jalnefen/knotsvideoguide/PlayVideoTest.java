/*
 * Robolectric tests for the playVideo activity, each starting it through one helper that passes a
 * raw video resource id under the "videoId" extra. The first test checks which URI the VideoView
 * is given and that it starts playing. It then fires the completion listener by hand and expects
 * the activity to finish. The second test switches the configuration from portrait to landscape.
 * It expects the same instance to hide its title bar and rotate hint.
 */
package jalnefen.knotsvideoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

	/**
	 * setup() drives the activity through create, start and resume, so its views exist and hold
	 * their final values before any test reads them.
	 */
	private static ActivityController<playVideo> player() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), playVideo.class)
				.putExtra("videoId", R.raw.vid_kuh);
		return Robolectric.buildActivity(playVideo.class, intent).setup();
	}

	@Test
	public void playsTheBundledVideoAndClosesWhenItEnds() {
		playVideo activity = player().get();
		VideoView video = activity.findViewById(R.id.dialog_play_video_VideoView);
		ShadowVideoView shadow = shadowOf(video);

		// The expected URI is the android.resource scheme, then the package name, then the numeric
		// id of R.raw.vid_kuh.
		assertEquals("android.resource://jalnefen.knotsvideoguide/" + R.raw.vid_kuh, shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// The listener gets null because no MediaPlayer is at hand, so the check only works while
		// completion handling ignores its argument.
		shadow.getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "port")
	public void rotationHidesTheTitleBarAndHintWithoutRestart() {
		ActivityController<playVideo> controller = player();
		playVideo activity = controller.get();
		// The title text's parent is taken as the title bar, so this depends on the window's decor
		// layout.
		View title = (View) activity.findViewById(android.R.id.title).getParent();
		View hint = activity.findViewById(R.id.txtRotateMessage);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(View.VISIBLE, hint.getVisibility());

		RuntimeEnvironment.setQualifiers("land");
		controller.configurationChange();
		// assertSame fails if the controller recreated the activity, which is what "without
		// restart" means here.
		assertSame(activity, controller.get());
		assertEquals(View.GONE, title.getVisibility());
		// The hint becomes INVISIBLE, not GONE, so it still takes up its layout space.
		assertEquals(View.INVISIBLE, hint.getVisibility());
	}
}
