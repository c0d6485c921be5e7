// Stand-in for com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager (GroupedRecyclerViewAdapter, not on Maven Central).
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

/**
 * Grid for a {@link GroupedRecyclerViewAdapter}: header and footer rows take the full width,
 * each child takes one span.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == GroupedRecyclerViewAdapter.TYPE_HEADER || type == GroupedRecyclerViewAdapter.TYPE_FOOTER) {
                    return spanCount;
                }
                return 1;
            }
        });
    }
}
