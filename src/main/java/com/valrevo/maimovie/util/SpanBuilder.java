/*
 * Fluent builder that turns a text into a Spannable. It gives matched words and explicit index
 * ranges the same style, size and color settings, then adds an optional underline and click spans.
 * build applies word highlights first, then ranges, then underline, then clickable words. Matching
 * uses indexOf, so only the first occurrence of each word is styled. Each setter replaces the
 * earlier value rather than adding to it.
 */
package com.valrevo.maimovie.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {

    private boolean underlined = false;
    private String text = null;
    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> highlightRanges = new ArrayList<>();
    private ArrayList<Integer> colors = new ArrayList<>();
    private ArrayList<String> clickableWords = new ArrayList<>();
    private ArrayList<ClickableSpan> clickableSpans = new ArrayList<>();
    /**
     * -1 means unset, and applySpan then adds no style or size span.
     */
    private int textStyle = -1;
    private int textSize = -1;
    /**
     * EXCLUSIVE_INCLUSIVE: text inserted at a span's end joins it, while text inserted at its
     * start does not.
     */
    private int spanFlags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
    private boolean caseInsensitive = true;

    /**
     * Each inner list is read as start then end, with end exclusive; lists with fewer than two
     * values are skipped at build time.
     */
    public SpanBuilder setRanges(ArrayList<ArrayList<Integer>> ranges){
        this.highlightRanges.clear();
        this.highlightRanges.addAll(ranges);
        return this;
    }

    public SpanBuilder addWord(String word){
        this.words.clear();
        this.words.add(word);
        return this;
    }

    public SpanBuilder setWords(List<String> words){
        this.words.clear();
        this.words.addAll(words);
        return this;
    }

    public SpanBuilder setClickableWords(List<String> words, List<ClickableSpan> clickableSpans){
        this.clickableWords.clear();
        this.clickableWords.addAll(words);
        this.clickableSpans.clear();
        this.clickableSpans.addAll(clickableSpans);
        return this;
    }

    /**
     * Keeps exactly one color, which applySpan then gives to every matched word and range.
     */
    public SpanBuilder setColor(int color){
        this.colors.clear();
        this.colors.add(color);
        return this;
    }

    public SpanBuilder setTextStyle(int style){
        this.textStyle = style;
        return this;
    }

    public SpanBuilder setText(String text){
        this.text = text;
        return this;
    }

    public SpanBuilder setTextSize(int textSize){
        this.textSize = textSize;
        return this;
    }

    public Spannable build(){

        String text = this.text;

        if (!this.colors.isEmpty() && this.words.size() != this.colors.size()) {

            IllegalArgumentException exception = new IllegalArgumentException("words and colors size is not equal !!");

        }

        Spannable span = new SpannableString(this.text);

        applyWordHighlights(span);

        applyRangeStyles(span);

        if (this.underlined) {

            span.setSpan(new UnderlineSpan(), 0, span.length(), spanFlags);

        }

        if (!this.clickableWords.isEmpty() && !this.clickableSpans.isEmpty()) {

            // Clickable words pair with clickableSpans by position, so the span list needs at
            // least as many entries, and each word must occur in the text, since a missing one
            // gives start -1.
            for (int i = 0; i < this.clickableWords.size(); i++) {

                String word = this.clickableWords.get(i);

                // Only the first occurrence counts: in "Terms and Terms", "Terms" spans 0 to 5.
                int start = this.text.indexOf(word);
                int end = this.text.indexOf(word) + word.length();

                span.setSpan(this.clickableSpans.get(i), start, end, spanFlags);

            }

        }

        return span;
    }

    private void applyWordHighlights(Spannable span) {

        if (this.words.isEmpty()) {

            return;

        }

        for (int i = 0; i < this.words.size(); i++) {

            String word = this.words.get(i);

            // A skipped word still uses up its index, so colors stay aligned with word positions.
            if (word == null || word.isEmpty()) continue;

            if (!this.caseInsensitive) {

                this.text = this.text.toLowerCase();
                word = word.toLowerCase();

            }

            int start = this.text.indexOf(word);
            int end = this.text.indexOf(word) + word.length();

            // A missing word gives start -1; a found one such as "cat" in "a cat" gives start 2
            // and end 5.
            if (start < 0 || end <= 0) continue;

            applySpan(span, start, end, i);

        }

    }

    private void applyRangeStyles(Spannable span) {

        if (this.highlightRanges.isEmpty()) {

            return;

        }

        // A range's position i picks its color, sharing the index space with words.
        for (int i = 0; i < this.highlightRanges.size(); i++){

            ArrayList<Integer> range = this.highlightRanges.get(i);

            if (range.size() < 2) {

                continue;

            }

            int start = range.get(0);
            int end = range.get(1);

            if (start < 0 || end <= 0) continue;

            applySpan(span, start, end, i);

        }

    }

    /**
     * A single color applies to every index; with several, index i takes colors[i] and indices
     * past the list get none, e.g. colors [red, blue] and index 2 adds no color span.
     */
    private void applySpan(Spannable span, int start, int end, int index) {

        if (this.textStyle != -1) {

            span.setSpan(new StyleSpan(textStyle), start, end, spanFlags);

        }

        if (this.textSize != -1) {

            span.setSpan(new AbsoluteSizeSpan(this.textSize), start, end, spanFlags);

        }

        Integer color = null;

        if (this.colors.size() == 1) {

            color = this.colors.get(0);

        } else if (this.colors.size() > index) {

            color = this.colors.get(index);

        }

        if (color != null) {

            span.setSpan(new ForegroundColorSpan(color), start, end, spanFlags);

        }

    }

}
