// Stand-in for ConvenientBanner 1.x (com.bigkoo.convenientbanner): makes one page holder per
// banner page (BannerUtils).
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
