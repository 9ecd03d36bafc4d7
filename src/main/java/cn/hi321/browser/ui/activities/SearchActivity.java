package cn.hi321.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The search box of the browser, filled with the "url" extra when there is one. What is entered is
 * opened in WebActivity: broadcast as "search" to the open browser, or as its "detailUrl" extra.
 */
public class SearchActivity extends Activity {

	EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		input = new EditText(this);
		input.setSingleLine(true);
		input.setHint("搜索或输入网址");
		input.setImeOptions(EditorInfo.IME_ACTION_GO);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			input.setText(url);
			input.selectAll();
		}
		root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button go = new Button(this);
		go.setText("搜索");
		root.addView(go);
		setContentView(root);
		go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go();
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					go();
				}
				return true;
			}
		});
	}

	void go() {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if (WebActivity.INSTANCE != null && !WebActivity.INSTANCE.isFinishing()) {
			Intent broadcast = new Intent("search");
			broadcast.setPackage(getPackageName());
			broadcast.putExtra("url", text);
			sendBroadcast(broadcast);
			Intent front = new Intent(this, WebActivity.class);
			front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(front);
		} else {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("detailUrl", text);
			intent.putExtra("detailName", text);
			startActivity(intent);
		}
		finish();
	}
}
