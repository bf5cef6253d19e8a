/*
 * Keeps all values in one private SharedPreferences file, writing each change with commit. Strings
 * default to empty, which the code treats as absent. Each tip is stored under the prefix plus the
 * game id as a two-element JSON array of home and away text; refresh pushes those through the
 * TipService, then overwrites them with the server's copies. create replaces the shared instance
 * on every call, so getInstance returns the latest one, or null before any create.
 */
package net.tornetor.worldcup.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored state: the account, the tournament data as the server sent it, the user's
 * tips and whether ads show.
 */
public class TipPrefs {

	private static final String TIP_PREFIX = "tip_";
	private static TipPrefs instance;

	private final SharedPreferences prefs;
	private final TipService api;

	private TipPrefs(Context context, TipService api) {
		prefs = context.getSharedPreferences("TipPrefs", Context.MODE_PRIVATE);
		this.api = api;
	}

	static synchronized TipPrefs create(Context context, TipService api) {
		instance = new TipPrefs(context, api);
		return instance;
	}

	public static synchronized TipPrefs getInstance() {
		return instance;
	}

	private String get(String key) {
		// Empty string is the default for every missing key, so an unset token reads as empty,
		// never null.
		return prefs.getString(key, "");
	}

	private void set(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getTippToken() {
		return get("token");
	}

	public void setTippToken(String token) {
		set("token", token);
	}

	public void setTippName(String name) {
		set("name", name);
	}

	public void setTippEmail(String email) {
		set("email", email);
	}

	public String getGroupsJson() {
		return get("groups");
	}

	public void setGroupsJson(String json) {
		set("groups", json);
	}

	public String getTeamJson() {
		return get("teams");
	}

	public void setTeamJson(String json) {
		set("teams", json);
	}

	public String getStadiumJson() {
		return get("stadiums");
	}

	public void setStadiumJson(String json) {
		set("stadiums", json);
	}

	public String getPlayoffGameJson() {
		return get("playoffGames");
	}

	public void setPlayoffGameJson(String json) {
		set("playoffGames", json);
	}

	public String getGroupGameJson() {
		return get("groupGames");
	}

	public void setGroupGameJson(String json) {
		set("groupGames", json);
	}

	/** Set once the user has been asked to register for tipping. */
	public boolean isTipsStale() {
		return prefs.getBoolean("tipsStale", false);
	}

	public void setTipsStale(boolean stale) {
		prefs.edit().putBoolean("tipsStale", stale).commit();
	}

	/** Whether ads show: true until the no-ads purchase is known. */
	public boolean isSyncEnabled() {
		return prefs.getBoolean("syncEnabled", true);
	}

	public void setSyncEnabled(boolean enabled) {
		prefs.edit().putBoolean("syncEnabled", enabled).commit();
	}

	/**
	 * Example: saveTip(7, "2", "1") stores key tip_7 with value ["2","1"]; the goals stay text, so
	 * unfinished input can be kept.
	 */
	public void saveTip(int gameId, String home, String away) {
		set(TIP_PREFIX + gameId, new JSONArray().put(home).put(away).toString());
	}

	/** The stored tip as {gameId, home, away}, or null when there is none. */
	public String[] findTip(int gameId) {
		String tip = get(TIP_PREFIX + gameId);
		if (tip.isEmpty()) {
			return null;
		}
		try {
			JSONArray goals = new JSONArray(tip);
			// The game id is put back from the key, so element 0 is the id and elements 1 and 2
			// the goals.
			return new String[] { Integer.toString(gameId), goals.getString(0), goals.getString(1) };
		} catch (JSONException e) {
			// A value that is not a readable JSON array with two elements counts as no tip.
			return null;
		}
	}

	public void clearTips() {
		SharedPreferences.Editor editor = prefs.edit();
		// Matching keys are removed through one editor, so a single commit clears all tips
		// together.
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(TIP_PREFIX)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * With an account, sends every stored tip to the server, then stores the tips the server holds
	 * for it. A tip with a field that is not a number stays here unsent.
	 */
	public void refresh() {
		String token = getTippToken();
		if (token.isEmpty()) {
			return;
		}
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith(TIP_PREFIX)) {
				// The game id is the key's suffix after the prefix, for example 12 from tip_12.
				String[] tip = findTip(Integer.parseInt(entry.getKey().substring(TIP_PREFIX.length())));
				try {
					api.submitTip(token, Integer.parseInt(tip[0]), Integer.parseInt(tip[1]),
							Integer.parseInt(tip[2]));
				} catch (NumberFormatException e) {
					Log.d("TipCup", "incomplete tip not sent: game " + tip[0]);
				}
			}
		}
		// Server tips are written after sending, so the server's values replace local ones for the
		// same game.
		JSONArray tips = api.getUserTips(token);
		if (tips != null) {
			try {
				for (int i = 0; i < tips.length(); i++) {
					JSONObject tip = tips.getJSONObject(i);
					saveTip(tip.getInt("matchId"), tip.getString("goalsHome"), tip.getString("goalsAway"));
				}
			} catch (JSONException e) {
				Log.e("TipCup", "could not read tips", e);
			}
		}
	}
}
