// Stand-in for indexablerv's IndexableAdapter: sorts the items by the
// pinyin of their index text (Android's ICU Han-Latin transliterator), groups them under A-Z / #
// title rows, and binds title and content rows through the subclass.
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private static Transliterator toLatin;
    private final List<String> titles = new ArrayList<>();   // per row: the group letter, or null for an item
    private final List<T> items = new ArrayList<>();
    private final List<Integer> originals = new ArrayList<>();
    private OnItemContentClickListener<T> clickListener;
    private OnItemContentLongClickListener<T> longClickListener;

    final RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public int getItemViewType(int position) {
            return titles.get(position) != null ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) return onCreateTitleViewHolder(parent);
            final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos >= 0) clickListener.onItemClick(v, originals.get(pos), pos, items.get(pos));
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                return longClickListener != null && pos >= 0
                        && longClickListener.onItemLongClick(v, originals.get(pos), pos, items.get(pos));
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (titles.get(position) != null) onBindTitleViewHolder(holder, titles.get(position));
            else onBindContentViewHolder(holder, items.get(position));
        }
    };

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Shows these items, indexed; click positions report each item's index in this list. */
    public void setDatas(List<T> datas) {
        List<Object[]> sorted = new ArrayList<>();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            T item = datas.get(i);
            String pinyin = pinyin(item.getFieldIndexBy());
            item.setFieldPinyinIndexBy(pinyin);
            String letter = pinyin.isEmpty() || pinyin.charAt(0) < 'A' || pinyin.charAt(0) > 'Z' ? "#" : pinyin.substring(0, 1);
            sorted.add(new Object[]{letter.equals("#") ? "{" + pinyin : pinyin, letter, i});
        }
        Collections.sort(sorted, (x, y) -> ((String) x[0]).compareTo((String) y[0]));
        titles.clear();
        items.clear();
        originals.clear();
        String group = null;
        for (Object[] row : sorted) {
            if (!row[1].equals(group)) {
                group = (String) row[1];
                titles.add(group);
                items.add(null);
                originals.add(-1);
            }
            titles.add(null);
            items.add(datas.get((Integer) row[2]));
            originals.add((Integer) row[2]);
        }
        rows.notifyDataSetChanged();
    }

    private static String pinyin(String text) {
        if (text == null) return "";
        // android.icu.text.Transliterator only exists from API level 24, so unlike the library
        // this stub cannot run on older Android.
        if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return toLatin.transliterate(text.trim()).toUpperCase(Locale.ROOT);
    }

    /** The letters of the groups, with the row each starts at. */
    List<String> letters() {
        List<String> letters = new ArrayList<>();
        for (String title : titles) if (title != null) letters.add(title);
        return letters;
    }

    int rowOf(String letter) {
        return titles.indexOf(letter);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        clickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener) {
        longClickListener = listener;
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemContentLongClickListener<T> {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
