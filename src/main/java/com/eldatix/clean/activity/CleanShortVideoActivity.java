package com.eldatix.clean.activity;

/**
 * The short-video clean page the splash, push and finish pages open (clean_comefrom says from
 * where): CleanOnlyShortVideoActivity's screen, which hosts CleanShortVideoFragment, the fragment
 * that reports its loaded list back to that screen.
 */
public class CleanShortVideoActivity extends CleanOnlyShortVideoActivity {
}
