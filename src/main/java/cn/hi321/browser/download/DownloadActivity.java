/*
 * Lists the download tasks held by the app-wide downloader and lets the user play, edit and manage
 * them. initOnCreate takes the downloader, creates the static list controller and loads it.
 * onResume registers this screen as the downloader's view, and onPause unregisters it. While
 * registered, the downloader calls refresh, which posts updateTask to the handler. updateTask
 * either rebuilds the list adapter or just redraws it, and flips between the list and the empty
 * view.
 */
package cn.hi321.browser.download;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.R;
import cn.hi321.browser.model.DownloadInfo;
import cn.hi321.browser.ui.activities.BrowserBaseActivity;
import cn.hi321.browser.ui.activities.DownloadSetActivity;
import cn.hi321.browser.ui.activities.HomeActivity;
import cn.hi321.browser.utils.DialogUtil;
import cn.hi321.browser.utils.LogUtil;
import cn.hi321.browser.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class DownloadActivity extends BrowserBaseActivity implements
        DownloadView {

	/**
	 * Static so that DownloadService can call load() on it when a download finishes.
	 */
	public static DownloadAdapterController updateList;
	ListView listView;
	ViewFlipper viewFlipper;

	View emptyView;
	Button editButton;
	private ImageView backButton;
	private TextView homeButton;
	private TextView titleText;
	private Button settingsButton;
	private RelativeLayout headerLayout;

	/**
	 * Points to the same downloader as taskManager and is only used for playback in playItem.
	 */
	private Downloader taskManagerAlt;

	/**
	 * Created in initOnCreate. refresh and onPause depend on it, so that method must run before
	 * either of them.
	 */
	private Handler uiHandler;

	Downloader taskManager;

	
	@Override
	public int getContentViewId() {
		return R.layout.activity_download;
	}

	
	@Override
	public void initData() {

	}

	
	@Override
	public void initListener() {

	}

	
	@Override
	public void initOnCreate() {
		taskManager = BrowserApp.getApp().getDownloader();
		taskManagerAlt = BrowserApp.getApp().getDownloader();
		updateList = new DownloadAdapterController(this);
		
		uiHandler = new Handler();
		updateList.load();
		getOutUrl();		
	}

	
	@Override
	public void initView() {

		listView = (ListView) findViewById(R.id.list);
		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		emptyView = this.findViewById(R.id.empty_view);
		homeButton = (TextView) findViewById(R.id.home_button);
		editButton = (Button) this.findViewById(R.id.edit_button);
		settingsButton = (Button) this.findViewById(R.id.download_settings);
		titleText = (TextView) this.findViewById(R.id.title);
		headerLayout = (RelativeLayout) this.findViewById(R.id.header_layout);

		listView = (ListView) findViewById(R.id.list);
		backButton = (ImageView) this.findViewById(R.id.back_button);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				playItem(position);

			}
		});
		
		editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleEditMode();

			}
		});
		
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DownloadActivity.this, DownloadSetActivity.class);
				startActivity(intent);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DownloadActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
	}
	
	
	@Override
	public final void refresh() {
		uiHandler.post(updateTask);
	}

	
	/**
	 * Runs on the handler's thread. It reads the task list from the downloader and syncs the
	 * ListView with it.
	 */
	private Runnable updateTask = new Runnable() {

		public void run() {
			DialogUtil.closeWaitingDialog();
			ArrayList<DownloadTask> list = taskManager.getTasks();
			
			
			// While the app's run flag is set, each task whose local file exists and whose taskId
			// is still 0 gets an id derived from its media item. The flag is cleared as soon as
			// one existing file is seen, so later refreshes skip this block.
			if(BrowserApp.getApp().isRunFlag()){
				// assign ids to tasks whose files exist but have none yet
				for(DownloadTask task :list){
					MediaItem2 mediaItem = task.getMediaItem();
			        String hashId = TaskIdUtil.generateId();
			        String filePath=mediaItem.getLocalPath();
			        File file=new File(filePath);
			        if(!file.exists()){
				        LogUtil.i("DownloadActivity", "file not exist in updateListView");
				       continue; 
			        }
			        if(task.taskId==0){
			        	task.taskId=TaskIdUtil.idOf(task.getMediaItem());
			        	task.setId(task.getHashId());
			        }
				        
			        BrowserApp.getApp().setRunFlag(false);
			    }
			}
				
				DownloadListAdapter adapter = ((DownloadListAdapter) listView
						.getAdapter());
				// Rebuilds the adapter when there is none, when the list is null, or when the row
				// count changed. For example, with 3 rows shown and 4 tasks, it builds a new
				// adapter. With 4 and 4, it only redraws.
				if (adapter == null ||list==null|| list.size() != adapter.getCount()) {
					adapter = new DownloadListAdapter(DownloadActivity.this);
					adapter.setItems(list);
					listView.setAdapter(adapter);

					if (listView.getCount() > 0) {
						// Flipper child 0 is the list and child 1 is the empty view.
						viewFlipper.setDisplayedChild(0); // list
					} else {
						emptyView.setVisibility(View.GONE);
						viewFlipper.setDisplayedChild(1); // emptyView
					}
					// A new adapter starts out of edit mode. The button text reads "done" only
					// while edit mode is on, so this check carries the mode over.
					if (editButton.getText().equals(
							DownloadActivity.this.getString(R.string.done))) {
						adapter.setEditMode(true);
					}
				} else {
					adapter.notifyDataSetChanged();
				}
			}
	};

	/**
	 * Plays a downloaded file only once it is at least 10 percent done. Progress 45 becomes a
	 * watchable fraction of 0.45. The total size is passed as a string.
	 */
	public final void playItem(int position) {
		DownloadTask task = (DownloadTask) listView.getAdapter().getItem(
				position);

		if (task.getProgress()>=10) {
			String url = "file://" + task.getMediaItem().getLocalPath();
			DownloadInfo dInfo = new DownloadInfo();
			MediaItem2 mediaItem = task.getMediaItem();
			dInfo.setMid(mediaItem.getId());
			dInfo.setmType(mediaItem.getType());
			dInfo.setMediaName(mediaItem.getTitle());
			dInfo.setTaskName(mediaItem.getTitle());
			dInfo.setHashId(mediaItem.getId());
			double percent = (double) (task.getProgress()) / 100;
			taskManagerAlt.play(this, url, mediaItem.getTitle(), task.getTotalSize() + "", percent,
					dInfo);

		} else {
			Toast.makeText(this, R.string.toast_403, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	public final void goBack() {
		if (BrowserApp.getApp().isStarted()) {
			BrowserApp.getApp().markExited();
		}
		onBackPressed();

	}

	
	/**
	 * Needs the adapter that updateTask sets. The button text changes along with the mode because
	 * updateTask reads that text to restore the mode.
	 */
	public final void toggleEditMode() {
		DownloadListAdapter adapter = (DownloadListAdapter) listView.getAdapter();
		if (adapter.isEditMode()) {
			adapter.setEditMode(false);
			editButton.setText(R.string.edit);
		} else {
			adapter.setEditMode(true);
			editButton.setText(R.string.done);
		}
		adapter.notifyDataSetChanged();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on key repeats. The event still goes to super
		// afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			if (BrowserApp.getApp().isStarted()) {
				BrowserApp.getApp().markExited();
			}
			onBackPressed();

		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onPause() {
		// Drops any pending updateTask before unregistering, so a post that is already queued does
		// not redraw after the pause.
		uiHandler.removeCallbacks(updateTask);
		taskManager.unregister(this);
		ToastUtil.cancelToast();
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		// Registers before reloading, so any refresh that the reload causes reaches this screen.
		taskManager.register(this);
		taskManager.reload();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
