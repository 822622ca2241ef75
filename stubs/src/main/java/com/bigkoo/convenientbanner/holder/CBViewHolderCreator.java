// Stand-in for the ConvenientBanner widget's com.bigkoo.convenientbanner.holder.CBViewHolderCreator (not
// served by any registry): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
