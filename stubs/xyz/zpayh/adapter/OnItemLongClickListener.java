// Working replacement for the zpayh adapter library (xyz.zpayh.adapter; not served by any registry here),
// written from the app's calls: told when an item is long-pressed; true consumes the press.
package xyz.zpayh.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
