/*
 * Binds a flat, expandable list of recently found files. Header rows group files by source and
 * type, and child rows appear as a file list, a photo grid or a video list. convert chooses the
 * layout by view type, fills in icons, names, sizes and ages, and wires the clicks: taps open or
 * expand, while long presses and checkboxes toggle selection. Selection lives on the entities
 * themselves: each child's checked flag, plus each header's checked flag and selected-size total.
 * Every toggle keeps these in step and reports to DataChangeNotifier and CheckChangeListener.
 * Photo taps open a full-size viewer and record the header position that delete relies on.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DataChangeNotifier;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.FileDeleteListener;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.CleanRecentHeadInfo;
import com.eldatix.clean.file.FileOpener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanFileBigPhotoDialog;
import com.eldatix.clean.view.CleanPicDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CleanRecentFileExpandableItemAdapter
		extends
		BaseMultiItemQuickAdapter<MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder>
		implements DeleteListener {
	/**
	 * Item-type codes. The constructor maps each one to a row layout, and each entity's
	 * getItemType must return one of them so convert casts it correctly: TYPE_HEAD rows are
	 * CleanRecentHeadInfo and the other three are CleanRecentFileContentInfo.
	 */
	public static final int TYPE_HEAD = 1;
	public static final int TYPE_LIST = 2;
	public static final int TYPE_GRID = 3;
	public static final int TYPE_VIDEO_LIST = 4;
	/**
	 * Index of the header that owns the photo last tapped in the grid. It is set before the viewer
	 * opens, and delete offsets from it, so it only has meaning after such a tap.
	 */
	int clickPlace;
	/**
	 * Codes passed to DataChangeNotifier.notify and CheckChangeListener.click to say which kind of
	 * row changed the selection.
	 */
	public final int CLICK_HEAD = 11;
	public final int CLICK_LIST = 12;
	public final int CLICK_GRID = 13;
	CheckChangeListener iClick;
	DataChangeNotifier notifyData;
	FileDeleteListener iFileDelete;
	/**
	 * The same list object is handed to super, so getData(), getListData() and listData.get(...)
	 * all see one list. Header lookups index it with the positions that getParentPosition returns.
	 */
	List<MultiItemEntity> listData;
	private Context mContext;
	/**
	 * Selection-mode flag. While it is true, rows show checkboxes and taps toggle them. While it
	 * is false, checkboxes hide and binding clears child checks. Rows only reflect a change when
	 * they are rebound.
	 */
	boolean isLongClick = false;
	/**
	 * Source labels for photo headers. A subtitle found here is shown directly followed by the
	 * count; any other subtitle gets a connector character before the count.
	 */
	private List<String> headNameList = new ArrayList<>();
	/**
	 * notifyData and iClick may be null, because every call site tests them first. Each of the
	 * four registered layouts pairs with one TYPE_ code.
	 */
	public CleanRecentFileExpandableItemAdapter(Context context, List<MultiItemEntity> data, CheckChangeListener iClick, DataChangeNotifier notifyData, FileDeleteListener iFileDelete) {
		super(data);
		mContext = context;
		listData = data;
		this.iClick = iClick;
		this.notifyData = notifyData;
		this.iFileDelete = iFileDelete;
		setHeadList();
		addItemType(TYPE_HEAD, R.layout.clean_recent_file_header);
		addItemType(TYPE_LIST, R.layout.item_list_recent_file);
		addItemType(TYPE_GRID, R.layout.item_clean_recent_file_gridview);
		addItemType(TYPE_VIDEO_LIST, R.layout.item_list_video_recent_file);
	}

	/**
	 * convert only tests membership in this list, so the order of the entries has no effect.
	 */
	private void setHeadList() {
		headNameList.add("QQ接收");
		headNameList.add("截图");
		headNameList.add("相机");
		headNameList.add("QQ保存");
		headNameList.add("微信");
		headNameList.add("汽车之家");
		headNameList.add("资讯");
		headNameList.add("壁纸");
		headNameList.add("浏览器");
	}

	public boolean isLongClick() {
		return isLongClick;
	}

	public void setLongClick(boolean longClick) {
		isLongClick = longClick;
	}

	/**
	 * Called for each row as it is bound. All listeners are reattached on every bind and capture
	 * this row's entity and holder, so a recycled view always acts on the entity it currently
	 * shows.
	 */
	@Override
	protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final MultiItemEntity entity) {
		switch (holder.getItemViewType()) {
		case TYPE_HEAD:
			final CleanRecentHeadInfo head = (CleanRecentHeadInfo) entity;
			holder.setChecked(R.id.cb_app_header_check, head.isChecked());

			// Photo headers (type 1). A listed subtitle with 12 children shows as the subtitle,
			// then 12, then the unit. Otherwise a subtitle longer than 22 characters is cut to its
			// first 20. That cut is written back into the entity, so later binds see the shorter
			// text: a 25-character subtitle becomes 20 characters.
			if (head.getFileType() == 1) {
				if (headNameList.contains(head.getSubTitle())) {
					holder.setText(R.id.tv_header_name, head.getSubTitle() + head.getSubItems().size() + "张");

				} else {
					if (head.getSubTitle() != null && head.getSubTitle().length() > 22) {
						head.setSubTitle(head.getSubTitle().substring(0, 20));
					}
					holder.setText(R.id.tv_header_name, head.getSubTitle() + "的" + head.getSubItems().size() + "张");
				}

				holder.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_4fcbf2);
				holder.setVisible(R.id.head_iv, true);
				holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_defalt_icon));
				holder.setVisible(R.id.head_tv, false);

			} else if (head.getFileType() == 2 || head.getFileType() == 6) {
				// Types 2 and 6 share the video icon, 3 uses the music icon, and 4 and 7 use the
				// document icon. All of these show the count followed by the item unit.
				holder.setText(R.id.tv_header_name, head.getSubTitle() + head.getSubItems().size() + "项");
				holder.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_bd70d0);
				holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_video_icon));
				holder.setVisible(R.id.head_iv, true);
				holder.setVisible(R.id.head_tv, false);

			} else if (head.getFileType() == 3) {
				holder.setText(R.id.tv_header_name, head.getSubTitle() + head.getSubItems().size() + "项");
				holder.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_e96c4d);
				holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_music));
				holder.setVisible(R.id.head_iv, true);
				holder.setVisible(R.id.head_tv, false);
			} else if (head.getFileType() == 4 || head.getFileType() == 7) {
				holder.setText(R.id.tv_header_name, head.getSubTitle() + head.getSubItems().size() + "项");
				holder.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_fabc55);
				holder.setImageDrawable(R.id.head_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_file_pic));

				holder.setVisible(R.id.head_iv, true);

				holder.setVisible(R.id.head_tv, false);
			} else if (head.getFileType() == 5) {
				// Type 5 hides the image icon and shows the text view head_tv in its place.
				holder.setText(R.id.tv_header_name, head.getSubTitle() + head.getSubItems().size() + "项");
				holder.setBackgroundRes(R.id.head_icon_rlly, R.drawable.btn_round_noborder_bd70d0);
				holder.setVisible(R.id.head_iv, false);
				holder.setVisible(R.id.head_tv, true);
			}
			// Cleared first because the branches below leave some cases unset. For example, day 0
			// with a minute value above 23 keeps the label empty.
			holder.setText(R.id.tv_trash_header_time, "");
			// Age label. On day 0 the minute-named value gives fixed text for 0, or the value with
			// a relative suffix for 1 to 23. Days 1 and 2 get fixed words. Any other day prints
			// getFileDateTime as year-month-day.
			if (head.getFileTimeByDay() == 0) {
				if (head.getFileTimeByMin() == 0) {
					holder.setText(R.id.tv_trash_header_time, "刚刚");
				} else if (head.getFileTimeByMin() >= 1 && head.getFileTimeByMin() <= 23) {

					holder.setText(R.id.tv_trash_header_time, head.getFileTimeByMin() + "小时前");
				}

			} else if (head.getFileTimeByDay() == 1) {
				holder.setText(R.id.tv_trash_header_time, "昨天");

			} else if (head.getFileTimeByDay() == 2) {
				holder.setText(R.id.tv_trash_header_time, "前天");

			} else {
				String dateNow = "";
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				dateNow = formatter.format(new Date(head.getFileDateTime()));
				holder.setText(R.id.tv_trash_header_time, dateNow);

			}

			// Only the checkbox state and area are changed here; unlike child rows, the header's
			// own checked flag is not cleared outside selection mode.
			if (isLongClick()) {
				holder.setChecked(R.id.cb_app_header_check, head.isChecked());
				holder.setGone(R.id.rlt_checkbxoarea, true);
			} else {
				holder.setChecked(R.id.cb_app_header_check, false);
				holder.setGone(R.id.rlt_checkbxoarea, false);
			}
			holder.getView(R.id.head_item_rlyt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Logger.i(Logger.TAG, "headcheck", "--head_item_rlyt--setOnClickListener--");

					// getAdapterPosition returns -1 while the row is being removed or is not laid
					// out, and the check avoids expanding at an invalid index. The false argument
					// turns off the animation.
					int position = holder.getAdapterPosition();
					if (position != -1) {
						if (head.isExpanded()) {
							collapse(position, false);
						} else {
							expand(position, false);
						}
					}

				}
			});

			// Acts only outside selection mode. It toggles the header and cascades to the children
			// as the checkbox does, then also calls iClick. Returning true consumes the press, so
			// the click listener does not also expand the header.
			holder.getView(R.id.head_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Logger.i(Logger.TAG, "headcheck", "--head_item_rlyt--setOnLongClickListener--");
					if (!isLongClick()) {

						head.setChecked(!head.isChecked());
						if (head.getSubItems() != null) {
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (info.isChecked() != head.isChecked()) {
									info.setChecked(head.isChecked());
								}
							}
						}
						if (head.isChecked()) {
							// A full toggle replaces any partial sum. With a total of 300 and 100
							// selected, checking sets 300 and unchecking sets 0.
							head.setSelectSize(head.getSize());
						} else {
							head.setSelectSize(0);
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_HEAD);
						}
						if (iClick != null) {
							iClick.click(CLICK_HEAD);
						}
					}

					return true;
				}
			});

			// Taps around the checkbox are forwarded to it, so both run the same toggle handler
			// below.
			holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					holder.getView(R.id.cb_app_header_check).performClick();
				}
			});
			// The right side forwards to the checkbox only in selection mode; outside it, the tap
			// here does nothing.
			holder.getView(R.id.head_right_rlyt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i(Logger.TAG, "headcheck", "--head_right_rlyt----");
					if (isLongClick()) {
						holder.getView(R.id.cb_app_header_check).performClick();
					}
				}
			});
			// Toggles the header, brings every child into line, resets the selected size and
			// notifies. It then rebinds all rows so the children redraw their boxes.
			holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					head.setChecked(!head.isChecked());
					if (head.getSubItems() != null) {
						for (CleanRecentFileContentInfo info : head.getSubItems()
								) {
							if (info.isChecked() != head.isChecked()) {
								info.setChecked(head.isChecked());
							}
						}
					}
					if (head.isChecked()) {
						head.setSelectSize(head.getSize());
					} else {
						head.setSelectSize(0);
					}
					if (notifyData != null) {
						notifyData.notify(CLICK_HEAD);
					}
					notifyDataSetChanged();
				}
			});
			break;
		case TYPE_LIST:
			final CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) entity;
			// Audio (type 3). Milliseconds become m:ss: 125000 is 125 seconds, giving 2 minutes
			// and 5 seconds, shown as "2:05". Minutes never roll into hours, so 3725000 shows
			// "62:05".
			if (info.getFileType() == 3) {
				int duration = info.getDuration();
				int minutes = (duration / 1000) / 60;
				int seconds = (duration / 1000) % 60;
				String tv_minute = "";
				if (seconds < 10) {
					tv_minute = 0 + "" + seconds;
				} else {
					tv_minute = seconds + "";
				}
				((TextView) holder.getView(R.id.duration_tv)).setText(minutes + ":" + tv_minute);
				((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(info.getFileSize(), false));
				holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_e96c4d);
				holder.setImageDrawable(R.id.file_list_iv, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_music));
				holder.setVisible(R.id.file_list_app_iv, false);
				holder.setVisible(R.id.file_list_iv, true);
				holder.setVisible(R.id.file_list_tv, false);
				((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
			} else if (info.getFileType() == 4 || info.getFileType() == 7) {
				// Documents (types 4 and 7). In this branch duration_tv carries the size, and
				// tv_trash_size carries the file time formatted as yyyy/MM/dd.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
				((TextView) holder.getView(R.id.duration_tv)).setText(AppUtil.formetFileSize(info.getFileSize(), false));
				((TextView) holder.getView(R.id.tv_trash_size)).setText(formatter.format(info.getFileTime()));
				holder.setVisible(R.id.file_list_app_iv, false);
				holder.setVisible(R.id.file_list_iv, false);
				holder.setVisible(R.id.file_list_tv, true);
				((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());

				// Default orange badge, which stays when the URL matches none of the suffixes
				// below.
				holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_fabc55);
				// The suffix tests run on the raw URL with no dot. TXT always appends ".txt" to
				// the title. The others append their extension only when the title is empty or
				// lacks it: title "report" with a URL ending "docx" shows "report.doc", while
				// "report.docx" is kept because it contains ".doc".
				if (info.getFileUrl() != null && (info.getFileUrl().endsWith("text") || info.getFileUrl().endsWith("txt"))) {
					holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_fabc55);
					holder.setText(R.id.file_list_tv, "TXT");
					((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle() + ".txt");
				} else if (info.getFileUrl() != null && (info.getFileUrl().endsWith("doc") || info.getFileUrl().endsWith("docx"))) {
					holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_698ee3);
					holder.setText(R.id.file_list_tv, "DOC");
					if (TextUtil.isEmpty(info.getTitle()) || !info.getTitle().contains(".doc")) {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle() + ".doc");
					} else {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
					}
				} else if (info.getFileUrl() != null && (info.getFileUrl().endsWith("pdf"))) {
					holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_ff9c1b);
					holder.setText(R.id.file_list_tv, "PDF");
					if (TextUtil.isEmpty(info.getTitle()) || !info.getTitle().contains(".pdf")) {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle() + ".pdf");
					} else {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
					}
				} else if (info.getFileUrl() != null && (info.getFileUrl().endsWith("xls") || info.getFileUrl().endsWith("xlsx"))) {
					holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_71b663);
					holder.setText(R.id.file_list_tv, "XLS");
					if (TextUtil.isEmpty(info.getTitle()) || !info.getTitle().contains(".xls")) {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle() + ".xls");
					} else {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
					}
				} else if (info.getFileUrl() != null && (info.getFileUrl().endsWith("ppt") || info.getFileUrl().endsWith("pptx"))) {
					holder.setBackgroundRes(R.id.file_list_icon_rlly, R.drawable.btn_round_noborder_dc765b);
					holder.setText(R.id.file_list_tv, "PPT");
					if (TextUtil.isEmpty(info.getTitle()) || !info.getTitle().contains(".ppt")) {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle() + ".ppt");
					} else {
						((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
					}
				}
			} else if (info.getFileType() == 5) {

				((TextView) holder.getView(R.id.duration_tv)).setText("V:" + info.getVerName());
				((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(info.getFileSize(), false));
				// Packages (type 5) show "V:" plus the version name. The icon comes from
				// AppUtil.showDrawableIcon using the image URL or package name, with a default
				// drawable.
				holder.setBackgroundRes(R.id.file_list_icon_rlly, com.seldeno.next.R.color.white);
				holder.setVisible(R.id.file_list_app_iv, true);
				holder.setVisible(R.id.file_list_iv, false);
				holder.setVisible(R.id.file_list_tv, false);
				((TextView) holder.getView(R.id.tv_appname)).setText(info.getTitle());
				AppUtil.showDrawableIcon(info.getImgUrl(), info.getPackageName(), (ImageView) holder.getView(R.id.file_list_app_iv), R.drawable.clean_big_unusedpackage);

			}

			holder.setChecked(R.id.cb_app_check, info.isChecked());

			// Outside selection mode, binding writes false into the entity, so leaving the mode
			// drops child selections. Only rows that actually get bound are cleared, and headers'
			// selected sizes are not adjusted here.
			if (isLongClick()) {

				holder.setVisible(R.id.rlt_checkbxoarea, true);
				holder.setChecked(R.id.cb_app_check, info.isChecked());

			} else {
				((CleanRecentFileContentInfo) entity).setChecked(false);
				holder.setChecked(R.id.cb_app_check, info.isChecked());
				holder.setVisible(R.id.rlt_checkbxoarea, false);
			}
			holder.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isLongClick()) {
						holder.getView(R.id.cb_app_check).performClick();
					} else {
						if (info.getFileType() == 3) {
							try {
								Intent it = new Intent(Intent.ACTION_VIEW);
								File file = new File(info.getFileUrl());
								it.setDataAndType(Uri.fromFile(file), "audio/*");
								mContext.startActivity(it);
							} catch (Exception e) {

							}
						} else if (info.getFileType() == 4 || info.getFileType() == 7) {
							FileOpener.viewFile(mContext, String.valueOf(new File(info.getFileUrl())));
						} else if (info.getFileType() == 5) {
							File file = new File(info.getFileUrl());
							Intent itent = new Intent();
							itent.setAction(Intent.ACTION_VIEW);
							itent.addCategory(Intent.CATEGORY_DEFAULT);
							itent.setType("application/vnd.android.package-archive");
							itent.setData(Uri.fromFile(file));
							// setDataAndType is what takes effect, because setData and setType
							// each clear the other's value.
							itent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(itent);
						}

					}
				}
			});

			// Outside selection mode, a long press toggles this item, rechecks whether every
			// sibling is checked, adjusts the header's selected size and notifies both listeners.
			// Unlike the checkbox path, it does not rebind the list.
			holder.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!isLongClick()) {
						CleanRecentFileContentInfo item = ((CleanRecentFileContentInfo) entity);
						int headPosition = getParentPosition(entity);
						item.setChecked(!item.isChecked());
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						if (head.getSubItems() != null) {
							// the head is checked only when every sub item is checked
							boolean allChecked = true;
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (!info.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (item.isChecked()) {
								// A running total: with 100 selected, checking a 50-byte item
								// gives 150, and unchecking it returns to 100.
								head.setSelectSize(head.getSelectSize() + item.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - item.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_LIST);
						}
						if (iClick != null) {
							iClick.click(CLICK_LIST);
						}
					}
					return true;
				}
			});
			holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					holder.getView(R.id.cb_app_check).performClick();
				}
			});
			// Same bookkeeping as the long press, but the header update is skipped when
			// getParentPosition returns -1. Afterwards every row is rebound so the header checkbox
			// reflects the new all-checked state.
			holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CleanRecentFileContentInfo item = ((CleanRecentFileContentInfo) entity);
					int headPosition = getParentPosition(entity);
					item.setChecked(!item.isChecked());
					if (headPosition != -1) {
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						if (head.getSubItems() != null) {
							boolean allChecked = true;
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (!info.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (item.isChecked()) {
								head.setSelectSize(head.getSelectSize() + item.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - item.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_LIST);
						}
						notifyDataSetChanged();
					}

				}
			});
			break;
		case TYPE_GRID:
			final CleanRecentFileContentInfo item = (CleanRecentFileContentInfo) entity;
			ImageView image = ((ImageView) holder.getView(R.id.iv_photo_mouth));
			ImageHelper.displayImageNoAnim(image, "file://" + item.getFileUrl(), R.drawable.clean_pic_isnot_show, mContext);
			holder.setChecked(R.id.cb_item_check, item.isChecked());
			if (isLongClick()) {
				holder.setChecked(R.id.cb_item_check, item.isChecked());
				holder.setVisible(R.id.rl_item_box, true);
			} else {
				((CleanRecentFileContentInfo) entity).setChecked(false);
				holder.setChecked(R.id.cb_item_check, item.isChecked());
				holder.setVisible(R.id.rl_item_box, false);
			}
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!isLongClick()) {
						CleanRecentFileContentInfo item = ((CleanRecentFileContentInfo) entity);
						int headPosition = getParentPosition(entity);
						item.setChecked(!item.isChecked());
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- " + headPosition);
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter-gridview---head.getSubTitle()---onClick ---- " + head.getSubTitle());
						if (head.getSubItems() != null) {
							boolean allChecked = true;
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (!info.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (item.isChecked()) {
								head.setSelectSize(head.getSelectSize() + item.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - item.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_GRID);
						}
						if (iClick != null) {
							iClick.click(CLICK_GRID);
						}
					}
					return true;
				}
			});
			// Not gated by selection mode, and only type 1 items open the viewer. clickPlace is
			// stored before the dialog opens, so a delete from the viewer can locate the row.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i(Logger.TAG, "acan", "CleanRecentFileExpandableItemAdapter---onClick ---- " + item.getFileUrl());
					if (item.getFileType() == 1) {
						final String url = item.getFileUrl();
						int headPosition = getParentPosition(entity);
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- " + headPosition);
						final CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						clickPlace = headPosition;
						showBigBitmap(url, iFileDelete, head.getSubItems(), item);

					}
				}
			});
			// The box around the checkbox forwards to it, as in the list rows.
			holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					holder.getView(R.id.cb_item_check).performClick();
				}
			});
			// Grid checkbox: toggles the photo, then updates the parent header exactly as the list
			// checkbox does, reporting CLICK_GRID.
			holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CleanRecentFileContentInfo info2 = ((CleanRecentFileContentInfo) entity);
					int info2Prosition = getParentPosition(entity);
					info2.setChecked(!info2.isChecked());

					Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--gridview---info2Prosition---onClick ---- " + info2Prosition);
					if (info2Prosition != -1) {
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(info2Prosition);
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter-gridview---head.getSubTitle()---onClick ---- " + head.getSubTitle());
						if (head.getSubItems() != null) {
							boolean allChecked = true;
							for (CleanRecentFileContentInfo r : head.getSubItems()
									) {
								if (!r.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (info2.isChecked()) {
								head.setSelectSize(head.getSelectSize() + info2.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - info2.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_GRID);
						}
						notifyDataSetChanged();
					}

				}
			});
			break;
		case TYPE_VIDEO_LIST:
			final CleanRecentFileContentInfo listInfo = (CleanRecentFileContentInfo) entity;
			// Thumbnail priority: a cached drawable first. Next, for one of three listed sources
			// with an image URL, that URL is loaded as a local file path. Then any other non-empty
			// source loads its image URL unchanged. Otherwise the video's own path is loaded.
			if (listInfo.getFileType() == 2 || listInfo.getFileType() == 6) {
				if (listInfo.getThumpVideoIcon() != null) {
					((ImageView) holder.getView(R.id.iv_trash_appicon)).setImageDrawable(listInfo.getThumpVideoIcon());
				} else if (!TextUtil.isEmpty(listInfo.getFromVideoSoure()) && (listInfo.getFromVideoSoure().equals(CleanAppApplication.getInstance().getResources().getString(R.string.clean_tudou))||listInfo.getFromVideoSoure().equals("QQ视频")||listInfo.getFromVideoSoure().equals("微信视频")) && listInfo.getImgUrl() != null) {
					ImageHelper.displayImage(((ImageView) holder.getView(R.id.iv_trash_appicon)), "file://" + listInfo.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
				} else if (!TextUtil.isEmpty(listInfo.getFromVideoSoure()) && listInfo.getImgUrl() != null) {
					ImageHelper.displayImage(((ImageView) holder.getView(R.id.iv_trash_appicon)), listInfo.getImgUrl(), R.drawable.clean_wxclean_default, mContext);
				} else {
					ImageHelper.displayImage(((ImageView) holder.getView(R.id.iv_trash_appicon)), listInfo.getFileUrl(), R.drawable.clean_wxclean_default, mContext);
				}
				// Same m:ss conversion as audio: 59000 ms shows "0:59".
				int duration = listInfo.getDuration();
				int minutes = (duration / 1000) / 60;
				int seconds = (duration / 1000) % 60;
				String tv_minute = "";
				if (seconds < 10) {
					tv_minute = 0 + "" + seconds;
				} else {
					tv_minute = seconds + "";
				}
				((TextView) holder.getView(R.id.duration_tv)).setText(minutes + ":" + tv_minute);
				((TextView) holder.getView(R.id.tv_appname)).setText(listInfo.getTitle());
				((TextView) holder.getView(R.id.tv_trash_size)).setText(AppUtil.formetFileSize(listInfo.getFileSize(), false));
			}
			// Same clearing rule as list rows: outside selection mode the entity's checked flag is
			// set to false during binding.
			if (isLongClick()) {
				holder.setVisible(R.id.rlt_checkbxoarea, true);
				holder.setChecked(R.id.cb_app_check, ((CleanRecentFileContentInfo) entity).isChecked());

			} else {
				((CleanRecentFileContentInfo) entity).setChecked(false);
				holder.setChecked(R.id.cb_app_check, ((CleanRecentFileContentInfo) entity).isChecked());
				holder.setVisible(R.id.rlt_checkbxoarea, false);
			}

			holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.getView(R.id.cb_app_check).performClick();
				}
			});
			holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CleanRecentFileContentInfo item = ((CleanRecentFileContentInfo) entity);
					int headPosition = getParentPosition(entity);
					item.setChecked(!item.isChecked());
					Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--列表---info2Prosition---onClick ---- " + headPosition);
					if (headPosition != -1) {
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--列表---head.getSubTitle()---onClick ---- " + head.getSubTitle());
						if (head.getSubItems() != null) {
							boolean allChecked = true;
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (!info.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (item.isChecked()) {
								head.setSelectSize(head.getSelectSize() + item.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - item.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_LIST);
						}
						notifyDataSetChanged();
					}

				}
			});
			// In selection mode the tap toggles the checkbox. Otherwise it is forwarded to the
			// thumbnail, whose handler starts the video.
			holder.getView(R.id.list_item_rlyt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isLongClick()) {
						holder.getView(R.id.cb_app_check).performClick();
					}else{
						holder.getView(R.id.iv_trash_appicon).performClick();
					}
				}
			});
			// Same toggle-and-notify logic as the list long press, reporting CLICK_LIST, with no
			// rebind.
			holder.getView(R.id.list_item_rlyt).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!isLongClick()) {
						CleanRecentFileContentInfo item = ((CleanRecentFileContentInfo) entity);
						int headPosition = getParentPosition(entity);
						item.setChecked(!item.isChecked());
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--列表---info2Prosition---onClick ---- " + headPosition);
						CleanRecentHeadInfo head = (CleanRecentHeadInfo) listData.get(headPosition);
						Logger.i(Logger.TAG, "checkbox", "CleanRecentFileExpandableItemAdapter--列表---head.getSubTitle()---onClick ---- " + head.getSubTitle());
						if (head.getSubItems() != null) {
							boolean allChecked = true;
							for (CleanRecentFileContentInfo info : head.getSubItems()
									) {
								if (!info.isChecked()) {
									allChecked = false;
									break;
								}
							}
							head.setChecked(allChecked);
							if (item.isChecked()) {
								head.setSelectSize(head.getSelectSize() + item.getFileSize());
							} else {
								head.setSelectSize(head.getSelectSize() - item.getFileSize());
							}
							head.setSelectSize(head.getSelectSize());
						}
						if (notifyData != null) {
							notifyData.notify(CLICK_LIST);
						}
						if (iClick != null) {
							iClick.click(CLICK_LIST);
						}
					}
					return true;
				}
			});

			holder.getView(R.id.iv_trash_appicon).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listInfo.getFileType() == 2 || listInfo.getFileType() == 6) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							File file = new File(listInfo.getFileUrl());
							intent.setDataAndType(Uri.fromFile(file), "video/*");
							mContext.startActivity(intent);
						} catch (Exception e) {

						}
					}
				}
			});
			break;
		}

	}

	/**
	 * Builds a CleanPicDialog without keeping a reference, then opens CleanFileBigPhotoDialog over
	 * the whole group starting at the tapped item, with its delete dialog enabled and delete
	 * results sent to iFileDelete.
	 */
	private void showBigBitmap(String url, FileDeleteListener iFileDelete, List<CleanRecentFileContentInfo> subItems, CleanRecentFileContentInfo item) {
		new CleanPicDialog(mContext, url, iFileDelete, item);

		CleanFileBigPhotoDialog cleanFileBigPhotoDialog = new CleanFileBigPhotoDialog(mContext, iFileDelete);
		cleanFileBigPhotoDialog.setShowDeleteDialog(true);
		cleanFileBigPhotoDialog.show(subItems, item);

	}

	/**
	 * Returns the shared list object itself, so changes made by callers affect the adapter's data
	 * directly.
	 */
	public List<MultiItemEntity> getListData() {
		return listData;
	}

	/**
	 * DeleteListener callback taking the photo's index within its group. The +1 skips the header
	 * row, which assumes the group's children sit right after it in the flat list: with clickPlace
	 * 3 and index 2, row 6 is removed. Only the flat row is removed here; the header's sub-item
	 * list and sizes are not changed.
	 */
	@Override
	public void delete(int slectPosition) {
		getData().remove(clickPlace + 1 + slectPosition);
		notifyDataSetChanged();
	}
}
