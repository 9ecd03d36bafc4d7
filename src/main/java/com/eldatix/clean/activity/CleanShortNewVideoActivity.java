package com.eldatix.clean.activity;

/**
 * The short-video clean page a row of the short-video list opens (CleanShortVideoAdapter):
 * CleanOnlyShortVideoActivity's screen, which hosts CleanShortVideoFragment.
 */
public class CleanShortNewVideoActivity extends CleanOnlyShortVideoActivity {
}
