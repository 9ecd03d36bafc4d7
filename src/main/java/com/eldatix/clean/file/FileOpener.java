/*
 * Opens or shares local files through Android intents, picking the MIME type from the file
 * extension. viewFile opens known types with ACTION_VIEW directly; for unknown types it shows a
 * chooser dialog whose four buttons each fix a category and hand off to openWithType. The chooser
 * is kept in the static selectDialog so the handlers can close it. buildSendFile turns a list of
 * entries into an ACTION_SEND or ACTION_SEND_MULTIPLE intent without starting it.
 */
package com.eldatix.clean.file;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.entity.FileOpenInfo;
import com.eldatix.clean.util.MimeUtils;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;

public class FileOpener {
	
	/**
	 * Written by the chooser click handlers before each openWithType call; openWithType reads its
	 * own parameter of the same name, not this field.
	 */
	static String chosenMimeType="*/*";
	
	/**
	 * Static so the cancel handler and openWithType can dismiss the chooser; each viewFile call
	 * with an unknown type replaces it with a new dialog.
	 */
	private static Dialog selectDialog;
	
	Dialog dialog;
	
	public static void viewFile(final Context context,String filePath) {
		
		String mimeType = getMimeType(filePath);
		
		if (TextUtils.isEmpty(mimeType) || TextUtils.equals(mimeType, "*/*")) {
			selectDialog =  new Dialog(context);
			selectDialog.setContentView(R.layout.activity_select_openfile);
			selectDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			final TextView tv_text = (TextView) selectDialog.findViewById(R.id.tv_text);
			final TextView tv_music = (TextView) selectDialog.findViewById(R.id.tv_music);
			final TextView tv_video = (TextView) selectDialog.findViewById(R.id.tv_video);
			final TextView tv_pic = (TextView) selectDialog.findViewById(R.id.tv_pic);
			
			ImageView cancel_img = (ImageView) selectDialog.findViewById(R.id.cancle_img);
			cancel_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectDialog!=null) {
						selectDialog.dismiss();
					}
				}
			});
			// The text, music, video and picture handlers differ only in the type they pass; the
			// file path is captured from the viewFile call that built the dialog.
			tv_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chosenMimeType = "text/plain";
					openWithType(chosenMimeType,context,filePath);
				}
			});
			tv_music.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chosenMimeType = "audio/*";
					openWithType(chosenMimeType,context,filePath);
				}
			});
			tv_video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chosenMimeType = "video/*";
					openWithType(chosenMimeType,context,filePath);
				}
			});
			tv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chosenMimeType = "image/*";
					openWithType(chosenMimeType,context,filePath);
				}
			});
			selectDialog.show();
		}
		else{
			Intent intent = new Intent();   
	        // Needed because the context may not be an Activity, and starting an activity from
	        // such a context requires a new task.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setAction(Intent.ACTION_VIEW);
	        Uri uri = Uri.fromFile(new File(filePath));
	        intent.setDataAndType(uri, mimeType);
	        try {
	        	context.startActivity(intent);
	         } catch (Exception e) {
	            Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
	         }
		}

	}
	
	private static void openWithType(String chosenMimeType,Context context,String filePath) {
		Intent intent = new Intent();   
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, chosenMimeType);
        try {
        	context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
         } 
        // Runs whether or not the launch succeeded, so a failed choice still closes the chooser.
        if (selectDialog!=null) {
			selectDialog.dismiss();
		}
	}

	public static Intent buildSendFile(ArrayList<FileOpenInfo> paths){
		ArrayList<Uri> imageUris= new ArrayList<Uri>();
		String mimeType = "*/*";
		for(FileOpenInfo path : paths){
			// Directories are skipped, so a list of only directories yields no URIs.
			if(!path.IsDir){
				File f = new File(path.filePath);
				// Overwritten on each file, so only the last file's type survives; it is used only
				// in the single-file case.
				mimeType = getMimeType(path.fileName);
				imageUris.add(Uri.fromFile(f));
			}
		}

		Intent intent = null;
		if(imageUris.size() == 0){
			// Returns null for an empty or directories-only list; callers must check before using
			// it.
			return intent;
		}		
		boolean isMultiple = imageUris.size() > 1;

        intent = new Intent(isMultiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
   
        if (isMultiple){
        	intent.setType("*/*");
        	intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);
        }else{
        	intent.setType(mimeType);        	
        	intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) imageUris.get(0));
        }           		
		
		return intent;
	}
	
	private static String getMimeType(String fileName){
		String mimeType;
		int lastDot = fileName.lastIndexOf('.');
		if(lastDot == -1){
			return "*/*";
		}
		// For "Song.MP3" the text after the last dot is lowercased to "mp3" before lookup, making
		// matching case-insensitive.
		String extension = fileName.substring(lastDot + 1,
			fileName.length()).toLowerCase();
		mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
		// Checked after the lookup so "mtz" always gets this type, even if the table maps it.
		if (extension.equals("mtz")){
			mimeType = "application/miui-mtz";
		}
		else if(mimeType == null){
			mimeType = "*/*";
		}
		return mimeType;
	}

	
}
