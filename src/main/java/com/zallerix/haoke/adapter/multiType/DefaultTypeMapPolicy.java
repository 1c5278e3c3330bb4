/*
 * Gives each distinct factory class an integer view type equal to its index in a list. Matching is
 * by runtime class, so a later factory of a class already seen gets the earlier index and is not
 * stored.
 */
package com.zallerix.haoke.adapter.multiType;

import java.util.ArrayList;
import java.util.List;

public class DefaultTypeMapPolicy implements TypeMapPolicy {
  private List<ItemViewFactory> mTypesMapping = new ArrayList<>();

  @Override
  public int toType(ItemViewFactory viewFactory) {
    Class clazz = viewFactory.getClass();
    for (int i = mTypesMapping.size() - 1; i > -1; i--) {
      if (mTypesMapping.get(i).getClass() == clazz) {
        return i;
      }
    }
    mTypesMapping.add(viewFactory);
    return mTypesMapping.size() - 1;
  }

  @Override
  public ItemViewFactory toItemView(int type) {
    return mTypesMapping.get(type);
  }
}
