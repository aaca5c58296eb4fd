/*
 * Previews the video and crops a copy on a background task once a ratio is checked. The click
 * handler turns the checked button's "a:b" label into two ints for cropTask. cropTask shows a
 * progress dialog, names the output through FileUtils.getTargetFileName and runs the static crop
 * off the main thread. It then dismisses the dialog and either toasts a failure or scans the file
 * into the media store and finishes. videoPath, read once in onCreate, feeds both the preview and
 * the task.
 */
package black.video.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.VideoView;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameFilter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.io.File;

/** Previews the video handed over under "song" and crops a copy into VideoCropBlack. */
public class CropVideo extends Activity {

	String videoPath;
	RadioGroup rgRatio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_video);

		videoPath = getIntent().getStringExtra("song");
		VideoView videoView = findViewById(R.id.videoView);
		videoView.setVideoPath(videoPath);
		videoView.start();

		rgRatio = findViewById(R.id.rgRatio);
		findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rgRatio.getCheckedRadioButtonId() == -1) {
					Toast.makeText(CropVideo.this, "Choose a crop ratio", Toast.LENGTH_SHORT).show();
					return;
				}
				// The label must be two integers around a colon; any other text makes parseInt
				// throw on the main thread.
				String[] ratio = ((RadioButton) findViewById(rgRatio.getCheckedRadioButtonId()))
						.getText().toString().split(":");
				new cropTask(Integer.parseInt(ratio[0]), Integer.parseInt(ratio[1])).execute();
			}
		});
	}

	/**
	 * Crops to the largest centred rectangle of ratio rw:rh, with even sides, keeping the audio.
	 */
	static void crop(String input, String output, int rw, int rh) throws Exception {
		try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(input)) {
			grabber.start();
			int width = grabber.getImageWidth(), height = grabber.getImageHeight();
			// These are the widest and tallest sides of the ratio that fit, with the low bit
			// cleared so both are even, as 4:2:0 video needs; for a 64x48 clip at 1:1, w = min(64,
			// 48) = 48, h = min(48, 64) = 48, and the offset is (8, 0).
			int w = Math.min(width, height * rw / rh) & ~1, h = Math.min(height, width * rh / rw) & ~1;
			try (FFmpegFrameFilter filter = new FFmpegFrameFilter(
					"crop=" + w + ":" + h + ":" + (width - w) / 2 + ":" + (height - h) / 2, width, height);
					FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(output, w, h,
							grabber.getAudioChannels())) {
				filter.start();
				recorder.setFormat("mp4");
				recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
				recorder.setFrameRate(grabber.getFrameRate());
				recorder.setSampleRate(grabber.getSampleRate());
				recorder.start();
				Frame frame;
				// Video frames go through the filter, which may hold frames back, so all it has
				// ready are pulled after each push; audio is recorded directly and other frames
				// are dropped.
				while ((frame = grabber.grab()) != null) {
					if (frame.image != null) {
						filter.push(frame);
						while ((frame = filter.pull()) != null) {
							recorder.record(frame);
						}
					} else if (frame.samples != null) {
						recorder.record(frame);
					}
				}
			}
		}
	}

	class cropTask extends AsyncTask<Void, Void, String> {
		final int rw, rh;
		ProgressDialog dialog;

		cropTask(int rw, int rh) {
			this.rw = rw;
			this.rh = rh;
		}

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(CropVideo.this, null, "Cropping...", true);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Named before the try so the catch can delete whatever a failed crop left.
			String output = FileUtils.getTargetFileName(videoPath);
			try {
				crop(videoPath, output, rw, rh);
				return output;
			} catch (Exception e) {
				new File(output).delete();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String output) {
			dialog.dismiss();
			if (output == null) {
				Toast.makeText(CropVideo.this, "The crop failed", Toast.LENGTH_SHORT).show();
				return;
			}
			MediaScannerConnection.scanFile(CropVideo.this, new String[] { output }, null, null);
			Toast.makeText(CropVideo.this, "Saved " + output, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
