package jiguang.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build each row in createView.
 */
public abstract class AppBaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; it may be null. Screens read and change it directly.
     */
    public List<T> list;

    public AppBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Shows data in place of the current items.
     */
    public void bindData(List<T> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        bindData(data);
    }

    public List<T> getData() {
        return list;
    }

    public T getData(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public abstract View createView(int position, View convertView, ViewGroup parent);
}
