// Stand-in for Play Games' Games: there is no Play Games service here. What the app hands it
// (unlocked achievements, submitted scores) is kept here, in this process, and nowhere else.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
	public static final class Leaderboards {
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}
	}

	public static final class Achievements {
		public static final List<String> unlocked = new ArrayList<String>();

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient apiClient, String id) {
			if (!unlocked.contains(id))
				unlocked.add(id);
		}
	}

	public static final class Players {
		// nobody is signed in here
		public static Player getCurrentPlayer(GoogleApiClient apiClient) {
			return null;
		}
	}
}
