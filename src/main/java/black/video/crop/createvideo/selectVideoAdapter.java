/*
 * Adapts the list of CraeteVideoData rows to grid cells for HomeAct. getView reuses a recycled
 * cell when given one, fills it from the row at that position and wires a tap to HomeAct.callVideo
 * with that position.
 */
package black.video.crop.createvideo;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import black.video.crop.HomeAct;
import black.video.crop.R;

import java.util.ArrayList;

/** The home grid's cells: thumbnail, name, duration and size. A tap plays the video. */
public class selectVideoAdapter extends BaseAdapter {
	private final HomeAct act;
	private final ArrayList<CraeteVideoData> list;

	public selectVideoAdapter(HomeAct act, ArrayList<CraeteVideoData> list) {
		this.act = act;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = act.getLayoutInflater().inflate(R.layout.video_cell, parent, false);
		}
		CraeteVideoData data = list.get(position);
		// The thumbnail is decoded once per row and cached on the row, since decoding a frame is
		// slow and getView runs on every scroll; createVideoThumbnail may give null, which leaves
		// the image empty and is tried again on the next draw.
		if (data.thumb == null) {
			data.thumb = ThumbnailUtils.createVideoThumbnail(data.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		}
		((ImageView) view.findViewById(R.id.ivThumb)).setImageBitmap(data.thumb);
		((TextView) view.findViewById(R.id.tvName)).setText(data.videoName);
		((TextView) view.findViewById(R.id.tvDuration)).setText(data.duration);
		((TextView) view.findViewById(R.id.tvSize)).setText(data.size);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.callVideo(position);
			}
		});
		return view;
	}
}
