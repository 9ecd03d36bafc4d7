/*
 * Plain holder of public view references for one list row, filled and read by outside code, with
 * no logic or other state.
 */
package com.eldatix.clean.ximalaya;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {
    public ViewGroup container;
    public ImageView imageView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public CheckBox checkBox;
    public Button firstButton;
    public Button secondButton;
    public ProgressBar progressBar;


}
