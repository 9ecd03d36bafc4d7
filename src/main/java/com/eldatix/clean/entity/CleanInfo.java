/*
 * Holds two lists for a clean pass, one of file path entries and one of app entries, through plain
 * accessors that do no copying or null checks.
 */
package com.eldatix.clean.entity;

import java.util.List;

public class CleanInfo {

	private List<FilePathInfoClean> file_list;
	private List<AppInfoClean> app_list;
	
	
	public List<AppInfoClean> getApp_list() {
		return app_list;
	}
	public List<FilePathInfoClean> getFile_list() {
		return file_list;
	}
	
	public void setApp_list(List<AppInfoClean> app_list) {
		this.app_list = app_list;
	}
	public void setFile_list(List<FilePathInfoClean> file_list) {
		this.file_list = file_list;
	}
}
