package lib.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list: each row is inflated from one layout and filled by {@link #convert}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> datas;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        convert(view, getItem(position));
        return view;
    }

    /** Fills the row view with the item. */
    public abstract void convert(View view, T item);
}
