// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): RefreshArgs, what a frame reload starts from.
package com.bytedance.novel.proguard;

public class RefreshArgs {
}
