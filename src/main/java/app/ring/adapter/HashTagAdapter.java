/*
 * Adapts a String array for a list view, showing each entry with a leading "#" in the
 * item_hash_tag layout. The row count comes from the array length, and each row is inflated afresh
 * on every getView call.
 */
package app.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solritec.quanmin.R;

public class HashTagAdapter extends BaseAdapter {

    public String[] tags;

    public Context context;

    public HashTagAdapter(Context context, String[] tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list. getItem and getView index tags directly, so they rely
        // on the count keeping positions in range.
        return tags == null ? 0 : tags.length;
    }

    @Override
    public Object getItem(int position) {
        return tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.item_hash_tag, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        // A tag "music" displays as "#music"; a null entry shows "#null" through
        // StringBuilder.append.
        tvText.setText(new StringBuilder("#").append(tags[position]).toString());
        return view;
    }
}
