package com.eldatix.clean.qqclean;

/**
 * The QQ deep clean: the QQ clean limited to the user's own chat pictures, videos, files, voice and saved pictures.
 */
public class CleanQqDeepActivity extends CleanQqClearActivity {
    @Override
    protected int[] getShownTypes() {
        return QqCleanManager.DEEP_TYPES;
    }
}
