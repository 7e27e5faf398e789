/*
 * Turns department entries into list rows. Each row shows the department name and its member
 * count. A new row view is inflated only when the list offers none to recycle. Its child views are
 * looked up once and kept in a ViewHolder stored as the view's tag, so reused rows skip the
 * lookups.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.DepartmentInfoBean;

public class InstitutionListAdapter extends AppBaseAdapter<DepartmentInfoBean.LowDepartmentListBean> {
    public InstitutionListAdapter(List<DepartmentInfoBean.LowDepartmentListBean> data, Context context) {
        super(context, data);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No recycled view is available, so inflate the row and cache its children in a holder
        // attached as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.institution_item, null);
            holder.institutionItemLay = convertView.findViewById(R.id.institution_item_lay);
            holder.rightLay = convertView.findViewById(R.id.right_lay);
            holder.imageView = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvChildCount = (TextView) convertView.findViewById(R.id.tv_child_count);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            // The row was recycled, and its tag holds the holder set when the view was first
            // created above.
            holder = (ViewHolder) convertView.getTag();
        }
        DepartmentInfoBean.LowDepartmentListBean data = getData(position);
        holder.tvName.setText(data.getDepartmentName());
        // The member count is an int, and concatenating it with "" turns it into text (5 becomes
        // "5"), so setText(CharSequence) is called rather than setText(int), which would treat the
        // number as a resource id.
        holder.tvChildCount.setText("" + data.getMemberNum());


        return convertView;
    }

    public class ViewHolder {
        View institutionItemLay;
        View rightLay;
        ImageView imageView;
        TextView tvName;
        TextView tvChildCount;

        TextView tvDescription;
    }

}
