package com.zallerix.haoke;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zallerix.haoke.home.fragment.model.HomeClassModel;

import java.util.List;

/**
 * Category tags of the shop and card filters: one tag per {@link HomeClassModel}. In radio mode a
 * tap selects only that tag; otherwise it toggles. Java, because implementers declare the
 * listener's strings both as String and as String?.
 */
public class FlowLayout extends com.zallerix.haoke.view.FlowLayout {

    public interface TagOnClickListener {
        void tagOnClickListener(int index, String name, String id, boolean selected);
    }

    private boolean radio;
    private TagOnClickListener listener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTags(Context context, List<HomeClassModel> tags) {
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            final HomeClassModel model = tags.get(i);
            TextView tag = newTag(model.getName());
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (radio) {
                        onSeletorIndex(index);
                    } else {
                        markTag(v, !v.isSelected());
                    }
                    if (listener != null) {
                        listener.tagOnClickListener(index, model.getName(), String.valueOf(model.getId()), v.isSelected());
                    }
                }
            });
            addView(tag);
        }
    }

    /** Selects the tag at index; in radio mode every other tag is cleared. */
    public void onSeletorIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                markTag(getChildAt(i), true);
            } else if (radio) {
                markTag(getChildAt(i), false);
            }
        }
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setTagOnClickListener(TagOnClickListener listener) {
        this.listener = listener;
    }
}
