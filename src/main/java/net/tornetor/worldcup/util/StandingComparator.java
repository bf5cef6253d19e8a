/*
 * Orders teams for a standings table, best first: more points, then better goal difference, then
 * more goals scored, then lower order value.
 */
package net.tornetor.worldcup.util;

import java.util.Comparator;

import net.tornetor.worldcup.model.Team;

public class StandingComparator implements Comparator {

    public int compareTeams(Team o1, Team o2) {
        // Subtracting o1 from o2 puts the larger value first, e.g. 7 points against 4 gives -3, so
        // o1 sorts ahead.
        int result = o2.getPoints() - o1.getPoints();
        if (result == 0) {
            result = (o2.getGoalsFor() - o2.getGoalsAgainst())
                    - (o1.getGoalsFor() - o1.getGoalsAgainst());
        } else {
            return result;
        }
        if (result == 0) {
            if (o2.getGoalsFor() == o1.getGoalsFor()) {
                result = o1.getOrder()
                        - o2.getOrder();
            } else {
                result = o2.getGoalsFor() - o1.getGoalsFor();
            }
        }
        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTeams((Team) o1, (Team) o2);
    }

}
