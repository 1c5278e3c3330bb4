// Working replacement for ZoomPreviewPicture's preview screen, written from the app's calls:
// a full-screen pager of the pictures, loaded through the registered IZoomMediaLoader, with dots;
// a double tap zooms 2x, a single tap closes when the builder asked for it.
package com.previewlibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;
import java.util.ArrayList;

/**
 * Reads the picture list and start index from the intent extras that GPreviewBuilder sets, and
 * shows each picture as a PageFragment in a ViewPager. The selected page's dot is white and the
 * others are grey, and dots appear only when there are two or more pictures. Each page asks the
 * loader registered in ZoomMediaLoader for a Bitmap at its URL and hands the fragment back through
 * the loader's onStop, so ZoomMediaLoader.init must run before a preview opens. Zoom is only a
 * double-tap switch of the view's own scale between 1x and 2x, with no pinch and no panning.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String EXTRA_DATA = "preview_data";
    static final String EXTRA_INDEX = "preview_index";
    static final String EXTRA_TAP_CLOSES = "preview_single_fling";

    private LinearLayout dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        final ArrayList<IThumbViewInfo> items = list != null ? list : new ArrayList<IThumbViewInfo>();
        int dp = Math.round(getResources().getDisplayMetrics().density);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PageFragment.of(items.get(position).getUrl());
            }
        });
        dots = new LinearLayout(this);
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8 * dp, 8 * dp);
            lp.setMargins(4 * dp, 0, 4 * dp, 0);
            dots.addView(dot, lp);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams dotsLp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = 24 * dp;
        root.addView(dots, dotsLp);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        showDot(index);
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    /** One page: the picture at its URL. */
    public static class PageFragment extends Fragment {
        static PageFragment of(String url) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (getActivity().getIntent().getBooleanExtra(EXTRA_TAP_CLOSES, false)) getActivity().finish();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    float scale = image.getScaleX() > 1f ? 1f : 2f;
                    image.setScaleX(scale);
                    image.setScaleY(scale);
                    return true;
                }
            });
            image.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, getArguments().getString("url"),
                    new MySimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource) {
                            image.setImageBitmap(resource);
                        }
                    });
            return image;
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }
    }
}
