/*
 * Plain serializable game record whose ordering puts unplayed games ahead of played ones and,
 * within each part, orders by kick-off time parsed from the date text. Team names default to empty
 * and groupId to -1, so a game built without them still has non-null names.
 */
package net.tornetor.worldcup.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * One game. Group games carry their group's id; knock-out games keep -1 and name their round in
 * getGroupName().
 */
public class Game implements Serializable, Comparable<Game> {

	private int id;
	private String date;
	private int homeTeamId;
	private int awayTeamId;
	private String homeTeamName = "";
	private String awayTeamName = "";
	private int homeGoals;
	private int awayGoals;
	private int groupId = -1;
	private String groupName;
	private int stadiumId;
	private boolean played;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** Kick-off as "yyyy-MM-dd HH:mm Z". */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getHomeTeamId() {
		return homeTeamId;
	}

	public void setHomeTeamId(int homeTeamId) {
		this.homeTeamId = homeTeamId;
	}

	public int getAwayTeamId() {
		return awayTeamId;
	}

	public void setAwayTeamId(int awayTeamId) {
		this.awayTeamId = awayTeamId;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public int getHomeGoals() {
		return homeGoals;
	}

	public void setHomeGoals(int homeGoals) {
		this.homeGoals = homeGoals;
	}

	public int getAwayGoals() {
		return awayGoals;
	}

	public void setAwayGoals(int awayGoals) {
		this.awayGoals = awayGoals;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/** The round of a knock-out game, such as LAST_SIXTEEN. */
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getStadiumId() {
		return stadiumId;
	}

	public void setStadiumId(int stadiumId) {
		this.stadiumId = stadiumId;
	}

	public boolean hasResult() {
		return played;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	/** Kick-off in milliseconds; a time that does not parse sorts last. */
	private long kickOff() {
		try {
			// A new formatter is built on each call, using the default locale and the numeric zone
			// offset at the end of the text.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm ZZZ").parse(date).getTime();
		} catch (ParseException e) {
			// Long.MAX_VALUE makes an unreadable date compare after every readable one, and two
			// unreadable dates compare equal.
			return Long.MAX_VALUE;
		}
	}

	/**
	 * Games still to be played come first, then the played ones; each by kick-off.
	 */
	@Override
	public int compareTo(Game other) {
		// Example: an unplayed game against a played one returns -1, so the unplayed one sorts
		// first whatever their kick-offs.
		if (played != other.played) {
			return played ? 1 : -1;
		}
		// Long.compare avoids the overflow that subtracting two millisecond values could give when
		// one is MAX_VALUE.
		return Long.compare(kickOff(), other.kickOff());
	}
}
