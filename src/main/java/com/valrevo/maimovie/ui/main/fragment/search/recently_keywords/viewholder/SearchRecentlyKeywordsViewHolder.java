/*
 * Shows one recently searched keyword as a list row and turns taps on it into bus events. A tap
 * anywhere on the row records a tracking click and posts a KeywordClickEvent, while the row's
 * clear button, wired through the matching ViewBinding class, posts a ClearKeywordEvent; both
 * carry the keyword that bind last stored.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SearchRecentlyKeywordsViewHolder extends DisposableViewHolder<String> {

    @BindView(R.id.tv_search_recently_keywords_item_name)
    TextView tv_search_recently_keywords_item_name;


    private SearchRecentlyKeywordsViewHolder(View view) {
        super(view);

        // The debounced wrapper sits on the whole row view, so it is separate from the clear
        // button's own listener set up in the binding class.
        view.setOnClickListener(new DebouncedClickListener(this::onItemClicked));
    }

    public static SearchRecentlyKeywordsViewHolder create(ViewGroup parent) {
        return new SearchRecentlyKeywordsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_search_recently_keywords_item, parent, false));
    }

    private void onItemClicked(View view) {
        MyTracker.click_search_recent_keyword(item);
        EventBus.post(new KeywordClickEvent(item));
    }

    private void showKeyword(String item) {
        tv_search_recently_keywords_item_name.setText(item);
    }


    @Override
    public void bind(String item, int position) {
        super.bind(item, position);

        // Uses the item field rather than the parameter, so the text shown is whatever super.bind
        // stored.
        showKeyword(this.item);
    }

    /**
     * Has no view id here; the binding class attaches this method to the clear button.
     */
    @OnClick
    void onClickRecentKeywordsClear() {
        EventBus.post(new ClearKeywordEvent(item));
    }

    /** Events */
    public static final class ClearKeywordEvent {

        String keyword;


        public ClearKeywordEvent(String keyword) {
            this.keyword = keyword;
        }


        public String getKeyword() {
            return keyword;
        }
    }

    public static final class KeywordClickEvent {

        String keyword;


        public KeywordClickEvent(String keyword) {
            this.keyword = keyword;
        }


        public String getKeyword() {
            return keyword;
        }
    }
}
