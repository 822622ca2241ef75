/*
 * Supplies the page view for a ConvenientBanner whose items are drawable resource ids: it creates
 * one ImageView and then shows each item's image in it.
 */
package com.midetro.android.roadtrans.shipper.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

public class BannerHolder implements Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the drawable to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * data is a drawable resource id. createView must have run first.
     */
    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
