package com.seldeno.next.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

/**
 * Base of the module's screens. The subclass names its presenter and model as type arguments; they
 * are created here, the layout of getLayoutId is set, then initImmersionBar, doAfterCreate,
 * initPresenter and initView run in that order (subclasses read their extras in doAfterCreate and
 * use them in initPresenter and initView).
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    protected ImmersionBar mImmersionBar;
    protected boolean isOlderMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        mContext = this;
        isOlderMode = PrefsUtil.getInstance().getUiModeOlder();
        setContentView(getLayoutId());
        initImmersionBar();
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        doAfterCreate();
        initPresenter();
        initView();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /** Shows the status bar in the screen's colour when true, the plain bar when false. */
    public void setStatuBarsEnable(boolean enable) {
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(enable, 0.2f).init();
        }
    }

    /** Holds the screen in landscape when true, in portrait when false. */
    public void setLandscape(boolean landscape) {
        setRequestedOrientation(landscape ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Swiping from the edge to close the screen is not offered, so there is nothing to switch. */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** Lets the content draw under a transparent status bar. */
    public void setTransparentStateBars() {
        ImmersionBar.with(this).statusBarColor(android.R.color.transparent).init();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void doAfterCreate() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(String text) {
        com.seldeno.next.common.commonutils.ToastUitl.showShort(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
