package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The storage ring drawn into the resident notification's picture.
 */
public class StoragePercentNotifyView extends StoragePercentView {
    public StoragePercentNotifyView(Context context) {
        super(context);
    }

    public StoragePercentNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
