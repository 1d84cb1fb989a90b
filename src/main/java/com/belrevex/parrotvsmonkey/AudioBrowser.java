/*
 * Lists audio from the Android MediaStore on internal or external storage, either browsed by
 * album, artist or title or searched with a text filter, and hands one chosen file on to the
 * caller. A browse or search fills the list and sets the static currentState, and onListItemClick
 * reads that state to decide how the tapped row is handled. Tapping an album, artist or title row
 * runs a second query for the matching tracks and switches the state to song selection. The cursor
 * field is shared by all of these steps, so each row position is read against whichever query ran
 * last. pullSong then either starts TalkingBabyBoy or returns the file path as the activity
 * result.
 */
package com.belrevex.parrotvsmonkey;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AudioBrowser extends ListActivity implements
		View.OnClickListener {

	/**
	 * These codes only need to be distinct, since each one is compared against currentState; the
	 * value 6 is unused.
	 */
	private static int STATE_SELECT_INTERNAL_ALBUM = 0;
	private static int STATE_SELECT_INTERNAL_ARTIST = 1;
	private static int STATE_SELECT_INTERNAL_TITLE = 2;
	private static int STATE_SELECT_EXTERNAL_ALBUM = 3;
	private static int STATE_SELECT_EXTERNAL_ARTIST = 4;
	private static int STATE_SELECT_EXTERNAL_TITLE = 5;
	private static int STATE_SELECT_SONG = 7;
	private static int STATE_SEARCH_EXTERNAL_TITLE = 8;
	private static int STATE_SEARCH_EXTERNAL_ALBUM = 9;
	private static int STATE_SEARCH_EXTERNAL_ARTIST = 10;

	/**
	 * Static, so the value outlives this activity instance; onCreate replaces it only when the
	 * initial external title query succeeds.
	 */
	private static int currentState = STATE_SEARCH_EXTERNAL_ALBUM;

	/**
	 * Each group of three URIs addresses the media, album and artist tables, and pullMediaStore's
	 * external flag must match the group it receives.
	 */
	Uri internalMediaUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
	Uri internalAlbumUri = MediaStore.Audio.Albums.INTERNAL_CONTENT_URI;
	Uri internalArtistsUri = MediaStore.Audio.Artists.INTERNAL_CONTENT_URI;

	Uri externalMediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	Uri externalAlbumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
	Uri externalArtistsUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

	String state;
	Spinner searchType;

	/**
	 * AlbumsAdapter tells these projections apart by array reference, so callers must pass these
	 * exact fields rather than copies of them.
	 */
	String[] albumColumns = new String[] { MediaStore.Audio.Albums._ID,
			MediaStore.Audio.Albums.ALBUM,
			MediaStore.Audio.Albums.ARTIST };

	String[] artistColumns = new String[] { MediaStore.Audio.Artists._ID,
			MediaStore.Audio.Artists.ARTIST,
			MediaStore.Audio.Artists.NUMBER_OF_TRACKS };

	String[] titleColumns = new String[] { MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST };

	/**
	 * Track-level projection used after a row is drilled into; DATA holds the file path that
	 * pullSong returns.
	 */
	String[] mediaColumns = new String[] { MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.DURATION };

	Button internalAlbumBrowser;
	Button externalAlbumBrowser;
	Button internalArtistBrowser;
	Button externalArtistBrowser;
	Button internalTitleBrowser;
	Button externalTitleBrowser;

	EditText searchTrackText;

	/**
	 * Column names that pullTracks and pullSearchExternal turn into "column=?" filters.
	 */
	String albumWhere = MediaStore.Audio.Albums.ALBUM;
	String artistWhere = MediaStore.Audio.Artists.ARTIST;
	String titleWhere = MediaStore.Audio.Media.TITLE;

	/**
	 * Names the column read from the tapped row to supply the filter value; each one equals its
	 * matching where column.
	 */
	String albumWhereVal = MediaStore.Audio.Albums.ALBUM;
	String artistWhereVal = MediaStore.Audio.Artists.ARTIST;
	String titleWhereVal = MediaStore.Audio.Media.TITLE;

	String orderByTitle = MediaStore.Audio.Media.TITLE;
	String orderByArtist = MediaStore.Audio.Artists.ARTIST;
	String orderByAlbum = MediaStore.Audio.Albums.ALBUM;

	String[] displayAlbumFields = { MediaStore.Audio.Albums.ALBUM };
	String[] displayNameFields = { MediaStore.Audio.Media.DISPLAY_NAME };
	String[] displayArtistFields = { MediaStore.Audio.Artists.ARTIST };
	String[] displayTitleFields = { MediaStore.Audio.Media.TITLE };

	/**
	 * Index 0 is a prompt that matches no branch of the spinner listener, so selecting it does
	 * nothing.
	 */
	private static final String[] searchTypes = { "Search By:", "Track Title",
			"Album Title", "Artist Name" };

	private InterstitialAd interstitial;

	ListView list;
	/**
	 * Holds the result of the most recent query; onListItemClick positions are resolved against
	 * it.
	 */
	Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Has to come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tablayout);

		final AdView adView1 = (AdView) findViewById(R.id.ad);

		AdRequest request1 = new AdRequest.Builder().build();

		adView1.loadAd(request1);

		// setup() must be called before tabs are added, because this TabHost is found in the
		// layout rather than hosted by a TabActivity.
		final TabHost tabs = (TabHost) findViewById(R.id.tabhost);

		tabs.setup();

		TabSpec spec = tabs.newTabSpec("tag1");
		spec.setContent(R.id.externalLL);
		spec.setIndicator("External Storage",
				getResources()
						.getDrawable(android.R.drawable.stat_notify_sdcard));
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");
		spec.setContent(R.id.internalLL);
		spec.setIndicator("Internal Storage", getResources().getDrawable(
				android.R.drawable.star_on));
		tabs.addTab(spec);

		tabs.setCurrentTab(0);

		// Switching tabs reloads the title list for the chosen storage, so any album or artist
		// view that was open gets replaced.
		tabs.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabs.getCurrentTabTag() == "tag2") {
					pullMediaStore(false, internalMediaUri, titleColumns,
							orderByTitle, displayTitleFields,
							STATE_SELECT_INTERNAL_TITLE);
				} else if (tabs.getCurrentTabTag() == "tag1") {
					pullMediaStore(true, externalMediaUri, titleColumns,
							orderByTitle, displayTitleFields,
							STATE_SELECT_EXTERNAL_TITLE);
				}

			}

		});

		// Choosing a search type runs the search with whatever text is in searchTrackText at that
		// moment.
		searchType = (Spinner) findViewById(R.id.spinner);

		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_entry, searchTypes);

		mAdapter.setDropDownViewResource(R.layout.spinner_entry);

		searchType.setAdapter(mAdapter);

		searchType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (searchType.getSelectedItem() == "Track Title") {
					searchTrack(externalMediaUri, titleColumns,
							orderByTitle, titleWhere, displayTitleFields,
							STATE_SEARCH_EXTERNAL_TITLE);
					// Resetting to the prompt entry means choosing the same search type again
					// counts as a fresh selection, so that search can be repeated.
					searchType.setSelection(0);

				} else if (searchType.getSelectedItem() == "Album Title") {
					searchTrack(externalMediaUri, albumColumns,
							orderByAlbum, albumWhere, displayAlbumFields,
							STATE_SEARCH_EXTERNAL_ALBUM);
					searchType.setSelection(0);

				} else if (searchType.getSelectedItem() == "Artist Name") {
					searchTrack(externalArtistsUri, artistColumns,
							orderByArtist, artistWhere, displayArtistFields,
							STATE_SEARCH_EXTERNAL_ARTIST);
					searchType.setSelection(0);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		internalAlbumBrowser = (Button) findViewById(R.id.internalAlbum);
		externalAlbumBrowser = (Button) findViewById(R.id.externalAlbum);
		internalArtistBrowser = (Button) findViewById(R.id.internalArtist);
		externalArtistBrowser = (Button) findViewById(R.id.externalArtists);
		internalTitleBrowser = (Button) findViewById(R.id.internalTitle);
		externalTitleBrowser = (Button) findViewById(R.id.externalTitle);

		searchTrackText = (EditText) findViewById(R.id.editText1);

		list = (ListView) findViewById(android.R.id.list);

		internalAlbumBrowser.setOnClickListener(this);
		externalAlbumBrowser.setOnClickListener(this);
		internalArtistBrowser.setOnClickListener(this);
		externalArtistBrowser.setOnClickListener(this);
		internalTitleBrowser.setOnClickListener(this);
		externalTitleBrowser.setOnClickListener(this);

		// The screen opens on external titles; if the card is unmounted or holds no tracks,
		// currentState stays at its earlier value.
		pullMediaStore(true, externalMediaUri, titleColumns,
				orderByTitle, displayTitleFields, STATE_SELECT_EXTERNAL_TITLE);

		 // The interstitial is requested here, and displayInterstitial shows it only when loading
		 // has finished.
		 interstitial = new InterstitialAd(this);
		 interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		
		 AdRequest adRequest = new AdRequest.Builder().build();
		 interstitial.loadAd(adRequest);

	}
	
	private void displayInterstitial() {
		  // If Ads are loaded, show Interstitial else show nothing.
		  if (interstitial != null && interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Routes the tap by currentState: browse states call pullTracks, search states call
	 * pullSearchExternal, and the song state hands the row to pullSong.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {

		if (currentState == STATE_SELECT_INTERNAL_ALBUM)
			pullTracks(position, internalMediaUri, orderByAlbum,
					albumWhere, albumWhereVal);

		else if (currentState == STATE_SELECT_INTERNAL_ARTIST)
			pullTracks(position, internalMediaUri, orderByArtist,
					artistWhere, artistWhereVal);

		else if (currentState == STATE_SELECT_INTERNAL_TITLE)
			pullTracks(position, internalMediaUri, orderByTitle,
					titleWhere, titleWhereVal);

		else if (currentState == STATE_SELECT_EXTERNAL_ALBUM)
			pullTracks(position, externalMediaUri, orderByAlbum,
					albumWhere, albumWhereVal);

		else if (currentState == STATE_SELECT_EXTERNAL_ARTIST)
			pullTracks(position, externalMediaUri, orderByArtist,
					artistWhere, artistWhereVal);

		else if (currentState == STATE_SELECT_EXTERNAL_TITLE)
			pullTracks(position, externalMediaUri, orderByTitle,
					titleWhere, titleWhereVal);

		else if (currentState == STATE_SEARCH_EXTERNAL_TITLE)
			pullSearchExternal(position, externalMediaUri, titleWhere,
					titleWhereVal, orderByTitle);

		else if (currentState == STATE_SEARCH_EXTERNAL_ALBUM)
			pullSearchExternal(position, externalMediaUri, albumWhere,
					albumWhereVal, orderByAlbum);

		else if (currentState == STATE_SEARCH_EXTERNAL_ARTIST)
			pullSearchExternal(position, externalMediaUri, artistWhere,
					artistWhere, orderByArtist);

		else if (currentState == STATE_SELECT_SONG)
			pullSong(position);

	}

	/**
	 * Binds album, artist or title rows into the two-line listrow layout, picking the columns by
	 * which projection built the cursor.
	 */
	class AlbumsAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;

		String[] columnsFromPull;

		public AlbumsAdapter(Context context, Cursor c, String[] columnsFromPull) {

			super(context, c);
			mInflater = LayoutInflater.from(context);
			this.columnsFromPull = columnsFromPull;

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView trackTitle = (TextView) view.findViewById(R.id.text1);
			TextView artistName = (TextView) view.findViewById(R.id.text2);

			// When columnsFromPull is none of the three known arrays, neither text view is set, so
			// a recycled row keeps its earlier text.
			if (columnsFromPull == titleColumns) {
				trackTitle.setText(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE)));
				artistName.setText(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
			}

			else if (columnsFromPull == albumColumns) {
				trackTitle.setText(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
				artistName.setText(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
			}

			else if (columnsFromPull == artistColumns) {
				trackTitle.setText(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
				artistName
						.setText("No of Tracks: "
								+ cursor.getString(cursor
										.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
			}

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			return mInflater.inflate(R.layout.listrow, parent,
					false);
		}

	}

	/**
	 * Shows the display name and formatted duration for each track row of a mediaColumns cursor.
	 */
	class TrackAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;

		public TrackAdapter(Context context, Cursor c) {

			super(context, c);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView trackTitle = (TextView) view.findViewById(R.id.text1);
			TextView duration = (TextView) view.findViewById(R.id.text2);

			trackTitle.setText(cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));

			long trackDuration = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media.DURATION));

			String finalTimerString = "";
			String secondsString = "";

			// Convert total duration into time
			int hours = (int) (trackDuration / (1000 * 60 * 60));
			// For 3,725,000 ms: hours = 1, the remainder is 125,000, minutes = 2 and seconds = 5,
			// which produces "1hr :2 min :05 sec".
			int minutes = (int) (trackDuration % (1000 * 60 * 60))
					/ (1000 * 60);
			int seconds = (int) ((trackDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
			// Add hours if there
			if (hours > 0) {
				finalTimerString = hours + "hr :";
			}

			// Prepending 0 to seconds if it is one digit
			if (seconds < 10) {
				secondsString = "0" + seconds;
			} else {
				secondsString = "" + seconds;
			}

			// Minutes are never zero-padded, and the hours prefix appears only when there is at
			// least one full hour.
			finalTimerString = finalTimerString + minutes + " min :"
					+ secondsString + " sec";

			// Displaying Total Duration time
			duration.setText(finalTimerString);

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return mInflater.inflate(R.layout.trackrow, parent,
					false);
		}

	}

	/**
	 * Returns the cursor field, which still holds the previous query when storage is unmounted or
	 * the table is empty; callers ignore the return value.
	 */
	private Cursor pullMediaStore(boolean externalStorage, Uri mediaStoreUri,
			String[] columns, String orderBy, String[] displayFields, int state) {

		String externalState = Environment.getExternalStorageState();

		// Internal queries skip the mount check because only external storage can be absent.
		if (externalStorage && !externalState.equals(Environment.MEDIA_MOUNTED)) {

			Toast.makeText(getBaseContext(),
					"Memory Card Unmounted or Unavailable", Toast.LENGTH_SHORT)
					.show();

		} else {

			// checkNoTracks runs a separate full query first and shows its own toast when the
			// table is empty.
			if (!checkNoTracks(mediaStoreUri, columns)) {

				cursor = managedQuery(mediaStoreUri, columns, null, null,
						orderBy);

				AlbumsAdapter mAdapter = new AlbumsAdapter(this,
						 cursor, columns);

				setListAdapter(mAdapter);

				// The state changes only after the adapter is installed, so taps never route
				// through a state whose cursor was not loaded.
				currentState = state;

			}

		}

		return cursor;
	}

	/**
	 * Reads the filter value from the tapped row of the current list and shows every track whose
	 * column equals it. For example, tapping an album row with album "X" queries media where
	 * album=? with ["X"] and switches to song selection.
	 */
	private void pullTracks(int position, Uri mediaStoreUri, String orderBy,
			String where, String whereValString) {

		// The emptiness check runs on the whole media table, not on the filtered result, so an
		// album with no matching tracks still yields an empty list.
		if (!checkNoTracks(mediaStoreUri, mediaColumns)) {

			if (cursor.moveToPosition(position)) {

				String[] whereVal = { cursor.getString(cursor
						.getColumnIndex(whereValString)) };

				// Replacing the cursor here is why later taps in song selection index into the
				// track query rather than the album list.
				cursor = managedQuery(mediaStoreUri, mediaColumns, where + "=?",
						whereVal, orderBy);

				TrackAdapter tAdapter = new TrackAdapter(this, cursor);

				setListAdapter(tAdapter);

				currentState = STATE_SELECT_SONG;
			}
		}

	}

	/**
	 * Same drill-down as pullTracks, but it runs after a search, so it skips the empty-table check
	 * and goes straight to the tapped row.
	 */
	private void pullSearchExternal(int position, Uri mediaStoreUri,
			String where, String whereValString, String orderBy) {

		if (cursor.moveToPosition(position)) {

			String[] whereVal = { cursor.getString(cursor
					.getColumnIndex(whereValString)) };

			cursor = managedQuery(mediaStoreUri, mediaColumns, where + "=?",
					whereVal, orderBy);

			TrackAdapter tAdapter = new TrackAdapter(this, cursor);

			setListAdapter(tAdapter);

			currentState = STATE_SELECT_SONG;
		}

	}

	/**
	 * Reads path, display name and duration from the tapped track row; duration is read as text
	 * and passed on as a String extra.
	 */
	private void pullSong(int position) {

		if (cursor.moveToPosition(position)) {

			int fileColumn = cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA);
			String audioFilePath = cursor.getString(fileColumn);

			int trackNameColunm = cursor
					.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
			String trackName = cursor.getString(trackNameColunm);

			int trackDurationColunm = cursor
					.getColumnIndex(MediaStore.Audio.Media.DURATION);
			String trackDuration = cursor.getString(trackDurationColunm);

			// An empty path leaves the activity open and does nothing.
			if (!audioFilePath.equals("")) {

				Intent i = getIntent();
				
				// When a genre extra is present, the genre and path go forward to TalkingBabyBoy
				// and this screen closes; otherwise the path returns to the caller.
				if(i.hasExtra("genre")){
					String genre = i.getStringExtra("genre");
					
					Intent audioBrowserIntent = new Intent(this, TalkingBabyBoy.class);
					
					audioBrowserIntent.putExtra(
									"genre", genre);
					audioBrowserIntent.putExtra(
							"audioFilePath", audioFilePath);
					
					startActivity(audioBrowserIntent);
					finish();
					
				}
				else{

				// Name and duration are added only when non-null, so the receiver must check for
				// those extras, while audioFilePath is always set.
				if (trackName != null)
					i.putExtra(
							"trackName",
							trackName);

				if (trackDuration != null)
					i.putExtra(
							"trackDuration",
							trackDuration);

				i.putExtra("audioFilePath", audioFilePath);
				
				// The launching intent is reused as the result, so its original extras come back
				// to the caller alongside the track fields.
				setResult(RESULT_OK, i);

				finish();
				}

			}

		}
	}

	/**
	 * Returns true, and shows a toast, when an unfiltered query on the URI returns zero rows.
	 */
	private boolean checkNoTracks(Uri mediaStoreUri, String[] columns) {

		boolean noTrack = false;

		if (managedQuery(mediaStoreUri, columns, null, null, null).getCount() == 0) {
			Toast.makeText(getBaseContext(), "No Track Exists",
					Toast.LENGTH_SHORT).show();
			noTrack = true;

		}

		return noTrack;
	}

	/**
	 * Wraps the typed text for a SQL LIKE match; "abc" becomes "%abc%", and it is queried as
	 * "title like?" when title is the where column.
	 */
	private void searchTrack(Uri mediaStoreUri, String[] columns,
			String orderBy, String where, String[] displayFields, int state) {

		String extState = Environment.getExternalStorageState();

		String textEntered = searchTrackText.getText().toString();

		String searchValue = "%".concat(textEntered.concat("%"));

		String[] searchedValue = { searchValue };

		if (!extState.equals(Environment.MEDIA_MOUNTED)) {

			Toast.makeText(getBaseContext(),
					"Memory Card Unmounted or Unavailable", Toast.LENGTH_SHORT)
					.show();

		} else {

			// An empty search box skips the query without a message, and the table check still
			// runs first and may show its own toast.
			if (!checkNoTracks(mediaStoreUri, columns) && !textEntered.equals("")) {

				cursor = managedQuery(mediaStoreUri, columns, where + " like?",
						searchedValue, null);

				// With no hits, the earlier list adapter stays on screen even though cursor now
				// points at the empty result.
				if (cursor.getCount() == 0) {
					Toast.makeText(getBaseContext(),
							"No results for " + textEntered, Toast.LENGTH_SHORT)
							.show();

				} else {
					try {
						Toast.makeText(getBaseContext(),
								"Showing results for " + textEntered,
								Toast.LENGTH_SHORT).show();

						AlbumsAdapter mAdapter = new AlbumsAdapter(this,
								cursor, columns);

						setListAdapter(mAdapter);

						currentState = state;

					} catch (Exception e) {

						Toast.makeText(getBaseContext(), "Couldn't find track",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		}

	}

	/**
	 * Each of the six buttons loads one storage and category pair into the list, replacing the
	 * current view and state.
	 */
	@Override
	public void onClick(View v) {
		if (v == internalAlbumBrowser)
			pullMediaStore(false, internalAlbumUri, albumColumns,
					orderByAlbum, displayAlbumFields,
					STATE_SELECT_INTERNAL_ALBUM);
		else if (v == externalAlbumBrowser)
			pullMediaStore(true, externalAlbumUri, albumColumns,
					orderByAlbum, displayAlbumFields,
					STATE_SELECT_EXTERNAL_ALBUM);
		else if (v == internalArtistBrowser)
			pullMediaStore(false, internalArtistsUri, artistColumns,
					orderByArtist, displayArtistFields,
					STATE_SELECT_INTERNAL_ARTIST);
		else if (v == externalArtistBrowser)
			pullMediaStore(true, externalArtistsUri, artistColumns,
					orderByArtist, displayArtistFields,
					STATE_SELECT_EXTERNAL_ARTIST);
		else if (v == internalTitleBrowser)
			pullMediaStore(false, internalMediaUri, titleColumns,
					orderByTitle, displayTitleFields,
					STATE_SELECT_INTERNAL_TITLE);
		else if (v == externalTitleBrowser)
			pullMediaStore(true, externalMediaUri, titleColumns,
					orderByTitle, displayTitleFields,
					STATE_SELECT_EXTERNAL_TITLE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the activity with no result set, and the key is still passed to the
		// superclass afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
