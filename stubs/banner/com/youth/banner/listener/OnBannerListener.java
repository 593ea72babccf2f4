// Stand-in for the youth banner 1.4 library (not served): a click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
