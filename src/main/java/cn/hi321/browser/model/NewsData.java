package cn.hi321.browser.model;

/** One news entry of the news feed. */
public class NewsData {

	private String title;
	private String url;
	private String type;
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
