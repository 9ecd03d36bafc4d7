// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): InsertedPageData, a page put between a chapter's own pages.
package com.bytedance.novel.proguard;

import java.util.Collections;

public class InsertedPageData extends PageData {
    public InsertedPageData(int index) {
        super(index, Collections.emptyList());
    }
}
