package com.solritec.quanmin.base.recyclerviewbase;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T: a subclass creates the holders and fills them in
 * convert. Row taps go to onItemClickListener, taps on child views registered with
 * addOnClickListener to onItemChildClickListener. Load more: binding the last row asks the
 * load-more listener for the next page while loading is enabled and no request is running;
 * loadMoreComplete ends the request. No footer row is drawn, so positions equal list indexes.
 * The listener types b, c and d_2 are other names of the listeners.
 */
public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    /** The shown items. */
    public List<T> data;
    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;
    public RequestLoadMoreListener loadMoreListener;
    /** Load more is switched on: canLoadMore and loadMoreEnabled are one flag under two names. */
    public boolean canLoadMore;
    public boolean loadMoreEnabled;
    /** A load-more request is running. */
    public boolean loading;
    /** Another page may follow. */
    public boolean nextLoadEnabled = true;
    public LoadMoreView loadMoreView = new LoadMoreView();

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface c extends OnItemClickListener {
        void a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            a(adapter, view, position);
        }
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface b extends OnItemChildClickListener {
        boolean a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            return a(adapter, view, position);
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnLoadMoreListener extends RequestLoadMoreListener {
        void onLoadMore();

        @Override
        default void onLoadMoreRequested() {
            onLoadMore();
        }
    }

    public interface d_2 extends RequestLoadMoreListener {
        void a();

        @Override
        default void onLoadMoreRequested() {
            a();
        }
    }

    /** State of the (undrawn) load-more row; status 4 is "no more data". */
    public static class LoadMoreView {
        public boolean loadMoreEndGone;
        public int loadMoreStatus = 1;
    }

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K holder, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, pos);
            }
        });
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreListener != null && loadMoreEnabled && nextLoadEnabled && !loading) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** Sends taps on the holder's child view viewId to onItemChildClickListener. */
    public void addOnClickListener(K holder, int viewId) {
        holder.itemView.findViewById(viewId).setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemChildClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemChildClickListener.onItemChildClick(this, v, pos);
            }
        });
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        canLoadMore = loadMoreEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        setEnableLoadMore(enable);
    }

    /** The request ended; the next bind of the last row may ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** Load-more rows drawn below the data: none. */
    public int getLoadMoreViewCount() {
        return 0;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }
}
