package com.eldatix.clean.view;

import android.view.View;

final class BrowserUpdateDialog$2
  implements View.OnClickListener
{
  final BrowserUpdateDialog dialog;

  BrowserUpdateDialog$2(BrowserUpdateDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.dialog.mIsForce == 1)
      System.exit(0);
    this.dialog.dismiss();
  }
}
