// Stand-in for the ConvenientBanner widget, com.bigkoo.convenientbanner.ConvenientBanner (not served by any
// registry): a small banner view built on the support ViewPager. It pages through the given data, one page per
// item made by a Holder, shows a row of page-indicator images, turns to the next page on a timer while turning
// is started, reports a page click and takes a page transformer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator<?> holderCreator;
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        params.bottomMargin = margin;
        addView(indicatorLayout, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * Shows one page per item of datas. The list is kept, not copied: items added to it later are shown
     * when the banner is next measured or started.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.data = datas != null ? datas : new ArrayList<T>();
        viewPager.setAdapter(adapter);
        syncPages();
        return this;
    }

    /**
     * @param ids two drawable ids: the indicator of the other pages, then that of the current page
     */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds, after the last page back to the first.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        syncPages();
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncPages();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    // Brings the page count in line with the data list, telling the ViewPager before it sees the new count.
    private void syncPages() {
        if (adapter.count != data.size()) {
            adapter.count = data.size();
            adapter.notifyDataSetChanged();
            buildIndicators();
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.count; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(indicator);
            indicators.add(indicator);
        }
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int current) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
