/*
 * Shows recently searched keywords in a list driven by a presenter. initViews creates the adapter,
 * hands it to the presenter as the keyword model, and registers the presenter as a lifecycle
 * observer. initListeners then attaches that adapter to the RecyclerView and starts the presenter,
 * which loads keywords and reports back through onKeywordsChanged. One adapter object plays two
 * roles: the presenter writes to it as a ListModel, and the fragment refreshes it as an
 * ItemEventListener.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.adapter.SearchRecentlyKeywordsAdapter;

public class SearchRecentlyKeywordsFragment extends BaseFragment implements SearchRecentlyKeywordsContract.View {
    private SearchRecentlyKeywordsContract presenter;

    @BindView(R.id.rv_search_recently_keywords)
    RecyclerView rv_search_recently_keywords;

    private SearchRecentlyKeywordsAdapter adapter;
    private ItemEventListener keywordRefresher;

    private SearchRecentlyKeywordsPresenterArgs buildPresenterArgs() {
        // The adapter is created here, so setupRecyclerView and initListeners rely on initViews
        // having run first.
        keywordRefresher = adapter = new SearchRecentlyKeywordsAdapter();

        SearchRecentlyKeywordsPresenterArgs.Builder builder = new SearchRecentlyKeywordsPresenterArgs.Builder();
        builder.view(this);
        builder.keywords(adapter);
        return builder.build();
    }

    private void setupRecyclerView() {
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        builder.asSpace();
        builder.size((int) getResources().getDimension(R.dimen.dp_8));
        builder.build().attachTo(rv_search_recently_keywords);
        rv_search_recently_keywords.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_recently_keywords;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onStop();
    }

    @Override
    protected void releaseResources() {
        presenter.onDestroy();
    }

    @Override
    protected void initViews() {
        presenter = new SearchRecentlyKeywordsPresenterImpl(buildPresenterArgs());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
        // The presenter starts only after the adapter is attached, so its first onKeywordsChanged
        // refreshes a list that is already showing.
        presenter.onStart();
    }

    @OnClick
    public void onClickClearButton() {
        presenter.clearKeywords();
    }

    @Override
    public void onKeywordsChanged() {
        // keywordRefresher is the same object as adapter, so this notifies the list of the model
        // changes the presenter just made.
        keywordRefresher.onDataSetChanged();
    }
}
