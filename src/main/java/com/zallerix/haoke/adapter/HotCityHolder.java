/*
 * Holds the hot-city list item: it finds the RecyclerView once when the holder is built and gives
 * it a three-column grid layout. No adapter is set on it here.
 */
package com.zallerix.haoke.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallerix.haoke.R;

public class HotCityHolder extends RecyclerView.ViewHolder {

    // 热门城市列表
    private final RecyclerView mRecyHotCity;

    /*
    初始化热门城市布局
     */
    public HotCityHolder(View itemView, Context context) {
        super(itemView);

        mRecyHotCity = itemView.findViewById(R.id.recy_hot_city);

        mRecyHotCity.setLayoutManager(new GridLayoutManager(context, 3));
    }

}
