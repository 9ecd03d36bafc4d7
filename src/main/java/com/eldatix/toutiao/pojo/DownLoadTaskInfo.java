/*
 * Download task record, mapped by xUtils to the download table, for each package being fetched. It
 * holds the source URL, the save path, the byte-like progress and length counters, a rate field
 * and display data such as the name, icon and version. Equality and hashing use packName only, so
 * hash-based collections treat any two tasks for the same package as one entry.
 */
package com.eldatix.toutiao.pojo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The onCreated index makes each packName and fileSavePath pair unique in the table, so the
 * database refuses a second row for the same package saved at the same path.
 */
@Table(name="download",
		onCreated = "CREATE UNIQUE INDEX index_name ON download(packName,fileSavePath)")
public class DownLoadTaskInfo {
	@Column(name = "packName")
	private String packName;
	private int speed;
	@Column(name = "appName")
	private String appName;
	@Column(name = "classCode")
	private String classCode;
	@Column(name = "rate")
	private int rate;//下载进度
	
	@Column(name = "source")
	private String source;
	@Column(name = "size")
	private float size;//大小
	@Column(name = "verName")
	private String verName;
	@Column(name = "verCode")
	private int verCode;
	@Column(name = "fileSavePath")
	private String fileSavePath;//下载路径
	@Column(name = "downUrl")
	private String downUrl;
	/**
	 * progress and apkLength are longs, so counts beyond the int range fit.
	 */
	@Column(name = "progress")
	private long progress;
	@Column(name = "apkLength")
	private long apkLength;
	@Column(name = "icon")
	private String icon;
	
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getRate() {
		return rate;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getFileSavePath() {
		return fileSavePath;
	}
	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public long getProgress() {
		return progress;
	}
	public void setProgress(long progress) {
		this.progress = progress;
	}
	public long getApkLength() {
		return apkLength;
	}
	public void setApkLength(long apkLength) {
		this.apkLength = apkLength;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public DownLoadTaskInfo() {
	}
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	/**
	 * Only packName is compared, while the table index also uses fileSavePath. Two tasks for the
	 * same package with different paths are equal here. This calls getPackName().equals, so
	 * packName on this object must not be null when o is another DownLoadTaskInfo.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this == o) {
			result = true;
		} else if (!(o instanceof DownLoadTaskInfo)) {
			result = false;
		} else {
			DownLoadTaskInfo item = (DownLoadTaskInfo) o;
			if (!this.getPackName().equals(item.getPackName())) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes packName alone to agree with equals, and a null packName gives 0.
		return packName == null ? 0 : packName.hashCode();
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	@Override
	public String toString() {
		// Builds JSON-like text with only packName, classCode and rate, each inserted as is
		// between quotes. For example, rate 40 gives "rate":"40".
		return "{" +
				"\"packName\":\"" + packName + "\"" +
				",\"classCode\":\"" + classCode + "\"" +
				",\"rate\":\"" + rate + "\"" +
				'}';
	}
}
