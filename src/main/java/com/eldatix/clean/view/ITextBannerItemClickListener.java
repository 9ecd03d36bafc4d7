package com.eldatix.clean.view;

/**
 * Hears a tap on a TextBannerView line and each line the banner brings into view.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String title, int position);

    void onCurrentView(String title);
}
