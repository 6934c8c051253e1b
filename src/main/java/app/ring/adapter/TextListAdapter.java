/*
 * Adapts an ArrayList of strings for a list view, showing each string unchanged in the TextView of
 * the item_text_list layout. The list is read by reference on every call, so the caller's edits
 * appear the next time rows are counted or bound.
 */
package app.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solritec.quanmin.R;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {

    public ArrayList<String> items;

    public Context context;

    public TextListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView, which call items.get directly,
        // are only reached for positions below the size.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on each call; the passed-in view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.item_text_list, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(items.get(position));
        return view;
    }
}
