/*
 * Runs the search entry screen: one text field, an engine selector, and two fragments sharing one
 * container. The default fragment saves history; the detail fragment receives typed input.
 * switchFragment shows one fragment and hides the other, and setSearchMode ties together which
 * fragment is shown, the button states and the soft keyboard. Each text change goes through
 * searchWithInput. It sends the text to the detail fragment at once if at least 500 ms have passed
 * since the last send; otherwise it starts a single RxJava timer that sends the latest text later.
 * Submitting builds a URL from the selected or default engine in EngineRegistry and opens
 * WebSearchActivity. The engine list comes from the presenter (network or local) and returns
 * through saveEngineData.
 */
package com.seldeno.next.search.searcher.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.callback.PopupListener;
import com.seldeno.next.callback.SearchListener;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.SoftInputKeyboardUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.enume.SearchMode;
import com.seldeno.next.search.other.ui.AppDetailActivity;
import com.seldeno.next.search.searcher.server.engine.config.EngineRegistry;
import com.seldeno.next.search.searcher.server.engine.popup.EnginePopupManager;
import com.seldeno.next.search.searcher.server.engine.contract.EngineContract;
import com.seldeno.next.search.searcher.server.engine.model.EngineModelImpl;
import com.seldeno.next.search.searcher.server.engine.presenter.EnginePresenterImpl;
import com.seldeno.next.search.searcher.server.newstopics.ui.NewsTopicsActivity;
import com.seldeno.next.search.web.ui.WebSearchActivity;
import com.seldeno.next.ui.HomeActivity;
import com.seldeno.next.ui.widget.SearchBarView;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.util.ReportHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchBarActivity extends BaseActivity<EnginePresenterImpl, EngineModelImpl> implements
        PopupListener, SearchListener, EngineContract.View {

    // Constant per la pagina di default.
    private final int defaultPage = 0;
    // Constant per la pagina dei dettagli.
    private final int detailPage = 1;
    // Pagina corrente.
    private int currentPage = defaultPage;

    // Campo di immissione testo di ricerca.
    private EditText searchEditText;
    // Pulsante per cancellare l'input.
    private ImageView clearButton;
    // Pulsante di ricerca.
    private TextView searchButton;
    // Layout del motore di ricerca.
    private RelativeLayout engineLayout;
    // Icona della freccia.
    private ImageView engineArrowImg;
    // Icona piccola.
    private ImageView smallLogoImg;
    // Barra di ricerca.
    private SearchBarView searchBarView;

    // Callback per l'input di ricerca.
    private SearchInputCallback inputCallback;
    // Gestore della cronologia di ricerca.
    private HistorySaver historySaver;

    // Modalità di ricerca.
    private SearchMode searchMode = SearchMode.IN_SEARCH;

    // Fragment di ricerca predefinito.
    private SearchDefaultFragment defaultFragment;
    // Fragment dettagli di ricerca.
    private SearchDetailFragment detailFragment;

    // Timestamp dell'input di testo.
    private long lastInputTime = 0;
    // Ultima query.
    private String lastQuery = null;
    // Disposer per la ricerca.
    private Disposable searchDisposable = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back always re-enters typing mode. That also picks the fragment based on whether
        // the field holds text.
        setSearchMode(SearchMode.IN_SEARCH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftInputKeyboardUtils.hideSoftInputKeyboard(mContext);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the small logo is reloaded from the selected engine's
        // icon URL if the user picked one, or reset to the default widget icon.
        if (hasFocus) {
            if (EngineRegistry.isUserSelected()) {
                if (EngineRegistry.getSelectedEngineData() != null) {
                    ImageLoaderUtils.display(mContext, smallLogoImg, EngineRegistry.getSelectedEngineData().getIcoUrl(),
                            R.mipmap.widget_icon, R.mipmap.widget_icon);
                }
            } else {
                smallLogoImg.setImageResource(R.mipmap.widget_icon);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Chiude il popup se visibile, altrimenti va all'Home Activity.
        if (EnginePopupManager.getInstance().isShowing()) {
            EnginePopupManager.getInstance().closePop();
        } else {
            // Back does not simply pop this screen. It opens HomeActivity and finishes, unless the
            // engine popup is open, in which case it only closes the popup.
            startActivity(HomeActivity.class);
            finish();
        }
    }

    /**
     * Avvia l'activity corrente in modo statico a partire da un contesto sconosciuto.
     * @param context
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, SearchBarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inizializza.
        initData();
        // Both calls use mPresenter and the views found in initView, so they depend on those being
        // ready when super.onCreate returns.
        setListener();

        // Gestione del Fragment.
        String searchWord = getIntent().getStringExtra("searchWord");
        // A search word in the launch intent opens the detail page first; otherwise history is
        // shown.
        setupFragments(savedInstanceState, TextUtils.isEmpty(searchWord) ? defaultPage : detailPage);

        // Cerca la parola o termine di ricerca suggerito dal Widget.
        HotSearchBean searchBeanFromWidget = (HotSearchBean) getIntent().getSerializableExtra("searchBeanFromWidget");
        if (null != searchBeanFromWidget) {
            // Depending on the hot word's type, this may start another activity right away.
            handleHotWord(searchBeanFromWidget);
        }

        // Cerca la parola o termine di ricerca.
        if (!TextUtils.isEmpty(searchWord)) {
            // The text watcher is already attached by setListener, so this setText also runs
            // searchWithInput. unhandleInput then gives the word to the detail fragment directly.
            searchEditText.setText(searchWord);
            searchEditText.setSelection(searchWord.length());
            // The cursor is moved to the end so typing continues after the word.
            inputCallback.unhandleInput(searchWord);
        }

        // Richiede il focus.
        searchEditText.requestFocus();

        int widgetFlag = getIntent().getIntExtra("widgetFlag", 0);
        // The event is reported only for this exact flag value. The default of 0 reports nothing.
        if (4386 == widgetFlag) {
            EventReporter.onEvent(mContext, "um_search_desktop_widget_box_click_1070");
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();

        // Disabilita a scorrimento.
        setSwipeBackEnable(false);
        // Apply barra di sistema trasparente.
        setTransparentStateBars();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_bar;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Barra di ricerca.
        searchEditText = (EditText)findViewById(R.id.search_using_edittext);
        clearButton = (ImageView)findViewById(R.id.search_clear);
        searchButton = (TextView)findViewById(R.id.search_btn);
        engineLayout = (RelativeLayout) findViewById(R.id.search_engine_layout);
        engineArrowImg = (ImageView)findViewById(R.id.engine_arrow_img);
        smallLogoImg = (ImageView)findViewById(R.id.small_logo_img);
        searchBarView = (SearchBarView)findViewById(R.id.search_bar_layout);
    }

    /**
    * Inizializza i dati.
    */
    public void initData() {
        // With no engines cached, the engine list is fetched from the network or from local
        // storage, depending on connectivity. The result comes back through saveEngineData. With
        // engines cached, only the selected engine's icon is loaded.
        if (EngineRegistry.getEngineData().size() == 0) {
            boolean network = NetWorkUtils.hasNetwork(this);
            if (network) {
                mPresenter.getLatestEngineData();
            } else {
                mPresenter.getLocalEngineData();
            }
        } else {
            if (EngineRegistry.isUserSelected()) {
                if (EngineRegistry.getSelectedEngineData() != null) {
                    ImageLoaderUtils.display(mContext, smallLogoImg, EngineRegistry.getSelectedEngineData().getIcoUrl(),
                            R.mipmap.widget_icon, R.mipmap.widget_icon);
                }
            }
        }
    }

    /**
     * Inizializza i fragment.
     * @param savedInstanceState
     * @param initialPage
     */
    private void setupFragments(Bundle savedInstanceState, int initialPage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // After a restore, the fragment manager already holds both fragments, so they are looked
        // up by tag rather than added again, which would duplicate them.
        if (savedInstanceState != null) {
            defaultFragment = (SearchDefaultFragment)getSupportFragmentManager().findFragmentByTag("defaultFragment");
            detailFragment = (SearchDetailFragment)getSupportFragmentManager().findFragmentByTag("detailFragment");
            this.currentPage = savedInstanceState.getInt("SEARCH_BAR_PAGE");
        } else {
            defaultFragment = new SearchDefaultFragment();
            detailFragment = new SearchDetailFragment();
            // Both fragments go into the same container. switchFragment later hides one of them.
            fragmentTransaction.add(R.id.search_page_container, defaultFragment, "defaultFragment");
            fragmentTransaction.add(R.id.search_page_container, detailFragment, "detailFragment");
        }

        // Typed input goes to the detail fragment, and submitted words are saved by the default
        // fragment.
        inputCallback = detailFragment;
        historySaver = defaultFragment;

        // This commit is queued before the transaction switchFragment commits, so the adds or
        // lookups happen before the show and hide.
        fragmentTransaction.commit();

        // The page from the launch intent decides what is shown, including after a restore.
        this.currentPage = initialPage;
        switchFragment(currentPage);
    }

    /**
    * Imposta gli ascoltatori.
    */
    public void setListener() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard search action on an empty field leaves search mode. With text, it
                // opens the web search, reports the word and closes this screen. Returning true
                // marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (textView.getText().length() == 0) {
                        setSearchMode(SearchMode.OUT_SEARCH);
                    } else {
                        String searchKeyWord = textView.getText().toString();
                        Bundle extra = new Bundle();
                        extra.putBoolean("FromSearch", true);
                        searchKeyWordWithWeb(searchKeyWord, extra, true);

                        // Report delle parole di ricerca.
                        ReportHelper.searchWordReport(searchKeyWord, 0);

                        finish();
                    }
                    return true;
                }
                return false;
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus decides the mode, which in turn sets buttons, keyboard and fragment.
                if (hasFocus) {
                    setSearchMode(SearchMode.IN_SEARCH);
                } else {
                    setSearchMode(SearchMode.OUT_SEARCH);
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs for every change, including programmatic setText calls, but searchWithInput
                // acts only in IN_SEARCH mode.
                searchWithInput(editable);
            }
        });

        // Quando si tocca il pulsante "clear", cancella l'input della ricerca.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field goes through the watcher, which hides this button and shows
                // the default page.
                searchEditText.setText("");
            }
        });

        // Quando si tocca il pulsante "search", gestisce la logica di ricerca in base al testo inserito.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty field the button reads as cancel (see searchWithInput), and it
                // leads to HomeActivity.
                if (0 == searchEditText.getText().length()) {
                    // Va all'Home Activity.
                    startActivity(HomeActivity.class);
                    finish();
                } else {
                    String searchKeyWord = searchEditText.getText().toString();
                    Bundle extra = new Bundle();
                    extra.putBoolean("FromSearch", true);
                    searchKeyWordWithWeb(searchKeyWord, extra, true);

                    // Report delle parole di ricerca.
                    ReportHelper.searchWordReport(searchKeyWord, 0);
                    EventReporter.onEvent(mContext, "um_search_top_search_button_click_1070");
                    finish();
                }
            }
        });

        // Quando si tocca il layer "search engine", mostra il popup di selezione del motore di ricerca.
        engineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The engine area toggles the popup. With no selected engine, it requests the
                // engine data again and shows a short toast instead of opening the popup. The
                // keyboard is hidden first in both open paths.
                if (EnginePopupManager.getInstance().isShowing()) {
                    EnginePopupManager.getInstance().closePop();
                } else {
                    SoftInputKeyboardUtils.hideSoftInputKeyboard(mContext);
                    if (EngineRegistry.getSelectedEngineData() == null) {
                        boolean network = NetWorkUtils.hasNetwork(SearchBarActivity.this);
                        if (network) {
                            mPresenter.getLatestEngineData();
                        } else {
                            mPresenter.getLocalEngineData();
                        }
                        ToastUitl.showShort("\u6570\u636e\u672a\u51c6\u5907\u597d,\u8bf7\u7a0d\u540e\u518d\u8bd5~");
                    } else {
                        // The listener is set before showPop, so onShow and onDismiss reach this
                        // activity.
                        EnginePopupManager.getInstance().setOnPopListener(SearchBarActivity.this);
                        EnginePopupManager.getInstance().showPop(SearchBarActivity.this, searchBarView);
                    }
                }
            }
        });
    }

    /**
     * Inizia una sottoscrizione tramite il timer.
     * @return
     */
    private Disposable scheduleSearch() {
        // Fires once, 500 ms after scheduling, on the main thread, and sends the current text only
        // if it differs from lastQuery. Example: "a" typed at 0 ms is sent at once; "ab" at 200 ms
        // schedules this timer; "abc" at 300 ms finds it pending and does nothing; at 700 ms "abc"
        // is sent.
        return Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (searchEditText != null && !searchEditText.getText().toString().equals(lastQuery)) {
                            lastQuery = searchEditText.getText().toString();
                            lastInputTime = System.currentTimeMillis();
                            if (inputCallback != null) {
                                inputCallback.onSearchWithInput(lastQuery);
                            }
                        }
                        // Clearing the field is what allows searchWithInput to schedule the next
                        // timer.
                        searchDisposable.dispose();
                        searchDisposable = null;
                    }
                });
    }

    /**
     * Aggiorna i dati del motore di ricerca.
     * @param engineBeanList
     */
    @Override
    public synchronized void saveEngineData(List<EngineListBean.EngineBean> engineBeanList) {
        // Stores the presenter's engine list for this screen and the popup to read.
        EngineRegistry.setEngineData(engineBeanList);
    }

    /**
     * Mostra la parola o termine corrente nella barra di ricerca.
     * @param word
     */
    @Override
    public void showWordInSearchBar(String word) {
        searchEditText.setText(word);
        // Places the cursor after the inserted word.
        searchEditText.setSelection(word.length());
    }

    /**
     * Carica direttamente {@link WebSearchActivity} con l'url passata.
     * @param url
     * @param extra
     */
    @Override
    public void searchUrlWithWeb(String url, Bundle extra) {
        if (null == extra) {
            extra = new Bundle();
        }
        // The URL is opened as is, with no engine prefix. ENTER_SEARCH_CLEAR then empties the
        // field and shows the default page.
        extra.putString("webUrl", url);
        startActivity(WebSearchActivity.class, extra);
        setSearchMode(SearchMode.ENTER_SEARCH_CLEAR);
    }

    /**
     * Carica la {@link WebSearchActivity} con la parola o termine di ricerca.
     * @param word
     * @param extra
     * @param isSearchOperate
     */
    @Override
    public void searchKeyWordWithWeb(String word, Bundle extra, boolean isSearchOperate){
        if (isSearchOperate) {
            // History is saved only for searches the user submitted; widget hot words pass false.
            if (historySaver != null) {
                historySaver.saveHistory(word);
            }
        }

        String searchUrl;
        if (EngineRegistry.getSelectedEngineData() == null) {
            // The word is URL-encoded and appended to the engine URL prefix. A prefix ending in
            // "q=" followed by "news 2" gives "...q=news%202".
            searchUrl = EngineRegistry.getDefaultEngineUrl() + Uri.encode(word);
        } else {
            // Uses the selected engine's URL prefix, in the same way as the default branch above.
            searchUrl = EngineRegistry.getSelectedEngineData().getUrl() + Uri.encode(word);
        }

        if (null == extra) {
            extra = new Bundle();
        }

        extra.putString("webUrl", searchUrl);
        // The target activity receives both the final URL and the raw word.
        extra.putString("searchWord", word);

        startActivity(WebSearchActivity.class, extra);
        // ENTER_SEARCH only hides the keyboard, so the typed text stays in the field.
        setSearchMode(SearchMode.ENTER_SEARCH);
    }

    /**
     * Mostra il risultato dalla parola d'ingresso.
     * @param editable
     */
    public void searchWithInput(Editable editable) {
        // In other modes, text changes are ignored. For example, the setText("") made by
        // ENTER_SEARCH_CLEAR updates neither buttons nor queries.
        if (searchMode == SearchMode.IN_SEARCH) {
            // Indica se annullare la ricerca programmata.
            boolean cancelScheduled = true;
            // An empty field leaves cancelScheduled true, so any pending timer is dropped below.
            if (editable.length() == 0) {
                clearButton.setVisibility(View.INVISIBLE);
                searchButton.setText(R.string.search_cancel);
                switchFragment(defaultPage);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                searchButton.setText(R.string.search);

                cancelScheduled = false;
                // Ottiene l'orario corrente.
                long now = System.currentTimeMillis();
                // Throttle: with lastInputTime at 1000, an edit at 1600 (gap 600) is sent at once,
                // while an edit at 1300 (gap 300) only starts a timer if none is pending.
                if (now - lastInputTime >= 500) {
                    // È maggiore di 500ms, cerca direttamente.
                    lastInputTime = now;
                    lastQuery = editable.toString();
                    if (inputCallback != null) {
                        inputCallback.onSearchWithInput(lastQuery);
                        // A direct send makes any pending timer redundant, so it is cancelled
                        // below.
                        cancelScheduled = true;
                    }
                } else if (searchDisposable == null) {
                    // schedule search
                    searchDisposable = scheduleSearch();
                }
                // Any non-empty input shows the detail page, whether it was sent now or later.
                switchFragment(detailPage);
            }

            if (cancelScheduled) {
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                    searchDisposable = null;
                }
            }
        }
    }

    /**
     * Cambia il fragment.
     * @param position
     */
    private void switchFragment(int position) {
        // Avvia la transazione.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (position) {
            // The default branch behaves like defaultPage, so unknown positions fall back to
            // history. commitAllowingStateLoss lets the switch go through even after
            // onSaveInstanceState, where commit would throw.
            case defaultPage:
                currentPage = defaultPage;
                fragmentTransaction.hide(detailFragment);
                fragmentTransaction.show(defaultFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case detailPage:
                currentPage = detailPage;
                fragmentTransaction.hide(defaultFragment);
                fragmentTransaction.show(detailFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            default:
                currentPage = defaultPage;
                fragmentTransaction.hide(detailFragment);
                fragmentTransaction.show(defaultFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Imposta una modalità di ricerca.
     * @param mode
     */
    public void setSearchMode(SearchMode mode) {
        // The mode is stored before anything else, so the watcher fired by setText below already
        // sees the new mode.
        searchMode = mode;

        if (searchEditText != null) {
            // An empty field, or a clearing search, shows the default page; any text shows the
            // detail page.
            if (searchEditText.getEditableText().length() == 0 || mode == SearchMode.ENTER_SEARCH_CLEAR) {
                switchFragment(defaultPage);
            } else {
                switchFragment(detailPage);
            }
        }

        switch (mode) {
            case IN_SEARCH:
                searchButton.setVisibility(View.VISIBLE);
                if (searchEditText.getEditableText().length() == 0) {
                    searchButton.setText(R.string.search_cancel);
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setText(R.string.search);
                }
                break;

            // Leaving search mode drops focus and the keyboard. The search button stays visible
            // only when there is text to submit.
            case OUT_SEARCH:
                searchEditText.clearFocus();
                SoftInputKeyboardUtils.hideSoftInputKeyboard(mContext);
                if (searchEditText.getEditableText().length() == 0) {
                    searchButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setText(R.string.search);
                }
                break;

            case ENTER_SEARCH:
                SoftInputKeyboardUtils.hideSoftInputKeyboard(mContext);
                break;

            // The field is cleared after the mode change, so searchWithInput ignores this edit.
            case ENTER_SEARCH_CLEAR:
                SoftInputKeyboardUtils.hideSoftInputKeyboard(mContext);
                searchEditText.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Gestisce le parole chiave suggerite.
     */
    private void handleHotWord(HotSearchBean hotSearchBean) {
        // Types 0 and 2 open the topic list with the title as keyword. Type 3 opens the URL
        // directly. Type 4 reads a ";"-separated URL, and any other type searches the title
        // without saving history.
        switch (hotSearchBean.getType()) {
            case 0:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("NewsTopicsKey", hotSearchBean.getTitle());
                Intent intent = new Intent();
                intent.setClass(mContext, NewsTopicsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case 3:
                if (!TextUtils.isEmpty(hotSearchBean.getUrl())) {
                    Bundle extra = new Bundle();
                    extra.putBoolean("FromHotWords", true);
                    searchUrlWithWeb(hotSearchBean.getUrl(), extra);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(hotSearchBean.getUrl())) {
                    // At least four parts are needed. Index 0 is not read, e.g.
                    // "x;com.app;src;code" gives packageName com.app, source src and classCode
                    // code.
                    String[] paramList = hotSearchBean.getUrl().split(";");
                    if (null != paramList && 4 <= paramList.length) {
                        Intent packageIntent = new Intent(mContext, AppDetailActivity.class);
                        packageIntent.putExtra("packageName", paramList[1]);
                        packageIntent.putExtra("source", paramList[2]);
                        packageIntent.putExtra("classCode", paramList[3]);
                        mContext.startActivity(packageIntent);
                    }
                }
                break;
            default:
                Bundle extra = new Bundle();
                extra.putBoolean("FromHotWords", true);
                searchKeyWordWithWeb(hotSearchBean.getTitle(), extra, false);
                break;
        }
    }

    public void rotateArrowImg(ImageView imgView, boolean isShow) {
        if (null != imgView) {
            int rotate = 90;
            Matrix matrix = new Matrix();
            imgView.setScaleType(ImageView.ScaleType.MATRIX);
            // Sets a 90° rotation around the view's centre as the image matrix. The centre comes
            // from the laid-out size, so before layout it is (0, 0).
            matrix.postRotate(rotate, imgView.getWidth() / 2, imgView.getHeight() / 2);
            imgView.setImageMatrix(matrix);
        }
    }

    @Override
    public void onShow(PopupWindow popupWindow) {

    }

    @Override
    public void onDismiss() {

    }

    public void addNewDownloadTask() {
        LogUtils.loge("SearchBarActivity addNewDownloadTask");
        // Posts on the RxManager bus under this key with an empty payload, for any subscriber of
        // the download badge.
        mRxManager.post("RX_BUS_DOWNLOAD_ADD_BADGE", "");
    }

    /**
     * Implemented by SearchDetailFragment. onSearchWithInput gets the throttled typed text;
     * unhandleInput gets the launch search word.
     */
    public interface SearchInputCallback {
        void onSearchWithInput(String word);
        void unhandleInput(String word);
    }

    /**
     * Implemented by SearchDefaultFragment, which receives each submitted word.
     */
    public interface HistorySaver {
        void saveHistory(String word);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in setupFragments when the activity is restored.
        outState.putInt("SEARCH_BAR_PAGE", currentPage);
    }
}
