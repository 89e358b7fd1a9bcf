/*
 * Counts only the marks that parse as integers after trimming. From their sum and count it works
 * out how many added fives lift the average to the goal.
 */
package app.account;

import java.util.Collections;
import java.util.List;

/**
 * Tells which marks are still needed for the average of the numeric marks to reach a goal: the
 * fewest fives that do it.
 */
public class GradeFormatter {

    /**
     * The needed fives joined with ", ", as a short sentence when asSentence is true. null when
     * the goal is reached already or fives can't reach it.
     */
    public String formatGoalText(float goal, List<String> marks, boolean asSentence) {
        int sum = 0;
        int count = 0;
        for (String mark : marks) {
            try {
                sum += Integer.parseInt(mark.trim());
                count++;
            } catch (Exception ignored) {
            }
        }
        // sum / count >= goal, compared without dividing; a small margin absorbs float error.
        if (sum >= goal * count - 1e-4 || goal >= 5) {
            return null;
        }
        // Adding n fives needs (sum + 5n) / (count + n) >= goal, so n >= (goal·count − sum) / (5 −
        // goal), and a goal below 5 keeps the divisor positive. For goal 4.5 and one 4: (4.5 − 4)
        // / 0.5 = 1 five.
        int needed = (int) Math.ceil((goal * count - sum) / (5 - goal) - 1e-4);
        String fives = String.join(", ", Collections.nCopies(needed, "5"));
        return asSentence ? "Нужно получить: " + fives : fives;
    }
}
