package com.eldatix.clean.cleandone.activity;

/**
 * The finish page opened for members: the news-list finish page, whose ad paths members skip.
 */
public class CleanFinishDoneNewsListMemberActivity extends CleanFinishDoneNewsListActivity {
}
