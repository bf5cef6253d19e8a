/*
 * Implements TipService as a JSON client. Each call builds a request object whose REQUEST field
 * names the operation and whose lang field names a language, sends its text through
 * requestSender.post, and reads fields such as status and data from the reply. Reference data
 * (teams, group games, knockout games, groups, stadiums) is cached in two layers: the raw reply
 * text is stored in TipPrefs and fetched again only when ignoreAppState is true or the stored text
 * is empty, and most parsed lists are also kept in instance fields. getGroups is built from
 * getTeams and getGroupGames, so it calls them first. login and register store the returned token
 * in TipPrefs, which later tip calls read.
 */
package net.tornetor.worldcup.api;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.PictureModel;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.model.Team;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient implements TipService {

	/**
	 * Parsed lists from getGroupGames, getKnockoutGames, getGroups and getTeams. Null means not
	 * built yet, and a list is rebuilt only when its getter runs with ignoreAppState true or while
	 * it is still null.
	 */
	List groupMatchesCache;
	List finalMatchesCache;
	List groupsCache;
	List teamsCache;

	/**
	 * Static, so the language detected by the most recently constructed client applies to every
	 * instance. Only getTeams and getStadiums send it; the other requests send Language.en.
	 */
	public static Language language;

	private TipHttpClient requestSender;

	public ApiClient(Context context) {
		try {
			// The checked exceptions caught below can only come from this constructor call. Each
			// is printed and construction still finishes, but language detection is skipped and
			// requestSender stays null.
			requestSender = new TipHttpClient(context);
			// The branches are tried in order and the first match wins. A locale string that
			// matches none of them, such as en_US or ja_JP, keeps this default, while pt_BR starts
			// with pt and becomes Language.pt.
			language = Language.en;
			if (Locale.getDefault().toString().equals("en")) {
				language = Language.en;
			} else if (Locale.getDefault().toString().startsWith("pl")) {
				language = Language.pl;
			} else if (Locale.getDefault().toString().startsWith("de")) {
				language = Language.de;
			} else if (Locale.getDefault().toString().startsWith("it")) {
				language = Language.it;
			} else if (Locale.getDefault().toString().startsWith("cs")) {
				language = Language.cs;
			} else if (Locale.getDefault().toString().startsWith("da")) {
				language = Language.da;
			} else if (Locale.getDefault().toString().startsWith("tr")) {
				language = Language.tr;
			} else if (Locale.getDefault().toString().startsWith("pt")) {
				language = Language.pt;
			} else if (Locale.getDefault().toString().startsWith("nl")) {
				language = Language.nl;
			} else if (Locale.getDefault().toString().equals("en_UK")) {
				language = Language.en;
			} else if (Locale.getDefault().toString().startsWith("es")) {
				language = Language.es;
			} else if (Locale.getDefault().toString().startsWith("fr")) {
				language = Language.fr;
			} else if (Locale.getDefault().toString().startsWith("no")) {
				language = Language.no;
			}

			Log.v("#### language: ###", Locale.getDefault().toString() + "(" + language + ")");
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every request starts from this two-field object. A failed put is ignored, so the object is
	 * returned with whatever fields were set.
	 */
	private JSONObject createRequest(String name, Language language) {
		JSONObject request = new JSONObject();
		try {
			request.put("REQUEST", name);
			request.put("lang", language.toString());
		} catch (JSONException e) {

		}

		return request;
	}

	private JSONObject createDefaultRequest(String name) {
		return createRequest(name, Language.en);
	}

	/**
	 * Sends url inside a request named GET and returns the reply's data string without checking
	 * status. With no reply, a reply without data, or text that is not JSON, the result is the
	 * empty string, never null.
	 */
	@Override
	public String sendRequest(String url) {
		String result = "";
		JSONObject request = createDefaultRequest("GET");
		try {
			request.put("url", url);
		} catch (JSONException e) {

		}

		String res = requestSender.post(request.toString());

		if (res != null) {
			try {
				JSONObject serverResult = new JSONObject(res);

				result = serverResult.getString("data");
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Builds a new list on each call, with no caching. It stays empty unless the reply parses and
	 * has status OK. A JSONException partway through the array keeps the pictures added before it,
	 * so callers can receive a partial list.
	 */
	@Override
	public List getPictures() {
		List<PictureModel> result = new LinkedList<PictureModel>();
		JSONObject request = createDefaultRequest("ImageInfos");
		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);
			if (json.has("status") && json.getString("status").equals("OK")) {
				JSONArray jsonArray = json.getJSONArray("data");

				Log.d("TipCup", jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					PictureModel bean = new PictureModel();
					bean.setUrl(jsonArray.getJSONObject(i).getString("url"));
					bean.setLicence(jsonArray.getJSONObject(i).getString("licence"));
					bean.setOriginalUrl(jsonArray.getJSONObject(i).getString("originalUrl"));

					result.add(bean);
				}
			}
		} catch (JSONException e) {
			Log.e("TipCup", "JSONException", e);
		}

		return result;
	}

	@Override
	public List getGroups(boolean ignoreAppState) {
		// A forced refresh rebuilds even when a list is cached. A non-forced call only parses
		// stored text when nothing is cached in memory yet.
		if (groupsCache == null || ignoreAppState) {
			ArrayList<Group> groups = new ArrayList<Group>();
			// Teams and group games must exist before parsing, because each group is filled from
			// them. The knockout and stadium calls pass the same flag, so a forced refresh here
			// also refetches their stored text.
			List<Team> teams = getTeams(ignoreAppState);
			List<Game> games = getGroupGames(ignoreAppState);
			// refresh the remaining cached data as well
			getKnockoutGames(ignoreAppState);
			getStadiums(ignoreAppState);

			// The network is used only when forced or when no groups reply has been stored yet. A
			// null reply leaves the previous stored text in place, so the parse below falls back
			// to it.
			if (ignoreAppState || TipPrefs.getInstance().getGroupsJson().equals("")) {

				JSONObject request = createDefaultRequest("Groups");

				String res = requestSender.post(request.toString());

				if (res != null) {
					TipPrefs.getInstance().setGroupsJson(res);
				}
			}

			try {
				// If no text was ever stored, parsing fails and an empty list is cached. A failure
				// partway through caches the groups built so far.
				JSONObject json = new JSONObject(TipPrefs.getInstance().getGroupsJson());
				JSONArray jsonArray = json.getJSONArray("data");

				Group group;
				for (int i = 0; i < jsonArray.length(); i++) {

					// The display name joins the localized group string and the server's name with
					// a space. For example, name A gives that string followed by " A".
					group = new Group(TipManager.getInstance(null).getContext().getString(R.string.group)
							+ " " + jsonArray.getJSONObject(i).getString("name"));

					group.setId(jsonArray.getJSONObject(i).getInt("id"));
					ArrayList<Integer> teamIds = new ArrayList<Integer>();
					// Each group lists four team id fields. Teams are matched by id against the
					// teams list, so groupTeams follows that list's order rather than team0 to
					// team3, and ids with no matching team are dropped.
					teamIds.add(jsonArray.getJSONObject(i).getInt("team0"));
					teamIds.add(jsonArray.getJSONObject(i).getInt("team1"));
					teamIds.add(jsonArray.getJSONObject(i).getInt("team2"));
					teamIds.add(jsonArray.getJSONObject(i).getInt("team3"));

					ArrayList<Team> groupTeams = new ArrayList<Team>();

					for (Team team : teams) {
						if (teamIds.contains(team.getId())) {
							groupTeams.add(team);
						}
					}

					group.setTeams(groupTeams);

					ArrayList<Game> groupGames = new ArrayList<Game>();
					// Games are assigned by comparing their group id with this group's id. A game
					// whose group id matches no group is left out of every group.
					for (Game game : games) {
						if (game.getGroupId() == group.getId()) {
							groupGames.add(game);
						}
					}

					group.setGames(groupGames);

					groups.add(group);

					Log.v("### " + group.getName() + " ###", group.toString());
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

			groupsCache = groups;
		}

		return groupsCache;

	}

	/**
	 * Sends the stored session token with the tip group id. Returns the data array only for status
	 * OK, and null when the request cannot be built, no reply arrives, the status differs, or
	 * parsing fails.
	 */
	@Override
	public JSONArray getTipResults(int tipGroupId) {
		JSONArray result = null;
		JSONObject request = createDefaultRequest("TipResults");

		try {
			request.put("token", TipPrefs.getInstance().getTippToken());
			request.put("tipGroupId", tipGroupId);
		} catch (JSONException e) {
			Log.e("TipCup", "could not get results", e);
			return result;
		}

		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);
			if (json.getString("status").equals("OK")) {
				result = json.getJSONArray("data");
			}
		} catch (JSONException e) {
			Log.e("TipCup", "could not get results", e);
		}

		return result;
	}

	/**
	 * teamAGoals is sent as the home score and teamBGoals as the away score. Unlike login and
	 * register, a failure to add a field is only logged and the request is still sent. Returns
	 * true only for a reply with status OK.
	 */
	@Override
	public boolean submitTip(String token, int matchId, int teamAGoals, int teamBGoals) {
		JSONObject request = createDefaultRequest("Tip");

		try {
			request.put("token", token);
			request.put("matchId", matchId);
			request.put("goalsHome", teamAGoals);
			request.put("goalsAway", teamBGoals);
		} catch (JSONException e) {
			Log.e("TipCup", "could not create request", e);
		}

		String resultString = requestSender.post(request.toString());

		boolean result = false;
		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			result = json.getString("status").equals("OK");
		} catch (JSONException e) {
			Log.e("TipCup", "could not parse response", e);
		}

		return result;
	}

	/**
	 * On status OK, stores the server's token and nickname and the given e-mail in TipPrefs, in
	 * that order. If a field is missing, the exception is swallowed and false is returned, but
	 * values stored before the missing field remain.
	 */
	@Override
	public boolean login(String eMail, String password) {
		boolean result = false;
		JSONObject request = createDefaultRequest("Login");

		try {
			request.put("eMail", eMail);
			request.put("password", password);
		} catch (JSONException e) {
			return result;
		}

		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);

			if (json.getString("status").equals("OK")) {
				TipPrefs.getInstance().setTippToken(json.getString("token"));
				TipPrefs.getInstance().setTippName(json.getString("nickName"));
				TipPrefs.getInstance().setTippEmail(eMail);
				result = true;
			}
		} catch (JSONException e) {
		}

		return result;
	}

	/**
	 * Works like login, except that the stored nickname is the one passed in, not one read from
	 * the reply.
	 */
	@Override
	public boolean register(String nickName, String eMail, String password) {
		JSONObject request = createDefaultRequest("Register");
		boolean result = false;

		try {
			request.put("eMail", eMail);
			request.put("nickName", nickName);
			request.put("password", password);
		} catch (JSONException e) {
			return result;
		}

		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);

			result = json.getString("status").equals("OK");

			if (result) {
				TipPrefs.getInstance().setTippToken(json.getString("token"));
				TipPrefs.getInstance().setTippName(nickName);
				TipPrefs.getInstance().setTippEmail(eMail);
			}

		} catch (JSONException e) {
			Log.e("TipCup", "JSONException", e);
			// The reset is needed because result is already true when a missing token throws after
			// the status check.
			result = false;
		}

		return result;
	}

	/**
	 * Uses the same two-layer caching as getGroups, but the request carries the detected language
	 * instead of English.
	 */
	@Override
	public List getTeams(boolean ignoreAppState) {
		if (teamsCache == null || ignoreAppState) {
			ArrayList teams = new ArrayList<Team>();

			if (ignoreAppState || TipPrefs.getInstance().getTeamJson().equals("")) {

				JSONObject request = createRequest("Teams", language);

				String res = requestSender.post(request.toString());

				if (res != null) {
					TipPrefs.getInstance().setTeamJson(res);
				}
			}

			try {
				JSONObject json = new JSONObject(TipPrefs.getInstance().getTeamJson());
				JSONArray jsonArray = json.getJSONArray("data");

				Team team;
				for (int i = 0; i < jsonArray.length(); i++) {
					team = new Team(jsonArray.getJSONObject(i).getString("name"));
					team.setId(jsonArray.getJSONObject(i).getInt("id"));
					// The server field is spelled loses, and its value is passed to setLosses.
					team.setLosses(jsonArray.getJSONObject(i).getInt("loses"));
					team.setGoalsFor(jsonArray.getJSONObject(i).getInt("goalsFor"));
					team.setFlagUrl(jsonArray.getJSONObject(i).getString("flagUrl"));
					team.setPoints(jsonArray.getJSONObject(i).getInt("points"));
					team.setGoalsAgainst(jsonArray.getJSONObject(i).getInt("goalsAgainst"));
					team.setDraws(jsonArray.getJSONObject(i).getInt("draws"));
					team.setMatchesPlayed(jsonArray.getJSONObject(i).getInt("matchesPlayed"));
					team.setWins(jsonArray.getJSONObject(i).getInt("wins"));

					teams.add(team);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			teamsCache = teams;
		}

		return teamsCache;
	}

	/**
	 * Lists tip groups for the token stored by login or register. Returns the raw data array on
	 * status OK, and null on any failure or other status.
	 */
	@Override
	public JSONArray getTipGroups() {
		JSONArray result = null;
		JSONObject request = createDefaultRequest("TipGroups");

		try {
			request.put("token", TipPrefs.getInstance().getTippToken());
		} catch (JSONException e) {
			Log.e("TipCup", "could not load tip groups", e);
			return result;
		}

		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);
			if (json.getString("status").equals("OK")) {
				result = json.getJSONArray("data");
			}
		} catch (JSONException e) {
			Log.e("TipCup", "could not load tip groups", e);
		}

		return result;
	}

	/**
	 * Sends the registration id without a token. Returns true only when the reply has a status
	 * field equal to OK, and false for a missing status, no reply, or unparsable text.
	 */
	@Override
	public boolean sendRegistrationId(String registrationId) {
		JSONObject request = createDefaultRequest("GCMRegistrationID");

		try {
			request.put("registrationId", registrationId);
		} catch (JSONException e) {

		}

		String result = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (result == null) {
			return false;
		}

		try {
			JSONObject json = new JSONObject(result);

			if (json.has("status")) {
				return "OK".equals(json.getString("status"));
			}

		} catch (JSONException e) {
			Log.e("TipCup", "error parsing response", e);
			return false;
		}

		return false;
	}

	/**
	 * Unlike the other reference getters, it keeps no parsed list in memory, so each call builds a
	 * new list from the stored text in TipPrefs.
	 */
	@Override
	public List getStadiums(boolean ignoreAppState) {
		ArrayList stadiums = new ArrayList<Stadium>();

		// A null reply keeps the older stored text. If nothing was ever stored, parsing fails and
		// the empty list is returned.
		if (ignoreAppState || TipPrefs.getInstance().getStadiumJson().equals("")) {

			JSONObject request = createRequest("Stadiums", language);

			String res = requestSender.post(request.toString());

			if (res != null) {
				TipPrefs.getInstance().setStadiumJson(res);
			}
		}

		try {
			JSONObject json = new JSONObject(TipPrefs.getInstance().getStadiumJson());
			JSONArray jsonArray = json.getJSONArray("data");

			Stadium stadium;
			for (int i = 0; i < jsonArray.length(); i++) {
				stadium = new Stadium();
				stadium.setId(jsonArray.getJSONObject(i).getInt("id"));
				stadium.setImageUrl(jsonArray.getJSONObject(i).getString("pictureUrl"));
				stadium.setLocation(jsonArray.getJSONObject(i).getString("location"));
				stadium.setName(jsonArray.getJSONObject(i).getString("name"));
				stadium.setOpened(jsonArray.getJSONObject(i).getString("opened"));
				stadium.setCapacity(jsonArray.getJSONObject(i).getInt("capacity"));
				stadium.setFieldSize(jsonArray.getJSONObject(i).getString("fieldSize"));
				stadiums.add(stadium);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return stadiums;
	}

	/**
	 * Uses the token passed in, not the stored one. Returns the data array on status OK and null
	 * otherwise.
	 */
	@Override
	public JSONArray getUserTips(String token) {
		JSONArray result = null;
		JSONObject request = createDefaultRequest("Tips");

		try {
			request.put("token", token);
		} catch (JSONException e) {
			return result;
		}

		String resultString = requestSender.post(request.toString());

		// No reply (the server cannot be reached) gives the same answer as a failed request.
		if (resultString == null) {
			return result;
		}

		try {
			JSONObject json = new JSONObject(resultString);
			if (json.getString("status").equals("OK")) {
				result = json.getJSONArray("data");
			}
		} catch (JSONException e) {
			Log.e("TipCup", "could not load tips", e);
		}

		return result;
	}

	@Override
	public List getKnockoutGames(boolean ignoreAppState) {
		// Same caching rules as getGroupGames, with a separate stored text and list.
		if (finalMatchesCache == null || ignoreAppState) {
			ArrayList playoffGames = new ArrayList<Game>();

			if (ignoreAppState || TipPrefs.getInstance().getPlayoffGameJson().equals("")) {

				JSONObject request = createDefaultRequest("FinalMatches");

				String res = requestSender.post(request.toString());

				if (res != null) {
					TipPrefs.getInstance().setPlayoffGameJson(res);
				}
			}

			try {
				JSONObject json = new JSONObject(TipPrefs.getInstance().getPlayoffGameJson());
				JSONArray jsonArray = json.getJSONArray("data");

				Game game;
				for (int i = 0; i < jsonArray.length(); i++) {
					game = new Game();
					game.setId(jsonArray.getJSONObject(i).getInt("id"));
					game.setDate(jsonArray.getJSONObject(i).getString("time"));
					game.setAwayTeamId(jsonArray.getJSONObject(i).getInt("awayTeam"));
					game.setAwayGoals(jsonArray.getJSONObject(i).getInt("goalsAway"));
					game.setHomeTeamId(jsonArray.getJSONObject(i).getInt("homeTeam"));
					game.setHomeGoals(jsonArray.getJSONObject(i).getInt("goalsHome"));
					// Knockout games have no group id. Their type field fills the group name, and
					// their stadium id comes from a field named location, not stadium as in group
					// games.
					game.setGroupName(jsonArray.getJSONObject(i).getString("type"));
					game.setStadiumId(jsonArray.getJSONObject(i).getInt("location"));
					game.setPlayed(jsonArray.getJSONObject(i).getBoolean("played"));
					playoffGames.add(game);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			finalMatchesCache = playoffGames;
		}

		return finalMatchesCache;
	}

	@Override
	public List getGroupGames(boolean ignoreAppState) {
		// Group games carry a "group" id that getGroups uses to assign them to groups.
		if (groupMatchesCache == null || ignoreAppState) {
			ArrayList games = new ArrayList<Game>();

			if (ignoreAppState || TipPrefs.getInstance().getGroupGameJson().equals("")) {

				JSONObject request = createDefaultRequest("GroupMatches");

				String res = requestSender.post(request.toString());

				// A null reply keeps the previously stored text, so the list is rebuilt from older
				// data.
				if (res != null) {
					TipPrefs.getInstance().setGroupGameJson(res);
				}
			}

			try {
				JSONObject json = new JSONObject(TipPrefs.getInstance().getGroupGameJson());
				JSONArray jsonArray = json.getJSONArray("data");

				Game game;
				for (int i = 0; i < jsonArray.length(); i++) {
					game = new Game();
					game.setId(jsonArray.getJSONObject(i).getInt("id"));
					game.setDate(jsonArray.getJSONObject(i).getString("time"));
					game.setAwayTeamId(jsonArray.getJSONObject(i).getInt("awayTeam"));
					game.setAwayGoals(jsonArray.getJSONObject(i).getInt("goalsAway"));
					game.setHomeTeamId(jsonArray.getJSONObject(i).getInt("homeTeam"));
					game.setHomeGoals(jsonArray.getJSONObject(i).getInt("goalsHome"));
					game.setGroupId(jsonArray.getJSONObject(i).getInt("group"));
					game.setStadiumId(jsonArray.getJSONObject(i).getInt("stadium"));
					game.setPlayed(jsonArray.getJSONObject(i).getBoolean("played"));
					games.add(game);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			groupMatchesCache = games;
		}

		return groupMatchesCache;
	}
}
