/*
 * Holds one grid row's text, already formatted for display, plus a thumbnail that
 * selectVideoAdapter creates on first draw and keeps here for later draws.
 */
package black.video.crop.createvideo;

import android.graphics.Bitmap;
import android.net.Uri;

/** One video of the home grid, with its duration and size as shown, and its content Uri. */
public class CraeteVideoData {
	final String videoName, videoPath, duration, size;
	final Uri videoUri;
	Bitmap thumb;

	public CraeteVideoData(String videoName, String videoPath, String duration, String size, Uri videoUri) {
		this.videoName = videoName;
		this.videoPath = videoPath;
		this.duration = duration;
		this.size = size;
		this.videoUri = videoUri;
	}

	public String getVideoPath() {
		return videoPath;
	}
}
