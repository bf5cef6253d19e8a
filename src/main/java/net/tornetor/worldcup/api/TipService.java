package net.tornetor.worldcup.api;

import java.util.List;

import org.json.JSONArray;

/**
 * The tip server's requests, under the names ApiClient gives them.
 */
public interface TipService {

	/** GET: a file the server holds, as Base64. */
	String sendRequest(String url);

	/** ImageInfos: the pictures with their licences. */
	List getPictures();

	/** Groups, built from the teams and the group games. */
	List getGroups(boolean ignoreAppState);

	/** TipResults: the members of a tip group with their points. */
	JSONArray getTipResults(int tipGroupId);

	/** Tip. */
	boolean submitTip(String token, int matchId, int teamAGoals, int teamBGoals);

	/** Login. */
	boolean login(String eMail, String password);

	/** Register. */
	boolean register(String nickName, String eMail, String password);

	/** Teams. */
	List getTeams(boolean ignoreAppState);

	/** TipGroups: the user's tip groups with the members' tips. */
	JSONArray getTipGroups();

	/** GCMRegistrationID. */
	boolean sendRegistrationId(String registrationId);

	/** Stadiums. */
	List getStadiums(boolean ignoreAppState);

	/** Tips: the user's tips. */
	JSONArray getUserTips(String token);

	/** FinalMatches: the knock-out games. */
	List getKnockoutGames(boolean ignoreAppState);

	/** GroupMatches. */
	List getGroupGames(boolean ignoreAppState);
}
