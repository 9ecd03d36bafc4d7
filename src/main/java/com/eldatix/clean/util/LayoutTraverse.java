package com.eldatix.clean.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 深度优先遍历视图树, 每个视图交给 Processor.
 */
public class LayoutTraverse {

    public interface Processor {
        void process(View view);

        void traverseEnd(ViewGroup viewGroup);
    }

    private final Processor processor;

    private LayoutTraverse(Processor processor) {
        this.processor = processor;
    }

    public static LayoutTraverse build(Processor processor) {
        return new LayoutTraverse(processor);
    }

    public void traverse(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            processor.process(child);
            if (child instanceof ViewGroup) {
                traverse((ViewGroup) child);
            }
        }
        processor.traverseEnd(root);
    }
}
