package com.valrevo.maimovie.ui.top_streaming_request;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.top_streaming_request.adapter.TopStreamingRequestAdapter;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole top streaming request ranking of one home section, as a vertical list: the section
 * item as the header, then its ranked "data" entries (all of them with showAll, otherwise the
 * first ten that the home strip shows), then the footer row.
 */
public class TopStreamingRequestVerticalActivity extends BaseActivity {
    private static final String EXTRA_SHOW_ALL = "show_all";
    private static final int HOME_STRIP_SIZE = 10;

    private final TopStreamingRequestAdapter adapter = new TopStreamingRequestAdapter();

    /**
     * The section item goes through PendingResults, like the other JSON handed to screens.
     */
    public static void start(Context context, JsonObject item, boolean showAll) {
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
        TitleBar titleBar = findViewById(R.id.ct_top_streaming_request_vertical_title_bar);
        titleBar.setBackButtonClickListener(this::finish);

        RecyclerView list = findViewById(R.id.rv_top_streaming_request_vertical);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);

        JsonObject item = PendingResults.drainPendingJson();
        if (item == null) {
            finish();
            return;
        }
        adapter.setAll(buildRows(item, getIntent().getBooleanExtra(EXTRA_SHOW_ALL, false)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 is the header and ranked rows follow, so a row's position is its rank.
     */
    private List<JsonObject> buildRows(JsonObject item, boolean showAll) {
        List<JsonObject> rows = new ArrayList<>();
        rows.add(item);
        JsonArray data = JsonUtils.getJsonArray(item, "data");
        int count = showAll ? data.size() : Math.min(data.size(), HOME_STRIP_SIZE);
        for (int i = 0; i < count; i++) {
            rows.add(JsonUtils.getJsonObject(data, i));
        }
        JsonObject footer = new JsonObject();
        footer.addProperty("viewholder_type", "footer");
        rows.add(footer);
        return rows;
    }

    @Override
    protected void releaseResources() {
    }
}
