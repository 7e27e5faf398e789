/*
 * RecyclerView adapter for a class list in which an entry whose groupId is "ADD_CLASS" acts as an
 * add button. That entry gets view type 0 and the add_class layout; every other entry gets type 1
 * and published_class. Clicks reach the host through two optional listeners set after
 * construction. The icon reports a close on regular entries, and the root view reports an item
 * click only on the add entry. The list passed to the constructor is kept by reference, and
 * getData returns that same list.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.OrganizationInfoBean;

/**
 * 已发布班级列表
 */
public class PublishedNoticeAdapter extends RecyclerView.Adapter<PublishedNoticeAdapter.ViewHolder> {

    private final Context context;
    private OnItemClickedListener onItemClickedListener;
    private OnItemCloseClickedListener onItemCloseClickedListener;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<OrganizationInfoBean.OrganizationInfo> classBeans;

    public List<OrganizationInfoBean.OrganizationInfo> getData() {
        return classBeans;
    }

    public PublishedNoticeAdapter(Context context, List<OrganizationInfoBean.OrganizationInfo> data) {
        this.context = context;
        this.classBeans = data;
    }

    @Override
    public int getItemCount() {
        if (classBeans==null){
            return 0;
        }
        return classBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Putting the constant first means a null groupId compares false and falls to type 1.
        if ("ADD_CLASS".equals(classBeans.get(position).groupId)){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrganizationInfoBean.OrganizationInfo classBean=classBeans.get(position);
        holder.name.setText(classBean.groupName);
        // The close icon is hidden for entries whose type is "school" and shown for all others.
        holder.icon.setVisibility(TextUtils.equals(classBean.type,"school")?View.GONE:View.VISIBLE);

        // The lambda captures the position given at bind time and reports that index until the row
        // is bound again.
        holder.icon.setOnClickListener(view -> {
            // On the add entry, a click on the icon does nothing.
            if ("ADD_CLASS".equals(classBean.groupId)){
                return;
            }

            if (onItemCloseClickedListener!=null){
                onItemCloseClickedListener.onCloseClickedListener(view,position);
            }
        });

        // Only holders of view type 0 get a root click listener. RecyclerView recycles holders per
        // view type, so regular rows never reuse this listener.
        if ("ADD_CLASS".equals(classBean.groupId)){
            holder.root_view.setOnClickListener(view -> {
                if (onItemClickedListener!=null){
                    onItemClickedListener.onItemClickedListener(view,position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view=null;
        // i is the view type returned by getItemViewType, which picks the layout.
        if (i==0){
            view= LayoutInflater.from(context).inflate(R.layout.add_class,viewGroup,false);
        }else {
            view= LayoutInflater.from(context).inflate(R.layout.published_class,viewGroup,false);
        }
        return new ViewHolder(view);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        View root_view;
        public ViewHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.icon);
            name=itemView.findViewById(R.id.name);
            root_view=itemView.findViewById(R.id.root_view);
        }
    }

    public interface OnItemClickedListener{
        void onItemClickedListener(View view,int posi);
    }

    public void setOnItemCloseClickedListener(OnItemCloseClickedListener onItemCloseClickedListener) {
        this.onItemCloseClickedListener = onItemCloseClickedListener;
    }

    public interface OnItemCloseClickedListener{
        void onCloseClickedListener(View view,int posi);
    }
}
