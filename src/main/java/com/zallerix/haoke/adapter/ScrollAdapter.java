/*
 * Binds a list of strings to tab items, each a label with an indicator bar under it, and tracks
 * one selected position. Every holder that gets bound is kept in myViewHolderList, so setSelect
 * can recolour all of them at once without a rebind; each holder remembers the data position it
 * last showed. A click selects the tapped tab, then passes its text and position to the
 * ItemClickListener. NewData replaces the list and the colour resource together and refreshes
 * every item.
 */
package com.zallerix.haoke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallerix.base.utils.ConvertUtils;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollAdapter extends RecyclerView.Adapter<ScrollAdapter.AgeItemViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 until data is supplied.
     */
    List<String> datas = new ArrayList<>();
    /**
     * Holds each distinct holder instance once, so its size is the number of holders bound so far,
     * not the data size.
     */
    public List<AgeItemViewHolder> myViewHolderList = new ArrayList<AgeItemViewHolder>();
    private Context mContext;
    /**
     * Data position of the selected tab; starts at 0, so the first tab is highlighted.
     */
    private int mposition = 0;
    /**
     * Resource id that each bind sets on img1 before any selection colouring.
     */
    private int colour;
    private ScrollAdapter.ItemClickListener itemClickListener;

    public ScrollAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ScrollAdapter(Context mContext, List<String> data, int head) {
        this.mContext = mContext;
        this.datas = data;
        colour = head;
    }

    public void setItemClickListener(ScrollAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up on the next
     * bind.
     */
    public void NewData(List<String> data, int colour) {
        datas = data;
        this.colour = colour;
        notifyDataSetChanged();
    }

    @Override
    public AgeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.tab_item, parent, false);
        return new AgeItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AgeItemViewHolder holder, final int position) {
        // Record the position before setSelect runs, because setSelect compares against this
        // field.
        holder.setDataPosition(position);
        // Holders are reused as the list scrolls, so this check keeps a reused holder from being
        // added twice.
        if (!myViewHolderList.contains(holder)) {
            myViewHolderList.add(holder);
        }
        final String home_info = datas.get(position);
        holder.getmName().setText(home_info);
        int mWidth;
        // Slots are the screen width split into at most five parts. For example, a width of 1080
        // with 3 items gives 360 each; with 8 items it gives 216 each, and the tabs past the fifth
        // extend beyond the screen. Binding happens only for positions that exist, so the size
        // here is at least 1.
        if (datas.size() > 5) {
            mWidth = ConvertUtils.getWidth(mContext) / 5;
        } else {
            mWidth = ConvertUtils.getWidth(mContext) / datas.size();
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.view.setLayoutParams(lp);

        holder.name.setTextSize(14);

        holder.img1.setImageResource(colour);
        // On a first bind with nothing else selected, tab 0 is highlighted directly. Otherwise
        // setSelect reapplies the current selection to every recorded holder, including this one,
        // whose position was just set.
        if (mposition == 0 && position == 0) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.select_beijing));
            holder.getImageView().setVisibility(View.VISIBLE);
        } else {
            setSelect(mposition);

        }

        // The indicator width follows the text width: it is converted with dip2px, then halved and
        // doubled, which rounds it down to an even number (45 becomes 22, then 44). It is 4 high
        // with a top margin of 20.
        int width = (int) ConvertUtils.getStringWidth(home_info);

        int px = ConvertUtils.dip2px(mContext, width);
        int halfWidth = px / 2;
        int indicatorWidth = halfWidth * 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(indicatorWidth, 4);
        linearParams.setMargins(0, 20, 0, 0);
        holder.getImageView().setLayoutParams(linearParams);
        // With no listener set, a click does nothing, not even a selection change; position is the
        // one captured at this bind.
        holder.getLinearLayout().setOnClickListener(v -> {
            if (itemClickListener != null) {
                setSelect(position);
                itemClickListener.onClick(home_info, position);
            }
        });

    }

    /**
     * Only holders already recorded are restyled. Positions that are not bound pick up the
     * selection state when onBindViewHolder calls this method again.
     */
    public void setSelect(int position) {
        this.mposition = position;

        for (int i = 0; i < myViewHolderList.size(); i++) {
            View imageview = myViewHolderList.get(i).getImageView();
            CustomTextView t = myViewHolderList.get(i).getmName();
            ImageView img = myViewHolderList.get(i).getImg1();

            // The matching tab shows its indicator and takes select_beijing for its text and img1.
            // Every other tab hides its indicator but keeps its space (INVISIBLE), and takes
            // home_titel for its text and white for img1.
            if (position == myViewHolderList.get(i).position) {
                imageview.setVisibility(View.VISIBLE);
                t.setTextColor(mContext.getResources().getColor(R.color.select_beijing));
                img.setImageResource(R.color.select_beijing);
            } else {
                imageview.setVisibility(View.INVISIBLE);
                t.setTextColor(mContext.getResources().getColor(R.color.home_titel));

                img.setImageResource(R.color.white);
            }

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class AgeItemViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView name;
        private LinearLayout iamge_view;
        private LinearLayout linearLayout;
        private LinearLayout view;
        private ImageView img1;
        /**
         * Data position from the holder's last bind; setSelect compares it with the selected
         * position.
         */
        private int position;

        private void setDataPosition(int position) {
            this.position = position;
        }

        public ImageView getImg1() {
            return img1;
        }

        public AgeItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tab_name);
            // linearLayout and view are looked up by the same id, so the click listener and the
            // width params go to one view.
            linearLayout = itemView.findViewById(R.id.view);
            iamge_view = itemView.findViewById(R.id.iamge_view);
            view = itemView.findViewById(R.id.view);
            img1 = itemView.findViewById(R.id.img1);

        }

        public CustomTextView getmName() {
            return name;
        }

        public LinearLayout getImageView() {
            return iamge_view;
        }

        public LinearLayout getLinearLayout() {
            return linearLayout;
        }


    }


    /**
     * Called with the tab's text and position after the selection has already been updated.
     */
    public interface ItemClickListener {
        void onClick(String data, int position);
    }
}
