/*
 * Adapts a list of MenuItem for an AdapterView. Each row shows the item's title and uses its resId
 * as the icon background. A null list counts as empty, and an item's id is its type rather than
 * its position. Row views are recycled through a tag-held Viewholder, so the child lookups run
 * once per inflated view.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.baselib.model.MenuItem;

import java.util.List;

import jiguang.chat.R;

public class NoitceTypeAdapter  extends android.widget.BaseAdapter{
    /**
     * Held by reference and may be null, which getCount reports as zero rows.
     */
    private List<MenuItem> menus;
    private final Context context;

    public NoitceTypeAdapter(Context context, List<MenuItem> menus) {
        this.menus = menus;
        this.context=context;

    }

    @Override
    public int getCount() {
        if (menus == null) {
            return 0;
        }
        return menus.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from type, so two items with type 4 both report id 4 even at different
        // positions.
        return menus.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (convertView == null) {
            viewholder = new Viewholder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the view, which the AdapterView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_menu_item, parent, false);
            viewholder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewholder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewholder);
        } else {
            // The tag was set when this view was inflated in the branch above.
            viewholder = (Viewholder) convertView.getTag();
        }
        MenuItem item = getItem(position);
        viewholder.name.setText(item.title);
        viewholder.icon.setBackgroundResource(item.resId);
        return convertView;
    }

    /**
     * Caches the two child views of one row, so a recycled row skips findViewById.
     */
    class Viewholder{
        ImageView icon;
        TextView name;
    }
}
