/*
 * Hosts the keytalk configuration dialog content and hands user actions to a presenter.
 * newInstance stores the keytalk and taste list in PendingResults and puts only the vertical name
 * in the argument Bundle. initViews reads all three back through buildPresenterParams, builds the
 * presenter and registers it as a lifecycle observer. initListeners then asks the presenter to
 * show the keytalk name. The two buttons forward to the presenter, which reports results through
 * the event bus rather than back to this fragment.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class KeyTalkConfiguratorAddFragment extends BaseFragment
        implements KeyTalkConfiguratorAddPresenter.View2 {
    @BindView(R.id.ct_configurator_add_keytalk)
    KeytalkView ct_configurator_add_keytalk;

    private KeytalkModel keytalkModel;
    private KeyTalkConfiguratorAddPresenter presenter;

    /**
     * Callers must handle a null return, which happens whenever KeyThrottle refuses the key built
     * from this class name.
     */
    public static KeyTalkConfiguratorAddFragment newInstance(
            String verticalName, KeytalkModel keytalkModel, List<TasteModel> tasteList) {

        // 중복 호출이면 null 반환
        if(!KeyThrottle.tryAcquire(KeyTalkConfiguratorAddFragment.class.getName())){
            return null;
        }

        // 모델과 목록은 Bundle 대신 static 저장소로 넘김
        PendingResults.setKeytalk(keytalkModel);
        PendingResults.setTastes(tasteList);

        KeyTalkConfiguratorAddFragment fragment = new KeyTalkConfiguratorAddFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_configurator_add_vertical", verticalName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the arguments set by newInstance. keytalkModel is kept in a field because
     * onClickCustom also sends it to the tracker.
     */
    private KeyTalkConfiguratorAddParams buildPresenterParams() {
        if (NullChecks.isNull(getArguments())){
            throw new IllegalArgumentException("arguments is wrong.");
        }

        keytalkModel = PendingResults.drainKeytalk();

        KeyTalkConfiguratorAddParams.ParamsBuilder builder = new KeyTalkConfiguratorAddParams.ParamsBuilder();
        builder.setView(this);
        builder.setVerticalName(getArguments().getString("keytalk_configurator_add_vertical"));
        builder.setKeytalkModel(keytalkModel);
        builder.setTasteList(PendingResults.drainTastes());
        return builder.build();
    }

    @Override
    protected void releaseResources() {
        // presenter is assigned only in initViews, so this relies on initViews having run first.
        presenter.detach();
    }

    @Override
    protected void initViews() {
        presenter = new KeyTalkConfiguratorAddPresenterImpl(buildPresenterParams());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        // Runs after initViews has created the presenter; displayName calls back into showName on
        // this fragment.
        presenter.displayName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keytalk_configurator_add;
    }

    @OnClick(R.id.tv_configurator_add_cancel_button)
    void onClickDone() {
        presenter.onDoneClicked();
    }

    @OnClick(R.id.tv_configurator_add_custom_button)
    void onClickCustom() {
        // The tracking call runs before the presenter posts its event and uses the model read in
        // buildPresenterParams, which may be null.
        MyTracker.click_keytalk_config_dialog_custom_more(keytalkModel, MyScreenTracker.main_vertical_position);

        presenter.onCustomClicked();
    }

    @Override
    public void showName(String name) {
        ct_configurator_add_keytalk.setName(name);
    }
}
