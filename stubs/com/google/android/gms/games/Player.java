// Stand-in for Play Games' Player: there is no Play Games service here.
package com.google.android.gms.games;

public interface Player {
	String getDisplayName();
}
