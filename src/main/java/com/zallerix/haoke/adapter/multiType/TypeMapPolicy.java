/*
 * Converts item view factories to integer view types and back.
 */
package com.zallerix.haoke.adapter.multiType;

public interface TypeMapPolicy {

  int toType(ItemViewFactory viewFactory);

  ItemViewFactory toItemView(int type);
}
