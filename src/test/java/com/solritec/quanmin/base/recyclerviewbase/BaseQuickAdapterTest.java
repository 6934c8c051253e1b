package com.solritec.quanmin.base.recyclerviewbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    static class Adapter extends BaseQuickAdapter<String, RecyclerView.ViewHolder> {
        Adapter(List<String> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        protected void convert(RecyclerView.ViewHolder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private RecyclerView.ViewHolder bind(Adapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void lastRowAsksForOneMorePageUntilTheRequestEnds() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        Adapter adapter = new Adapter(list);
        assertSame(list, adapter.q);
        int[] requests = {0};
        adapter.setOnLoadMoreListener((BaseQuickAdapter.d_2) () -> requests[0]++, null);

        bind(adapter, 0);
        bind(adapter, 1);
        bind(adapter, 1);
        assertEquals(1, requests[0]);

        adapter.b(Arrays.asList("c"));
        adapter.h();
        bind(adapter, 2);
        assertEquals(2, requests[0]);

        adapter.h();
        adapter.k(false);
        bind(adapter, 2);
        assertEquals(2, requests[0]);
    }

    @Test
    public void rowTapReachesTheShortNamedListener() {
        Adapter adapter = new Adapter(new ArrayList<>(Arrays.asList("a", "b")));
        int[] tapped = {-1};
        adapter.onItemClickListener = (BaseQuickAdapter.c) (a, view, position) -> tapped[0] = position;
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 800);
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }
}
