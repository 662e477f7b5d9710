package com.brasatix.v1_4.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter backed directly by the page's items list. Changes show after notifyDataSetChanged.
 */
class StatefulListAdapter extends BaseAdapter {
    final StatefulListPage page;

    StatefulListAdapter(StatefulListPage paramStatefulListPage) {
        super();
        this.page = paramStatefulListPage;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.page.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int paramInt) {
        return this.page.items.get(paramInt);
    }

    @Override // android.widget.Adapter
    public long getItemId(int paramInt) {
        // The id equals the index into items, and MerchantItemClickListener relies on that.
        return paramInt;
    }

    @Override // android.widget.Adapter
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        Object localObject = getItem(paramInt);
        // Recycled views are rebound on every call, so bindItem must reset every field it might
        // change.
        if (paramView == null)
            paramView = this.page.activity.getLayoutInflater().inflate(this.page.itemLayoutRes, null);
        this.page.bindItem(paramView, localObject);
        return paramView;
    }
}
