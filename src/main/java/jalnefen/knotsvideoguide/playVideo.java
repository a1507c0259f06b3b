/*
 * Plays a raw video resource full screen, taking its id from the int extra "videoId". onCreate
 * sets the full-screen flag and layout, then playMyVideo builds an android.resource URI, attaches
 * a MediaController, starts playback and finishes the activity when the video completes.
 * setViewsByOrientation runs after playback starts and again on each onConfigurationChanged call.
 * In landscape it hides the title bar and the rotate message, and in portrait it shows them.
 */
package jalnefen.knotsvideoguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class playVideo extends Activity {

	VideoView vView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Go Fullscreen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Layout holding the video view
		setContentView(R.layout.dialog_play_video);
		
		// Raw resource id of the video passed by the caller
		playMyVideo(getIntent().getExtras().getInt("videoId"));

		super.onCreate(savedInstanceState);
	}
	
	private void playMyVideo(int videoId) {
		Log.i("playVideo", "preparing Video!");
		vView = (VideoView) findViewById(R.id.dialog_play_video_VideoView);
		
		String uri = "android.resource://" + getPackageName() + "/" + videoId;
		vView.setVideoURI(Uri.parse(uri));
		
		MediaController mediaController = new MediaController(this);
        
		vView.setMediaController(mediaController);
        mediaController.setMediaPlayer(vView);
        mediaController.setAnchorView(vView);
        mediaController.setEnabled(true);		
		
		
		vView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion closes the player, returning to the activity beneath it.
				playVideo.this.finish();
			}
		});
		
		vView.start();
		
		setViewsByOrientation();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setViewsByOrientation();
	}
	
	public void setViewsByOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			try {
				// The title bar is the parent of android.R.id.title; the catch covers the case
				// where that view is absent and findViewById returns null.
				View title = (View) findViewById(android.R.id.title).getParent();
				if (title != null){
				    title.setVisibility(View.GONE);
				}
			} catch (Exception e) { }
			
		  findViewById(R.id.txtRotateMessage).setVisibility(View.INVISIBLE);

		} else {

			try {
				View title = (View) findViewById(android.R.id.title).getParent(); 
				if (title != null){
				    title.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) { }
			
		  findViewById(R.id.txtRotateMessage).setVisibility(View.VISIBLE);
		  
		}
	}
	
}
