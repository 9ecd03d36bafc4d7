/*
 * Holds the clean-done page configuration and carries it between Android components as a
 * Parcelable. The @SerializedName annotations let Gson fill three fields from JSON keys that
 * differ from the field names. Most settings are ints, and the isXxx helpers turn them into
 * booleans by testing for exactly 1, or for 1 and 2 in the case of clickArea. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order and with the same types, or
 * values land in the wrong fields. The nested StyleDetails holds per-style values that follow the
 * same flag rule.
 */
package com.eldatix.clean.cleandone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CleanDoneConfigBean implements Parcelable {
	private int rowId;
	private String code;

	//全屏视频开关
	@SerializedName("cartoonfullAds")
	private int animAd;
	//退出样式
	@SerializedName("pageStyle")
	private int finishStyle;
	//退出全屏广告
	@SerializedName("backFullAds")
	private int backAd;
	private String updateTime;
	//是否开启改版
	private int enableChange;
	private int changeLimit;
	private int changeStyle;
	//百分比点击区域 // 1：+号点击 2: 超级清理点击
	private int clickArea;

	/**
	 * May be null. toString guards for that, and the parcel code writes and reads the list as a
	 * whole.
	 */
	private List<StyleDetails> styleDetails;

	public List<StyleDetails> getStyleDetails() {
		return styleDetails;
	}

	public void setStyleDetails(List<StyleDetails> styleDetails) {
		this.styleDetails = styleDetails;
	}

	/**
	 * Each of these ints counts as enabled only when it equals 1, through the isXxx helpers below.
	 * displayContent has no boolean helper and is used only as a raw int.
	 */
	private int enableSecondCleanBanner;
	private int enableOrdinaryFunctionEntry;
	private int enableInfoFlowModule;
	private int displayContent;
	private int enableRecommendPosition;

	/**
	 * A plain int that is carried through the parcel but is not printed by toString.
	 */
	private int backSecondType;

	public int getEnableSecondCleanBanner() {
		return enableSecondCleanBanner;
	}

	public void setEnableSecondCleanBanner(int enableSecondCleanBanner) {
		this.enableSecondCleanBanner = enableSecondCleanBanner;
	}

	public int getEnableOrdinaryFunctionEntry() {
		return enableOrdinaryFunctionEntry;
	}

	public void setEnableOrdinaryFunctionEntry(int enableOrdinaryFunctionEntry) {
		this.enableOrdinaryFunctionEntry = enableOrdinaryFunctionEntry;
	}

	public int getEnableInfoFlowModule() {
		return enableInfoFlowModule;
	}

	public void setEnableInfoFlowModule(int enableInfoFlowModule) {
		this.enableInfoFlowModule = enableInfoFlowModule;
	}

	/**
	 * Only the value 1 gives true, so 0, 2 and -1 all mean disabled.
	 */
	public boolean isEnableSecondCleanBanner() {
		return enableSecondCleanBanner == 1;
	}

	public boolean isEnableOrdinaryFunctionEntry() {
		return enableOrdinaryFunctionEntry == 1;
	}

	public boolean isEnableInfoFlowModule() {
		return enableInfoFlowModule == 1;
	}


	public int getDisplayContent() {
		return displayContent;
	}

	public void setDisplayContent(int displayContent) {
		this.displayContent = displayContent;
	}

	public int getEnableRecommendPosition() {
		return enableRecommendPosition;
	}

	public void setEnableRecommendPosition(int enableRecommendPosition) {
		this.enableRecommendPosition = enableRecommendPosition;
	}

	/**
	 * Reads enableRecommendPosition. A stored value of 1 returns true, and any other value returns
	 * false.
	 */
	public boolean isShow1Add1Recommond() {
		return enableRecommendPosition == 1;
	}

	public int getBackSecondType() {
		return backSecondType;
	}

	public void setBackSecondType(int backSecondType) {
		this.backSecondType = backSecondType;
	}

	public int getEnableChange() {
		return enableChange;
	}

	public void setEnableChange(int enableChange) {
		this.enableChange = enableChange;
	}

	public int getChangeLimit() {
		return changeLimit;
	}

	public void setChangeLimit(int changeLimit) {
		this.changeLimit = changeLimit;
	}

	public int getChangeStyle() {
		return changeStyle;
	}

	public void setChangeStyle(int changeStyle) {
		this.changeStyle = changeStyle;
	}

	public int getUsageCount() {
		return usageCount;
	}

	public void setUsageCount(int usageCount) {
		this.usageCount = usageCount;
	}

	/**
	 * Declared after its accessors. In the parcel it is written and read between changeStyle and
	 * backSecondType.
	 */
	private int usageCount;

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getAnimAd() {
		return animAd;
	}

	public void setAnimAd(int animAd) {
		this.animAd = animAd;
	}

	public int getFinishStyle() {
		return finishStyle;
	}

	public void setFinishStyle(int finishStyle) {
		this.finishStyle = finishStyle;
	}

	public int getBackAd() {
		return backAd;
	}

	public void setBackAd(int backAd) {
		this.backAd = backAd;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getClickArea() {
		return clickArea;
	}

	public void setClickArea(int clickArea) {
		this.clickArea = clickArea;
	}


	/**
	 * animAd comes from the JSON key cartoonfullAds. A value of 1 gives true and the default 0
	 * gives false.
	 */
	public boolean isAnimFullVideoAd() {
		return animAd == 1;
	}

	/**
	 * backAd comes from the JSON key backFullAds and follows the same rule of 1 meaning on.
	 */
	public boolean isBackFullVideoAd() {
		return backAd == 1;
	}

	@Override
	public int describeContents() {
		// 0 tells Parcelable that the object holds no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format: code, animAd, finishStyle, backAd, updateTime,
		// clickArea, rowId, the three change fields, usageCount, backSecondType, the five display
		// flags and finally the list. A new field must go in at the same position here and in the
		// Parcel constructor.
		dest.writeString(this.code);
		dest.writeInt(this.animAd);
		dest.writeInt(this.finishStyle);
		dest.writeInt(this.backAd);
		dest.writeString(this.updateTime);
		dest.writeInt(this.clickArea);
		dest.writeInt(this.rowId);
		dest.writeInt(this.enableChange);
		dest.writeInt(this.changeLimit);
		dest.writeInt(this.changeStyle);
		dest.writeInt(this.usageCount);
		dest.writeInt(this.backSecondType);
		dest.writeInt(this.enableSecondCleanBanner);
		dest.writeInt(this.enableOrdinaryFunctionEntry);
		dest.writeInt(this.enableInfoFlowModule);
		dest.writeInt(this.displayContent);
		dest.writeInt(this.enableRecommendPosition);
		// writeList stores each StyleDetails element as a serialized object, because the nested
		// class implements Serializable.
		dest.writeList(this.styleDetails);
	}

	/**
	 * Leaves every int at 0 and the two strings and the list null, so every isXxx helper returns
	 * false until a value is set.
	 */
	public CleanDoneConfigBean() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Reading a string where an int
	 * was written, or the reverse, shifts every later field.
	 */
	protected CleanDoneConfigBean(Parcel in) {
		this.code = in.readString();
		this.animAd = in.readInt();
		this.finishStyle = in.readInt();
		this.backAd = in.readInt();
		this.updateTime = in.readString();
		this.clickArea = in.readInt();
		this.rowId = in.readInt();
		this.enableChange = in.readInt();
		this.changeLimit = in.readInt();
		this.changeStyle = in.readInt();
		this.usageCount = in.readInt();
		this.backSecondType = in.readInt();
		this.enableSecondCleanBanner = in.readInt();
		this.enableOrdinaryFunctionEntry = in.readInt();
		this.enableInfoFlowModule = in.readInt();
		this.displayContent = in.readInt();
		this.enableRecommendPosition = in.readInt();
		// The StyleDetails class loader is passed so that the serialized nested elements can be
		// resolved when the list is rebuilt.
		this.styleDetails = in.readArrayList(StyleDetails.class.getClassLoader());
	}

	/**
	 * Parcel looks up this public static field by the name CREATOR to rebuild instances. It
	 * delegates to the protected constructor.
	 */
	public static final Parcelable.Creator<CleanDoneConfigBean> CREATOR = new Parcelable.Creator<CleanDoneConfigBean>() {
		@Override
		public CleanDoneConfigBean createFromParcel(Parcel source) {
			return new CleanDoneConfigBean(source);
		}

		@Override
		public CleanDoneConfigBean[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new CleanDoneConfigBean[size];
		}
	};

	/**
	 * clickArea values other than 1 and 2, including the default 0, make both this method and
	 * isSuperClickArea return false.
	 */
	public boolean isPlusClickArea() {
		return clickArea == 1;
	}

	public boolean isSuperClickArea() {
		return clickArea == 2;
	}

	@Override
	public String toString() {
		// The list is converted to an array and printed element by element with
		// StyleDetails.toString. A null list prints as null.
		return "CleanDoneConfigBean{" +
				"rowId=" + rowId +
				", code='" + code + '\'' +
				", animAd=" + animAd +
				", finishStyle=" + finishStyle +
				", backAd=" + backAd +
				", updateTime='" + updateTime + '\'' +
				", enableChange=" + enableChange +
				", changeLimit=" + changeLimit +
				", changeStyle=" + changeStyle +
				", clickArea=" + clickArea +
				", usageCount=" + usageCount +
				", backSecondType=" + backSecondType +
				", styleDetails=" + (styleDetails == null ? null : Arrays.toString(styleDetails.toArray())) +
				'}';
	}

	/**
	 * Serializable so that instances can travel inside the parent's parcel list. It holds four
	 * sub_ values and its own copy of five display flags, with 1 meaning on.
	 */
	public static class StyleDetails implements Serializable {
		private int sub_changeLimit;

		public int getSub_changeLimit() {
			return sub_changeLimit;
		}

		public void setSub_changeLimit(int sub_changeLimit) {
			this.sub_changeLimit = sub_changeLimit;
		}

		public int getSub_changeStyle() {
			return sub_changeStyle;
		}

		public void setSub_changeStyle(int sub_changeStyle) {
			this.sub_changeStyle = sub_changeStyle;
		}

		public int getSub_cartoonfullAds() {
			return sub_cartoonfullAds;
		}

		public void setSub_cartoonfullAds(int sub_cartoonfullAds) {
			this.sub_cartoonfullAds = sub_cartoonfullAds;
		}

		public int getSub_backFullAds() {
			return sub_backFullAds;
		}

		public void setSub_backFullAds(int sub_backFullAds) {
			this.sub_backFullAds = sub_backFullAds;
		}

		private int sub_changeStyle;

		private int sub_cartoonfullAds;

		private int sub_backFullAds;

		public int getEnableSecondCleanBanner() {
			return enableSecondCleanBanner;
		}

		public void setEnableSecondCleanBanner(int enableSecondCleanBanner) {
			this.enableSecondCleanBanner = enableSecondCleanBanner;
		}

		public int getEnableOrdinaryFunctionEntry() {
			return enableOrdinaryFunctionEntry;
		}

		public void setEnableOrdinaryFunctionEntry(int enableOrdinaryFunctionEntry) {
			this.enableOrdinaryFunctionEntry = enableOrdinaryFunctionEntry;
		}

		public int getEnableInfoFlowModule() {
			return enableInfoFlowModule;
		}

		public void setEnableInfoFlowModule(int enableInfoFlowModule) {
			this.enableInfoFlowModule = enableInfoFlowModule;
		}

		public int getDisplayContent() {
			return displayContent;
		}

		public void setDisplayContent(int displayContent) {
			this.displayContent = displayContent;
		}

		public int getEnableRecommendPosition() {
			return enableRecommendPosition;
		}

		public void setEnableRecommendPosition(int enableRecommendPosition) {
			this.enableRecommendPosition = enableRecommendPosition;
		}

		private int enableSecondCleanBanner;
		private int enableOrdinaryFunctionEntry;
		private int enableInfoFlowModule;
		private int displayContent;
		private int enableRecommendPosition;

		/**
		 * The same rule as the parent class applies here: only exactly 1 gives true.
		 */
		public boolean isEnableSecondCleanBanner() {
			return enableSecondCleanBanner == 1;
		}

		public boolean isEnableOrdinaryFunctionEntry() {
			return enableOrdinaryFunctionEntry == 1;
		}

		public boolean isEnableInfoFlowModule() {
			return enableInfoFlowModule == 1;
		}

		/**
		 * Derived from enableRecommendPosition, with 1 giving true.
		 */
		public boolean isShow1Add1Recommond() {
			return enableRecommendPosition == 1;
		}


		/**
		 * Prints only the four sub_ values. The five display flags are not included.
		 */
		@Override
		public String toString() {
			return "StyleDetails{" +
					"sub_changeLimit=" + sub_changeLimit +
					", sub_changeStyle=" + sub_changeStyle +
					", sub_cartoonfullAds=" + sub_cartoonfullAds +
					", sub_backFullAds=" + sub_backFullAds +
					'}';
		}
	}

}
