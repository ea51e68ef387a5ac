/*
 * Shows a dialog where the user picks streaming services, drawn as keytalk chips, for one content
 * item and sends a request for them. show() stores the parameters through PendingResults, and
 * initViews reads them into vertical, title, id and excludes; initListeners depends on those
 * fields. If app config is present, the chips are built from its streaming_service_info for the
 * vertical, excluded names are skipped, and a select-all chip goes last. Each click changes the
 * models' select flags and then redraws the select-all chip and submit button. Submit sends the
 * selected services through StreamingApi and, on success, opens the alerted dialog.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.api.StreamingApi;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.view.CustomNestedScrollView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.nex3z.flowlayout.FlowLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class StreamingServiceRequestDialogFragment extends BaseDialogFragment {
    /**
     * Assigned by StreamingServiceRequestDialogFragment_ViewBinding from the layout and set to
     * null again on unbind.
     */
    @BindView(R.id.fl_streaming_service_request_streaming_meta_keytalk)
    FlowLayout fl_streaming_service_request_streaming_meta_keytalk;
    @BindView(R.id.fl_streaming_service_request_refresh)
    FrameLayout fl_streaming_service_request_refresh;
    @BindView(R.id.tv_streaming_service_request_submit)
    TextView tv_streaming_service_request_submit;
    @BindView(R.id.ct_streaming_service_request_loading)
    LoadingView ct_streaming_service_request_loading;
    @BindView(R.id.ns_streaming_service_request_streaming_meta_container)
    CustomNestedScrollView ns_streaming_service_request_streaming_meta_container;

    private StreamingApi requestService;
    /**
     * Holds one model per visible service chip, in chip order; the select flags here drive
     * isAllSelected, hasAnySelected and the request body.
     */
    private List<KeytalkModel> keytalkModels;
    private String vertical;
    private String itemId;
    private String title;
    /**
     * Keytalk names to hide; populateKeytalks compares each one with getKeytalkName using equals.
     */
    private JsonArray excludeList;


    @Override
    protected void initViews() {
        // Reads the JSON that show() stored just before creating this fragment.
        JsonObject param = PendingResults.drainPendingJson();
        vertical = JsonUtils.getString(param, "vertical");
        title = JsonUtils.getString(param, "title");
        itemId = JsonUtils.getString(param, "id");
        excludeList = JsonUtils.getJsonArray(param, "excludes");
        requestService = new StreamingApi();
        // A fresh list for each instance; populateKeytalks clears it again before filling it.
        keytalkModels = new ArrayList<>();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_streaming_service_request;
    }

    @OnClick
    void onClickClose() {
        dismiss();
    }

    /**
     * Clears every selection, so updateSubmitButton then disables submit and hides this refresh
     * button.
     */
    @OnClick
    void onClickRefresh() {
        setAllSelected(false);
        updateSelectAllChip();
        updateSubmitButton();
    }


    @OnClick
    void onClickSubmit() {
        // Tracked before sending, with keytalkModels still holding their select flags.
        MyTracker.click_streaming_request_dialog_request(vertical,itemId,title, keytalkModels);
        submitRequest();
    }



    /**
     * Sets both the models and every KeytalkView child, including the select-all chip, so that
     * view and model state agree.
     */
    void setAllSelected(boolean select) {
        for (KeytalkModel model : keytalkModels) {
            model.setSelect(select);
        }
        for (int i = 0; i < fl_streaming_service_request_streaming_meta_keytalk.getChildCount(); i++) {
            if (fl_streaming_service_request_streaming_meta_keytalk.getChildAt(i) instanceof KeytalkView) {
                KeytalkView view = (KeytalkView) fl_streaming_service_request_streaming_meta_keytalk.getChildAt(i);
                view.setSelect(select);
            }
        }
    }

    /**
     * Toggles from the current model state and ignores the select argument: with 2 of 3 selected,
     * isAllSelected is false, so all 3 become selected; with 3 of 3 selected, all are cleared. The
     * tracker gets the state after the change.
     */
    private void onSelectAllClicked(View view, boolean select) {
        setAllSelected(!isAllSelected());
        MyTracker.click_streaming_request_dialog_select_all(title, isAllSelected());
        updateSelectAllChip();
        updateSubmitButton();
    }

    // The select-all chip is always the last child of the flow layout.
    private void updateSelectAllChip() {
        ((KeytalkView) fl_streaming_service_request_streaming_meta_keytalk.getChildAt(fl_streaming_service_request_streaming_meta_keytalk.getChildCount() - 1))
                .setSelect(isAllSelected());
    }

    /**
     * Flips the model from its own flag rather than taking select, then recomputes the select-all
     * chip from the models.
     */
    private void onKeytalkClicked(KeytalkModel model, View view, boolean select) {
        model.setSelect(!model.isSelect());
        updateSelectAllChip();
        updateSubmitButton();
    }

    /**
     * Returns true for an empty list, so the select-all chip shows as selected when every service
     * was excluded.
     */
    private boolean isAllSelected() {
        for (KeytalkModel model : keytalkModels) {
            if (!model.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list, which keeps submit disabled.
     */
    private boolean hasAnySelected() {
        for (KeytalkModel model : keytalkModels) {
            if (model.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Submit is enabled and the refresh button is shown only while at least one service is
     * selected.
     */
    private void updateSubmitButton() {
        if (hasAnySelected()) {
            tv_streaming_service_request_submit.setEnabled(true);
            tv_streaming_service_request_submit.setBackgroundColor(getResources().getColor(R.color.color_FF7950F2));
            fl_streaming_service_request_refresh.setVisibility(View.VISIBLE);
        } else {
            tv_streaming_service_request_submit.setEnabled(false);
            tv_streaming_service_request_submit.setBackgroundColor(getResources().getColor(R.color.color_FF868E96));
            fl_streaming_service_request_refresh.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one object per selected model, for example 2 selected of 4 gives a 2-element array.
     * Each object holds the "keytalk" string from element 0 of the model value's "keytalk" array,
     * plus its "provider_id".
     */
    private void submitRequest() {
        LoadingDialogHelper.showLoading(requireContext());
        JsonArray jsonArray = new JsonArray();
        for (KeytalkModel model : keytalkModels) {
            if (model.isSelect()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("keytalk", JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonArray(model.getValue(), "keytalk"), 0), "keytalk"));
                jsonObject.addProperty("provider_id", JsonUtils.getString(model.getValue(), "provider_id"));
                jsonArray.add(jsonObject);
            }
        }
        // Runs on the computation scheduler and delivers on the main thread; doOnEvent hides the
        // loading dialog on both success and error, before the observer runs.
        requestService
                .requestStreaming(vertical, itemId, jsonArray)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnEvent((subscription, throwable) -> LoadingDialogHelper.dismissLoading())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered with the base fragment through addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged; the dialog stays open with the selection
                        // unchanged.
                        Timber.e(e);
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        // Dismisses first, then opens the alerted dialog with the same models and
                        // their select flags.
                        dismiss();
                        StreamingServiceAlertedDialogFragment.showAlerted(requireActivity().getSupportFragmentManager(), vertical, title, keytalkModels);
                    }
                });
    }

    /**
     * Clearing the list and the views first means a second call does not duplicate chips; submit
     * stays disabled until a chip is clicked.
     */
    private void populateKeytalks() {
        keytalkModels.clear();
        tv_streaming_service_request_submit.setEnabled(false);
        fl_streaming_service_request_streaming_meta_keytalk.removeAllViews();

        JsonArray array;
        // Path in the config: streaming_service_info → object for this vertical → "data" array.
        array = JsonUtils.getJsonArray(JsonUtils.getJsonObject(App.getInstance().getAppConfig().getStreaming_service_info(), vertical), "data");
        for (JsonElement el : array) {
            JsonObject obj = JsonUtils.getJsonObject(el);
            KeytalkModel keytalk = KeytalkModel.create(obj);

            boolean isExclude = false;

            // Linear scan; one matching name is enough to skip the service.
            for (JsonElement exclude : excludeList) {
                if (keytalk.getKeytalkName().equals(JsonUtils.getString(exclude))) {
                    isExclude = true;
                    break;
                }
            }

            if (!isExclude) {
                KeytalkView view = KeytalkView.create(fl_streaming_service_request_streaming_meta_keytalk, 2021);
                view.setSelect(false);
                view.setName(keytalk.getKeytalkName());
                view.setImage(JsonUtils.getString(obj, "text_image"));
                view.setOnClickListener((v, select) -> onKeytalkClicked(keytalk, v, select));
                // The model is added only together with its chip, which keeps keytalkModels
                // aligned with the chips.
                keytalkModels.add(keytalk);
                fl_streaming_service_request_streaming_meta_keytalk.addView(view);
            }
        }
        // Added after the loop so that it is the last child, which updateSelectAllChip relies on;
        // this chip has no image.
        KeytalkView view = KeytalkView.create(fl_streaming_service_request_streaming_meta_keytalk, 2021);
        view.setSelect(false);
        view.setName(getString(R.string.all_select_all));
        view.setOnClickListener((v, select) -> onSelectAllClicked(v, select));
        fl_streaming_service_request_streaming_meta_keytalk.addView(view);
    }

    @Override
    protected void initListeners() {
        // Restored after a rotation, the dialog finds the hand-off slot drained (no vertical) and closes.
        if (NullChecks.isStringEmpty(vertical)) {
            dismiss();
            return;
        }
        MyScreenTracker.screen_view_streaming_request_dialog();
        // Without config, only the loading view is shown. populateKeytalks is private and is
        // called only from here, so chips appear only if config exists at this point.
        if (App.getInstance().getAppConfig() == null) {
            ns_streaming_service_request_streaming_meta_container.setVisibility(View.GONE);
            ct_streaming_service_request_loading.applyLightTheme();
            ct_streaming_service_request_loading.setMessage(getString(R.string.pick_loading_message));
            ct_streaming_service_request_loading.setMessageDesc(getString(R.string.pick_loading_message_desc));
            ct_streaming_service_request_loading.start();
            ct_streaming_service_request_loading.setVisibility(View.VISIBLE);
        } else {
            ns_streaming_service_request_streaming_meta_container.setVisibility(View.VISIBLE);
            ct_streaming_service_request_loading.setVisibility(View.GONE);
            populateKeytalks();
        }
    }

    /**
     * The tag is the class's simple name, the same one used for the lookup.
     */
    public static void show(FragmentManager fragmentManager, JsonObject data) {
        Fragment fragment = fragmentManager.findFragmentByTag(StreamingServiceRequestDialogFragment.class.getSimpleName());
        // A new dialog is created only when no fragment has this tag, or when the tagged one fails
        // the isAdded() check.
        if (fragment == null || !fragment.isAdded()) {
            // Stored before the fragment is created so that its initViews can read it.
            PendingResults.setPendingJson(data);
            StreamingServiceRequestDialogFragment f = new StreamingServiceRequestDialogFragment();
            f.setCancelable(true);
            f.showFragment(fragmentManager);
        }
    }
}
