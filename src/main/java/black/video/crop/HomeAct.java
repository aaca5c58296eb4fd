/*
 * Main screen that lists the videos stored under the app's folder in a grid and starts new work
 * from a floating action menu. Each onResume runs loadCursordata, which queries the media store
 * off the UI thread and then replaces the shared static videoDataList and gives the grid a new
 * adapter; callVideo reads that list by position. Menu item 0 opens the system video picker, whose
 * result is turned into a file path for CropVideo; item 1 opens SelectVideo. A translucent overlay
 * is shown and hidden with the menu, and a popup offers share, rate and more-apps links.
 */
package black.video.crop;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import black.video.crop.createvideo.CraeteVideoData;
import black.video.crop.createvideo.selectVideoAdapter;
import black.video.crop.fab.FabCreateAnimation;
import black.video.crop.fab.FabRevealBackgroundView;
import black.video.crop.selectvideo.ContentUtill;
import black.video.crop.selectvideo.SelectVideo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HomeAct extends Activity implements
		FabRevealBackgroundView.OnStateChangeListener, android.view.View.OnClickListener {

	FabCreateAnimation fabanim;

	FabRevealBackgroundView vfabRevealBackground;

	/**
	 * Static and shared: the grid adapter is handed this same instance, and callVideo indexes it
	 * by the grid position, so it must only be changed on the UI thread.
	 */
	public static ArrayList<CraeteVideoData> videoDataList;

	GridView videogrid;
	ImageButton btn_more;
	PopupWindow pwindow;

	int screenHeight;
	int screenWidth;

	/**
	 * Request code that ties the picker started from menu item 0 to its branch in
	 * onActivityResult.
	 */
	private static final int RESULT_FROM_GALLERY = 230;
	View.OnClickListener OnClickMore = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A new popup is built on each tap and kept in pwindow, so onClick can dismiss the one
			// that is currently open.
			pwindow = new PopupWindow(HomeAct.this);
			// The background, together with focusable and outside-touchable below, is what lets a
			// touch outside the popup or the back key close it.
			pwindow.setBackgroundDrawable(new BitmapDrawable());
			View view = getLayoutInflater().inflate(R.layout.pop_window, null);
			pwindow.setContentView(view);
			LinearLayout rlSetting = view
					.findViewById(R.id.llSetting);
			LinearLayout rlRate = view.findViewById(R.id.llRate);
			LinearLayout rlMore = view.findViewById(R.id.llMore);

			rlSetting.setOnClickListener(HomeAct.this);
			rlRate.setOnClickListener(HomeAct.this);
			rlMore.setOnClickListener(HomeAct.this);

			pwindow.setFocusable(true);
			pwindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pwindow.setOutsideTouchable(true);
			// Drops the popup just under the tapped button, 20 px lower.
			pwindow.showAsDropDown(v, 0, 20);

		}
	};

	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhome_act);
		
		
		// Loaded up front so it may be ready when a picked video is sent to CropVideo in
		// onActivityResult.
		iad=new InterstitialAd(HomeAct.this);
		iad.setAdUnitId(getString(R.string.blackinterestial));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		
		
		AdView adView=findViewById(R.id.adView);
		
		adView.loadAd(new AdRequest.Builder().build());
		
		// Created empty here; it is only filled by loadCursordata after onResume.
		videoDataList = new ArrayList<CraeteVideoData>();
		// Ensures the folder exists before the media-store query in loadCursordata filters on its
		// name.
		Create_Folder();

		btn_more = findViewById(R.id.btn_more);
		btn_more.setOnClickListener(OnClickMore);
		videogrid = findViewById(R.id.VideogridView);

		// for getting height and width
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		fabanim = findViewById(R.id.fabanim);
		vfabRevealBackground = findViewById(R.id.vfabRevealBackground);

		
		fabanim.setMenuListener(new FabCreateAnimation.MenuListener() {
			
			@Override
			public boolean onMenuItemSelected(int itemindex) {
				
				// Index 0 hands video choice to the system picker; index 1 uses the app's own
				// SelectVideo screen.
				if(itemindex==0){
					Log.e("", "== index 0 is called ");
					
				
					Intent mediaChooser = new Intent(Intent.ACTION_PICK);
		                mediaChooser.setType("video/*");
		                startActivityForResult(mediaChooser, RESULT_FROM_GALLERY);
					
					
					
					
					
				}else if(itemindex==1){
					Intent selectvideo=new Intent(HomeAct.this,SelectVideo.class);
					startActivity(selectvideo);
					
				}
				
				// Runs for both items, so choosing an entry also collapses the menu, as
				// onTouchReveal does.
				fabanim.PerformFabClick();
				return false;
			}
			
			@Override
			public boolean onCreateCalled(int isselected) {
				// isselected 0 shows the dimming overlay and any other value hides it; the reveal
				// animation is set up in both cases.
				if(isselected==0){
					setupFabRevealBackground(isselected);
					vfabRevealBackground.setVisibility(View.VISIBLE);
				}else{
					setupFabRevealBackground(isselected);
					vfabRevealBackground.setVisibility(View.GONE);
				}
				
				
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so videos saved while another screen was open appear when the user
		// returns.
		new loadCursordata().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id triggers a plain-text share of the app's store link, not a settings screen.
		case R.id.llSetting:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Try this awesome application "
									+ getResources().getString(R.string.app_name)
									+ " .click the link to download now http://play.google.com/store/apps/details?id="
									+ getPackageName());
			startActivity(Intent.createChooser(sharingIntent, "Share using"));

			// Each branch dismisses the popup; pwindow is always set here, because these views
			// only exist inside the popup built by OnClickMore.
			pwindow.dismiss();
			break;

		case R.id.llRate:
			pwindow.dismiss();
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));

			break;
		case R.id.llMore:

			pwindow.dismiss();
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Video+Creation+Apps")));

			break;
		default:
			break;

		}

	}

	/**
	 * mkdirs also creates any missing parent directories; an existing folder is left untouched.
	 */
	public void Create_Folder() {
		File f = new File(Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.folder_name));
		if (!f.exists()) {
			f.mkdirs();
		}

	}

	private void setupFabRevealBackground(int select) {
		// Alpha D9 (217 of 255) gives a roughly 85% opaque black overlay.
		vfabRevealBackground.setFillPaintColor(Color.parseColor("#D9000000"));
		vfabRevealBackground.setOnStateChangeListener(this);

		// Screen width and height, so the reveal grows from the bottom-right corner.
		final int[] startingLocation = { screenWidth, screenHeight };
		vfabRevealBackground.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@SuppressWarnings("deprecation")
					@Override
					public boolean onPreDraw() {
						// Removed on the first pre-draw so the reveal starts once, after the view
						// has been laid out, and not on every frame.
						vfabRevealBackground.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						vfabRevealBackground
								.startFromLocation(startingLocation);
						return true;
					}
				});
	}

	@Override
	public void onStateChange(int state) {

	}

	@Override
	public void onTouchReveal() {
		if (vfabRevealBackground.getVisibility() == View.VISIBLE) {
			fabanim.PerformFabClick();
			vfabRevealBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * Formats a byte count with one decimal. For 1536000 with si, the unit is 1000, exp is 2, the
	 * prefix is M and the result is "1.5 MB"; for 2048 without si it is "2.0 KiB"; counts below
	 * the unit stay plain, as in "999 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		// exp picks the largest power of the unit not above bytes; the log ratio is truncated by
		// the int cast.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// Adding a char to a String concatenates, so the binary form gives prefixes such as "Ki"
		// or "Mi".
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Scales by the display density and rounds, e.g. 5 dp at density 1.5 is 7.5 and becomes 8 px.
	 */
	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/***************************************************************
	 * Loads the videos of the app folder from the media store
	 * into videoDataList and shows them in the grid.
	 ***************************************************************/

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ArrayList<CraeteVideoData> list = new ArrayList<CraeteVideoData>();

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			Log.e("", "is entering video ");
			String folderName = getResources().getString(R.string.folder_name);
			String[] info = new String[] { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED };

			// The argument below wraps the folder name in %, so any path that contains the folder
			// name anywhere matches.
			String selection = MediaStore.Video.Media.DATA + " like ? ";

			// Newest recordings come first; this order is kept in the list and in the grid.
			ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					info, selection, new String[] { "%" + folderName + "%" },
					"datetaken DESC");

			if (ecursor.moveToFirst()) {
				do {
					// Builds the item's content URI by appending the value ContentUtill.getLong
					// reads from the current row.
					Uri withAppendedPath = Uri.withAppendedPath(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							ContentUtill.getLong(ecursor));

					int NameColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
					String videoName = ecursor.getString(NameColumnIndex);
					
					int pathcolumnIndex = ecursor.getColumnIndex(MediaStore.Video.Media.DATA);
					String videoPath = ecursor.getString(pathcolumnIndex);

					int durationColumnIndex = ecursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
					long durationMs = ecursor.getLong(durationColumnIndex);
					// Minutes are not folded into hours: 125000 ms gives "02:05", and 3725000 ms
					// gives "62:05".
					String duration = String.format(
							"%02d:%02d",
							TimeUnit.MILLISECONDS.toMinutes(durationMs),
							TimeUnit.MILLISECONDS.toSeconds(durationMs)
									- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)));

					int R_Size = ecursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
					long recordedVideoFileSize = ecursor.getLong(R_Size);

					Log.e("", " name " + videoPath);

					// Rows reporting a size of zero are left out of the grid.
					if (recordedVideoFileSize > 0) {
						CraeteVideoData videodata = new CraeteVideoData(videoName,videoPath,duration,humanReadableByteCount(recordedVideoFileSize, true),withAppendedPath);
						list.add(videodata);
					}

				} while (ecursor.moveToNext());
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.e("", "== done ==");
			// The background step always returns true, so the list is replaced after each run.
			if (result) {
				// Swapped in on the UI thread, so the grid shows no duplicates.
				videoDataList.clear();
				videoDataList.addAll(list);
				selectVideoAdapter adapter = new selectVideoAdapter(HomeAct.this, videoDataList);
				videogrid.setAdapter(adapter);
			}
		}

	}

	/**
	 * position must be a valid index into videoDataList as last set by loadCursordata; the path is
	 * sent under "song" with "way" 0.
	 */
	public void callVideo(int position) {

		Intent convert = new Intent(HomeAct.this, VideoPlayer.class);

		Bundle b = new Bundle();
		b.putString("song", videoDataList.get(position).getVideoPath());
		b.putInt("way", 0);

		convert.putExtras(b);

		startActivity(convert);
	}

	@SuppressWarnings("deprecation")
	public void onVideoCreat() {
		// Counterpart of onTouchReveal: opens the menu and shows the overlay only while it is
		// hidden.
		if (vfabRevealBackground.getVisibility() == View.GONE) {
			fabanim.PerformFabClick();
			vfabRevealBackground.setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    switch (requestCode) {
	        case RESULT_FROM_GALLERY:
	            if (resultCode == RESULT_OK) {
	                // Only a RESULT_OK from the picker reaches this point; a cancelled pick falls
	                // through and does nothing.
	                Uri selectedVideo = data.getData();
		                // Asks the picked content URI for its DATA column and reads the file path
		                // from the first row.
		                String[] filePath = { MediaStore.Images.Media.DATA };
		                Cursor c = getContentResolver().query(selectedVideo,filePath, null, null, null);
		                c.moveToFirst();
		                int columnIndex = c.getColumnIndex(filePath[0]);
		                String videoPath = c.getString(columnIndex);
		                c.close();
		                
		                
		              Intent in = new Intent(HomeAct.this,CropVideo.class);
		              in.putExtra("song", ""+videoPath);
		              startActivity(in);
		              
		              // Shown after CropVideo has been started, and only if the ad loaded in
		              // onCreate is ready.
		              if (iad.isLoaded()) {
		  				iad.show();
		  			}
		              
	            }

	    }
	}
	

}
