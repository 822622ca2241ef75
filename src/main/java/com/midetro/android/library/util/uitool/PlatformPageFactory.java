/*
 * Splits a platform list into fixed-size grid pages and builds a view for each page. The grid
 * shape comes from the ShareConfig: 6 columns by 1 row in landscape, 4 by 2 otherwise. splitPages
 * produces the arrays that createPage turns into nested LinearLayouts. Each filled cell reads the
 * select listener from the same config when clicked, so a listener set after the page is built
 * still receives the click. getPageHeight gives the pager a height that matches the row count.
 */
package com.midetro.android.library.util.uitool;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：把平台分成分享面板的页, 并创建每页的视图. 竖屏每页 2 行 4 列, 横屏每页 1 行 6 列
 */
class PlatformPageFactory {
    private final ShareConfig config;

    PlatformPageFactory(ShareConfig config) {
        this.config = config;
    }

    private int getColumns() {
        return config.isLandscape() ? 6 : 4;
    }

    private int getRows() {
        return config.isLandscape() ? 1 : 2;
    }

    // 每页的高度, 单位 px
    int getPageHeight(Context context) {
        // Each row is 90dp tall, so a portrait page is 180dp and a landscape page 90dp, converted
        // with the context's display density and truncated to whole pixels.
        return getRows() * dpToPx(context, 90);
    }

    /**
     * 按每页的行列数分页, 不满的格子为 null
     */
    List<SnsPlatform[][]> splitPages(List<SnsPlatform> platforms) {
        List<SnsPlatform[][]> pages = new ArrayList<SnsPlatform[][]>();
        int rows = getRows();
        int columns = getColumns();
        int pageSize = rows * columns;

        // Steps through the list one page at a time, and an empty list yields no pages. With 10
        // platforms in portrait (page size 8) the loop runs for start 0 and 8, and the second page
        // holds only two entries.
        for (int start = 0; start < platforms.size(); start += pageSize) {
            SnsPlatform[][] page = new SnsPlatform[rows][columns];
            for (int i = 0; i < pageSize && start + i < platforms.size(); i++) {
                // Fills the grid row by row: index i goes to row i / columns and column i %
                // columns, so with 4 columns item 5 lands at [1][1]. Slots past the end of the
                // list stay null.
                page[i / columns][i % columns] = platforms.get(start + i);
            }
            pages.add(page);
        }
        return pages;
    }

    /**
     * 创建一页: 每格是平台的图标和名称, 点击时通知配置中的监听器
     */
    View createPage(Context context, SnsPlatform[][] page) {
        LinearLayout pageView = new LinearLayout(context);
        pageView.setOrientation(LinearLayout.VERTICAL);

        for (SnsPlatform[] row : page) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (SnsPlatform platform : row) {
                // Null slots get an empty View so every cell still takes one equal share of the
                // row width.
                View cell = platform == null ? new View(context) : createCell(context, platform);
                // Width 0 with weight 1 splits the row evenly between its cells, and rows split
                // the page height the same way below.
                rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            pageView.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return pageView;
    }

    private View createCell(Context context, final SnsPlatform platform) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);

        // The icon field is treated as a drawable resource name; when no such resource exists the
        // cell shows only the text.
        int iconId = getResourceId(context, platform.icon, "drawable");
        if (iconId != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(iconId);
            int size = dpToPx(context, 48);
            cell.addView(iconView, new LinearLayout.LayoutParams(size, size));
        }

        TextView nameView = new TextView(context);
        int nameId = getResourceId(context, platform.showWord, "string");
        // showWord is used as a string resource name when one matches, otherwise it is shown as
        // literal text.
        nameView.setText(nameId != 0 ? context.getString(nameId) : platform.showWord);
        nameView.setTextColor(Color.DKGRAY);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameView.setGravity(Gravity.CENTER);
        cell.addView(nameView);

        cell.setClickable(true);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the config at click time rather than captured when the
                // cell is built.
                OnPlatformSelectListener listener = config.getOnPlatformSelectListener();
                if (listener != null) {
                    listener.onPlatformSelected(platform, platform.platform);
                }
            }
        });
        return cell;
    }

    // 按名称查找资源, 没有时返回 0
    private static int getResourceId(Context context, String name, String type) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        // getIdentifier returns 0 when nothing matches, which callers treat as absent.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
