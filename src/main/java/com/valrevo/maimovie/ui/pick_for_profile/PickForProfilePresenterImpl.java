/*
 * Reads id, vertical, category, title and image from the JSON args once, then on attach tells the
 * view to show the pick fragment, the thumbnail and the title. An event bus subscription made in
 * the constructor fills in the description when a total count arrives. It opens the result screen
 * when the pick fragment that carries this tag submits.
 */
package com.valrevo.maimovie.ui.pick_for_profile;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;

import java.util.List;

public class PickForProfilePresenterImpl extends DisposableBasePresenter implements PickForProfileContract {
    private String tag;
    private JsonObject args;
    private PickForProfileView view;

    private String id;
    private String vertical;
    private String category;
    private String title;
    private String image;

    PickForProfilePresenterImpl(PickForProfileParams params) {
        this.view = params.getView();
        this.tag = params.getTag();
        this.args = params.getArgs();

        id = JsonUtils.getString(args, "id");
        vertical = JsonUtils.getString(args, "vertical");
        category = JsonUtils.getString(args, "category");
        title = JsonUtils.getString(args, "title");
        image = JsonUtils.getString(args, "image");

        // Subscribing here rather than in attach means events are received from construction on;
        // the subscription is handed to addDisposable.
        subscribeToEvents();
    }

    private void onEvent(Object event) {
        // Count events are not checked against tag, so a total from any pick fragment updates this
        // description.
        if (event instanceof PickPresenterImpl.BrTotalCountEvent) {
            view.showDescription(vertical, title, ((PickPresenterImpl.BrTotalCountEvent) event).getTotal());
        } else if (event instanceof PickPresenterImpl.CombiSubmitEvent) {
            // Only submissions from this screen's own pick fragment are handled
            if (tag.equals(((PickPresenterImpl.CombiSubmitEvent) event).getPickId())) {
                view.openResult(((PickPresenterImpl.CombiSubmitEvent) event).getCategory(), ((PickPresenterImpl.CombiSubmitEvent) event).getKeytalks());
            }
        }
    }

    private void subscribeToEvents() {
        addDisposable(EventBus.getEvents().subscribe(event -> onEvent(event)));
    }

    @Override
    public void detach() {
        // Only the view is dropped; args and the fields read from it are kept.
        view = null;
    }

    @Override
    public void attach() {
        // Rebuilt after a rotation, the screen finds the hand-off slot drained and closes.
        if (args == null) {
            view.finish();
            return;
        }
        // The description is not shown here; it waits for the first count event.
        view.showPickFragment(vertical, id, category);
        view.loadThumbnail(image);
        view.showTitle(title);
    }
}
