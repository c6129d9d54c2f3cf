// Replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here): one item layout, a data list, convert(), item/child clicks, load-more.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows are inflated from the layout given to the constructor and bound by {@link #convert}.
 * Holders are plain {@link BaseViewHolder}s (every K in the app is BaseViewHolder).
 * Load-more has no footer: binding the last row asks the listener for the next page, once at a
 * time, until {@link #loadMoreEnd}; {@link #setNewData} starts paging again.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadEnd;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = new ArrayList<>();
    }

    protected abstract void convert(K helper, T item);

    /** The list is kept by reference; null becomes an empty list. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Always a plain BaseViewHolder. The library instead builds the adapter's K subclass by
        // reflection, so with this stub only K = BaseViewHolder works.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        // The row listener is set only when there is one, so rows stay unclickable otherwise
        // (a touch listener on the RecyclerView itself then still sees every event).
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, data.get(position));
        if (loadMoreListener != null && !loading && !loadEnd && position == data.size() - 1) {
            loading = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** Binding the last row asks the listener for the next page (posted to the recyclerView). */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /** This page loaded; more may follow. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The last page was loaded: no more requests until setNewData. No footer, so gone changes nothing. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnd = true;
    }

    /** The page failed to load: the next bind of the last row asks again. */
    public void loadMoreFail() {
        loading = false;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
