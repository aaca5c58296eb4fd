/*
 * Runs real JavaCV crops on a tiny clip written by FFmpegFrameRecorder, clicking CropVideo's
 * button and waiting for a toast, since every outcome ends with one. It checks that no ratio
 * writes nothing, that a crop is saved, scanned and numbered, and that an unreadable file leaves
 * the folder empty.
 */
package black.video.crop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.widget.RadioButton;

import java.io.File;
import java.nio.file.Files;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CropVideoTest {
	File dir = new File(Environment.getExternalStorageDirectory(), "VideoCropBlack");

	/** Crops with the ratio button at index ratio (none when -1), and waits for the toast. */
	static CropVideo crop(File video, int ratio) throws InterruptedException {
		CropVideo act = Robolectric.buildActivity(CropVideo.class, new Intent().putExtra("song", video.getPath()))
				.setup().get();
		if (ratio >= 0) {
			((RadioButton) act.rgRatio.getChildAt(ratio)).setChecked(true);
		}
		ShadowToast.reset();
		act.findViewById(R.id.btnCrop).performClick();
		AppTest.await(() -> ShadowToast.getLatestToast() != null);
		return act;
	}

	@Test
	public void cropsCentredSquareIntoNumberedCopies() throws Exception {
		dir.mkdirs(); // as HomeAct does
		// The clip sits beside the output folder, so dir.list() counts outputs only.
		File clip = new File(dir.getParent(), "clip.mp4");
		try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(clip, 64, 48)) {
			recorder.setFormat("mp4");
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
			recorder.setFrameRate(10);
			recorder.start();
			for (int i = 0; i < 5; i++) {
				recorder.record(new Frame(64, 48, Frame.DEPTH_UBYTE, 3));
			}
		}
		crop(clip, -1);
		assertEquals("Choose a crop ratio", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dir.list().length);

		assertTrue(crop(clip, 0).isFinishing());
		File out = new File(dir, "clip-0.mp4");
		try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(out)) {
			grabber.start();
			// 48x48 from the 64x48 clip means button 0 gives a square: w = min(64, 48) = 48, h =
			// min(48, 64) = 48.
			assertEquals("48x48", grabber.getImageWidth() + "x" + grabber.getImageHeight());
			assertNotNull(grabber.grabImage());
		}
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
		// A second crop is expected to take the next number rather than overwrite clip-0.
		crop(clip, 0);
		assertTrue(new File(dir, "clip-1.mp4").exists());
	}

	@Test
	public void unreadableFileWritesNothing() throws Exception {
		dir.mkdirs();
		File bad = new File(dir.getParent(), "bad.mp4");
		// Three bytes FFmpeg cannot open make grabber.start throw, so the task deletes its output
		// and returns null.
		Files.write(bad.toPath(), new byte[] { 1, 2, 3 });
		crop(bad, 0);
		assertEquals("The crop failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dir.list().length);
	}
}
