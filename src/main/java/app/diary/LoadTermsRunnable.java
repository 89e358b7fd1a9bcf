/*
 * Runs on a worker thread to fetch the diary's term page. It turns the page's term selector into
 * two matching lists, display titles and term values, plus the index of the term to open. Each
 * failure case posts a runnable that hides the tabs and pager and shows the empty view: no
 * response, no element with id "term", or no options in it. On success it posts ApplyTermsRunnable
 * with the lists. A response of exactly "mock" skips parsing and uses the fixed lists from
 * SchoolData. Exceptions are only logged, so the UI stays unchanged.
 */
package app.diary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalritor.ddnivnika.table.TableFragment;

import app.account.SchoolData;
import app.account.WebClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LoadTermsRunnable implements Runnable {
    public final TableFragment fragment;
    public final TabLayout tabLayout;
    public final RelativeLayout emptyView;
    public final Bundle savedState;

    public LoadTermsRunnable(TableFragment fragment, TabLayout tabLayout, RelativeLayout emptyView, Bundle savedState) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.emptyView = emptyView;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        String response;
        Runnable runnable;
        final TableFragment fragment = this.fragment;
        final TabLayout tabLayout = this.tabLayout;
        final RelativeLayout emptyView = this.emptyView;
        final Bundle savedState = this.savedState;
        WebClient client = new WebClient(fragment.getContext());
        try {
            response = client.fetchPage("https://edu.tatar.ru/user/diary/term", true);
            Activity activity;
            if (response == null || response.isEmpty()) {
                activity = fragment.requireActivity();
                runnable = new ShowNoResponseRunnable(fragment, tabLayout, emptyView);
                activity.runOnUiThread(runnable);
                return;
            }
            // parts holds the option texts used as tab titles, and terms holds the option values
            // later passed to each page. Both get one entry per option, so index i in one matches
            // index i in the other.
            List<String> terms;
            List parts;
            // n keeps the index of the selected option. It stays 0 for the mock lists.
            int n = 0;
            // a "mock" response uses the built-in term list
            if (response.equals("mock")) {
                parts = SchoolData.periodTitles;
                terms = SchoolData.periodKeys;
            } else {
                parts = new ArrayList();
                List<String> list2 = new ArrayList<String>();
                Document document = Jsoup.parse(response);
                Objects.requireNonNull(document);
                Element element = document.getElementById("term");
                if (element == null) {
                    activity = fragment.requireActivity();
                    runnable = new ShowNoTermRunnable(fragment, tabLayout, emptyView);
                    activity.runOnUiThread(runnable);
                    return;
                }
                ArrayList<Element> elements2 = element.select("option");
                if (elements2.size() < 1) {
                    activity = fragment.requireActivity();
                    runnable = new ShowNoOptionsRunnable(fragment, tabLayout, emptyView);
                    activity.runOnUiThread(runnable);
                    return;
                }
                int selectedIndex = 0;
                for (int i = 0; i < elements2.size(); ++i) {
                    boolean contains;
                    parts.add(elements2.get(i).text());
                    list2.add(elements2.get(i).attr("value"));
                    // The check looks for the text "selected" anywhere in the option's markup, and
                    // a later match overwrites an earlier one. With options A, B (selected), C,
                    // the index becomes 1.
                    contains = elements2.get(i).outerHtml().contains("selected");
                    if (contains) {
                        selectedIndex = i;
                    }
                }
                n = selectedIndex;
                terms = list2;
            }
            int selectedIndex;
            // A saved state restores the tab the user last had. getInt gives 0 if the key is
            // absent.
            if (savedState != null) {
                selectedIndex = savedState.getInt("selectedTerm");
            } else {
                selectedIndex = n;
            }
            fragment.requireActivity().runOnUiThread(new ApplyTermsRunnable(fragment, terms, selectedIndex, tabLayout, parts));
        }
        catch (Exception ex) {
            Log.e((String)"ETDTableFragment", (String)ex.toString());
        }
    }
}
