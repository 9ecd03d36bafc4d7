/*
 * Lists leftover APK files found on storage and deletes the ones the user checks. A worker thread
 * scans for packages, tags each one as installed or not, and adds installed ones to garbageList
 * first. It also totals their sizes in needCleanSize, then posts to listHandler, which on the main
 * thread either builds the adapter and footer or shows the empty layout. The clean button opens a
 * confirmation dialog whose sure() hands the checked entries to deleteOnSdCardOrOnPhone. On
 * Lollipop and later, paths under sdcard1 are deleted through a stored document tree uri; if none
 * is stored, the user is sent to the system folder picker and onActivityResult saves the grant and
 * retries.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.adapter.CleanUnusedPkgAdapter;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 大垃圾清理
 */
public class CleanUnusedPackageActivity extends BaseActivity implements
		View.OnClickListener,AdViewCallback,DialogWithTitle.DialogListener {
	private QueryFileUtil queryUtil=null;
	private CleanUnusedPkgAdapter adapter;
	private ExpandableStickyListHeadersListView listView;
	private Button fastCleanButton;
	private RelativeLayout emptyLayout;
	private DialogWithTitle.DialogListener dialogListener;
	/**
	 * Sum of the total sizes of the entries still listed; deletions subtract from it. For example,
	 * entries of 3 MB and 5 MB give 8 MB, and deleting the 3 MB one leaves 5 MB.
	 */
	private long needCleanSize;
	private CleanCommenLoadingView loadingView;// 扫描加载
	private View adView;
	private ViewGroup adContainer;
	private ViewGroup adParent;
	private View adCloseButton;
	private TextView bottomText;
	/**
	 * Message codes for listHandler: show the filled list, show the empty state, or refresh the
	 * adapter.
	 */
	private final int messageShow=1;
	private final int messageEmpty=2;
	private final int messageRefresh=3;
	private ToastSdMessage sdMessageToast;
	private DialogWithTitle sdDialog;
	/**
	 * Filled by the scan task and then shrunk by the delete paths; the adapter is built on it, and
	 * each removal is followed by notifyDataSetChanged.
	 */
	private List<OnelevelGarbageInfo> garbageList=new ArrayList<OnelevelGarbageInfo>();
	/**
	 * Created while the activity is constructed on the main thread, so messages posted by the scan
	 * task are handled there and may touch views.
	 */
	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case messageShow:{
				// A scan that returns an empty list or only zero-size entries ends in the empty
				// state instead of an empty list view.
				if(needCleanSize==0){
					listHandler.sendEmptyMessage(messageEmpty);
					return;
				}
				findViewById(R.id.rl_buttom_button).setVisibility(View.VISIBLE);
				// The footer shows the clean label followed by the formatted total size.
				bottomText.setText(getString(R.string.clean_music_video)+AppUtil.formetFileSize(needCleanSize,false));
				adapter = new CleanUnusedPkgAdapter(CleanUnusedPackageActivity.this,garbageList);
				listView.setAdapter(adapter);
				loadingView.hide();
				break;
			}	
			case messageEmpty:{
				loadingView.hide();
				emptyLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.rl_buttom_button).setVisibility(View.GONE);
				break;
			}
			case messageRefresh:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public int getContentViewId() {
		// Besides returning the layout id, this sets the slide-in-from-right transition for the
		// screen.
		overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		return R.layout.activity_clean_unusedpackage;
	}

	@Override
	public void initViewAndData() {
		// Views must be bound before the scan starts, because the handler uses listView,
		// loadingView and bottomText once results arrive.
		initViews();
		loadGarbageData();
        if(NetworkUtil.hasNetWork()){
			initAdView();
		}
	}

	
	private void initViews() {
		setBackTitle(R.string.big_unused_package_clean);
		dialogListener=this;
		listView = (ExpandableStickyListHeadersListView) findViewById(R.id.el_big);
		fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_big_empty);
		loadingView = (CleanCommenLoadingView) findViewById(R.id.big_clean_loading);
		adParent = (ViewGroup) findViewById(R.id.gdtView);
		bottomText = ((TextView) findViewById(R.id.tv_btn_text));
		bottomText.setText(getString(R.string.clean_btn_clean_name));
		// The loading view stays up until listHandler hides it in either the show or the empty
		// case.
		loadingView.showLoadingView();
		fastCleanButton.setOnClickListener(this);
		listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(StickyListHeadersListView listHeaders, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				// Toggles the tapped group and keeps the header holder's expanded state in step
				// with the list.
				if(listView.isHeaderCollapsed(headerId)){
					((CleanUnusedPkgAdapter.HeaderViewHolder)header.getTag()).expand(true);
					listView.expand(headerId);
				}
				else{
					((CleanUnusedPkgAdapter.HeaderViewHolder)header.getTag()).expand(false);
					listView.collapse(headerId);
				}
			}
		});
	}

	private void loadGarbageData(){
		queryUtil = new QueryFileUtil(this);
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			
			@Override
			public void run() {
				// A null result means nothing was found and leads to the empty state.
				List<OnelevelGarbageInfo> apkList=queryUtil.QueryAPkFile(4);
				
				if(apkList!=null){
					// installed packages first, then uninstalled ones
					for (OnelevelGarbageInfo info : apkList) {
						if (AppUtil.hasInstalled(CleanUnusedPackageActivity.this,info.getAppPackageName())) {
							info.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
							needCleanSize+=info.getTotalSize();
							garbageList.add(info);
						}
					}
					
					// Second pass over the same results, so uninstalled packages follow installed
					// ones; an entry whose install check gives the same answer both times appears
					// exactly once.
					for (OnelevelGarbageInfo info : apkList) {
						if (!AppUtil.hasInstalled(CleanUnusedPackageActivity.this,info.getAppPackageName())) {
							info.setGarbagetype(GarbageType.TYPE_APK_UNINSTALLED);
							needCleanSize+=info.getTotalSize();
							garbageList.add(info);
						}
					}
					listHandler.sendEmptyMessage(messageShow);
				}else
					listHandler.sendEmptyMessage(messageEmpty);
			}
		});
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fastclean:
			AnalyticsHelper.onEvent(CleanUnusedPackageActivity.this, "app_clean");
			// Nothing is left to clean, so no dialog opens.
			if(needCleanSize==0){
				Toast.makeText(this, getString(R.string.choose_needs_clean)+getString(R.string.big_color_text_package), Toast.LENGTH_SHORT).show();
				return;
			}
			// dialogListener is this activity, so the confirmation lands in sure() or cancel()
			// below.
			DialogWithTitle dialogWithTitle=new DialogWithTitle(this, dialogListener);
			dialogWithTitle.setDialogTitle(getString(R.string.clean_dialog));
			dialogWithTitle.setDialogContent(getString(R.string.clean_file_delete_confirm));
			dialogWithTitle.show();
			break;
		case R.id.btn_ad_close:
			// The close button exists only inside the banner inflated by initAdView.
			adView.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * 改变嫌垃圾Size
	 * 置0表示重置
	 * @param needClean
	 */
	public void changeNeedCleanGarbageSize(Long needClean){
		// needClean must not be null, because comparing it with 0 unboxes it; a value of 0 shows
		// the label without a size.
		this.needCleanSize=needClean;
		if(needClean!=0)
			bottomText.setText(this.getResources().getString(R.string.clean_music_video)+AppUtil.formetFileSize(needCleanSize,false));
		else
			bottomText.setText(this.getResources().getString(R.string.clean_music_video));
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}


	@Override
	public void sure() {
		int choosen=0;
		boolean noChoose=true;
		// Counts the entries whose allchecked flag is set; noChoose stays true only when that
		// count is zero.
		for (OnelevelGarbageInfo info : garbageList) {
			if(info.isAllchecked()){
				noChoose=false;
				++choosen;
			}
		}
		if(noChoose){
			Toast.makeText(this, R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();
			return;
		}
		// Tells the big-garbage fragment that its data changed, then starts deleting with a
		// running size of 0.
		CleanBigGarbageFragment.dataChanged=true;
		deleteOnSdCardOrOnPhone(choosen,0);
	}

	@Override
	public void cancel() {
		return;
	}

	private void initAdView() {
		adView = LayoutInflater.from(this).inflate(R.layout.gdt_banner, null);
		adContainer = (ViewGroup) adView.findViewById(R.id.ad_container);
		adCloseButton = adView.findViewById(R.id.btn_ad_close);
		adCloseButton.setOnClickListener(this);
		// The banner starts hidden and is shown only by ADonSuccessShowView.
		adView.setVisibility(View.GONE);
		// Passes the container that receives the ad and this activity as the callback for the show
		// and hide events below.
		AdManager.getInstance().getSwitch("clean_installationpackage_banner", this, adContainer, this);
		adParent.addView(adView);
	}

	@Override
	public void ADonSuccessShowView(int position) {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void ADonFailedHideView(int position) {
		adView.setVisibility(View.GONE);
	}

	@Override
	public void ADonDismissHideView(int position) {
		adView.setVisibility(View.GONE);
	}

	@Override
	public void IsADShow(boolean isADShow, AdControllerInfo adControllerInfo) {
	}

	
	/**
	 * Walks garbageList and removes each checked, existing entry once its file is deleted,
	 * updating the adapter, the footer size and the empty state. After a removal, i is decremented
	 * so the element that shifted into slot i is not skipped: with [A, B, C], removing A at i=0
	 * sets i to -1, and the next iteration checks B at 0.
	 */
	public void deleteOnSdCardOrOnPhone(int num,long size) {
		for(int i=0;i<garbageList.size();i++){
			OnelevelGarbageInfo parentInfo = garbageList.get(i);
			
			if(parentInfo==null)
				continue;
			if(parentInfo.getGarbageCatalog()!=null&&parentInfo.isAllchecked()){
				// Entries whose file no longer exists are skipped and stay in the list.
				if(!new File(parentInfo.getGarbageCatalog()).exists())
					continue;
				size = size
						+ garbageList.get(i).getTotalSize();
				// files on the external SD card need the granted document tree uri
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP&&parentInfo.getGarbageCatalog().contains("sdcard1")) {
					// Written by onActivityResult after the user grants a folder in the system
					// picker.
					String path = PrefsCleanUtil.getInstance().getString(
							"clean_sd_uri");
					if (!TextUtils.isEmpty(path)) {
						Uri treeUri = Uri.parse(path);
						if (SdUtils.deleteFiles(new File(parentInfo.getGarbageCatalog()),
								treeUri, this)){
							garbageList.remove(i);
							-- i;
							adapter.notifyDataSetChanged();
							// The removed entry's size is taken off, so items still checked keep
							// the footer size and onClick still lets them be cleaned.
							changeNeedCleanGarbageSize(needCleanSize-parentInfo.getTotalSize());
							CleanBigGarbageFragment.dataChanged=true;
							if (garbageList.size() == 0)
								listHandler.sendEmptyMessage(messageEmpty);
						}
						else
							Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
						
					} else {
						// Built once and reused; its sure() shows a hint toast and opens the
						// system folder picker with request code 1.
						if (sdDialog == null) {
							sdDialog = new DialogWithTitle(
									this,
									new com.eldatix.clean.view.DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											sdMessageToast=new ToastSdMessage();
											sdMessageToast.show();
											try{
											Intent intent = new Intent(
													Intent.ACTION_OPEN_DOCUMENT_TREE);
											 // Asks the picker to also list advanced storage
											 // devices; any exception while starting it is
											 // swallowed and the dialog still closes.
											 intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
											startActivityForResult(intent, 1);
											}catch(Exception e){}
											sdDialog.dismiss();
										}

										@Override
										public void cancel() {
											Toast.makeText(CleanUnusedPackageActivity.this,
													getString(R.string.delete_false),
													Toast.LENGTH_SHORT)
													.show();
											return;
										}
									});

							sdDialog.setDialogTitle(getString(R.string.delete_false));
							sdDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
							sdDialog.setBtnSureText(getString(R.string.goto_open));
							sdDialog.setCanceledOnTouchOutside(true);
						}

						// Several sdcard1 entries can reach this branch in one pass, and this
						// check keeps it to a single visible dialog.
						if (sdDialog != null && !sdDialog.isShowing()) {
							sdDialog.show();
						}

					}
				} else {
					// On failure, a toast is shown and the entry stays listed.
					if(!new File(parentInfo.getGarbageCatalog()).delete()){
						Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
						continue;
					}
					// The entry is dropped from the list only when delete() returned true.
					garbageList.remove(parentInfo);
					--i;
					adapter.notifyDataSetChanged();
					changeNeedCleanGarbageSize(needCleanSize-parentInfo.getTotalSize());
					CleanBigGarbageFragment.dataChanged=true;
					if (garbageList.size() == 0)
						listHandler.sendEmptyMessage(messageEmpty);
				}
				
			}
		}
		
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any OK result with data is treated as a tree uri whatever the request code; the
			// folder picker is the only activity this class starts for a result.
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (sdMessageToast != null) {
					sdMessageToast.close();
				}
				// Stored so that later deletions in deleteOnSdCardOrOnPhone can use the granted
				// tree without asking again.
				PrefsCleanUtil.getInstance().putString("clean_sd_uri",data.getData().toString());
				if (garbageList != null && garbageList.size() > 0) {
					for (int i = 0; i < garbageList.size(); i++) {
						if (garbageList.get(i).isAllchecked()) {
							// Retries every checked, existing entry with the new uri, not only
							// those under sdcard1.
							if (!new File(garbageList.get(i).getGarbageCatalog()).exists())
								continue;
							if (!SdUtils.deleteFiles(new File(garbageList.get(i).getGarbageCatalog()),data.getData(), this)) {
								Toast.makeText(CleanUnusedPackageActivity.this,getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
							}else{
								CleanBigGarbageFragment.dataChanged=true;
								// The size is read before remove(i), because afterwards index i
								// points at the next entry.
								changeNeedCleanGarbageSize(needCleanSize-garbageList.get(i).getTotalSize());
								garbageList.remove(i);
								--i;
								adapter.notifyDataSetChanged();
								if (garbageList.size() == 0)
									listHandler.sendEmptyMessage(messageEmpty);
								
							}
							
							
						}
					}

				}
				// Keeps only the read and write grant flags from the result, so the stored uri
				// stays usable after the app restarts.
				final int takeFlags = data.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(data.getData(),takeFlags);
			} else {
				Toast.makeText(CleanUnusedPackageActivity.this,
						getString(R.string.delete_false), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			// Any exception here, such as one thrown while taking the permission, ends in the same
			// failure toast.
			Toast.makeText(CleanUnusedPackageActivity.this,
					getString(R.string.delete_false), Toast.LENGTH_SHORT)
					.show();
		}

	}
	
}
