/*
 * Edits or adds a browser bookmark through a title field and a URL field, prefilled from intent
 * extras. initView binds the widgets that initData fills and initListener wires, so it has to run
 * before both. Saving removes the bookmark stored under the URL the screen was opened with, if
 * any, and then adds a new one with the entered title and URL. An edit is therefore a delete
 * followed by an add.
 */
package cn.hi321.browser.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hi321.browser.AppConfig;

import com.example.zxwk888.R;
import com.eldatix.toutiao.pojo.BookMarkInfo;

public class EditBookmarkActivity extends BrowserBaseActivity {

    EditText titleInput;

    EditText urlInput;

    private Button saveButton;

    private Button cancelButton;

    /**
     * Stays -1 only when the intent carries no extras at all. Bundle.getLong returns 0 for a
     * missing key, so an extras bundle without an id gives 0, not -1.
     */
    private long bookmarkId = -1;

    /**
     * URL passed in by the caller, kept so the save handler can delete the entry stored under it
     * before adding the edited one; null means nothing is deleted.
     */
    String originalUrl;

    private ImageView backButton;

    @Override
    public int getContentViewId() {
        return R.layout.page_edit_bookmark;
    }

    @Override
    public void initData() {
        Bundle titleBundle = getIntent().getExtras();

        if (titleBundle != null) {
            String title = titleBundle.getString("EXTRA_ID_BOOKMARK_TITLE");

            if (title != null && title.length() > 0) {
                titleInput.setText(title);
            }

            originalUrl = titleBundle.getString("EXTRA_ID_BOOKMARK_URL");
            if (originalUrl != null && originalUrl.length() > 0) {
                urlInput.setText(originalUrl);
            } else {
                urlInput.setHint("http://");
            }

            bookmarkId = titleBundle.getLong("EXTRA_ID_BOOKMARK_ID");
        }

        // Only the no-extras case switches the title to the add-bookmark string; otherwise the
        // title is left as it is.
        if (bookmarkId == -1) {
            setTitle(R.string.title_add_bookmark);
        }

    }

    @Override
    public void initListener() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {
                // The title is checked before the URL, so one tap shows at most one toast. Both
                // checks trim, but the values saved below are the untrimmed text.
                if (titleInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EditBookmarkActivity.this, "您还没有输入标题", Toast.LENGTH_SHORT).show();
                } else if (urlInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EditBookmarkActivity.this, "您还没有输入网址", Toast.LENGTH_SHORT).show();
                } else {
                    //修改收藏夹
                    if (originalUrl != null) {
                        // Deletion is matched by URL, so this throwaway BookMarkInfo carries no
                        // title.
                        BookMarkInfo info = new BookMarkInfo();
                        info.setUrl(originalUrl);
                        AppConfig.getInstance().BookMarkDeleteOne(info);
                    }
                    BookMarkInfo info = new BookMarkInfo();
                    info.setTitle(titleInput.getText().toString());
                    info.setUrl(urlInput.getText().toString());
                    AppConfig.getInstance().BookMarkAddOne(info);
                    //finish the activity
                    setResult(RESULT_OK);
                    finish();
                }
            }

        });
        // Closes without calling setResult, unlike cancel, so the caller receives the default
        // RESULT_CANCELED.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void initOnCreate() {
        getOutUrl();
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.addBookmarkBackButton);
        titleInput = (EditText) findViewById(R.id.add_bookmark_name);
        urlInput = (EditText) findViewById(R.id.add_bookmark_url);
        saveButton = (Button) findViewById(R.id.add_bookmark_confirm);
        cancelButton = (Button) findViewById(R.id.add_bookmark_cancel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
