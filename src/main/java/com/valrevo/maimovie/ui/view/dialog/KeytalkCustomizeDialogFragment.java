package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.api.MemberKeytalkApi;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by a long press on a keytalk. "Customize" asks the screen that opened it (identified by
 * its hash code) to show the keytalk configurator; "Reset", shown only for a customized keytalk,
 * drops the member's customization on the server.
 */
public class KeytalkCustomizeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_keytalk_customize_name)
    TextView tv_keytalk_customize_name;
    @BindView(R.id.tv_keytalk_customize_reset)
    View tv_keytalk_customize_reset;

    private String requestActivityHashCode;
    /**
     * The vertical the keytalk belongs to.
     */
    private String requestModuleHashCode;
    private KeytalkModel model;

    /**
     * The codes and the model are kept on the instance; they are not restored after the process
     * is recreated.
     */
    public static void showKeytalkCustomize(FragmentManager fm, String requestActivityHashCode, String requestModuleHashCode, KeytalkModel model) {
        KeytalkCustomizeDialogFragment dialog = new KeytalkCustomizeDialogFragment();
        dialog.requestActivityHashCode = requestActivityHashCode;
        dialog.requestModuleHashCode = requestModuleHashCode;
        dialog.model = model;
        dialog.setCancelable(true);
        dialog.showFragment(fm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_keytalk_customize;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        if (model == null) {
            dismiss();
            return;
        }
        tv_keytalk_customize_name.setText(model.getKeytalkName());
        tv_keytalk_customize_reset.setVisibility(model.isCustom() ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void onClickCustomize() {
        EventBus.post(new CustomizeShownEvent(requestActivityHashCode));
        EventBus.post(new KeytalkCustomizeRequest(requestActivityHashCode, requestModuleHashCode, model));
        dismiss();
    }

    /**
     * The dialog stays open until the server answers. On success the keytalk is no longer custom
     * and both events are posted; on failure nothing changes.
     */
    @OnClick
    void onClickReset() {
        List<KeytalkModel> keytalks = new ArrayList<>();
        keytalks.add(model);
        addDisposable(new MemberKeytalkApi().resetKeytalk(requestModuleHashCode, keytalks)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(response -> onResetDone(), timber.log.Timber::e));
    }

    @OnClick
    void onClickCancel() {
        dismiss();
    }

    private void onResetDone() {
        model.setCustom(false);
        EventBus.post(new KeytalkResetRequest(requestModuleHashCode, model));
        EventBus.post(new CustomizeSavedEvent(model));
        dismiss();
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * hashCode is the requesting screen's code, vertical the keytalk's vertical.
     */
    public static final class KeytalkCustomizeRequest {
        private final String hashCode;
        private final String vertical;
        private final KeytalkModel model;

        public KeytalkCustomizeRequest(String hashCode, String vertical, KeytalkModel model) {
            this.hashCode = hashCode;
            this.vertical = vertical;
            this.model = model;
        }

        public String getHashCode() {
            return hashCode;
        }

        public String getVertical() {
            return vertical;
        }

        public KeytalkModel getModel() {
            return model;
        }
    }

    /**
     * hashCode is the vertical whose keytalk was reset.
     */
    public static final class KeytalkResetRequest {
        private final String hashCode;
        private final KeytalkModel model;

        public KeytalkResetRequest(String hashCode, KeytalkModel model) {
            this.hashCode = hashCode;
            this.model = model;
        }

        public String getHashCode() {
            return hashCode;
        }

        public KeytalkModel getModel() {
            return model;
        }
    }

    public static final class CustomizeShownEvent {
        private final String hashCode;

        public CustomizeShownEvent(String hashCode) {
            this.hashCode = hashCode;
        }

        public String getHashCode() {
            return hashCode;
        }
    }

    public static final class CustomizeSavedEvent {
        private final KeytalkModel model;

        public CustomizeSavedEvent(KeytalkModel model) {
            this.model = model;
        }

        public KeytalkModel getModel() {
            return model;
        }
    }
}
