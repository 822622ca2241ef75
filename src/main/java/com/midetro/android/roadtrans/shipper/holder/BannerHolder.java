package com.midetro.android.roadtrans.shipper.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.b.b;

public class BannerHolder implements b<Integer> {
    private ImageView imageView;

    /**
     * Creates the one reused ImageView. FIT_XY stretches the image and ignores its aspect ratio.
     */
    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * data is a drawable resource id. The view-creating a must have run first.
     */
    @Override
    public void a(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
