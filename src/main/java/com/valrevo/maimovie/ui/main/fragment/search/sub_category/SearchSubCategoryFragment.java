/*
 * Shows the entries of one search sub-category, with a title and a back button. initViews builds
 * one SearchSubCategoryAdapter, puts it and this view into a SearchSubCategoryModule, and creates
 * the presenter from that module. initListeners then attaches the adapter to the RecyclerView and
 * starts the presenter. Items given to showContent pass through the presenter into that same
 * adapter, so the fragment and the presenter share one list.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.adapter.SearchSubCategoryAdapter;

import java.util.List;

import lib.recycler.decoration.RecyclerDecorationHelper;

public class SearchSubCategoryFragment extends BaseFragment implements SearchSubCategoryPresenter.View {

    @BindView(R.id.tv_search_sub_category_title)
    TextView tv_search_sub_category_title;
    @BindView(R.id.rv_search_sub_category)
    RecyclerView rv_search_sub_category;

    private SearchSubCategoryAdapter adapter;
    /**
     * This is the same object as adapter, held under its ItemEventListener type so resetList can
     * announce data changes.
     */
    private ItemEventListener listController;

    private SearchSubCategoryPresenter presenter;

    private SearchSubCategoryModule buildModule() {
        // One new adapter per build, stored under both field types before it is handed to the
        // module.
        listController = adapter = new SearchSubCategoryAdapter();
        SearchSubCategoryModule.Builder builder = new SearchSubCategoryModule.Builder();
        builder.setView(this);
        builder.setAdapter(adapter);
        return builder.build();
    }

    private void clearAdapter() {
        rv_search_sub_category.setAdapter(null);
    }

    private void setupRecyclerView() {
        RecyclerDecorationHelper.RecyclerDecorationBuilder builder = RecyclerDecorationHelper.with(getContext());
        builder.showFirstDivider();
        builder.showLastDivider();
        // The dimension comes back in pixels as a float and is cut to an int for the divider size.
        builder.size((int) getResources().getDimension(R.dimen.dp_30));
        builder.build().attachTo(rv_search_sub_category);
        rv_search_sub_category.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        presenter.stop();
        super.onResume();
    }

    @Override
    public void showTitle(String subCategory) {
        tv_search_sub_category_title.setText(subCategory);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sub_category;
    }

    @Override
    protected void releaseResources() {
        // The adapter is taken off the RecyclerView first. After presenter.detach the presenter
        // holds no list, so setItems must not be called later.
        clearAdapter();
        presenter.detach();
    }

    @Override
    protected void initViews() {
        presenter = new SearchSubCategoryPresenterImpl(buildModule());
        // Registering the presenter as a lifecycle observer lets it follow this fragment's
        // lifecycle.
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
        // Needs the adapter and presenter created in initViews; called before that, both are null.
        presenter.start();
    }

    @Override
    public void resetList() {
        // Scrolls to the top and drops expanded rows, then announces the change so every row is
        // drawn again collapsed.
        rv_search_sub_category.scrollToPosition(0);
        adapter.clearExpanded();
        listController.onDataSetChanged();
    }

    @OnClick
    public void onClickBackButton() {
        presenter.onBackClicked();
    }

    @Override
    public void showContent(String category, String subCategory, List<JsonObject> items) {
        // The category and sub-category are set on the adapter before the items reach it through
        // the presenter.
        adapter.setCategory(category);
        adapter.setSubCategory(subCategory);
        presenter.setItems(items);
    }
}
