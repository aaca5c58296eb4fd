/*
 * Reads the _ID column of the cursor's current row, throwing when the cursor lacks that column.
 */
package black.video.crop.selectvideo;

import android.database.Cursor;
import android.provider.BaseColumns;

public class ContentUtill {
	/** The current row's _ID, as the String that Uri.withAppendedPath takes. */
	public static String getLong(Cursor cursor) {
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
	}
}
