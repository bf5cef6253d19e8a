/*
 * Serializable team record carrying its group table statistics as plain fields, plus a back-link
 * to its Group that only Group.setTeams sets. getPlace derives the rank on demand by copying the
 * group's team list, sorting the copy with StandingComparator and taking the team's index, so the
 * group's own list keeps its order.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tornetor.worldcup.util.StandingComparator;

/**
 * A team with its group standing, as the server computes it from the played games.
 */
public class Team implements Serializable {

	private final String name;
	private int id;
	private String flagUrl;
	private int matchesPlayed;
	private int wins;
	private int draws;
	private int losses;
	private int goalsFor;
	private int goalsAgainst;
	private int points;
	private Group group;

	public Team(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** The server's team order, the last tie-breaker of the standings. */
	public int getOrder() {
		// Returns the id itself, so this order follows the id values.
		return id;
	}

	public String getFlagUrl() {
		return flagUrl;
	}

	public void setFlagUrl(String flagUrl) {
		this.flagUrl = flagUrl;
	}

	public int getMatchesPlayed() {
		return matchesPlayed;
	}

	public void setMatchesPlayed(int matchesPlayed) {
		this.matchesPlayed = matchesPlayed;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getDraws() {
		return draws;
	}

	public void setDraws(int draws) {
		this.draws = draws;
	}

	public int getLosses() {
		return losses;
	}

	public void setLosses(int losses) {
		this.losses = losses;
	}

	public int getGoalsFor() {
		return goalsFor;
	}

	public void setGoalsFor(int goalsFor) {
		this.goalsFor = goalsFor;
	}

	public int getGoalsAgainst() {
		return goalsAgainst;
	}

	public void setGoalsAgainst(int goalsAgainst) {
		this.goalsAgainst = goalsAgainst;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	void setGroup(Group group) {
		this.group = group;
	}

	/** The team's place in its group, 1 to 4, by StandingComparator. */
	public int getPlace() {
		List<Team> standing = new ArrayList<Team>(group.getTeams());
		Collections.sort(standing, new StandingComparator());
		// indexOf falls back to identity because Team does not override equals; example: third
		// after sorting gives 3, and a team missing from the list gives 0.
		return standing.indexOf(this) + 1;
	}
}
