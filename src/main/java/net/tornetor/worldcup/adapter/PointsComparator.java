/*
 * Orders rankings by points, highest first, by returning second minus first. For 10 and 7 points
 * this gives 7 - 10 = -3, so 10 sorts first.
 */
package net.tornetor.worldcup.adapter;

import java.util.Comparator;

import net.tornetor.worldcup.model.RankingModel;

class PointsComparator implements Comparator<RankingModel> {
    public int comparePoints( final RankingModel first,
                             final RankingModel second) {
        return second.getPoints() - first.getPoints();
    }

    @Override
    public int compare(RankingModel first, RankingModel second) {
        return comparePoints(first, second);
    }
}
