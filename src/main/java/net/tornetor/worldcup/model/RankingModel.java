/*
 * Immutable row of a tip group ranking; all three values are fixed at construction, as
 * TipManager.getRanking builds one from each member's JSON entry.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;

/**
 * One member of a tip group with the points of their tips.
 */
public class RankingModel implements Serializable {

	private final int id;
	private final String nickname;
	private final int points;

	public RankingModel(int id, String nickname, int points) {
		this.id = id;
		this.nickname = nickname;
		this.points = points;
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPoints() {
		return points;
	}
}
