/*
 * Renders one ranked keytalk row. bindData records the source key and request hash, then fills in
 * the rank number, the selectable keytalk chip, a description with the category in bold, a trend
 * arrow with its change value, and a chart image decoded from Base64. Tapping the clicker view
 * flips the selection flag on both the model and the chip. It then posts an add event when the row
 * becomes selected, or a select event when it becomes unselected, to EventBus. Each event is
 * tagged with the stored request hash and source key.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;

import timber.log.Timber;

public class PickTopRankingsViewHolder extends BaseViewHolder<KeytalkModel> {

  @BindView(R.id.tv_viewholder_pick_top_rankings_index)
  TextView tv_viewholder_pick_top_rankings_index;

  @BindView(R.id.ct_viewholder_pick_top_rankings_keytalk_view)
  KeytalkView ct_viewholder_pick_top_rankings_keytalk_view;

  @BindView(R.id.tv_viewholder_pick_top_rankings_desc)
  TextView tv_viewholder_pick_top_rankings_desc;

  @BindView(R.id.iv_viewholder_pick_top_rankings_rank)
  ImageView iv_viewholder_pick_top_rankings_rank;

  @BindView(R.id.tv_viewholder_pick_top_rankings_rank)
  TextView tv_viewholder_pick_top_rankings_rank;

  @BindView(R.id.iv_viewholder_pick_top_rankings_chart)
  ImageView iv_viewholder_pick_top_rankings_chart;

  @BindView(R.id.v_viewholder_pick_top_rankings_clicker)
  View v_viewholder_pick_top_rankings_clicker;

  /**
   * Both fields are overwritten on every bindData call and read only when a tap posts an event, so
   * a tap always carries the values from the most recent bind.
   */
  private String sourceKey;
  private String requestHashCode;

  private PickTopRankingsViewHolder(final View v) {
    super(v);
  }

  public static PickTopRankingsViewHolder create(ViewGroup parent) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_pick_top_rankings, parent, false);
    return new PickTopRankingsViewHolder(v);
  }

  /**
   * The new state is the inverse of the model's flag and is written to both the chip and the model
   * so they stay in step. For example, an unselected item becomes selected and posts
   * KeytalkAddEvent, and a selected item becomes unselected and posts KeytalkSelectEvent.
   */
  private void toggleSelection(KeytalkModel keytalkModel, View view) {
    boolean select = !keytalkModel.isSelect();
    ct_viewholder_pick_top_rankings_keytalk_view.setSelect(select);
    keytalkModel.setSelect(select);

    if (select) {
      EventBus.post(
          new PickPresenterImpl.KeytalkAddEvent(
              requestHashCode, keytalkModel, sourceKey, true
          ));
    } else {
      EventBus.post(
          new PickPresenterImpl.KeytalkSelectEvent(
              requestHashCode, keytalkModel, sourceKey, true));
    }
  }

  private void loadTrendChart(KeytalkModel keytalkModel) {
    // The image view is cleared first, so with an empty or null string or a failed decode it stays
    // empty.
    iv_viewholder_pick_top_rankings_chart.setImageDrawable(null);
    if (NullChecks.isStringNotEmpty(keytalkModel.getTrendChartBase64())) {
      try {
        // Base64로 인코딩 된 문자열을 디코딩 처리함.
        byte[] img_byte = Base64.decode(keytalkModel.getTrendChartBase64(), 0);
        // 디코딩 된 문자열을 비트맵으로 변환
        Bitmap bitmap = BitmapFactory.decodeByteArray(img_byte, 0, img_byte.length);
        // 이미지뷰에 디코딩한 비트맵 넣어주기
        iv_viewholder_pick_top_rankings_chart.setImageBitmap(bitmap);
      } catch (Exception e) {
        // Malformed input, such as Base64 that makes decode throw IllegalArgumentException, is
        // only logged, and the image view stays cleared.
        Timber.e(e);
      }
    }
  }

  /**
   * Fills the resource format with the category. It then hands SpanBuilder the full text, the
   * category as the word and a bold style, and shows the built result.
   */
  private void bindDescription(KeytalkModel item) {
    final String description =
        String.format(
            itemView.getContext().getString(R.string.pick_top_rankings_desc_format_s),
            item.getCategory());
    SpanBuilder spanBuilder = new SpanBuilder();
    spanBuilder.setText(description);
    spanBuilder.addWord(item.getCategory());
    spanBuilder.setTextStyle(Typeface.BOLD);
    tv_viewholder_pick_top_rankings_desc.setText(spanBuilder.build());
  }

  private void bindIndex() {
    // Adds one to the zero-based position, so position 0 shows as rank 1. The rank is also written
    // back into the model, so it follows the position where the row was last bound.
    item.setRank(position + 1);
    tv_viewholder_pick_top_rankings_index.setText(String.valueOf(item.getRank()));
  }

  /**
   * The click lambda captures this item, so rebinding the holder replaces the listener and a tap
   * always toggles the model bound last.
   */
  private void bindKeytalk(KeytalkModel item) {

    ct_viewholder_pick_top_rankings_keytalk_view.setName(item.getKeytalkName());

    ct_viewholder_pick_top_rankings_keytalk_view.setSelect(item.isSelect());

    v_viewholder_pick_top_rankings_clicker.setOnClickListener(
        e -> {
          toggleSelection(item, e);
        });
  }

  /**
   * Every branch sets the arrow's visibility and the text explicitly, because a recycled holder
   * can still show a previous row's state. A null trend type makes the string switch throw
   * NullPointerException.
   */
  private void bindTrend(KeytalkModel item) {

    switch (item.getTrendType()) {
      case "new":
        iv_viewholder_pick_top_rankings_rank.setVisibility(View.GONE);
        tv_viewholder_pick_top_rankings_rank.setText(R.string.all_new);
        return;
      case "up":
        iv_viewholder_pick_top_rankings_rank.setVisibility(View.VISIBLE);
        iv_viewholder_pick_top_rankings_rank.setImageResource(R.drawable.icon_arrow_up_green);
        tv_viewholder_pick_top_rankings_rank.setText(CountFormatter.formatCount(item.getTrendValue()));
        return;
      case "down":
        iv_viewholder_pick_top_rankings_rank.setVisibility(View.VISIBLE);
        iv_viewholder_pick_top_rankings_rank.setImageResource(R.drawable.icon_arrow_down_red);
        tv_viewholder_pick_top_rankings_rank.setText(CountFormatter.formatCount(item.getTrendValue()));
        return;
    }
    // Fallback for any type other than new, up or down: a gray dash is shown with empty text.
    iv_viewholder_pick_top_rankings_rank.setVisibility(View.VISIBLE);
    iv_viewholder_pick_top_rankings_rank.setImageResource(R.drawable.icon_dash_gray);
    tv_viewholder_pick_top_rankings_rank.setText("");
  }

  /**
   * super.bind must run before the helpers, because they read item and position from the base
   * class. The helpers run after sourceKey and requestHashCode are stored, which the click
   * listener later reads.
   */
  public void bindData(String sourceKey, KeytalkModel item, int moviePosition, String requestHashCode) {
    super.bind(item, moviePosition);
    this.requestHashCode = requestHashCode;
    this.sourceKey = sourceKey;

    bindIndex();
    bindKeytalk(this.item);
    bindDescription(this.item);
    bindTrend(this.item);
    loadTrendChart(this.item);
  }
}
