/*
 * A named group with its teams and games; setTeams also points each team back at this group, which
 * Team.getPlace needs to rank the team within it.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Group implements Serializable {

	private final String name;
	private int id;
	private List<Team> teams = new ArrayList<Team>();
	private List<Game> games = new ArrayList<Game>();

	public Group(String name) {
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

	public List<Team> getTeams() {
		return teams;
	}

	public void setTeams(List<Team> teams) {
		this.teams = teams;
		// Only setTeams sets the back-link; teams added through getTeams().add keep whatever group
		// they had.
		for (Team team : teams) {
			team.setGroup(this);
		}
	}

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}
}
