/*
 * Hosts a pick screen for one profile item. launch stores a JSON config in PendingResults and
 * starts the activity, initViews builds the presenter from that config, and the presenter drives
 * this activity through the view interface. The activity embeds a PickFragment tagged with
 * pickTag, shows a thumbnail, a title and a description whose count arrives later, and passes a
 * submitted keytalk selection to ResultActivity. A new intent recreates the activity, so the
 * presenter is rebuilt from whatever config is pending then.
 */
package com.valrevo.maimovie.ui.pick_for_profile;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.GlideUtils;

import java.util.List;

public class PickForProfileActivity extends BaseActivity implements PickForProfileContract.PickForProfileView {
    @BindView(R.id.tb_pick_for_profile)
    TitleBar tb_pick_for_profile;
    @BindView(R.id.iv_pick_for_profile_thumb)
    ImageView iv_pick_for_profile_thumb;
    @BindView(R.id.tv_pick_for_profile_title)
    TextView tv_pick_for_profile_title;
    @BindView(R.id.tv_pick_for_profile_description)
    TextView tv_pick_for_profile_description;

    /**
     * Identifies this instance to both its PickFragment and its presenter; the presenter opens
     * results only for submit events that carry this value. A recreated activity is a new object
     * with a new hash, and so gets a new tag.
     */
    private final String pickTag = String.valueOf(hashCode());
    private PickForProfileContract presenter;

    private PickForProfileParams createPresenterParams() {
        PickForProfileParams.Builder builder = new PickForProfileParams.Builder();
        builder.withView(this);
        builder.withTag(pickTag);
        // Takes whatever config launch last stored; when this yields null, the presenter's attach
        // finishes the screen.
        builder.withArgs(PendingResults.drainPendingJson());
        return builder.build();
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and
     * gets onNewIntent instead of a new one being created.
     */
    public static void launch(Context from, JsonObject config) {
        // The config travels through a shared slot rather than the intent, so it is stored before
        // the activity starts and then read in initViews.
        PendingResults.setPendingJson(config);
        Intent intent = new Intent(from, PickForProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance is built again, so that initViews reads the config now pending.
        recreate();
    }

    @Override
    public void showPickFragment(String vertical, String id, String category) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_pick_for_profile_fragment_container, PickFragment.newInstance(pickTag, vertical, id, category));
        // commitNow adds the fragment synchronously, and replace keeps only one pick fragment in
        // the container.
        transaction.commitNow();
    }

    @Override
    public void loadThumbnail(String url) {
        ((RequestBuilder) GlideUtils.getRequestManager()
                .load(url)
                .centerCrop())
                .into(iv_pick_for_profile_thumb);
    }

    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @Override
    protected void initViews() {
        // The presenter subscribes to events in its constructor, so it is already listening when
        // attach puts the pick fragment on screen.
        presenter = new PickForProfilePresenterImpl(createPresenterParams());
        getLifecycle().addObserver(presenter);
        presenter.attach();
    }

    @Override
    public void openResult(String category, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(this, category, keytalks);
    }

    @Override
    public void showTitle(String title) {
        tv_pick_for_profile_title.setText(title);
    }

    @Override
    public void showDescription(String vertical, String categoryTitle, int keytalkCount) {
        // Only a vertical equal to the movie value selects the movie format; any other value, null
        // included, gets the TV format. The first %s is the category title and the second is the
        // formatted count.
        int description = (VerticalType.VERTICAL_MOVIE.getValue().equals(vertical)) ?
                R.string.pick_for_profile_movie_description_format_s_s : R.string.pick_for_profile_tv_description_format_s_s;
        tv_pick_for_profile_description.setText(String.format(getString(description), categoryTitle, CountFormatter.formatCount(keytalkCount)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_for_profile;
    }
}
