package com.eldatix.clean.filemanager;

import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.toutiao.R;

/**
 * The file manager screen: hosts CleanFileContentFragment on the SD card root, shows the folder's path and how many
 * items are chosen, and holds the copy and paste bars.
 */
public class CleanFileManagerActivity extends BaseActivity {
    private TextView pathText;
    private TextView checkedText;
    private View copyLayout;
    private View pasteLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_file_manager;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.clean_file_manager);
        pathText = obtainView(R.id.tv_file_manager_path);
        checkedText = obtainView(R.id.tv_file_manager_checked);
        copyLayout = obtainView(R.id.ll_copy);
        pasteLayout = obtainView(R.id.ll_paste);
        CleanFileContentFragment fragment = new CleanFileContentFragment();
        fragment.setCurrentPath(FileOperationUtils.getSDCardPath());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_file_manager_content, fragment).commit();
    }

    public void setTvAbsolutpath(String path) {
        pathText.setText(path);
    }

    /** Shows the count on the copy bar, which is up while anything is chosen. */
    public void setCheckedNum(int num) {
        checkedText.setText(getString(R.string.clean_file_checked_num, num));
        copyLayout.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    public void hideBothCopyOrPaste() {
        copyLayout.setVisibility(View.GONE);
        pasteLayout.setVisibility(View.GONE);
    }
}
