// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): PageLayoutEvent, pages laid out anew.
package com.bytedance.novel.proguard;

public class PageLayoutEvent {
}
