/*
 * Styles the search screen's tabs as the selection changes. Each tab's custom view holds a title
 * text and an underline view, which switch between the selected and the normal text style and
 * between visible and gone.
 */
package app.listeners2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solritec.quanmin.R;
import com.solritec.quanmin.activity.SearchActivity;

public class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final SearchActivity activity;

    public SearchTabListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab must have a custom view that contains views with ids title and line, otherwise
        // these lookups lead to a NullPointerException.
        TextView title = tab.getCustomView().findViewById(R.id.title);
        View line = tab.getCustomView().findViewById(R.id.line);
        title.setTextAppearance(activity, R.style.TabLayoutTextStyle_Select);
        line.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView title = tab.getCustomView().findViewById(R.id.title);
        View line = tab.getCustomView().findViewById(R.id.line);
        title.setTextAppearance(activity, R.style.TabLayoutTextStyle);
        line.setVisibility(View.GONE);

    }

    /**
     * Reselecting a tab leaves its styling as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
