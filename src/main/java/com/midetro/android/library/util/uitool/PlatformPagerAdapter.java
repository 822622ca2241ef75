/*
 * Pager adapter that shows a list of share platforms across swipeable pages. setItems asks
 * PlatformPageFactory to split the list into SnsPlatform[][] pages, and instantiateItem asks the
 * same factory to build a new View for each page.
 */
package com.midetro.android.library.util.uitool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class PlatformPagerAdapter extends PagerAdapter {
    private Context context;

    private PlatformPageFactory pageFactory;

    /**
     * One entry per page, cleared and refilled by setItems, so getCount is its size.
     */
    private List<SnsPlatform[][]> pages = new ArrayList<SnsPlatform[][]>();

    public PlatformPagerAdapter(Context context, ShareConfig config) {
        this(context, config, null);
    }

    /**
     * @param context 上下文环境
     */
    public PlatformPagerAdapter(Context context, ShareConfig config, List<SnsPlatform> initGroup) {
        super();
        this.context = context;
        pageFactory = new PlatformPageFactory(config);
        setItems(initGroup);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 新建一个View，每次返回给ViewPager的对象都要是新的View
        View itemView = pageFactory.createPage(context, pages.get(position));
        // The view must be attached here; it is also the object returned, which isViewFromObject
        // matches by identity and destroyItem removes.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List<SnsPlatform> dataSet) {
        pages.clear();
        if (dataSet != null) {
            pages.addAll(pageFactory.splitPages(dataSet));
        }
        // A null list leaves zero pages, and notifyDataSetChanged is still called so the pager
        // re-reads getCount.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object obj) {
        return arg0 == obj;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }
}
