/*
 * Holds a server response made of three int refresh and reload settings, a flag and a list of icon
 * entries. Each icon entry can carry a web URL, app-download details, company and ad-display data,
 * mini-program data in WeChatAppletBean and display styles in a list of StyleListBean. The xUtils
 * @HttpResponse annotation names JsonResponseParser as the parser that turns the HTTP body into an
 * instance of this class. Apart from accessors, the only logic is the two toString methods that
 * build debug text.
 */
package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Extends BaseResponseData without a type argument, whereas CleanMineUrlListInfo passes its item
 * bean as the argument.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ADFloatInfo extends BaseResponseData {

	/** 刷新方式: 1 页面回到前台时刷新, 2 需要刷新或不在前台时刷新. */
	private int RefreshMethod;
	private int ClickReload;
	private int InitReload;
	/**
	 * Null until set, so callers must tell a missing list apart from an empty one before
	 * iterating.
	 */
	private List<IconListBean> IconList;
	/**
	 * A boolean that stays false until setNoIconList is called; nothing in this class ties it to
	 * whether IconList is null or empty, so whoever sets one must keep the other consistent.
	 */
	private boolean noIconList;

	public boolean isNoIconList() {
		return noIconList;
	}

	public void setNoIconList(boolean noIconList) {
		this.noIconList = noIconList;
	}

	public int getInitReload() {
		return InitReload;
	}

	public void setInitReload(int initReload) {
		InitReload = initReload;
	}

	public int getClickReload() {
		return ClickReload;
	}

	public void setClickReload(int clickReload) {
		ClickReload = clickReload;
	}

	public List<IconListBean> getIconList() {
		return IconList;
	}

	public void setIconList(List<IconListBean> iconList) {
		IconList = iconList;
	}

	/**
	 * RefreshMethod has only this getter, so no code outside the class can change it once the
	 * object exists.
	 */
	public int getRefreshMethod() {
		return RefreshMethod;
	}

	/**
	 * One icon entry; a single object can hold a WebUrl, download fields, a WeChatApplet and an
	 * AppInfo at the same time, and nothing here checks which of them are set.
	 */
	public static class IconListBean {

		private int Id;
		private String Icon;
		private String IconName;
		private String WebUrl;
		private String PageKey;
		private String classCode;
		private String Source;
		private String PackName;
		private String ApkName;
		private String VerCode;
		private String VerName;
		private String DownUrl;
		private String IconUrl;
		/**
		 * Held as a double so fractional sizes survive; this class does not fix the unit.
		 */
		private double FileSize;
		private int IconType;
		private int LinkType;
		private int OrderNum;
		private String Tips;
		/**
		 * An int flag rather than a boolean, 0 until set.
		 */
		private int IsNeedLogin;
		private WeChatAppletBean WeChatApplet;
		private List<StyleListBean> StyleList;

		@Override
		public String toString() {
			// Concatenates the fields declared above in order, and a null String prints as 'null'
			// inside the quotes. WeChatApplet prints through the default Object.toString, because
			// WeChatAppletBean defines no toString. With a standard list, StyleList prints each
			// element through StyleListBean.toString. The company, ad-show and app-download fields
			// declared further down are left out of the text.
			return "IconListBean{" +
					"Id=" + Id +
					", Icon='" + Icon + '\'' +
					", IconName='" + IconName + '\'' +
					", WebUrl='" + WebUrl + '\'' +
					", PageKey='" + PageKey + '\'' +
					", classCode='" + classCode + '\'' +
					", Source='" + Source + '\'' +
					", PackName='" + PackName + '\'' +
					", ApkName='" + ApkName + '\'' +
					", VerCode='" + VerCode + '\'' +
					", VerName='" + VerName + '\'' +
					", DownUrl='" + DownUrl + '\'' +
					", IconUrl='" + IconUrl + '\'' +
					", FileSize=" + FileSize +
					", IconType=" + IconType +
					", LinkType=" + LinkType +
					", OrderNum=" + OrderNum +
					", Tips='" + Tips + '\'' +
					", IsNeedLogin=" + IsNeedLogin +
					", WeChatApplet=" + WeChatApplet +
					", StyleList=" + StyleList +
					'}';
		}

		public List<StyleListBean> getStyleList() {
			return StyleList;
		}

		public void setStyleList(List<StyleListBean> styleList) {
			StyleList = styleList;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String source) {
			Source = source;
		}

		public String getVerCode() {
			return VerCode;
		}

		public void setVerCode(String verCode) {
			VerCode = verCode;
		}

		public String getVerName() {
			return VerName;
		}

		public void setVerName(String verName) {
			VerName = verName;
		}

		public String getDownUrl() {
			return DownUrl;
		}

		public void setDownUrl(String downUrl) {
			DownUrl = downUrl;
		}

		public String getIconUrl() {
			return IconUrl;
		}

		public void setIconUrl(String iconUrl) {
			IconUrl = iconUrl;
		}

		public int getIsNeedLogin() {
			return IsNeedLogin;
		}

		public void setIsNeedLogin(int isNeedLogin) {
			IsNeedLogin = isNeedLogin;
		}

		public WeChatAppletBean getWeChatApplet() {
			return WeChatApplet;
		}

		public void setWeChatApplet(WeChatAppletBean weChatApplet) {
			WeChatApplet = weChatApplet;
		}

		/** 落地页底部展示的公司名称、简称、电话 */
		private String CompanyFullName;
		private String CompanyShortName;
		private String CompanyTel;
		/** 1: 打开落地页后检查全屏广告, 展示 AdShowTime 秒 */
		private int AdShowType;
		private int AdShowTime;

		/**
		 * The company and ad-show fields have getters only, so no code outside the class can
		 * change them through a method.
		 */
		public String getCompanyFullName() {
			return CompanyFullName;
		}

		public String getCompanyShortName() {
			return CompanyShortName;
		}

		public String getCompanyTel() {
			return CompanyTel;
		}

		public int getAdShowType() {
			return AdShowType;
		}

		public int getAdShowTime() {
			return AdShowTime;
		}

		/** 1: 应用下载链接, 应用信息在 AppInfo (与我的页列表同形) */
		private int IsAppDownloadLink;
		/**
		 * Typed with the nested AppInfoBean of CleanNewMineUrlListInfo, so changes to that class
		 * change what this entry holds.
		 */
		private CleanNewMineUrlListInfo.AppInfoBean AppInfo;

		/**
		 * Getter-only like AppInfo; 0 when unset, and the field comment describes only the value
		 * 1.
		 */
		public int getIsAppDownloadLink() {
			return IsAppDownloadLink;
		}

		public CleanNewMineUrlListInfo.AppInfoBean getAppInfo() {
			return AppInfo;
		}

		public String getTips() {
			return Tips;
		}

		public void setTips(String tips) {
			Tips = tips;
		}

		public int getId() {
			return Id;
		}

		public void setId(int Id) {
			this.Id = Id;
		}

		public String getIcon() {
			return Icon;
		}

		public void setIcon(String Icon) {
			this.Icon = Icon;
		}

		public String getIconName() {
			return IconName;
		}

		public void setIconName(String IconName) {
			this.IconName = IconName;
		}

		public String getWebUrl() {
			return WebUrl;
		}

		public void setWebUrl(String WebUrl) {
			this.WebUrl = WebUrl;
		}

		public String getPageKey() {
			return PageKey;
		}

		public void setPageKey(String PageKey) {
			this.PageKey = PageKey;
		}

		public String getClassCode() {
			return classCode;
		}

		public void setClassCode(String classCode) {
			this.classCode = classCode;
		}

		public String getPackName() {
			return PackName;
		}

		public void setPackName(String packName) {
			PackName = packName;
		}

		public String getApkName() {
			return ApkName;
		}

		public void setApkName(String apkName) {
			ApkName = apkName;
		}

		public double getFileSize() {
			return FileSize;
		}

		public void setFileSize(double fileSize) {
			FileSize = fileSize;
		}

		public int getIconType() {
			return IconType;
		}

		public void setIconType(int IconType) {
			this.IconType = IconType;
		}

		public int getLinkType() {
			return LinkType;
		}

		public void setLinkType(int LinkType) {
			this.LinkType = LinkType;
		}

		public int getOrderNum() {
			return OrderNum;
		}

		public void setOrderNum(int OrderNum) {
			this.OrderNum = OrderNum;
		}

		/**
		 * Mini-program data for one icon; every field here is a String, including UniqueID and
		 * StyleType. CleanMineUrlListInfo.WeChatAppletBean stores those two as int, so the two
		 * beans are separate types and a value of one cannot be assigned to the other.
		 */
		public static class WeChatAppletBean {
			/**
			 * 名字
			 */
			private String Name;
			/**
			 * 图标
			 */
			private String Icon;
			/**
			 * 图片
			 */
			private String Images;
			/**
			 * 标题
			 */
			private String Title;
			/**
			 * appId
			 */
			private String AppID;
			/**
			 * 原始ID
			 */
			private String RawID;
			/**
			 * 微信小游戏的唯一标识码
			 *
			 */
			private String UniqueID;

			/**
			 * 跳转样式
			 */
			private String StyleType;
			/**
			 * 预留数据
			 */
			private String CallbackExtra;

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getIcon() {
				return Icon;
			}

			public void setIcon(String icon) {
				Icon = icon;
			}

			public String getImages() {
				return Images;
			}

			public void setImages(String images) {
				Images = images;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String title) {
				Title = title;
			}

			public String getAppID() {
				return AppID;
			}

			public void setAppID(String appID) {
				AppID = appID;
			}

			public String getRawID() {
				return RawID;
			}

			public void setRawID(String rawID) {
				RawID = rawID;
			}

			public String getUniqueID() {
				return UniqueID;
			}

			public void setUniqueID(String uniqueID) {
				UniqueID = uniqueID;
			}

			public String getStyleType() {
				return StyleType;
			}

			public void setStyleType(String styleType) {
				StyleType = styleType;
			}

			public String getCallbackExtra() {
				return CallbackExtra;
			}

			public void setCallbackExtra(String callbackExtra) {
				CallbackExtra = callbackExtra;
			}
		}

		/**
		 * One display style of an icon entry; unlike this file's WeChatAppletBean, its StyleType
		 * is an int.
		 */
		public static class StyleListBean {

			private int Id;
			private int StyleType;
			private String Images;
			private String Title;
			private String Desc;
			/**
			 * False until setNeedRemove(true) is called; its accessors are isNeedRemove and
			 * setNeedRemove rather than names built from the field's own name.
			 */
			private boolean isNeedRemove;

			@Override
			public String toString() {
				// Unlike IconListBean.toString, this covers every field of the class, and a null
				// String prints as 'null'.
				return "StyleListBean{" +
						"Id=" + Id +
						", StyleType=" + StyleType +
						", Images='" + Images + '\'' +
						", Title='" + Title + '\'' +
						", Desc='" + Desc + '\'' +
						", isNeedRemove=" + isNeedRemove +
						'}';
			}

			public boolean isNeedRemove() {
				return isNeedRemove;
			}

			public void setNeedRemove(boolean needRemove) {
				isNeedRemove = needRemove;
			}

			public int getId() {
				return Id;
			}

			public void setId(int Id) {
				this.Id = Id;
			}

			public int getStyleType() {
				return StyleType;
			}

			public void setStyleType(int StyleType) {
				this.StyleType = StyleType;
			}

			public String getImages() {
				return Images;
			}

			public void setImages(String Images) {
				this.Images = Images;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String Title) {
				this.Title = Title;
			}

			public String getDesc() {
				return Desc;
			}

			public void setDesc(String Desc) {
				this.Desc = Desc;
			}
		}
	}


}
