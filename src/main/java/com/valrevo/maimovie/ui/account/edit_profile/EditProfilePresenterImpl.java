/*
 * Saves a new display name. saveName builds a member-update JSON body from the signed-in Firebase
 * user and sends it through MemberApi on a computation thread, with a loading dialog shown
 * meanwhile. On success it records a tracker event, writes the name into the cached UserInfo,
 * restarts the auth session with it, posts a Marker on EventBus and closes the screen. On error it
 * only logs and hides loading. loadProfile and onNameChanged keep the save button state in step
 * with the name field.
 */
package com.valrevo.maimovie.ui.account.edit_profile;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class EditProfilePresenterImpl extends DisposableBasePresenter implements EditProfilePresenter {

    private EditProfilePresenter.EditProfileView view;

    private MemberApi repository;

    EditProfilePresenterImpl(EditProfileModule module) {
        this.view = module.getView();
        this.repository = new MemberApi();
    }

    private void updateProfile(String name) {
        FirebaseUser firebaseUser = AuthManager.getInstance().getFirebaseUser();
        // With no signed-in user nothing is sent, no loading dialog appears and the user gets no
        // feedback.
        if (NullChecks.isPresent(firebaseUser)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("displayName", name);
            jsonObject.addProperty("os", "aos");
            jsonObject.addProperty("email", firebaseUser.getEmail());
            // photoURL is left out when the user has no photo, since calling toString on a null
            // Uri would throw.
            if(firebaseUser.getPhotoUrl() != null)
                jsonObject.addProperty("photoURL", firebaseUser.getPhotoUrl().toString());
            jsonObject.addProperty("notificationTokens", AuthManager.getInstance().getNotificationToken());

            view.showLoading();
            // Work is subscribed on the computation scheduler and results are observed on the main
            // thread, so the view calls in both callbacks run on the UI thread.
            repository.updateMember(jsonObject)
                    .subscribeOn(RxSchedulers.computationScheduler())
                    .observeOn(RxSchedulers.mainThreadScheduler())
            .subscribe(new SingleObserver<JsonObject>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The subscription is handed to the base presenter's disposable store.
                    addDisposable(d);
                }

                @Override
                public void onError(Throwable e) {
                    timber.log.Timber.e(e);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(JsonObject success) {
                    MyTracker.click_setting_edit_profile();
                    // The cached UserInfo is changed only after the server accepted the update,
                    // and startSession is called with it.
                    UserInfo info = AuthManager.getInstance().getUserInfo();
                    info.setU_name(name);
                    AuthManager.getInstance().startSession(info);
                    EventBus.post(new EditProfilePresenterImpl.Marker());
                    view.hideLoading();
                    view.closeScreen();
                }
            });
        }
    }

    @Override
    public void detachView() {
        // Dropping both references means the presenter no longer holds the activity or the API
        // object.
        view = null;
        repository = null;
    }

    @Override
    public void loadProfile() {
        view.showName(AuthManager.getInstance().getUserInfo().getU_name());
        // showName sets the field text, which fires the text watcher and can re-enable the button,
        // so disabling comes after it and the screen opens with save off.
        view.setSaveDisabled(true);
        MyScreenTracker.screen_view_edit_profile();
    }

    @Override
    public void onNameChanged(String text) {
        // Empty text disables save: "" gives setSaveDisabled(true), while "Ann" gives false.
        view.setSaveDisabled(NullChecks.isStringEmpty(text));
    }

    @Override
    public void saveName(String name) {
        updateProfile(name);
    }

    // Event posted once the display name has been saved.
    public static final class Marker {

        public Marker() {
        }
    }
}
