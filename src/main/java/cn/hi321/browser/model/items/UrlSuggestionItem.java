package cn.hi321.browser.model.items;

/** An address suggestion with its weight ("note") for sorting. */
public class UrlSuggestionItem {

	private final float note;

	public UrlSuggestionItem(float note) {
		this.note = note;
	}

	public float getNote() {
		return note;
	}
}
