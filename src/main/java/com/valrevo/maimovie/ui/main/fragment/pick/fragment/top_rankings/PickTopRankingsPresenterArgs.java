/*
 * Carries everything PickTopRankingsPresenterImpl needs: the view, adapter, request hash code,
 * title, vertical, type and pending keytalks. The private constructor is reached only through
 * Builder, and the getters expose no setters. Builder.build copies whatever was set without
 * validation, so any setter left uncalled yields a null field. The presenter removes matched
 * entries from the list returned by getKeytalks. That list is the same object given to
 * setKeytalks, so the caller's list is changed by loading.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public class PickTopRankingsPresenterArgs {
   private com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter adapter;
   private List<KeytalkModel> keytalks;
   private PickTopRankingsPresenter.View2 view;
   private String requestHashCode;
   private String title;
   private String vertical;
   private String type;

   public com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter getAdapter() {
      return adapter;
   }

   public String getRequestHashCode() {
      return requestHashCode;
   }

   public List<KeytalkModel> getKeytalks() {
      return keytalks;
   }

   public String getTitle() {
      return title;
   }

   public String getType() {
      return type;
   }

   public String getVertical() {
      return vertical;
   }

   public PickTopRankingsPresenter.View2 getView() {
      return view;
   }

   /**
    * The parameter order differs from the field order, and build passes values by position. Two
    * String parameters swapped in either place would compile and silently mix up title, vertical
    * and type.
    */
   private PickTopRankingsPresenterArgs(
      PickTopRankingsPresenter.View2 view,
      String requestHashCode,
      com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter adapter,
      String title,
      String vertical,
      String type,
      List<KeytalkModel> keytalks
   ) {
      this.view = view;
      this.requestHashCode = requestHashCode;
      this.adapter = adapter;
      this.title = title;
      this.vertical = vertical;
      this.type = type;
      this.keytalks = keytalks;
   }

   /**
    * Setters return the Builder for chaining. Calling a setter twice keeps the last value.
    */
   public static class Builder {
      private com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter adapter;
      private List<KeytalkModel> keytalks;
      private PickTopRankingsPresenter.View2 view;
      private String requestHashCode;
      private String title;
      private String vertical;
      private String type;

      /**
       * Each call returns a new args object, but any list and adapter set on the Builder are
       * shared with it, not copied.
       */
      public PickTopRankingsPresenterArgs build() {
         return new PickTopRankingsPresenterArgs(view, requestHashCode, adapter, title, vertical, type, keytalks);
      }

      public Builder setAdapter(com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter adapter) {
         this.adapter = adapter;
         return this;
      }

      public Builder setRequestHashCode(String requestHashCode) {
         this.requestHashCode = requestHashCode;
         return this;
      }

      public Builder setKeytalks(List<KeytalkModel> keytalks) {
         this.keytalks = keytalks;
         return this;
      }

      public Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      public Builder setVertical(String vertical) {
         this.vertical = vertical;
         return this;
      }

      public Builder setType(String type) {
         this.type = type;
         return this;
      }

      public Builder setView(PickTopRankingsPresenter.View2 view) {
         this.view = view;
         return this;
      }
   }
}
