/*
 * Handles the keyboard's send action or an Enter key in the search box. A blank query shows a
 * toast. Otherwise it starts the search, and if the query is new it puts it at the front of a
 * history of at most four. The history is saved as one comma-joined preferences string and the
 * history adapter is refreshed. A repeated query still runs the search but leaves the history
 * order unchanged.
 */
package app.listeners2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solritec.quanmin.activity.SearchActivity;

import java.util.ArrayList;

import app.utils.ToastUtils;

public class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so this means the send action, or a non-null event whose key
        // is Enter. For plain IME actions the event is null.
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String content = activity.editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(activity, "请输入搜索内容");
            } else {
                SearchActivity.startSearch(activity);
                // History keeps the raw text, spaces included. Only the trimmed copy decided
                // whether the box was empty.
                String query = activity.editText.getText().toString();

                StringBuilder string = new StringBuilder();
                boolean exist = false;
                if (activity.historyList == null) {
                    activity.historyList = new ArrayList<>();
                } else {
                    // Matching uses exact equality, so a query that differs in case or spacing
                    // counts as new.
                    for (int i = 0; i < activity.historyList.size(); i++) {
                        if (activity.historyList.get(i).equals(query)) {
                            exist = true;
                        }
                    }
                }
                if (exist == false) {
                    activity.historyList.add(0, query);
                    // This keeps the cap at four. After inserting at index 0, a full list holds
                    // five items and the one at index 4 is dropped. For example, [d,c,b,a] plus e
                    // gives [e,d,c,b].
                    if (activity.historyList.size() > 4) {
                        activity.historyList.remove(4);
                    }
                    for (int i = 0; i < activity.historyList.size(); i++) {
                        // A comma goes before every item except the first, so [e,d,c] becomes
                        // "e,d,c".
                        if (!TextUtils.isEmpty(string.toString())) {
                            string.append(",");
                        }
                        string.append(activity.historyList.get(i));
                    }
                    String SearchHistory = string.toString();
                    // 存储历史记录
                    SharedPreferences mySharePreferences = activity.getSharedPreferences(
                            "JUZHEN_WALLPAPER_NEW_DATA", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = mySharePreferences.edit();
                    edit.putString("SearchHistory", SearchHistory);
                    edit.commit();

                    // The adapter is given the same list object, so later changes to historyList
                    // are shared with it.
                    activity.historyAdapter.items = activity.historyList;
                    activity.historyAdapter.notifyDataSetChanged();
                }
            }
            // Returns true whenever the action matched, even for a blank query, so the keyboard's
            // default handling does not run.
            return true;
        }
        return false;
    }
}
