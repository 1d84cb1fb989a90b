/*
 * Answers MediaStore queries from the static track list: each query filters by the volume named in
 * the URI and by at most one selection, then groups the rows by album, by artist or by track id
 * according to the table name. Each group is a copy of its first matching track with a
 * number_of_tracks count added, and it is sorted by the string form of the sort column when one is
 * given. The cursor then holds only the projected columns, in projection order, so a column no
 * track has comes back as null. Writes change nothing and report nothing done.
 */
package com.belrevex.parrotvsmonkey;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The host's MediaStore: the tracks on the phone, answered as the media provider answers
// (tables media, albums and artists of the external and internal volumes, "col=?" and "col like?").
public class MediaRows extends ContentProvider {
	/**
	 * Shared by every instance and every query; add appends to it and the list is never cleared.
	 */
	static final List<Map<String, Object>> tracks = new ArrayList<Map<String, Object>>();

	static void add(String volume, String title, String album, String artist, long duration) {
		Map<String, Object> track = new LinkedHashMap<String, Object>();
		track.put("volume", volume);
		// Ids are the list size plus one, so the first track is 1 and each later one is one
		// higher.
		track.put("_id", tracks.size() + 1);
		track.put("title", title);
		track.put("album", album);
		track.put("artist", artist);
		track.put("_display_name", title + ".mp3");
		track.put("_data", "/music/" + title + ".mp3");
		track.put("duration", duration);
		tracks.add(track);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// For a URI such as external/audio/media, segment 0 is the volume and segment 2 is the
		// table.
		String volume = uri.getPathSegments().get(0), table = uri.getPathSegments().get(2);
		// Albums collapse to one row per album and artists to one row per artist; any other table
		// gives one row per track, since _id is unique.
		String key = table.equals("albums") ? "album" : table.equals("artists") ? "artist" : "_id";
		Map<Object, Map<String, Object>> rows = new LinkedHashMap<Object, Map<String, Object>>();
		for (Map<String, Object> track : tracks) {
			// Only args[0] is read, matching the single "col=?" or "col like?" selection this
			// class supports.
			if (!track.get("volume").equals(volume) || (selection != null && !matches(track, selection, args[0])))
				continue;
			Map<String, Object> row = rows.get(track.get(key));
			if (row == null)
				rows.put(track.get(key), row = new LinkedHashMap<String, Object>(track));
			// Counts the tracks that fell into the group: 1 for the first, then 2, 3 and so on.
			row.put("number_of_tracks", row.get("number_of_tracks") == null ? 1 : (Integer) row.get("number_of_tracks") + 1);
		}
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows.values());
		if (sortOrder != null)
			sorted.sort((a, b) -> a.get(sortOrder).toString().compareTo(b.get(sortOrder).toString()));
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Map<String, Object> row : sorted) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	private static boolean matches(Map<String, Object> track, String selection, String arg) {
		// For "like", the % signs are removed and the test is a case-insensitive contains, so
		// "%beat%" matches "Heartbeat".
		if (selection.endsWith(" like?"))
			return track.get(selection.replace(" like?", "")).toString().toLowerCase()
					.contains(arg.replace("%", "").toLowerCase());
		// Otherwise the column's string form must equal the argument exactly.
		return track.get(selection.replace("=?", "")).toString().equals(arg);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
