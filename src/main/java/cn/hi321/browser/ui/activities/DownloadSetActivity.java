package cn.hi321.browser.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hi321.browser.utils.ApplicationUtils;

/** Download settings: the folder that pages' downloads go to ("GeneralDownloadPath"). */
public class DownloadSetActivity extends Activity {

	EditText pathInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(this);
		label.setText("下载目录");
		root.addView(label);
		pathInput = new EditText(this);
		pathInput.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("GeneralDownloadPath",
				ApplicationUtils.getSDCardDirectory()));
		root.addView(pathInput);
		Button save = new Button(this);
		save.setText("保存");
		root.addView(save);
		setContentView(root);
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String path = pathInput.getText().toString().trim();
				if (path.length() > 0) {
					PreferenceManager.getDefaultSharedPreferences(DownloadSetActivity.this).edit()
							.putString("GeneralDownloadPath", path).apply();
				}
				finish();
			}
		});
	}
}
