package com.eldatix.clean.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Document clean (phone slimming, "文档"): the pdf/txt/doc/xls files of the media store, the same
 * types PhoneSlimActivity.scanDocumentSize counts, with their sizes; the checked ones are deleted.
 */
public class DocumentActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] EXTENSIONS = {"pdf", "text", "txt", "doc", "docx", "xls", "xlsx"};

    private final List<File> documentList = new ArrayList<>();
    private final Set<File> checkedFiles = new HashSet<>();
    private DocumentAdapter adapter;
    private Button deleteButton;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_document;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_document_title);
        findViewById(R.id.back).setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_document_delete);
        deleteButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_document);
        adapter = new DocumentAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_document_empty));
        ThreadTaskUtil.executeNormalTask("DocumentActivity load", new Runnable() {
            @Override
            public void run() {
                final List<File> list = loadDocuments();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        documentList.addAll(list);
                        refresh();
                    }
                });
            }
        });
    }

    private List<File> loadDocuments() {
        List<File> list = new ArrayList<>();
        List<String> mimeTypes = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (String extension : EXTENSIONS) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                selection.append(selection.length() == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append(" = ?");
                mimeTypes.add(mimeType);
            }
        }
        if (mimeTypes.isEmpty()) {
            return list;
        }
        Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, selection.toString(), mimeTypes.toArray(new String[0]), null);
        if (c != null) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) {
                    list.add(new File(path));
                }
            }
            c.close();
        }
        return list;
    }

    private void refresh() {
        long checkedSize = 0;
        for (File file : checkedFiles) {
            checkedSize += file.length();
        }
        deleteButton.setEnabled(checkedSize > 0);
        deleteButton.setText(getString(R.string.clean_music_delete, AppUtil.formetFileSize(checkedSize, false)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_document_delete:
                Iterator<File> iterator = documentList.iterator();
                while (iterator.hasNext()) {
                    File file = iterator.next();
                    if (checkedFiles.contains(file) && file.delete()) {
                        checkedFiles.remove(file);
                        iterator.remove();
                    }
                }
                refresh();
                break;
        }
    }

    private class DocumentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return documentList.size();
        }

        @Override
        public File getItem(int position) {
            return documentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.clean_item_document, parent, false);
            }
            final File file = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_document_name)).setText(file.getName());
            ((TextView) convertView.findViewById(R.id.tv_document_size)).setText(AppUtil.formetFileSize(file.length(), false));
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_document);
            checkBox.setChecked(checkedFiles.contains(file));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkedFiles.remove(file)) {
                        checkedFiles.add(file);
                    }
                    refresh();
                }
            });
            return convertView;
        }
    }
}
