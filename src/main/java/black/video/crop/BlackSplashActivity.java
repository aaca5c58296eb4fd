/*
 * Shows a splash layout for six seconds, then opens HomeAct and closes itself. An interstitial ad
 * starts loading in onCreate and is shown only if it has finished loading when the delayed task
 * runs. The screen stays on while the splash is up; onStop and onDestroy clear that flag, and
 * onDestroy also drops the pending task so HomeAct is not launched after the splash is gone.
 */
package black.video.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class BlackSplashActivity extends Activity {

	private InterstitialAd iad;
	private Handler handller=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_splash_screen);
		
		iad=new InterstitialAd(BlackSplashActivity.this);
		iad.setAdUnitId(getString(R.string.blackinterestial));
		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		handller.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent in=new Intent(BlackSplashActivity.this,HomeAct.class);
				startActivity(in);
				finish();
				
				
				// Checked after finish() and after HomeAct has been started; an ad that is still
				// loading at the 6000 ms mark is never shown.
				if (iad.isLoaded()) {
					iad.show();
				}

				
				
			}
		},6000);
	}

	@Override
	protected void onStop() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		finish();
		System.exit(0);
		
	}

	@Override
	protected void onDestroy() {
		System.gc();
		handller.removeCallbacksAndMessages(null);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		
		
	}
	
	
}
