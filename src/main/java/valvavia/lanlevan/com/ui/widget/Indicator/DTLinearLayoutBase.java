/*
 * Turns a BaseAdapter into the children of a LinearLayout. setAdapter registers an observer and
 * builds one child per item, and every change notification rebuilds all the children. Each child
 * gets its index as its tag and one shared click listener, which passes that index to an
 * OnItemClickListener.
 */
package valvavia.lanlevan.com.ui.widget.Indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class DTLinearLayoutBase extends LinearLayout {
    private BaseAdapter adapter;
    private AdapterDataObserver adapterObserver;
    /**
     * Reads the index stored by refreshViews; the cast relies on that tag being an Integer.
     */
    private OnClickListener childClickListener = new OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (DTLinearLayoutBase.this.itemClickListener != null) {
                DTLinearLayoutBase.this.itemClickListener.onItemClick(DTLinearLayoutBase.this, v, position);
            }
        }
    };
    /**
     * While this is null, child clicks are ignored.
     */
    OnItemClickListener itemClickListener;

    /**
     * Only onChanged is overridden, so onInvalidated keeps the default DataSetObserver behaviour.
     */
    public class AdapterDataObserver extends DataSetObserver {
        public void onChanged() {
            DTLinearLayoutBase.this.refreshViews();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DTLinearLayoutBase parent, View view, int position);
    }

    public DTLinearLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DTLinearLayoutBase(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = null;
        this.adapterObserver = null;
        this.adapter = adapter;
        if (adapter != null) {
            this.adapterObserver = new AdapterDataObserver();
            adapter.registerDataSetObserver(this.adapterObserver);
        }
        // Runs even for a null adapter, which leaves the layout empty.
        refreshViews();
    }

    // Rebuilds the children from the adapter; each child carries its position as tag.
    private void refreshViews() {
        removeAllViews();
        if (this.adapter == null) {
            return;
        }
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so every rebuild asks the adapter for new views; getView
            // must not return null.
            View view = this.adapter.getView(i, null, this);
            view.setOnClickListener(this.childClickListener);
            view.setTag(i);
            addView(view, i);
        }
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }
}
