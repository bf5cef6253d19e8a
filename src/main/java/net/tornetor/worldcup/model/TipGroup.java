/*
 * Serializable tip group holding its members' ranking and every member's tips for all games in one
 * flat list; getTipResults(gameId) filters that list on each call.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tip group with its members' ranking and their tips.
 */
public class TipGroup implements Serializable {

	private int id;
	private String name;
	/**
	 * Starts empty, so a group whose ranking was never set still returns a list.
	 */
	private ArrayList<RankingModel> users = new ArrayList<RankingModel>();
	private List<TipResult> tipResults = new ArrayList<TipResult>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<RankingModel> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<RankingModel> users) {
		this.users = users;
	}

	public void setTipResults(List<TipResult> tipResults) {
		this.tipResults = tipResults;
	}

	/** The members' tips for one game. */
	public List<TipResult> getTipResults(int gameId) {
		// A new list each time, empty when no member tipped the game; changes to it never reach
		// the stored tips.
		List<TipResult> results = new ArrayList<TipResult>();
		for (TipResult result : tipResults) {
			if (result.getGameId() == gameId) {
				results.add(result);
			}
		}
		return results;
	}
}
