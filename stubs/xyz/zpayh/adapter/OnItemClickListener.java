// Working replacement for the zpayh adapter library (xyz.zpayh.adapter; not served by any registry here),
// written from the app's calls: told when an item is clicked.
package xyz.zpayh.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
