/*
 * Tapping a saved search copies that historyList entry into the search box, then calls
 * startSearch. startSearch receives only the activity, so the query has to be in the box first.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.solritec.quanmin.activity.SearchActivity;

public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.editText.setText(activity.historyList.get(position));
        SearchActivity.startSearch(activity);
    }
}
