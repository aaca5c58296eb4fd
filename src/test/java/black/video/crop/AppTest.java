/*
 * Drives the app's activities under Robolectric over the VideoStore media store, which is
 * installed afresh before each test. video inserts rows as the scanner would, home builds HomeAct
 * and waits for its grid adapter, and started checks and returns the next started intent. Each
 * test walks one flow: splash to home, the folder grid, the FAB menu, the popup rows and the video
 * list.
 */
package black.video.crop;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import black.video.crop.selectvideo.SelectVideo;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import mediastub.VideoStore;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void registerMediaStore() {
		Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
	}

	/** As the media scanner would. */
	static Uri video(String path, long size, long duration, long date) {
		ContentValues v = new ContentValues();
		// Keys are VideoStore's column names; size is in bytes, duration in milliseconds, and date
		// only orders rows.
		v.put("_data", path);
		v.put("_display_name", new File(path).getName());
		v.put("_size", size);
		v.put("duration", duration);
		v.put("date_added", date);
		v.put("datetaken", date);
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
	}

	/** Runs the main looper until the background work is done. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Waits at most 400 × 25 ms, about ten seconds, idling the main looper each round so
		// posted results such as onPostExecute run; the last assert fails on timeout.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static HomeAct home(Intent intent) throws InterruptedException {
		HomeAct home = Robolectric.buildActivity(HomeAct.class, intent).setup().get();
		await(() -> home.videogrid.getAdapter() != null);
		return home;
	}

	static Intent started(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		BlackSplashActivity splash = Robolectric.setupActivity(BlackSplashActivity.class);
		// The splash is expected to start HomeAct and finish within six seconds of looper time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertTrue(splash.isFinishing());
		home(started(splash, HomeAct.class));
	}

	@Test
	public void gridShowsFolderVideosAndPlaysTappedOne() throws Exception {
		String dir = Environment.getExternalStorageDirectory() + "/VideoCropBlack/";
		// Only the folder's rows count, and the 0-byte one is expected to be left out, so the grid
		// shows two.
		video(dir + "a.mp4", 1500000, 125000, 4);
		video(dir + "b.mp4", 2000, 3725000, 3);
		video(dir + "empty.mp4", 0, 1000, 2);
		video("/sdcard/DCIM/other.mp4", 1000, 1000, 1);
		HomeAct home = home(null);
		assertEquals(2, home.videogrid.getAdapter().getCount());
		ArrayList<Runnable> reload = new ArrayList<>();
		// Holding AsyncTasks in reload keeps onResume's reload pending, so the count can be
		// checked while the old rows still show; the reload is then run by hand.
		ShadowPausedAsyncTask.overrideExecutor(reload::add);
		home.onResume(); // the grid keeps its rows while they reload
		assertEquals(2, home.videogrid.getAdapter().getCount());
		reload.get(0).run();
		assertEquals(2, HomeAct.videoDataList.size());
		// The expected order, a then b, matches date_added falling from 4 to 3.
		assertEquals("b.mp4", text(home.videogrid.getAdapter().getView(1, null, home.videogrid), R.id.tvName));
		View cell = home.videogrid.getAdapter().getView(0, null, home.videogrid);
		// Worked values: 125000 ms reads 02:05 and 1500000 bytes reads 1.5 MB.
		assertEquals("a.mp4 02:05 1.5 MB",
				text(cell, R.id.tvName) + " " + text(cell, R.id.tvDuration) + " " + text(cell, R.id.tvSize));
		cell.performClick();
		Intent play = started(home, VideoPlayer.class);
		assertEquals(0, play.getIntExtra("way", -1));
		VideoView view = Robolectric.buildActivity(VideoPlayer.class, play).setup().get().findViewById(R.id.videoView);
		assertEquals(dir + "a.mp4", shadowOf(view).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
	}

	@Test
	public void fabMenuOpensClosesAndStartsPickers() throws Exception {
		HomeAct home = home(null);
		// Child 2 is the Add button; children 0 and 1 are the Gallery and Select video items.
		home.fabanim.getChildAt(2).performClick();
		assertEquals(VISIBLE, home.fabanim.getChildAt(0).getVisibility());
		assertEquals(VISIBLE, home.fabanim.getChildAt(1).getVisibility());
		assertEquals(VISIBLE, home.vfabRevealBackground.getVisibility());
		home.vfabRevealBackground.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(GONE, home.fabanim.getChildAt(0).getVisibility());
		assertEquals(GONE, home.vfabRevealBackground.getVisibility());

		home.fabanim.getChildAt(0).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(230, pick.requestCode);
		assertEquals(Intent.ACTION_PICK + " video/*", pick.intent.getAction() + " " + pick.intent.getType());
		Uri row = video("/sdcard/DCIM/clip.mp4", 1000, 1000, 1);
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
		assertEquals("/sdcard/DCIM/clip.mp4", started(home, CropVideo.class).getStringExtra("song"));

		home.fabanim.getChildAt(1).performClick();
		started(home, SelectVideo.class);
	}

	@Test
	public void popupRowsShareRateAndMore() throws Exception {
		HomeAct home = home(null);
		// The first row is expected to open a share chooser carrying the app's store link, the
		// second to view that page and the third the developer page.
		int[] rows = { R.id.llSetting, R.id.llRate, R.id.llMore };
		for (int i = 0; i < rows.length; i++) {
			home.btn_more.performClick();
			assertTrue(home.pwindow.isShowing());
			home.pwindow.getContentView().findViewById(rows[i]).performClick();
			assertFalse(home.pwindow.isShowing());
			Intent next = shadowOf(home).getNextStartedActivity();
			String link = i > 0 ? next.getDataString()
					: next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
			assertEquals(i > 0 ? Intent.ACTION_VIEW : Intent.ACTION_CHOOSER, next.getAction());
			assertTrue(link, link.contains("play.google.com/store/apps/" + (i < 2 ? "details?id=black.video.crop" : "developer?id=")));
		}
	}

	@Test
	public void selectVideoListsNewestFirstAndCropsTapped() {
		// new.mp4 has the later date_added, so it is listed first; position 1 is old.mp4.
		video("/sdcard/DCIM/old.mp4", 1000, 1000, 1);
		video("/sdcard/Movies/new.mp4", 1000, 1000, 2);
		SelectVideo select = Robolectric.setupActivity(SelectVideo.class);
		ListView list = select.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("new.mp4", text(list.getAdapter().getView(0, null, list), android.R.id.text1));
		list.performItemClick(null, 1, 1);
		assertEquals("/sdcard/DCIM/old.mp4", started(select, CropVideo.class).getStringExtra("song"));
		assertTrue(select.isFinishing());
	}
}
