/*
 * Supplies tab titles for TabLayoutMediator, taking the title for each tab position from a list
 * given at construction.
 */
package app.diary;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Objects;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List titles;

    public TabTitleConfigurator(List titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // position must be below titles.size(), and a null entry throws before the tab is changed.
        CharSequence title = (CharSequence)this.titles.get(position);
        Objects.requireNonNull(title);
        tab.setText(title);
    }
}
