// Stand-in for the device's media store of videos, over SQLite; tests register it and add rows.
package mediastub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class VideoStore extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
				+ " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		if (uri.getLastPathSegment().matches("\\d+")) {
			selection = "_id = ?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return db.query("video", projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("video", null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Changes nothing and returns 0, as does update below, unlike the real media store, which
	 * changes matching rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
