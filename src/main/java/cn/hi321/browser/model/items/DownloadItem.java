package cn.hi321.browser.model.items;

import android.content.Context;
import android.net.Uri;

/** A download the user started from a page: the address, the file it goes to and how to fetch it. */
public class DownloadItem {

	private final Context context;
	private String url;
	private String fileName;
	private String creationDate;
	private String contentType;
	private long contentLength;
	private String directory;
	private boolean overwriteExistingFile;
	private String cookies;
	private String userAgent;
	private boolean isDownloading;
	private String errorMessage;

	public DownloadItem(Context context, String url) {
		this.context = context;
		this.url = url;
		String name = url == null ? null : Uri.parse(url).getLastPathSegment();
		this.fileName = name == null || name.length() == 0 ? "index.html" : name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setOverwriteExistingFile(boolean overwriteExistingFile) {
		this.overwriteExistingFile = overwriteExistingFile;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setIsDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
