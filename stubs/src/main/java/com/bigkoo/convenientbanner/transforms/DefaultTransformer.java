// Stand-in for com.a.a.a.b, an obfuscated ViewPager.PageTransformer from an unknown page-transformer library
// that MainFragment hands to its banner; android.support has no PageTransformer implementation to use
// instead. This is the plainest one: each page shows fully and slides in and out as ViewPager places it.
package com.bigkoo.convenientbanner.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
