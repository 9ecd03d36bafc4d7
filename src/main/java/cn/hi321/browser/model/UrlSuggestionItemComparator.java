/*
 * Orders URL suggestions by descending note, highest first.
 */
package cn.hi321.browser.model;

import cn.hi321.browser.model.items.UrlSuggestionItem;

import java.util.Comparator;

public class UrlSuggestionItemComparator implements Comparator<UrlSuggestionItem> {

	@Override
	public int compare(UrlSuggestionItem lhs, UrlSuggestionItem rhs) {

		// highest note first
		Float wl = new Float(lhs.getNote());
		Float wr = new Float(rhs.getNote());
		
		// Arguments are swapped on purpose, which gives descending order.
		return wr.compareTo(wl);
	}

}
