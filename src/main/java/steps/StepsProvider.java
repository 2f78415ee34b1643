package steps;

import java.util.List;

/**
 * Where the calorie report gets the user's steps from: refreshed before a report is built, then
 * asked for the steps of each day of a week.
 */
public interface StepsProvider {
    void refresh();

    // the steps of each day from startTime to endTime
    List<Float> getDaySteps(long startTime, long endTime);
}
