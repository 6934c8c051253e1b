/*
 * Tapping a suggested word copies hotWords[position] into the search box and runs the search.
 * position indexes hotWords directly, so the rows must be in the same order as that array.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.solritec.quanmin.activity.SearchActivity;

public class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.editText.setText(activity.hotWords[position]);
        SearchActivity.startSearch(activity);
    }
}
