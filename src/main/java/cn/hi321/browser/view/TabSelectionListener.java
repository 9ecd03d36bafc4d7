package cn.hi321.browser.view;

/** Told which tab of a TopTabSwitchPagerView was selected. */
public interface TabSelectionListener {
}
