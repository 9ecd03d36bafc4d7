package cn.hi321.browser.download;

/** Reloads the download list of the open download screen. */
public class DownloadAdapterController {

	private final DownloadView view;

	public DownloadAdapterController(DownloadView view) {
		this.view = view;
	}

	public void load() {
		view.refresh();
	}
}
