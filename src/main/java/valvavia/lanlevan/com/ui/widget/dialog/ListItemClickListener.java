/*
 * Forwards list item clicks to the owning ListDialog's current ItemClickListener, reading it at
 * click time and ignoring the click when it is null.
 */
package valvavia.lanlevan.com.ui.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    ListItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemSelected(dialog, view, position);
        }
    }
}
