/*
 * Carries out the fragment's button actions and reports their outcome through EventBus events
 * instead of return values. The constructor copies the params into fields and creates its own
 * MemberKeytalkApi. onDoneClicked sends the one keytalk to the server as the new set for the
 * vertical and posts KeytalkSavedEvent on success. onCustomClicked posts CustomKeytalkEvent at
 * once. View2 is used only by displayName, and detach drops both the view and the API object.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.api.MemberKeytalkApi;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

public class KeyTalkConfiguratorAddPresenterImpl
        extends DisposableBasePresenter
        implements KeyTalkConfiguratorAddPresenter {

    /**
     * Posted after the server accepts the save, carrying the vertical and the keytalk that was
     * sent.
     */
    public static final class KeytalkSavedEvent {
        private String verticalName;
        private KeytalkModel keytalkModel;

        public KeytalkSavedEvent(String verticalName, KeytalkModel keytalkModel) {
            this.verticalName = verticalName;
            this.keytalkModel = keytalkModel;
        }

        public KeytalkModel getKeytalkModel() {
            return keytalkModel;
        }

        public String getVerticalName() {
            return verticalName;
        }
    }
    /**
     * Posted from the custom button without any server call, carrying the vertical, the keytalk
     * and the taste list handed in through the params.
     */
    public static final class CustomKeytalkEvent {
        private String verticalName;
        private KeytalkModel keytalkModel;
        private List<TasteModel> tasteList;

        public CustomKeytalkEvent(String verticalName, KeytalkModel keytalkModel, List<TasteModel> tasteList) {
            this.verticalName = verticalName;
            this.keytalkModel = keytalkModel;
            this.tasteList = tasteList;
        }

        public KeytalkModel getKeytalkModel() {
            return keytalkModel;
        }

        public List<TasteModel> getTasteList() {
            return tasteList;
        }

        public String getVerticalName() {
            return verticalName;
        }
    }
    /**
     * Has no fields; only its posting matters, which happens after each save request ends.
     */
    public static final class ShowLoadingEvent {}



    private View2 view;
    private KeytalkModel keytalkModel;
    private List<TasteModel> tasteList;
    private String verticalName;

    private MemberKeytalkApi keytalkRepository;

    /**
     * Fields come straight from the params, so any value the builder left unset is null here.
     */
    KeyTalkConfiguratorAddPresenterImpl(KeyTalkConfiguratorAddParams params) {
        this.view = params.getView();
        this.verticalName = params.getVerticalName();
        this.keytalkModel = params.getKeytalkModel();
        this.tasteList = params.getTasteList();

        keytalkRepository = new MemberKeytalkApi();
    }

    /**
     * Config 다이얼로그에서 설정한 키톡을 서버에 저장
     */
    private void saveKeytalk() {
        // resetKeytalk takes a list, so the single configured keytalk is wrapped in a one-element
        // list; a null keytalkModel gives a list holding one null.
        List<KeytalkModel> keytalks = new ArrayList<>();
        keytalks.add(keytalkModel);

        // ShowLoadingEvent is posted once the save ends, either way. KeytalkSavedEvent is posted
        // only from the success callback.
        keytalkRepository.resetKeytalk(verticalName, keytalks)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doAfterTerminate(() -> EventBus.post(new ShowLoadingEvent()))
                .subscribe(
                        new SingleObserver<JsonObject>()
                        {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                                // The subscription is handed to the base presenter through
                                // addDisposable as soon as the request starts.
                                addDisposable(disposable);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On failure the error goes only to Timber.e and no event is
                                // posted.
                                timber.log.Timber.e(t);
                            }

                            @Override
                            public void onSuccess(JsonObject response) {
                                EventBus.post(new KeytalkSavedEvent(verticalName, keytalkModel));
                            }
                        });
    }

    @Override
    public void onDoneClicked() {
        saveKeytalk();
    }

    @Override
    public void onCustomClicked() {
        // Uses the current field values; unlike a save, this makes no server call and posts no
        // loading event.
        EventBus.post(new CustomKeytalkEvent(verticalName, keytalkModel, tasteList));
    }

    @Override
    public void detach() {
        // Only the view and the API are cleared; the model, tastes and vertical name stay set.
        view = null;
        keytalkRepository = null;
    }

    @Override
    public void displayName() {
        // Requires a view. A copy restored after a rotation finds the hand-off slot drained, has no
        // keytalk and is not shown (the sheet's container id is generated anew), so it names none.
        if (NullChecks.isNotNull(keytalkModel))
            view.showName(keytalkModel.getKeytalkName());
    }
}
