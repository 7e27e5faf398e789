package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create and bind holders in
 * inCreateViewHolder and inBindViewHolder; a bind with payloads goes to the three-argument
 * inBindViewHolder, which by default changes nothing.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Empty until setNewData.
     */
    protected List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        return mData == null || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        inBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            inBindViewHolder(holder, position);
        } else {
            inBindViewHolder(holder, position, payloads);
        }
    }

    public abstract VH inCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void inBindViewHolder(VH holder, int position);

    protected void inBindViewHolder(VH holder, int position, List<Object> payloads) {
    }

    /**
     * Called by the screen when it is destroyed; subclasses let go of what they hold.
     */
    public void onDestroy() {
    }
}
