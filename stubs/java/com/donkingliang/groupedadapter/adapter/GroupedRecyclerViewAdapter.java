// Stand-in for com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter (GroupedRecyclerViewAdapter, not on Maven Central).
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over groups. Each group becomes rows in this order: its header (when hasHeader), its
 * children, its footer (when hasFooter). The group shapes are taken anew on every getItemCount;
 * the last shapes taken tell notifyChildrenRemoved how many children a group had.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Lays groups out as one flat row list, each group giving its header when hasHeader, then its
     * children, then its footer when hasFooter. getItemCount rebuilds the cached group shapes from
     * the abstract callbacks, and getItemViewType, binding and clicks resolve positions against
     * that cache through locate. For example, group 0 with a header, two children and a footer
     * takes rows 0 to 3, so row 5 in a group 1 with a header is child 0. notifyChildrenRemoved
     * reads the removed range from the cached shapes before refreshing them, while
     * notifyChildrenInserted refreshes first. Click handlers locate the holder's layout position
     * at click time, and a position past the last row throws IndexOutOfBoundsException.
     */
    public static final int TYPE_HEADER = 0x00000111;
    public static final int TYPE_FOOTER = 0x00000222;
    public static final int TYPE_CHILD = 0x00000333;

    protected Context mContext;

    private final List<GroupStructure> mStructures = new ArrayList<>();
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.mOnChildClickListener = listener;
    }

    /**
     * Refreshes every row.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Announces that the group's children (as getChildrenCount now reports them) were inserted.
     */
    public void notifyChildrenInserted(int groupPosition) {
        readStructures();
        GroupStructure structure = mStructures.get(groupPosition);
        if (structure.childrenCount > 0) {
            int start = groupStart(groupPosition) + (structure.hasHeader ? 1 : 0);
            notifyItemRangeInserted(start, structure.childrenCount);
        }
    }

    /**
     * Announces that all children the group had at the last count were removed.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        if (groupPosition >= mStructures.size()) {
            readStructures();
            return;
        }
        GroupStructure old = mStructures.get(groupPosition);
        int start = groupStart(groupPosition) + (old.hasHeader ? 1 : 0);
        int count = old.childrenCount;
        readStructures();
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
    }

    @Override
    public int getItemCount() {
        readStructures();
        int count = 0;
        for (GroupStructure structure : mStructures) {
            count += structure.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[1];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        int groupPosition = place[0];
        int type = place[1];
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getLayoutPosition();
                    if (mOnHeaderClickListener != null && current != RecyclerView.NO_POSITION) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, locate(current)[0]);
                    }
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getLayoutPosition();
                    if (mOnChildClickListener != null && current != RecyclerView.NO_POSITION) {
                        int[] at = locate(current);
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[0], at[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, groupPosition, place[2]);
        }
    }

    private void readStructures() {
        mStructures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
    }

    /**
     * The adapter position of the group's first row, from the last shapes taken.
     */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += mStructures.get(i).rowCount();
        }
        return start;
    }

    /**
     * {group position, row type, child position (-1 for header and footer)} of an adapter
     * position, from the last shapes taken.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < mStructures.size(); group++) {
            GroupStructure structure = mStructures.get(group);
            int offset = position - start;
            if (offset < structure.rowCount()) {
                if (structure.hasHeader) {
                    if (offset == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    offset--;
                }
                if (offset < structure.childrenCount) {
                    return new int[]{group, TYPE_CHILD, offset};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start += structure.rowCount();
        }
        throw new IndexOutOfBoundsException("position " + position + " is beyond " + start + " rows");
    }

    private static class GroupStructure {
        final boolean hasHeader;
        final boolean hasFooter;
        final int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        int rowCount() {
            return (hasHeader ? 1 : 0) + childrenCount + (hasFooter ? 1 : 0);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
