/*
 * Builds and shows a configurable dialog fragment. Callers create it with getInstance, chain
 * setters that only record values in fields, then call showDialog to add it through the stored
 * fragment manager. No view is touched until the framework runs onCreateView and onViewCreated.
 * There initView reads the recorded fields and shows only the parts that were configured: title,
 * message, image, list, button bar, confirm row or custom layout. onStart then sizes, dims and
 * positions the window and applies the cancel flags, while onClick and onItemClick pass clicks on
 * built-in controls and list items to the caller's listeners.
 */
package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.R;
import com.seldeno.next.common.adapter.SimpleListAdapter;
import com.seldeno.next.common.callback.OnDialogCallback;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;

/**
 * Each setter returns the same instance so calls can be chained. A field left at zero, false or
 * null means the layout value or a fallback applies, which initView and onStart test case by case.
 * Setters must run before the view is built, because initView reads the fields only when the view
 * is created.
 */
public class CustomDialog extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = CustomDialog.class.getSimpleName();
    /**
     * Stored in onAttach and used for inflation, dimensions and screen width, so building the view
     * and onStart both need the fragment to be attached first.
     */
    private Context context;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<?, ?> baseQuickAdapter;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private FragmentManager fragmentManager;
    /**
     * Window gravity applied in onStart, where zero means centered; unlike titleGravity, which
     * aligns only the title text.
     */
    private int gravity;
    private boolean titleBold;
    private int layoutResource;
    /**
     * Filled in onStart from the window; index 1 is read as the height when the configuration
     * changes.
     */
    private Integer[] widthAndHeight;
    private Drawable imageDrawable;
    private SpannableString spannableString;
    /**
     * Ids of views inside the custom view whose clicks are routed to onDialogCallback.
     */
    private int[] ids;
    /**
     * Kept across view recreation so onCreateView can return the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    private String[] items;
    /**
     * When true the custom view replaces everything in the root layout; when false it replaces
     * only the content container, so title and buttons stay.
     */
    private boolean cleanable;
    private boolean fullWidth;
    private int backgroundResource;
    /**
     * Defaults to true and feeds both setCancelable and setCanceledOnTouchOutside.
     */
    private boolean outsideCancelable=true;
    /**
     * Static factory; showDialog depends on the manager stored here, so an instance made with the
     * constructor has no manager to add itself with.
     */
    public static CustomDialog getInstance(FragmentManager fragmentManager) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.fragmentManager = fragmentManager;
        return customDialog;
    }

    private CharSequence title;
    private int titleTextSize;

    public CustomDialog setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public CustomDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Size is applied in sp and zero keeps the layout's size; both values take effect only when a
     * title is set.
     */
    public CustomDialog setTitleTextSize(int titleTextSize, boolean titleBold) {
        this.titleTextSize = titleTextSize;
        this.titleBold = titleBold;
        return this;
    }

    public CustomDialog setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    /**
     * Drawable resource id; a non-zero value shows the title image and also keeps the title row
     * visible.
     */
    public CustomDialog setTitleDrawable(int titleDrawable) {
        this.titleDrawable = titleDrawable;
        return this;
    }

    /**
     * Forces the title image visible without a drawable id, but the title row itself stays hidden
     * unless a title or a drawable id is set.
     */
    public CustomDialog displayTitleDrawable(boolean titleImageDisplay) {
        this.titleImageDisplay = titleImageDisplay;
        return this;
    }

    private int titleDrawable;
    private boolean titleImageDisplay;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private int positiveBackground;
    /**
     * Color resource id, resolved through getResources().getColor rather than used as a raw color
     * value.
     */
    private int positiveColor;
    private int positiveTextSize;
    private OnDialogCallback onDialogCallback;
    private View customView;
    private OnClickListener onNegativeClick;
    private OnClickListener onPositiveClick;
    private OnClickListener onConfirmClick;

    /**
     * Window size in pixels; zero or less falls back to 87.5% of the screen width and a
     * wrap-content height in onStart.
     */
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Zero or less falls back to 0.55 in onStart.
     */
    private float dimAmount;
    private int titleGravity;
    /**
     * Also decides whether tapping a list item dismisses the dialog.
     */
    private boolean confirmEnable;//确认按钮的展示与否
    private int imageResource;

    public CustomDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialog setMessageStyle(int messageTextSize, boolean messageTextBold) {
        this.messageTextSize = messageTextSize;
        this.messageTextBold = messageTextBold;
        return this;
    }

    private int messageTextSize;
    private boolean messageTextBold;

    /**
     * item点击事件
     */
    public CustomDialog setItems(String[] items, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        // initView turns these strings into a simple list adapter, which replaces any adapter
        // given through setAdapter.
        this.items = items;
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public CustomDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CustomDialog setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public CustomDialog setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public CustomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * The listener runs before the dialog dismisses itself; the button shows only when the text is
     * non-empty.
     */
    public CustomDialog setPositiveButton(CharSequence text, OnClickListener onPositiveClick) {
        positiveText = text;
        this.onPositiveClick = onPositiveClick;
        return this;
    }

    public CustomDialog setTitleImageClick(OnClickListener onTitleImageClick) {
        this.onTitleImageClick = onTitleImageClick;
        return this;
    }

    public CustomDialog setTitleImage(int titleDrawable, OnClickListener onTitleImageClick) {
        this.titleDrawable = titleDrawable;
        this.onTitleImageClick = onTitleImageClick;
        return this;
    }

    public CustomDialog setNegativeButton(CharSequence text, OnClickListener onNegativeClick) {
        negativeText = text;
        this.onNegativeClick = onNegativeClick;
        return this;
    }

    /**
     * positiveColor is a color resource id and positiveBackground a drawable resource id; zero for
     * either keeps the layout's value.
     */
    public CustomDialog setPositiveBackground(int positiveColor, int positiveBackground) {
        this.positiveBackground = positiveBackground;
        this.positiveColor = positiveColor;
        return this;
    }

    public CustomDialog setPositiveBackground(int positiveColor, int positiveTextSize, int positiveBackground) {
        this.positiveBackground = positiveBackground;
        this.positiveColor = positiveColor;
        this.positiveTextSize = positiveTextSize;
        return this;
    }

    /**
     * 设置list的样式内容
     */
    public CustomDialog setAdapter(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Without a layout manager, initView falls back to a vertical LinearLayoutManager.
        this.baseQuickAdapter = baseQuickAdapter;
        return this;
    }

    /**
     * recyclerview 样式
     */
    public CustomDialog setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public CustomDialog setAdapter(BaseQuickAdapter<?, ?> baseQuickAdapter, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.baseQuickAdapter = baseQuickAdapter;
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public CustomDialog setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * setLayoutResource takes precedence over this view, because initView inflates the resource
     * into the same field.
     */
    public CustomDialog setCustomView(View customView, boolean cleanable) {
        this.customView = customView;
        this.cleanable = cleanable;
        return this;
    }

    public CustomDialog setLayoutResource(int layoutResource, boolean cleanable) {
        this.layoutResource = layoutResource;
        this.cleanable = cleanable;
        return this;
    }

    /**
     * The ids are looked up only after the custom view is added, so they do nothing without
     * setCustomView or setLayoutResource.
     */
    public CustomDialog addClickListener(int[] ids, OnDialogCallback onDialogCallback) {
        this.ids = ids;
        this.onDialogCallback = onDialogCallback;
        return this;
    }

    /**
     * Varargs form of the same registration; a later call replaces both the ids and the callback.
     */
    public CustomDialog addClickListener(OnDialogCallback onDialogCallback, int... ids) {
        this.ids = ids;
        this.onDialogCallback = onDialogCallback;
        return this;
    }

    /**
     * Shows the confirm row; while it is enabled, tapping a list item no longer dismisses the
     * dialog.
     */
    public CustomDialog setConfirmEnable(boolean enable, OnClickListener onConfirmClick) {
        confirmEnable = enable;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    public CustomDialog setTitleCancelClick(OnClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
        return this;
    }

    private OnClickListener onTitleImageClick;
    private OnClickListener onCancelClick;

    /**
     * Takes precedence over dialogWidth when onStart sizes the window.
     */
    public CustomDialog setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    /**
     * Zero selects the rounded default drawable in initView.
     */
    public CustomDialog setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }

    /**
     * Shown with a link movement method so clickable spans respond; a plain message set with
     * setMessage replaces this text.
     */
    public CustomDialog setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
        return this;
    }

    public CustomDialog setMessageImage(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    /**
     * The drawable wins over a resource id, since initView applies it second to the same image
     * view.
     */
    public CustomDialog setMessageImage(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * When both arguments are zero, the class theme is used in place of the platform default.
     */
    @Override
    public void setStyle(int style, int theme) {
        if (style == 0 && theme == 0) {
            theme = R.style.CustomDialog;
        }
        super.setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LoggerUtils.logger(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
        // The first call inflates the shared layout. Later calls reuse rootView and detach it from
        // its old parent, because a view that already has a parent cannot be attached to a new
        // one.
        if (EmptyUtils.isEmpty(rootView)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the stored rootView, which is the same object onCreateView returned.
        initView(rootView);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.common_dialog_title_text);
        ImageView titleImageIv = (ImageView) view.findViewById(R.id.common_dialog_title_image);
        RelativeLayout titleRl = (RelativeLayout) view.findViewById(R.id.common_dialog_title_layout);
        TextView messageTv = (TextView) view.findViewById(R.id.common_dialog_message_text);
        ImageView imageIv = (ImageView) view.findViewById(R.id.common_dialog_image_iv);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.common_dialog_list_layout);
        TextView positiveTv = (TextView) view.findViewById(R.id.common_dialog_positive_text);
        TextView negativeTv = (TextView) view.findViewById(R.id.common_dialog_negative_text);
        LinearLayout Ll = (LinearLayout) view.findViewById(R.id.common_dialog_option_layout);
        LinearLayout contentLl = (LinearLayout) view.findViewById(R.id.common_dialog_container_layout);
        LinearLayout rootLl = (LinearLayout) view.findViewById(R.id.common_dialog_root_layout);
        RelativeLayout confirmLayout = (RelativeLayout) rootLl.findViewById(R.id.common_dialog_confirm_rl);
        TextView confirmTextView = (TextView) rootLl.findViewById(R.id.common_dialog_confirm_tv);
        TextView cancelTextView = (TextView) rootLl.findViewById(R.id.common_dialog_cancel_tv);
        // One small padding value used as item spacing for both list setups below.
        int paddingSmallXxx = (int) context.getResources().getDimension(R.dimen.common_padding_small_xxx);
        // Gravity, size and typeface are applied only when there is title text; a title gravity of
        // zero means centered.
        if (!EmptyUtils.isEmpty(title)) {
            if (titleGravity != 0) {
                titleTextView.setGravity(titleGravity);
            } else {
                titleTextView.setGravity(Gravity.CENTER);
            }
            if (titleTextSize != 0) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }
            if (titleBold) {
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }
        if (titleDrawable != 0) {
            titleImageIv.setImageResource(titleDrawable);
            titleImageIv.setVisibility(View.VISIBLE);
        }
        if (titleImageDisplay) {
            titleImageIv.setVisibility(View.VISIBLE);
        }
        titleImageIv.setOnClickListener(this);
        // The row is hidden when there is neither title text nor a drawable id, even if
        // titleImageDisplay turned the image on.
        if (EmptyUtils.isEmpty(title) && titleDrawable == 0) {
            titleRl.setVisibility(View.GONE);
        } else {
            titleRl.setVisibility(View.VISIBLE);
        }
        // The spannable text is applied first so that a plain message, applied next to the same
        // view, replaces it.
        if (!EmptyUtils.isEmpty(spannableString)) {
            messageTv.setText(spannableString);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!EmptyUtils.isEmpty(message)) {
            messageTv.setText(message);
            if (messageTextSize != 0) {
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
            }
            if (messageTextBold) {
                messageTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                messageTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            messageTv.setVisibility(View.VISIBLE);
        }
        if (imageResource != 0) {
            imageIv.setImageResource(imageResource);
            imageIv.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(imageDrawable)) {
            imageIv.setImageDrawable(imageDrawable);
            imageIv.setVisibility(View.VISIBLE);
        }
        // A caller's adapter gets the given layout manager or a vertical default; its item clicks
        // go to onItemClick, which forwards them to the stored listener.
        if (!EmptyUtils.isEmpty(baseQuickAdapter)) {
            if (EmptyUtils.isEmpty(layoutManager)) {
                layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            }
            CustomItemDecoration customItemDecoration = new CustomItemDecoration(paddingSmallXxx, 0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(customItemDecoration);
            recyclerView.setAdapter(baseQuickAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            baseQuickAdapter.setOnItemClickListener(this);
        }
        // A string array overrides a supplied adapter: a simple list adapter and a fresh vertical
        // manager are built and stored back into the fields.
        if (!EmptyUtils.isEmpty(items)) {
            SimpleListAdapter baseQuickAdapter = new SimpleListAdapter(R.layout.item_simple_recycler_list, Arrays.asList(items));
            this.baseQuickAdapter = baseQuickAdapter;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            this.layoutManager = linearLayoutManager;
            CustomItemDecoration customItemDecoration = new CustomItemDecoration(paddingSmallXxx, 0);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(customItemDecoration);
            recyclerView.setAdapter(baseQuickAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            baseQuickAdapter.setOnItemClickListener(this);
        }
        // Styling is applied only when positive text exists; click listeners for both buttons are
        // attached whether or not they are shown.
        if (!EmptyUtils.isEmpty(positiveText)) {
            positiveTv.setText(positiveText);
            if (positiveColor != 0) {
                positiveTv.setTextColor(getResources().getColor(positiveColor));
            }
            if (positiveBackground != 0) {
                positiveTv.setBackgroundResource(positiveBackground);
            }
            if (positiveTextSize != 0) {
                positiveTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, positiveTextSize);
            }
            positiveTv.setVisibility(View.VISIBLE);
        }
        positiveTv.setOnClickListener(this);
        if (!EmptyUtils.isEmpty(negativeText)) {
            negativeTv.setText(negativeText);
            negativeTv.setVisibility(View.VISIBLE);
        }
        negativeTv.setOnClickListener(this);
        // The button bar is hidden only when both texts are empty; negative text alone, for
        // example, gives a one-button bar.
        if (EmptyUtils.isEmpty(positiveText) && EmptyUtils.isEmpty(negativeText)) {
            Ll.setVisibility(View.GONE);
        } else {
            Ll.setVisibility(View.VISIBLE);
        }
        // The resource is inflated without a parent and overwrites customView, so it wins over a
        // view passed to setCustomView.
        if (layoutResource != 0) {
            customView = LayoutInflater.from(context).inflate(layoutResource, null);// 构建View
        }
        if (!EmptyUtils.isEmpty(customView)) {
            //没有内容填充的方式
            if (cleanable) {
                rootLl.removeAllViews();
                rootLl.addView(customView);
            } else {
                //内容填充的方式
                contentLl.removeAllViews();
                contentLl.addView(customView);
            }
            // Each listed id is looked up inside the custom view and its clicks go to
            // onDialogCallback along with this dialog. Unlike the built-in controls these clicks
            // do not dismiss, so the callback has to dismiss when needed.
            if (!EmptyUtils.isEmpty(ids)) {
                for (int id : ids) {
                    View clickView = customView.findViewById(id);
                    clickView.setOnClickListener(clickedView -> {
                        if (!EmptyUtils.isEmpty(onDialogCallback)) {
                            onDialogCallback.onDialog(clickedView, getCustomDialog());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    });
                }
            }
        }
        // Confirm and cancel are wired even when the confirm row is hidden; both go through
        // onClick like the other built-in controls.
        confirmTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        confirmLayout.setVisibility(confirmEnable ? View.VISIBLE : View.GONE);
        // Without a background resource, the rounded default drawable is used.
        rootLl.setBackgroundResource(backgroundResource == 0 ? R.drawable.common_shape_round_pager_solid : backgroundResource);
        // Sets the fragment's own cancel flag here; onStart repeats it on the dialog object.
        setCancelable(outsideCancelable);
        setOutsideCancelable(outsideCancelable);
    }

    @Override
    public void onStart() {
        LoggerUtils.logger(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onStart();
        // Sizing runs here because the dialog window exists only once the fragment has started.
        if (!EmptyUtils.isEmpty(getDialog())) {
            Window window = getDialog().getWindow();
            if (!EmptyUtils.isEmpty(window)) {
                widthAndHeight = ScreenUtils.getWidthAndHeight(window);        //获取手机的宽高
                // A transparent window background lets the root layout's drawable define the
                // visible shape.
                window.setBackgroundDrawableResource(R.drawable.common_shape_transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                // With neither fullWidth nor dialogWidth set, a 1080-pixel-wide screen gives
                // (int)(1080 * 0.875) = 945 pixels.
                if (fullWidth) {
                    params.width = ScreenUtils.getScreenWidth(context);
                } else {
                    if (dialogWidth > 0) {
                        params.width = dialogWidth;
                    } else {
                        //自适应
                        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.875);
                    }
                }
                //自适应
                if (dialogHeight > 0) {
                    params.height = dialogHeight;
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (dimAmount > 0) {
                    params.dimAmount = dimAmount;
                } else {
                    params.dimAmount = 0.55f;
                }
                // Zero gravity centers the window; any other value, such as Gravity.BOTTOM, places
                // it at that edge.
                if (gravity != 0) {
                    params.gravity = gravity;
                } else {
                    params.gravity = Gravity.CENTER;
                }
                if (gravity == Gravity.BOTTOM) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    rootView.setLayoutParams(marginLayoutParams);
                }
                window.setAttributes(params);
            }
            // The dialog's cancel flags are set only while an activity is attached, and an
            // exception is thrown otherwise. The key listener returns true for the back key,
            // consuming it so a back press does not reach the dialog.
            if (!EmptyUtils.isEmpty(getActivity())) {
                getDialog().setCancelable(outsideCancelable);
                getDialog().setCanceledOnTouchOutside(outsideCancelable);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            } else {
                throw new NullPointerException("getActivity is null in " + TAG);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!EmptyUtils.isEmpty(getDialog()) && !EmptyUtils.isEmpty(getDialog().getWindow())) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, widthAndHeight[1] / 2);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_dialog_title_image) {
            if (!EmptyUtils.isEmpty(onTitleImageClick)) {
                onTitleImageClick.onClick(view);
                LoggerUtils.logger(TAG, "common_dialog_title_image has been click");
            }
        } else if (view.getId() == R.id.common_dialog_positive_text) {
            if (!EmptyUtils.isEmpty(onPositiveClick)) {
                onPositiveClick.onClick(view);
            }
        } else if (view.getId() == R.id.common_dialog_negative_text) {
            if (!EmptyUtils.isEmpty(onNegativeClick)) {
                onNegativeClick.onClick(view);
            }
        } else if (view.getId() == R.id.common_dialog_confirm_tv) {
            if (!EmptyUtils.isEmpty(onConfirmClick)) {
                onConfirmClick.onClick(view);
            }
        } else if (view.getId() == R.id.common_dialog_cancel_tv) {
            if (!EmptyUtils.isEmpty(onCancelClick)) {
                onCancelClick.onClick(view);
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hooks returning default color resources that subclasses may override.
     */
    protected int getNavigateColor() {
        return R.color.transparent;
    }

    protected int getStatusBarColor() {
        return R.color.common_white;
    }

    /**
     * Removes any fragment holding the class-name tag and adds this one in the same transaction,
     * so the new dialog replaces an earlier one under that tag. commitAllowingStateLoss allows
     * this after the host has saved its state, at the cost of losing the transaction if the host
     * is restored.
     */
    public void showDialog() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(CustomDialog.class.getSimpleName());
        if (fragmentByTag != null) {
            fragmentTransaction.remove(fragmentByTag);
        }
        fragmentTransaction.add(getCustomDialog(), CustomDialog.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!EmptyUtils.isEmpty(onItemClickListener)) {
            onItemClickListener.onItemClick(adapter, view, position);
        }
        if (!confirmEnable) {
            dismiss();
        }
    }

    /**
     * Returns this instance, so lambdas and showDialog can pass on the dialog itself.
     */
    public CustomDialog getCustomDialog() {
        return this;
    }

    /**
     * Hooks returning true by default that subclasses may override.
     */
    protected boolean getNavigateDarkMode() {
        return true;
    }

    protected boolean getStatusDarkMode() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
