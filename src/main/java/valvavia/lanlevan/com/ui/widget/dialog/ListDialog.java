/*
 * A bottom-anchored selection sheet that lists strings or rows from a caller's adapter, with an
 * optional title. The setters only store the items, adapter, title and listener. show() inflates a
 * fresh layout each time, picks the adapter, toggles the title and its separator, installs the
 * item click listener and hands the view to BaseDialog at full width. Item clicks go through
 * ListItemClickListener, which forwards the position to the stored ItemClickListener. The dialog
 * does not dismiss itself after a selection.
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import valvavia.detu.com.R;
import com.lanlevan.module.libs.ViewFinder;

import java.util.Arrays;
import java.util.List;

public class ListDialog extends BaseDialog {
    private List<String> items;
    private ListAdapter adapter;
    private String title;
    /**
     * Package-private so ListItemClickListener can read it on each click. Whichever of setItems or
     * setAdapter was called last sets it.
     */
    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemSelected(ListDialog dialog, View view, int position);
    }

    public ListDialog(Context context) {
        // Uses its own list theme instead of the default dtdialog style.
        super(context,R.style.dtListdialog);
        setGravity(Gravity.BOTTOM);
    }

    public ListDialog setTitle(String text) {
        this.title = text;
        return this;
    }

    public ListDialog setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }



    public ListDialog setItems(String[] items, ItemClickListener listener) {
        // Arrays.asList is backed by the array, so later changes to the array's elements show up
        // in the list.
        return setItems(Arrays.asList(items), listener);
    }

    public ListDialog setItems(List<String> items, ItemClickListener listener) {
        this.items = items;
        itemClickListener = listener;
        return this;
    }

    public ListDialog setAdapter(ListAdapter adapter, ItemClickListener listener) {
        this.adapter = adapter;
        this.itemClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        View view = View.inflate(getContext(), R.layout.layout_list_dialog, null);
        ListView listView = ViewFinder.findView(view,R.id.lv);
        TextView titleView = ViewFinder.findView(view,R.id.tv_frame_title);
        View separatorView = ViewFinder.findView(view,R.id.view_separator);
        // A caller's adapter takes priority over the items, even when both were set.
        listView.setAdapter(adapter != null ? adapter
                : new StringListAdapter(getContext(), 0, items));
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new ListItemClickListener(this));
        setContentView(view);
        // 1.0 fills the screen width in portrait. In landscape BaseDialog bases the width on
        // screen height instead.
        setWidthRatio(1.0f);
        super.show();
    }

    public static class StringListAdapter extends ArrayAdapter<String> {
        public StringListAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated, and its TextView cached in the tag, only when the list has no
            // recycled row to pass in.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_list_dialog, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = ViewFinder.findView(convertView,R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String text = getItem(position);
            viewHolder.titleView.setText(text);
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView titleView;
    }
}
