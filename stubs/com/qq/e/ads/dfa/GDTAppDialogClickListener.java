// Stand-in for the GDT (Tencent) ad SDK's GDTAppDialogClickListener: the button answer of its app dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
