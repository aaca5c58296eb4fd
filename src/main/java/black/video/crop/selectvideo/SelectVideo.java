/*
 * Queries the media store once in onCreate and binds the display names to a plain list through a
 * SimpleCursorAdapter. A tap reads the tapped row's DATA path from the adapter's cursor, hands it
 * to CropVideo as "song" and finishes, so back skips this list.
 */
package black.video.crop.selectvideo;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import black.video.crop.CropVideo;

/** Every video of the media store, newest first. A tap crops the tapped one. */
public class SelectVideo extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// _ID is requested because a CursorAdapter needs that column.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DISPLAY_NAME },
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { MediaStore.Video.Media.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		Intent in = new Intent(this, CropVideo.class);
		in.putExtra("song", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
		startActivity(in);
		finish();
	}
}
