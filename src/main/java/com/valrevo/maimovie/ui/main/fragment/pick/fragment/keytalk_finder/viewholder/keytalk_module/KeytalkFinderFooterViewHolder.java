/*
 * Footer row for the keytalk module list. Both its actions post an EventBus event that carries the
 * keyword the adapter supplies from its sourceTag. The logo action also opens a browser at a URL
 * taken from the app config. create picks the dark or light footer layout.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.BrowserHelper;
import com.valrevo.maimovie.util.JsonUtils;

public class KeytalkFinderFooterViewHolder extends BaseViewHolder {

    /**
     * Stays null until the adapter's bind calls setKeyword, and events carry whatever value is
     * current.
     */
    private String keyword;

    public static KeytalkFinderFooterViewHolder create(ViewGroup parent, boolean darkTheme) {
        return new KeytalkFinderFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(darkTheme ? R.layout.viewholder_keytalk_finder_footer_dark : R.layout.viewholder_keytalk_finder_footer, parent, false));
    }

    private KeytalkFinderFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @OnClick
    public void onClickFooterScrollTop() {
        EventBus.post(new ScrollTopEvent(keyword));
    }

    @OnClick
    public void onClickFooterLogo() {
        EventBus.post(new FooterLogoEvent(keyword));

        // Reads the "url" field of the "powered_url" object in the app config's URL info on every
        // click.
        String url = JsonUtils.getString(JsonUtils.getJsonObject(App.getInstance().getAppConfig().getUrl_info(), "powered_url"), "url");
        BrowserHelper.openUrl(itemView.getContext(), url);
    }

    /**
     * Carries the footer's keyword to whoever handles the scroll-to-top request.
     */
    public static final class ScrollTopEvent {

        /**
         * 키워드
         */
        private final String keyword;

        public ScrollTopEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    /**
     * Carries the footer's keyword to whoever handles the logo tap.
     */
    public static final class FooterLogoEvent {

        /**
         * 키워드
         */
        private final String keyword;

        public FooterLogoEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
