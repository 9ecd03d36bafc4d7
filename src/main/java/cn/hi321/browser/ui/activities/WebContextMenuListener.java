package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

final class WebContextMenuListener implements View.OnCreateContextMenuListener {

	final WebActivity activity;

	public final void onCreateContextMenu(ContextMenu menu,
			View view, ContextMenu.ContextMenuInfo menuInfo) {
		// The view must be a WebView, or this cast throws.
		WebView.HitTestResult result = ((WebView) view).getHitTestResult();
		int type = result.getType();
		// The four link types (anchor, image anchor, source anchor and source image anchor) share
		// one menu; an image and an e-mail address get their own. Any other type adds no items.
		if (type != WebView.HitTestResult.ANCHOR_TYPE && type != WebView.HitTestResult.IMAGE_ANCHOR_TYPE
				&& type != WebView.HitTestResult.SRC_ANCHOR_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			if (type == WebView.HitTestResult.IMAGE_TYPE) {
				Intent intent2 = new Intent();
				// Each item carries the hit extra under EXTRA_ID_URL. Ids 11, 13, 14 and 16 recur
				// across the branches.
				intent2.putExtra("EXTRA_ID_URL", result.getExtra());
				menu.add(0, 11, 0, R.string.browser_menu_view_image)
						.setIntent(intent2);
				menu.add(0, 14, 0, R.string.browser_menu_copy_image)
						.setIntent(intent2);
				menu.add(0, 13, 0, R.string.browser_menu_save_image)
						.setIntent(intent2);
				menu
						.add(0, 16, 0, R.string.browser_menu_share_image)
						.setIntent(intent2);
				menu.setHeaderTitle(result.getExtra());
			} else if (type == WebView.HitTestResult.EMAIL_TYPE) {
				// Only the e-mail branch prefixes "mailto:" and builds an ACTION_VIEW intent.
				Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse((new StringBuilder("mailto:")).append(
								result.getExtra()).toString()));
				menu.add(0, 15, 0,
						R.string.browser_menu_send_mail).setIntent(intent3);
				Intent intent4 = new Intent();
				intent4.putExtra("EXTRA_ID_URL", result.getExtra());
				menu.add(0, 14, 0, R.string.browser_menu_copy_mail)
						.setIntent(intent4);
				menu.add(0, 16, 0, R.string.browser_menu_share_mail)
						.setIntent(intent4);
				menu.setHeaderTitle(result.getExtra());
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("EXTRA_ID_URL", result.getExtra());
			menu.add(0, 11, 0, R.string.browser_menu_open_link)
					.setIntent(intent);
			menu.add(0, 12, 0,
					R.string.browser_menu_new_tab_link).setIntent(intent);
			menu.add(0, 14, 0, R.string.browser_menu_copy_link)
					.setIntent(intent);
			menu.add(0, 13, 0, R.string.browser_menu_save_link)
					.setIntent(intent);
			menu.add(0, 16, 0,
					R.string.browser_menu_share_link).setIntent(intent);
			menu.setHeaderTitle(result.getExtra());
		}
	}

	WebContextMenuListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
