// Stand-in for edu.tatar.ru (part of standin.SiteServer): builds its pages from the users' data, in the HTML the app's parsers read.
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Pages {
    static final String YEAR = "year";

    private Pages() {
    }

    static String logon(boolean refused) {
        return page("Вход", (refused ? "<p class=\"error\">Неправильный логин или пароль</p>" : "")
                + "<h2>Вход для сотрудников</h2><form method=\"post\" action=\"/logon\">"
                + "<input type=\"text\" name=\"main_login2\"><input type=\"password\" name=\"main_password2\">"
                + "<input type=\"submit\" value=\"Войти\"></form>");
    }

    static String logonDone() {
        return page("Вход", "<a href=\"/start/logon-process\">Продолжить</a>");
    }

    static String notFound() {
        return page("Страница не найдена", "<h1>Страница не найдена</h1>");
    }

    /** The root page: ".tableEx tr", the first row a header, then label and value cells. */
    static String cabinet(SiteServer.User user) {
        StringBuilder rows = new StringBuilder("<tr><th colspan=\"2\">Анкета</th></tr>");
        for (String[] row : user.profile) {
            rows.append(row(row));
        }
        return page("Личный кабинет", "<h1>Личный кабинет</h1><table class=\"tableEx\">" + rows + "</table>");
    }

    /**
     * A term's page: select#term, then the first table: a header row, a row per subject (subject,
     * one cell per mark, average, a blank cell, final mark) and the ИТОГ row with the mean average.
     */
    static String term(SiteServer.User user, String key) {
        Map<String, SiteServer.Subject> subjects = user.marks.getOrDefault(key, Map.of());
        int width = 1;
        for (SiteServer.Subject subject : subjects.values()) {
            width = Math.max(width, subject.marks.size());
        }
        StringBuilder table = new StringBuilder("<tr><th>Предмет</th><th colspan=\"" + width + "\">Оценки</th><th>Средняя оценка</th><th></th><th>Итоговая оценка</th></tr>");
        double sum = 0;
        int count = 0;
        for (Map.Entry<String, SiteServer.Subject> entry : subjects.entrySet()) {
            Double average = average(entry.getValue().marks);
            if (average != null) {
                sum += average;
                count++;
            }
            String[] cells = new String[width + 4];
            cells[0] = entry.getKey();
            for (int i = 0; i < width; i++) {
                cells[i + 1] = i < entry.getValue().marks.size() ? entry.getValue().marks.get(i) : "";
            }
            cells[width + 1] = format(average);
            cells[width + 2] = "";
            cells[width + 3] = entry.getValue().finalMark;
            table.append(row(cells));
        }
        if (!subjects.isEmpty()) {
            String[] cells = new String[width + 4];
            java.util.Arrays.fill(cells, "");
            cells[0] = "ИТОГ";
            cells[width + 1] = format(count == 0 ? null : sum / count);
            table.append(row(cells));
        }
        return page("Табель", select(user, key) + "<table class=\"table\">" + table + "</table>");
    }

    /** The year page: select#term, then a table of subject, its term marks and its year mark. */
    static String year(SiteServer.User user, String key) {
        StringBuilder table = new StringBuilder("<tr><th>Предмет</th>");
        for (String title : user.terms.values()) {
            table.append("<th>").append(escape(title)).append("</th>");
        }
        table.append("<th>Годовая оценка</th></tr>");
        for (Map.Entry<String, String[]> entry : user.yearMarks.entrySet()) {
            String[] marks = entry.getValue();
            String[] cells = new String[Math.max(user.terms.size(), marks.length - 1) + 2];
            java.util.Arrays.fill(cells, "");
            cells[0] = entry.getKey();
            System.arraycopy(marks, 0, cells, 1, marks.length - 1);
            cells[cells.length - 1] = marks[marks.length - 1];
            table.append(row(cells));
        }
        return page("Табель", select(user, key) + "<table class=\"table\">" + table + "</table>");
    }

    /** A day's page: ".main tbody tr", five cells a lesson: time, subject, homework, comment, marks. */
    static String day(SiteServer.User user, LocalDate day) {
        StringBuilder rows = new StringBuilder();
        for (String[] lesson : user.lessons.getOrDefault(day, List.of())) {
            rows.append(row(lesson));
        }
        return page("Дневник", "<h1>Дневник на " + day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "</h1>"
                + "<table class=\"main\"><thead><tr><th>Время</th><th>Предмет</th><th>Что задано</th><th>Комментарий</th><th>Оценка</th></tr></thead>"
                + "<tbody>" + rows + "</tbody></table>");
    }

    /** select#term: one option per term, then the year option (when there are terms); the chosen one is selected. */
    private static String select(SiteServer.User user, String chosen) {
        StringBuilder options = new StringBuilder();
        for (Map.Entry<String, String> term : user.terms.entrySet()) {
            options.append(option(term.getKey(), term.getValue(), chosen));
        }
        if (!user.terms.isEmpty()) {
            options.append(option(YEAR, "Год", chosen));
        }
        return "<form action=\"/user/diary/term\"><select id=\"term\" name=\"term\">" + options + "</select></form>";
    }

    private static String option(String value, String title, String chosen) {
        return "<option value=\"" + escape(value) + "\"" + (value.equals(chosen) ? " selected" : "") + ">" + escape(title) + "</option>";
    }

    private static Double average(List<String> marks) {
        int sum = 0;
        int count = 0;
        for (String mark : marks) {
            if (mark.matches("[1-5]")) {
                sum += Integer.parseInt(mark);
                count++;
            }
        }
        return count == 0 ? null : (double) sum / count;
    }

    private static String format(Double average) {
        return average == null ? "" : String.format(Locale.ROOT, "%.2f", average);
    }

    private static String row(String[] cells) {
        StringBuilder row = new StringBuilder("<tr>");
        for (String cell : cells) {
            row.append("<td>").append(escape(cell)).append("</td>");
        }
        return row.append("</tr>").toString();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
