/*
 * Kotlin Function0 run when clearing the search history is confirmed. It removes the saved history
 * string, empties the in-memory list and hides the history section.
 */
package app.listeners2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.solritec.quanmin.activity.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSearchHistoryAction implements Function0<Unit> {
    public final SearchActivity activity;

    public ClearSearchHistoryAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        SharedPreferences mySharePreferences = activity.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = mySharePreferences.edit();
        // In SharedPreferences, putting null for a key removes it, so later reads find no saved
        // history.
        edit.putString("SearchHistory", null);
        // commit() writes synchronously, so the stored entry is gone before the list and view are
        // changed.
        edit.commit();
        activity.historyList.clear();
        activity.ll_history.setVisibility(View.GONE);
        return null;
    }
}
