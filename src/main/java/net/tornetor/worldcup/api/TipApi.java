/*
 * Wraps TipService so screens get their own copies of its lists. Two flags, guarded by the same
 * lock as the refresh, mark the stored data stale. The first load after either is set calls
 * getGroups(true) on the service once, clears both flags, and then reads its own data with
 * ignoreAppState false.
 */
package net.tornetor.worldcup.api;

import java.util.ArrayList;
import java.util.List;

import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Stadium;

/**
 * The tournament data under the names the screens use. A push message marks the data stale: the
 * next load then refreshes all of it from the server. Each call returns a list of its own, so a
 * caller may add to it without touching the stored data.
 */
public class TipApi {

	private final TipService client;
	private boolean refreshNeeded;
	private boolean updateAvailable;

	TipApi(TipService client) {
		this.client = client;
	}

	public synchronized void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
	}

	public synchronized void setUpdateAvailable(boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
	}

	/** Refreshes all data when it is stale; returns whether the caller's load must still ask the server. */
	private synchronized boolean refreshIfStale(boolean ignoreAppState) {
		// Either flag triggers the same refresh; after it, the caller's own request must not force
		// another server round trip, so false is returned.
		if (refreshNeeded || updateAvailable) {
			client.getGroups(true);
			refreshNeeded = false;
			updateAvailable = false;
			return false;
		}
		// With no flag set, the caller's choice to bypass stored data passes through unchanged.
		return ignoreAppState;
	}

	public List<Group> getGroups(boolean ignoreAppState) {
		// Example: refreshNeeded set and ignoreAppState true give getGroups(true) inside the
		// refresh, then getGroups(false) here.
		return new ArrayList<Group>(client.getGroups(refreshIfStale(ignoreAppState)));
	}

	public List<Game> getGroupGames(boolean ignoreAppState) {
		return new ArrayList<Game>(client.getGroupGames(refreshIfStale(ignoreAppState)));
	}

	public List<Game> getKnockoutGames(boolean ignoreAppState) {
		return new ArrayList<Game>(client.getKnockoutGames(refreshIfStale(ignoreAppState)));
	}

	public List<Stadium> getStadiums(boolean ignoreAppState) {
		return new ArrayList<Stadium>(client.getStadiums(refreshIfStale(ignoreAppState)));
	}
}
