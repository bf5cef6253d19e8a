/*
 * Immutable value holding one tip's game id, player name and both goal counts, all fixed at
 * construction; TipGroup filters these by game id.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;

/**
 * One member's tip for one game.
 */
public class TipResult implements Serializable {

	private final int gameId;
	private final String playerName;
	private final int homeGoals;
	private final int awayGoals;

	public TipResult(int gameId, String playerName, int homeGoals, int awayGoals) {
		this.gameId = gameId;
		this.playerName = playerName;
		this.homeGoals = homeGoals;
		this.awayGoals = awayGoals;
	}

	public int getGameId() {
		return gameId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getHomeGoals() {
		return homeGoals;
	}

	public int getAwayGoals() {
		return awayGoals;
	}
}
