/*
 * Displays class groups as conversation-style rows and filters them by class name. Two list
 * references drive it: list is what getCount and getView show, and originalData is the full set
 * that the filter searches and that pinned groups are added to. They start as the same object; a
 * filter pass points list at a new result list, and an empty query points it back at originalData.
 * Pinned groups are prepended by beenPlacedAtTopList or the two-argument setNewData, and both
 * change the lists in place.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.ClassListBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.view.SwipeLayoutConv;

/**
 * 群组
 */
public class GroupChatAdapter extends android.widget.BaseAdapter implements Filterable
{
    private List<ClassListBean.ClassBean> list;
    /**
     * The full, unfiltered set; after the constructor or the two-argument setNewData it is the
     * same object as list.
     */
    private List<ClassListBean.ClassBean> originalData = new ArrayList<>();
    private List<ClassListBean.ClassBean> beenPlacedAtTopList;  // 置顶的列表
    private final Context context;
    private String TAG = this.getClass().getSimpleName();

    public GroupChatAdapter(Context context, List<ClassListBean.ClassBean> list)
    {
        super();
        this.context = context;
        this.list = list;
        this.originalData = list;
    }

    // 把置顶列表加到列表头部
    public void beenPlacedAtTopList(List<ClassListBean.ClassBean> beenPlacedAtTopList) {
        this.beenPlacedAtTopList = beenPlacedAtTopList;
        if (this.beenPlacedAtTopList != null) {
            // When list and originalData are the same object, one insertion into originalData
            // updates both; only after filtering do they differ, and then the pinned items also go
            // into the filtered view.
            if (list != originalData) {
                list.addAll(0, this.beenPlacedAtTopList);
            }
            // Pinned items are inserted again on each call, so calling this twice with the same
            // groups lists them twice.
            originalData.addAll(0, this.beenPlacedAtTopList);
        }
    }

    @Override
    public int getCount()
    {
        if (list == null)
        {
            return 0;
        }
        return list.size();
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                // Matching is a case-sensitive substring test of the whole query against each
                // class name, so "2" matches "Class 2" but "class" does not; every class name must
                // be non-null.
                String key = constraint.toString();
                List<ClassListBean.ClassBean> filteredClasses = new ArrayList<>();
                if (TextUtils.isEmpty(key))
                {
                    // An empty query hands back originalData itself rather than a copy, so
                    // publishing it makes list an alias of the full set again.
                    filteredClasses = originalData;
                }
                else
                {
                    for (ClassListBean.ClassBean item : originalData)
                    {
                        String itemClassName = item.getClassName();
                        if (itemClassName.contains(key))
                        {
                            filteredClasses.add(item);
                        }
                    }
                }
                results.values = filteredClasses;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Android runs publishResults on the main thread, so list is swapped and views are
                // notified there.
                setNewData((List<ClassListBean.ClassBean>) results.values);
            }
        };
    }

    @Override
    public Object getItem(int position)
    {
        // No item or id comes from these methods; the bean for a position is read from getList()
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public List<ClassListBean.ClassBean> getList()
    {
        return list;
    }

    public List<ClassListBean.ClassBean> getOriginalData()
    {
        return originalData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conv_list, parent, false);
            holder.header = (ImageView) convertView.findViewById(R.id.msg_item_head_icon);
            holder.title = (TextView) convertView.findViewById(R.id.conv_item_name);
            holder.unReadNum = (TextView) convertView.findViewById(R.id.new_msg_number);
            holder.date = (TextView) convertView.findViewById(R.id.msg_item_date);
            holder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
            holder.swipeLayout = (SwipeLayoutConv) convertView.findViewById(R.id.swp_layout);
            holder.class_mark = (TextView) convertView.findViewById(R.id.class_group_mark);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads from list, so the position refers to the current filtered view.
        ClassListBean.ClassBean item = list.get(position);
        // Groups flagged as hidden from the normal list get the conversation-list background and
        // all others get white; both branches set it because rows are recycled.
        if (item.isHideInNormalList())
        {
            holder.swipeLayout.setBackgroundColor(convertView.getResources().getColor(R.color.conv_list_background));
        }
        else
        {
            holder.swipeLayout.setBackgroundColor(convertView.getResources().getColor(R.color.white));
        }
        // Swiping is turned off on every group row.
        holder.swipeLayout.setSwipeEnabled(false);
        Glide.with(context)
                .load(ImageUtils.getImageUrl(item.getGroupHead()))
                .apply(GlideUtils.getRequestOptions(R.drawable.grouphead_defaultbg, R.drawable.grouphead_defaultbg, 300))
                .into(holder.header);

        holder.title.setText(item.getClassName());
        // The class marker is shown on every row.
        holder.class_mark.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder
    {
        ImageView header;
        TextView title;
        TextView date;
        TextView content;
        TextView unReadNum;
        TextView class_mark;
        SwipeLayoutConv swipeLayout;
    }

    /**
     * Swaps only the displayed list and leaves originalData as it was, which is how filter results
     * are shown without losing the full set.
     */
    public void setNewData(List<ClassListBean.ClassBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Points both references at the given data, then prepends the pinned groups into that same
     * list object, which is the caller's own list, so they appear once in both views.
     */
    public void setNewData(List<ClassListBean.ClassBean> data, List<ClassListBean.ClassBean> beenPlacedAtTopList) {
        this.list = data;
        this.originalData = list;
        this.beenPlacedAtTopList = beenPlacedAtTopList;
        if (this.beenPlacedAtTopList != null) {
            list.addAll(0, this.beenPlacedAtTopList);
            this.originalData = list;
        }
        notifyDataSetChanged();
    }
}
