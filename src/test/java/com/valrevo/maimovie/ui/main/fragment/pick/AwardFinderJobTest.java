package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.pick_for_award.PickForAwardFragment;
import com.valrevo.maimovie.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The award finder (a home award card's keytalk button): its header shows the title and opens the title's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AwardFinderJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aFingerOnTheHeaderOpensTheTitlesPage() {
        MainActivity main = Screens.startMain();
        RecyclerView cards = Screens.homeSection(main, HomeSectionType.AWARDS).findViewById(R.id.rv_home_awards_movie);
        Screens.finger(Screens.firstRow(cards).findViewById(R.id.view_home_awards_movie_keytalks_clicker));
        View award = Screens.sheet(main, PickForAwardFragment.class).getView();
        TextView title = award.findViewById(R.id.tv_pick_for_award_title);
        StandInServerRule.idleUntil(() -> title.getText().length() > 0);
        View header = award.findViewById(R.id.ll_pick_for_award_movie);
        for (View v : new View[] {header, title, award.findViewById(R.id.iv_pick_for_award_thumb), award.findViewById(R.id.tv_pick_for_award_count)}) {
            assertTrue(Screens.shownInFull(v));
        }
        Screens.finger(header);
        String page = Screens.started(main, WebActivity.class).getStringExtra("web_url");
        assertTrue(page, page.matches(".*/web/maimovie/m\\d+"));
    }
}
