// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ReaderData, what a reader view shows.
package com.bytedance.novel.proguard;

public class ReaderData {
}
