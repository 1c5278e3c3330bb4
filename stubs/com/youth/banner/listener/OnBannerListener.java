// Working replacement for Banner 1.4.x (com.youth.banner; not served by any registry here),
// written from the app's calls: told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
