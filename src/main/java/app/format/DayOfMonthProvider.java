/*
 * Holds a shared DayOfMonthFormatter as DEFAULT and declares no methods of its own.
 */
package app.format;

public interface DayOfMonthProvider {

    DayOfMonthProvider DEFAULT = new DayOfMonthFormatter();
}
