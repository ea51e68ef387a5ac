/*
 * Hosts the search screen: a search bar, a loading view, an empty view, and two child-fragment
 * containers, one switching among category, recent-keyword, auto-complete and result panels and
 * one holding the sub-category panel. Edits, focus changes, the search IME action and several
 * buttons are forwarded to a SearchPresenter, with text trimmed first, and the presenter calls
 * back through the SearchView methods to switch panels, toggle buttons and open result screens.
 * Panel switches reuse a child fragment found by its class-simple-name tag and hide the other
 * panels in fl_search_contents, or add a new fragment and execute the transaction at once so later
 * tag lookups find it.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.fragment.search.auto_complete.SearchAutoCompleteFragment;
import com.valrevo.maimovie.ui.main.fragment.search.category.SearchCategoryFragment;
import com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.SearchRecentlyKeywordsFragment;
import com.valrevo.maimovie.ui.main.fragment.search.result.SearchResultFragment;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.SearchSubCategoryFragment;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.SearchSubCategoryPresenter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class SearchFragment extends BaseFragment implements SearchPresenter.SearchView {

    @BindView(R.id.tv_search_main_panel_title)
    TextView tv_search_main_panel_title;
    @BindView(R.id.iv_search_main_panel_taste_search_button)
    ImageView iv_search_main_panel_taste_search_button;
    @BindView(R.id.et_search_main_panel)
    EditText et_search_main_panel;
    @BindView(R.id.iv_search_main_panel_clear_button)
    ImageView iv_search_main_panel_clear_button;
    @BindView(R.id.tv_search_main_panel_cancel_button)
    TextView tv_search_main_panel_cancel_button;
    @BindView(R.id.fl_search_contents)
    FrameLayout fl_search_contents;
    @BindView(R.id.fl_search_sub_category_contents)
    FrameLayout fl_search_sub_category_contents;
    @BindView(R.id.ct_search_loading)
    LoadingView ct_search_loading;
    @BindView(R.id.cl_search_empty_view)
    ConstraintLayout cl_search_empty_view;

    /**
     * Created in initViews; showHome and every input handler call into it, so they rely on
     * initViews having run first.
     */
    private SearchPresenter presenter;

    /**
     * Returns null when KeyThrottle.tryAcquire refuses the class-name key, so callers must check
     * the result before using it.
     */
    public static SearchFragment newInstance() {
        if (!KeyThrottle.tryAcquire(SearchFragment.class.getName()))
            return null;
        return new SearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        presenter = new SearchPresenterImpl(SearchFragment.this);
        // addObserver lets the presenter receive this fragment's lifecycle events in addition to
        // the explicit calls made elsewhere in this class.
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        // The loader is shown before any panel is built, so it covers the screen until showHome
        // finishes.
        showLoading();
        showHome();
    }

    public void hideCancelButton() {
        tv_search_main_panel_cancel_button.setVisibility(View.GONE);
    }

    public void showCategoryPage() {
        MyScreenTracker.screen_view_search();
        // Reuses the tagged category fragment when it exists and isAdded() holds; otherwise a new one
        // is added. The other show methods follow the same pattern, so lookup tags must match the
        // tags used when adding.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(SearchCategoryFragment.class.getSimpleName());
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            hideOthers(transaction, fragment);
            transaction.show(fragment);
            transaction.commit();
        } else
            showCategoryFragment();
    }

    @Override
    public void showHome() {
        // Without category data nothing is built and the loading view stays visible.
        if (App.getInstance().getCategoryData() == null) return;

        // The sub-category fragment is added before the category page so showSubCategory can later
        // find it by tag; a NullPointerException anywhere here is reported to Crashlytics and only
        // clears the loader, skipping presenter.onStart.
        try {
            showSubCategoryFragment();
            showCategoryPage();
            hideLoading();
            presenter.onStart();
        } catch (NullPointerException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            hideLoading();
        }
    }

    @Override
    protected void releaseResources() {
        presenter.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onStop();
    }

    @Override
    public void onPause() {
        // The presenter is detached before super.onPause() runs.
        presenter.detachView();
        super.onPause();
    }

    @OnClick(R.id.tv_search_main_panel_cancel_button)
    void onClickCancel() {
        hideEmptyView();
        clearSearchText();
        hideCancelButton();
        hideKeyboard();
        showCategoryPage();
    }

    @Override
    public void showResultsTab() {
        MyScreenTracker.screen_view_search_keyword_result();

        Fragment f = getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getSimpleName());

        if (f != null && f.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment current = getChildFragmentManager().findFragmentById(R.id.fl_search_contents);
            // Unlike showCategoryPage, the panel currently in fl_search_contents is removed rather
            // than hidden when it isn't the result fragment.
            if (current != f) transaction.remove(current);
            hideOthers(transaction, f);
            transaction.show(f);
            transaction.commit();
        } else
            showResultFragment();
    }

    @Override
    public void showAutoComplete() {
        MyScreenTracker.screen_view_search_input_auto();

        Fragment f = getChildFragmentManager().findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());
        if (f != null && f.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment current = getChildFragmentManager().findFragmentById(R.id.fl_search_contents);
            // Same remove-then-hide step as showResultsTab, e.g. moving from results to
            // auto-complete removes the result fragment instead of keeping it hidden.
            if (current != f) transaction.remove(current);
            hideOthers(transaction, f);
            transaction.show(f);
            transaction.commit();
        } else
            showAutoCompleteFragment();
    }

    @Override
    public void showClearButton() {
        iv_search_main_panel_clear_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        iv_search_main_panel_clear_button.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        cl_search_empty_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecentKeywords() {
        MyScreenTracker.screen_view_search_input();
        Fragment f = getChildFragmentManager().findFragmentByTag(SearchRecentlyKeywordsFragment.class.getSimpleName());

        // Like the category page, this only hides the other panels, so the fragments it leaves
        // stay added.
        if (f != null && f.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            hideOthers(transaction, f);
            transaction.show(f);
            transaction.commit();
        } else
            showRecentlyKeywordsFragment();
    }

    @Override
    public void showTasteSearchButton() {
        iv_search_main_panel_taste_search_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        cl_search_empty_view.setVisibility(View.GONE);
    }

    @Override
    public void showSubCategory(String categoryId, String title, List<JsonObject> keytalks) {
        // Casts the tagged fragment straight to the sub-category view; only
        // showSubCategoryFragment, run from showHome, adds it. Title, content and list reset are
        // applied in that order.
        SearchSubCategoryPresenter.View v2 = (SearchSubCategoryFragment) getChildFragmentManager().findFragmentByTag(SearchSubCategoryFragment.class.getSimpleName());
        v2.showTitle(title);
        v2.showContent(categoryId, title, keytalks);
        v2.resetList();
    }

    @Override
    public void closeSubCategory() {
        MyScreenTracker.screen_view_search();
        fl_search_sub_category_contents.setVisibility(View.GONE);
    }

    @Override
    public void hideSubCategory() {
        MyScreenTracker.screen_view_search_category();
        fl_search_sub_category_contents.setVisibility(View.VISIBLE);
    }

    private void clearSearchText() {
        // Setting empty text fires the text watcher, so the presenter also receives an empty query
        // through afterTextChanged.
        et_search_main_panel.setText("");
        hideClearButton();
    }

    @OnTextChanged(value = R.id.et_search_main_panel, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(CharSequence editable) {
        // Leading and trailing spaces are dropped before the presenter sees the text, e.g. "  cat
        // " arrives as "cat".
        presenter.onSearchTextChanged(editable.toString().trim());
    }

    @Override
    public void hideTasteSearchButton() {
        iv_search_main_panel_taste_search_button.setVisibility(View.GONE);
    }

    @OnFocusChange(R.id.et_search_main_panel)
    void onFocusChange(boolean hasFocus) {
        // Emptiness is judged on trimmed text, so a field holding only spaces counts as empty.
        boolean empty = et_search_main_panel.getText().toString().trim().isEmpty();
        presenter.onSearchFocusChanged(hasFocus, empty);
    }

    @OnEditorAction(R.id.et_search_main_panel)
    boolean onEditorAction(int actionId) {
        // Only the search action is consumed by returning true; other actions return false so the
        // editor handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.submitSearch(et_search_main_panel.getText().toString().trim());
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_search_main_panel_taste_search_button)
    void onClickTasteSearchButton() {
        MyTracker.click_search_keyword_result_to_voice();

        // Sends the same trimmed text as the IME search action, but through onSearchSubmit instead
        // of submitSearch.
        presenter.onSearchSubmit(et_search_main_panel.getText().toString().trim());
    }

    @OnClick(R.id.iv_search_main_panel_clear_button)
    void onClickClear() {
        clearSearchText();
    }

    @Override
    public void setTitle(int resId) {
        tv_search_main_panel_title.setText(getString(resId));
    }

    @Override
    public void setSearchKeyword(String keyword) {
        // setText fires afterTextChanged with the new keyword before focus is requested, and
        // requestFocus may then trigger onFocusChange with a non-empty field.
        et_search_main_panel.setText(keyword);
        et_search_main_panel.requestFocus();
    }

    @Override
    public void showCancelButton() {
        tv_search_main_panel_cancel_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        LoadingDialogHelper.showLoading(getContext());
    }

    @Override
    public void hideProgress() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity());
    }

    @Override
    public void showKeytalkResults(String keyword, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(getContext(), keyword, keytalks);
    }

    @Override
    public void showBridgeResults(String keyword, List<BridgeItem> items) {
        BridgeActivity.start(getContext(), keyword, items);
    }

    private void showRecentlyKeywordsFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // With keep null, every panel in fl_search_contents is hidden before the new one is added,
        // leaving only the new fragment visible.
        hideOthers(transaction, null);
        transaction.add(R.id.fl_search_contents, new SearchRecentlyKeywordsFragment(), SearchRecentlyKeywordsFragment.class.getSimpleName());
        transaction.commit();
        // Executes the commit now so a following findFragmentByTag sees this fragment.
        getChildFragmentManager().executePendingTransactions();
    }

    private void showResultFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The panel in the container is removed first, the rest are hidden, and a fresh result
        // fragment is added under its tag.
        transaction.remove(getChildFragmentManager().findFragmentById(R.id.fl_search_contents));
        hideOthers(transaction, null);
        transaction.add(R.id.fl_search_contents, new SearchResultFragment(), SearchResultFragment.class.getSimpleName());
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void showSubCategoryFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace clears whatever is in the sub-category container, so running showHome again
        // swaps in a new fragment instead of stacking a second one.
        transaction.replace(R.id.fl_search_sub_category_contents, new SearchSubCategoryFragment(), SearchSubCategoryFragment.class.getSimpleName());
        transaction.commit();
        // Executing now makes the sub-category fragment findable by tag right away, which
        // showSubCategory depends on.
        getChildFragmentManager().executePendingTransactions();
    }

    private void showAutoCompleteFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(getChildFragmentManager().findFragmentById(R.id.fl_search_contents));
        hideOthers(transaction, null);
        transaction.add(R.id.fl_search_contents, new SearchAutoCompleteFragment(), SearchAutoCompleteFragment.class.getSimpleName());
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void showCategoryFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Unlike the other add paths this hides no other panels; its only caller is
        // showCategoryPage when no category fragment is added.
        transaction.add(R.id.fl_search_contents, new SearchCategoryFragment(), SearchCategoryFragment.class.getSimpleName());
        transaction.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    /** Hides every panel in fl_search_contents but keep, so only one panel shows. */
    private void hideOthers(FragmentTransaction transaction, Fragment keep) {
        // Fragments in fl_search_sub_category_contents fail the container-id check and are left as
        // they are.
        for (Fragment other : getChildFragmentManager().getFragments())
            if (other != keep && other.getId() == R.id.fl_search_contents) transaction.hide(other);
    }

    public void showLoading() {
        // Theme and both messages are set before start and before the view becomes visible, so the
        // first visible frame already carries them.
        ct_search_loading.applyLightTheme();
        ct_search_loading.setMessage(getString(R.string.pick_loading_message));
        ct_search_loading.setMessageDesc(getString(R.string.pick_loading_message_desc));
        ct_search_loading.start();
        ct_search_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        ct_search_loading.stop();
        ct_search_loading.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_search_empty_view_pick_button)
    public void onClickPick() {
        presenter.onSearchOpened();
    }

    @OnClick(R.id.ll_search_empty_view_say_button)
    public void onClickSay() {
        presenter.openSearch();
    }
}
