/*
 * Shows one home section's top streaming request ranking as a vertical RecyclerView. start parks
 * the section JSON in PendingResults and passes only the showAll flag in the intent. initViews
 * takes the JSON back out, builds TopStreamingRequestVerticalPresenterImpl with both values and
 * attaches it. The presenter answers through showRows, which refills the adapter, and
 * releaseResources detaches the presenter.
 */
package com.valrevo.maimovie.ui.top_streaming_request;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.top_streaming_request.adapter.TopStreamingRequestAdapter;
import com.valrevo.maimovie.ui.view.TitleBar;

import java.util.List;

/**
 * The whole top streaming request ranking of one home section, as a vertical list.
 */
public class TopStreamingRequestVerticalActivity extends BaseActivity implements TopStreamingRequestVerticalPresenter.TopStreamingRequestVerticalView {
    /**
     * Intent key for the showAll flag; initViews reads it with false as the default when the extra
     * is absent.
     */
    private static final String EXTRA_SHOW_ALL = "show_all";

    @BindView(R.id.ct_top_streaming_request_vertical_title_bar)
    TitleBar ct_top_streaming_request_vertical_title_bar;
    @BindView(R.id.rv_top_streaming_request_vertical)
    RecyclerView rv_top_streaming_request_vertical;

    private final TopStreamingRequestAdapter adapter = new TopStreamingRequestAdapter();
    private TopStreamingRequestVerticalPresenter presenter;

    /**
     * The section item goes through PendingResults, like the other JSON handed to screens.
     */
    public static void start(Context context, JsonObject item, boolean showAll) {
        // Stored before startActivity, so the item is already in place by the time initViews
        // drains it.
        PendingResults.setPendingJson(item);
        Intent intent = new Intent(context, TopStreamingRequestVerticalActivity.class);
        intent.putExtra(EXTRA_SHOW_ALL, showAll);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_streaming_request_vertical;
    }

    @Override
    protected void initViews() {
        ct_top_streaming_request_vertical_title_bar.setBackButtonClickListener(this::finish);
        rv_top_streaming_request_vertical.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_top_streaming_request_vertical.setAdapter(adapter);

        presenter = new TopStreamingRequestVerticalPresenterImpl(this, PendingResults.drainPendingJson(), getIntent().getBooleanExtra(EXTRA_SHOW_ALL, false));
        presenter.attach();
    }

    @Override
    public void showRows(List<JsonObject> rows) {
        adapter.setAll(rows);
        // setAll replaces the rows without reporting which ones changed, so the whole list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void releaseResources() {
        // Pairs with the attach in initViews.
        presenter.detach();
    }
}
