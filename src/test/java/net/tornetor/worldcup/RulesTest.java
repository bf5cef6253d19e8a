/*
 * Plain JUnit checks, with no Android runner, of StandingComparator, of the places Group.setTeams
 * assigns, and of the natural ordering of Game.
 */
package net.tornetor.worldcup;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Team;
import net.tornetor.worldcup.util.StandingComparator;

import org.junit.Test;

public class RulesTest {

	static Team team(int id, int points, int goalsFor, int goalsAgainst) {
		Team team = new Team("T" + id);
		team.setId(id);
		team.setPoints(points);
		team.setGoalsFor(goalsFor);
		team.setGoalsAgainst(goalsAgainst);
		return team;
	}

	static Game game(String time, boolean played) {
		Game game = new Game();
		game.setDate(time);
		game.setPlayed(played);
		return game;
	}

	@Test
	public void standingGoesByPointsThenDifferenceThenGoalsThenOrder() {
		// Worked order: T1 has the best difference (+9) but only 3 points, so it is last. Among
		// the 4-point teams T2 has difference +1 against +2 for the others, so it comes next to
		// last. T3 has +2 from 3 goals against 4 for T4 and T5, so it falls below them. T4 and T5
		// are fully tied, and the lower id, 4, comes first.
		Team fewerPoints = team(1, 3, 9, 0);
		Team worseDifference = team(2, 4, 5, 4);
		Team fewerGoals = team(3, 4, 3, 1);
		Team laterOrder = team(5, 4, 4, 2);
		Team first = team(4, 4, 4, 2);
		List<Team> teams = new ArrayList<>(Arrays.asList(fewerPoints, worseDifference, fewerGoals, laterOrder, first));
		Collections.sort(teams, new StandingComparator());
		assertEquals(Arrays.asList(first, laterOrder, fewerGoals, worseDifference, fewerPoints), teams);
	}

	@Test
	public void placeIsTheStandingInTheGroupWhateverTheListOrder() {
		Group group = new Group("A");
		Team third = team(1, 1, 2, 2);
		Team first = team(2, 6, 4, 0);
		Team second = team(3, 3, 1, 1);
		// The list is handed over out of order, yet places follow points: 6, then 3, then 1.
		group.setTeams(new ArrayList<>(Arrays.asList(third, first, second)));
		assertEquals(1, first.getPlace());
		assertEquals(2, second.getPlace());
		assertEquals(3, third.getPlace());
	}

	@Test
	public void gamesToPlayComeFirstEachByKickOffAcrossZones() {
		// Unplayed games come first even though the played one has the earliest date. 16:00 -0300
		// is 19:00 UTC, later than 18:00 +0000, so the game that reads later in UTC time comes
		// second.
		Game played = game("2014-06-12 17:00 -0300", true);
		Game later = game("2099-06-17 16:00 -0300", false);
		Game sooner = game("2099-06-17 18:00 +0000", false);
		List<Game> games = new ArrayList<>(Arrays.asList(played, later, sooner));
		Collections.sort(games);
		assertEquals(Arrays.asList(sooner, later, played), games);
	}
}
