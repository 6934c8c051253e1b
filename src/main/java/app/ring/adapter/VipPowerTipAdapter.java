/*
 * Shows the tips from the vip_power_tips string array, pairing each label with a drawable looked
 * up by its row position. Rows are recycled through a ViewHolder kept as the view's tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package app.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritec.quanmin.R;

public class VipPowerTipAdapter extends BaseAdapter {

    public Context context;

    public String[] labels;

    public VipPowerTipAdapter(Context context) {
        this.context = context;
        // The labels are loaded once here, and their length is what getCount reports.
        labels = context.getResources().getStringArray(R.array.vip_power_tips);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_power_tip, null);
            holder.icon = view.findViewById(R.id.img_icon);
            holder.label = view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Icons are named by position: icon_vip_power_tip_0, icon_vip_power_tip_1, ...
        int resId = context.getResources().getIdentifier("icon_vip_power_tip_" + position, "drawable", context.getPackageName());
        holder.label.setText(labels[position]);
        // getIdentifier returns 0 when no drawable has that name, so a row past the last numbered
        // icon passes 0 to setImageResource.
        holder.icon.setImageResource(resId);
        return view;
    }

    /**
     * Holds one row's icon and label so that rebinding only sets the text and image.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
