/*
 * Shows a language-specific local HTML knot list in a WebView and hands video links to the player
 * activity. onCreate configures the WebView, scales it to the screen width, picks an asset folder
 * from the device language and loads that folder's list.htm. The private WebViewClient catches
 * links ending in .mp4, resolves them to a raw resource id and starts playVideo with it. onKeyDown
 * maps Back onto WebView history and closes the activity from the list page.
 */
package jalnefen.knotsvideoguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class SparBookActivity extends Activity {

	public WebView mWebView;
	public String TAG = "WEBVIEW";
	
	public Context mContext;
	public MediaPlayer mMediaPlayer;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);

		mContext = this;
		String PACKAGE_NAME = "jalnefen.knotsvideoguide";
		
		mWebView = (WebView) findViewById(R.id.webview);		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// Points WebView database storage into this package's own databases directory under
		// /data/data.
		mWebView.getSettings().setDatabasePath("/data/data/" + PACKAGE_NAME + "/databases");
		mWebView.setKeepScreenOn(true);
		
		 mWebView.getSettings().setPluginsEnabled(true);
		 mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		mWebView.getSettings().setBuiltInZoomControls(true);

		mWebView.setPadding(0, 0, 0, 0);
		mWebView.setScrollbarFadingEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);	
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int display_width = dm.widthPixels;
		// Scales the page so a 490-pixel-wide layout fills the screen, e.g. 1080 px wide gives
		// floor(1080 / 490 * 100) = floor(220.4) = 220 percent.
		int scaling = (int) Math.floor((display_width / 490f) * 100);
		mWebView.setInitialScale(scaling);

		String mylang="EN";
	    // Maps the device language to an asset folder name; es becomes SP and ja becomes JP, and
	    // any unlisted language keeps EN.
	    if (Locale.getDefault().getLanguage().equals("de")){ mylang="DE"; }
	    if (Locale.getDefault().getLanguage().equals("ko")){ mylang="KO"; }
	    if (Locale.getDefault().getLanguage().equals("ru")){ mylang="RU"; }
	    if (Locale.getDefault().getLanguage().equals("fr")){ mylang="FR"; }
	    if (Locale.getDefault().getLanguage().equals("it")){ mylang="IT"; }
	    if (Locale.getDefault().getLanguage().equals("es")){ mylang="SP"; }
	    if (Locale.getDefault().getLanguage().equals("ar")){ mylang="AR"; }
	    if (Locale.getDefault().getLanguage().equals("zh")){ mylang="ZH"; }
	    if (Locale.getDefault().getLanguage().equals("ja")){ mylang="JP"; }
	    Log.e("Sprache:", Locale.getDefault().getLanguage()+"-->"+mylang);
	    
		
		// Each language folder is expected under assets and must hold its own list.htm.
		mWebView.loadUrl("file:///android_asset/"+mylang+"/list.htm");
		mWebView.setWebViewClient(new mWebViewClient());
	}
	
	private class mWebViewClient extends WebViewClient {
		
		// Links to .mp4 files open the bundled raw video of the same name in the player
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = false;
			Log.e(TAG, "url: " + url);
			
			if (url.endsWith(".mp4")) {
				
				int start = url.indexOf("vid");
				int ende = url.indexOf(".mp4");
				String filename = url.substring(start, ende);
				// The text from the first "vid" up to ".mp4" names the raw resource, e.g.
				// ".../EN/vid3.mp4" gives "vid3"; getIdentifier returns 0 when no raw resource has
				// that name.
				int videoId = getResources().getIdentifier(filename, "raw", getApplicationContext().getPackageName());
				
				Intent intent_data = new Intent(mContext, playVideo.class);
				intent_data.putExtra("videoId", videoId);
				startActivity(intent_data);

				// Returning true stops the WebView from loading the .mp4 URL itself; every other
				// URL returns false and loads in the WebView.
				ret = true;
            }
			
			return ret;
		}
	}

	/**
	 * Back closes the app on the list page and otherwise goes back a page; other keys keep their
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // After goBack the history is cleared, so canGoBack turns false and the next Back press
	    // finishes the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (null!=mWebView)){
	    	if ( mWebView.getUrl().contains("list.htm") ) {
	        	this.finish();
            }
	        
	        if (mWebView.canGoBack()){
	       	 	mWebView.goBack();
	       	 	mWebView.clearHistory();
	        } else {
	        	this.finish();
	        }
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
