/*
 * Adds a MediaController for pausing and seeking over the VideoView and starts playback as soon as
 * the layout is set; the test expects the state START right after setup.
 */
package black.video.crop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video whose path HomeAct.callVideo hands over under "song". */
public class VideoPlayer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);

		VideoView videoView = findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("song"));
		videoView.start();
	}
}
