package app.listeners2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.solritec.quanmin.activity.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm action for the clear-history dialog. It wipes the stored history and hides its panel.
 */
public final class ClearSearchHistoryAction implements Function0<Unit> {
    public final SearchActivity activity;

    public ClearSearchHistoryAction(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        SearchActivity _this = this.activity;
        SharedPreferences mySharePreferences = _this.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = mySharePreferences.edit();
        // A null value removes the key, so the next read gets the default.
        edit.putString("SearchHistory", null);
        edit.commit();
        _this.historyList.clear();
        _this.ll_history.setVisibility(View.GONE);
        return null;
    }
}
