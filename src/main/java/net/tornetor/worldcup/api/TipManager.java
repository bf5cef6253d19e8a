/*
 * Holds one shared instance per application context, bundling an ApiClient, the TipPrefs built
 * over it and a TipApi over the same client, so every caller shares one stored state. The find
 * methods scan the client's lists linearly with ignoreAppState false. getTipGroups caches the
 * parsed groups until reload is asked or login or register clears the cache; for each group it
 * fetches the ranking in a separate server call, so n groups cost n+1 requests.
 */
package net.tornetor.worldcup.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.PictureModel;
import net.tornetor.worldcup.model.RankingModel;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.model.Team;
import net.tornetor.worldcup.model.TipGroup;
import net.tornetor.worldcup.model.TipResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one way to the tip server and its stored state. Created with a context; later calls
 * may pass null.
 */
public class TipManager {

	private static TipManager instance;

	private final Context context;
	private final ApiClient client;
	private final TipApi api;
	private final TipPrefs settings;
	private List<TipGroup> tipGroups;

	private TipManager(Context context) {
		this.context = context;
		client = new ApiClient(context);
		settings = TipPrefs.create(context, client);
		api = new TipApi(client);
	}

	public static synchronized TipManager getInstance(Context context) {
		// An application context other than the stored one rebuilds the whole instance, including
		// a new TipPrefs; a null context keeps the existing instance.
		if (instance == null || (context != null && instance.context != context.getApplicationContext())) {
			// Only the application context is stored, never the caller's own.
			instance = new TipManager(context.getApplicationContext());
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public TipApi getApi() {
		return api;
	}

	public TipPrefs getSettings() {
		return settings;
	}

	public List<PictureModel> getPictures() {
		return client.getPictures();
	}

	public String sendRequest(String url) {
		return client.sendRequest(url);
	}

	/** Logs in. */
	public synchronized boolean login(String eMail, String password) {
		// Clearing the cache first means the next getTipGroups loads the new account's groups even
		// without reload.
		tipGroups = null;
		return client.login(eMail, password);
	}

	/** Registers. */
	public synchronized boolean register(String nickName, String eMail, String password) {
		tipGroups = null;
		return client.register(nickName, eMail, password);
	}

	/** Sends the push registration id. */
	public boolean sendRegistrationId(String registrationId) {
		return client.sendRegistrationId(registrationId);
	}

	/** The team with the id, or null. */
	public Team findTeamById(int id) {
		// The raw List from TipService is cast unchecked; the first team with a matching id wins,
		// so any later duplicate is never returned.
		for (Team team : (List<Team>) client.getTeams(false)) {
			if (team.getId() == id) {
				return team;
			}
		}
		return null;
	}

	/** The stadium with the id, or null. */
	public Stadium findStadiumById(int id) {
		for (Stadium stadium : (List<Stadium>) client.getStadiums(false)) {
			if (stadium.getId() == id) {
				return stadium;
			}
		}
		return null;
	}

	/** The group with the id, or null. */
	public Group findGroupById(int id) {
		for (Group group : (List<Group>) client.getGroups(false)) {
			if (group.getId() == id) {
				return group;
			}
		}
		return null;
	}

	/**
	 * The user's tip groups, each with its members' tips and ranking; empty without an account.
	 * The list is loaded again when reload is set or the account changed.
	 */
	public synchronized List<TipGroup> getTipGroups(boolean reload) {
		if (tipGroups != null && !reload) {
			return tipGroups;
		}
		List<TipGroup> groups = new ArrayList<TipGroup>();
		// Without a stored token no request is made and the result is an empty list, which is
		// still cached.
		JSONArray json = settings.getTippToken().isEmpty() ? null : client.getTipGroups();
		try {
			for (int i = 0; json != null && i < json.length(); i++) {
				JSONObject item = json.getJSONObject(i);
				TipGroup group = new TipGroup();
				group.setId(item.getInt("id"));
				group.setName(item.getString("name"));
				List<TipResult> tips = new ArrayList<TipResult>();
				JSONArray tipsJson = item.getJSONArray("tips");
				for (int j = 0; j < tipsJson.length(); j++) {
					JSONObject tip = tipsJson.getJSONObject(j);
					tips.add(new TipResult(tip.getInt("matchId"), tip.getString("nickName"),
							tip.getInt("goalsHome"), tip.getInt("goalsAway")));
				}
				group.setTipResults(tips);
				// Each group costs one more server call here, made while this object's lock is
				// held, so other synchronized calls wait for it.
				group.setUsers(getRanking(group.getId()));
				groups.add(group);
			}
		} catch (JSONException e) {
			Log.e("TipCup", "could not read tip groups", e);
		}
		tipGroups = groups;
		return tipGroups;
	}

	/** The members of a tip group with their points; empty when the server gives none. */
	public ArrayList<RankingModel> getRanking(int tipGroupId) {
		ArrayList<RankingModel> ranking = new ArrayList<RankingModel>();
		// Neither synchronized nor cached: every call asks the server again.
		JSONArray json = client.getTipResults(tipGroupId);
		try {
			for (int i = 0; json != null && i < json.length(); i++) {
				JSONObject user = json.getJSONObject(i);
				ranking.add(new RankingModel(user.getInt("id"), user.getString("nickName"), user.getInt("points")));
			}
		} catch (JSONException e) {
			Log.e("TipCup", "could not read ranking", e);
		}
		return ranking;
	}
}
