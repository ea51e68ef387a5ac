/*
 * String helpers for display: curly quoting, first-letter capitalization, ordinal day suffixes,
 * grouped counts and relative times. getRelativeTime parses a UTC timestamp and picks a phrase by
 * its age. Past 48 hours it falls back to formatDateOrdinal, which uses ordinalSuffix.
 */
package com.valrevo.maimovie.util;

import android.text.TextUtils;

import com.valrevo.maimovie.App;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CountFormatter {

  private static String formatDateOrdinal(Date d) {
    String dtfHeaderFormat = "MMM dd, yyyy HH:mm a";
    Locale locale = Locale.ENGLISH;
    String date = new SimpleDateFormat(dtfHeaderFormat, locale).format(d);
    String dayOfMonth = new SimpleDateFormat("dd,", locale).format(d);
    // The padded day, such as "05", parses to 5, and ordinalSuffix(5) gives "th".
    int day = Integer.parseInt(dayOfMonth.replace(",", ""));
    // Replaces the padded day and its comma (e.g. "05,") with the ordinal form (e.g. "5th,").
    date = date.replace(dayOfMonth, day + ordinalSuffix(day) + ",");
    return date;
  }

  /**
   * Wrap the string in curly double quotes (opening and closing).
   */
  public static String quote(String s) {
    if (!TextUtils.isEmpty(s)) {
      return String.format("\u201c%s\u201d", s);
    }
    return s;
  }

  /**
   * Capitalize the first letter and make the rest of the string to lower case.
   */
  public static String capitalize(String s) {
    if (!TextUtils.isEmpty(s)) {
      // For "hELLO" the result is "Hello"; a one-character string just becomes upper case.
      return String.format("%s", s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase());
    }
    return s;
  }

  public static String ordinalSuffix(int day) {
    com.google.common.base.Preconditions.checkArgument(day >= 1 && day <= 31, "illegal day of month: " + day);
    // Checked before day % 10, since 11, 12 and 13 end in 1 to 3 but still take "th". For example,
    // 22 % 10 is 2, giving "nd", while 12 gives "th".
    if (day >= 11 && day <= 13) {
      return "th";
    }
    switch (day % 10) {
      case 1:
        return "st";
      case 2:
        return "nd";
      case 3:
        return "rd";
      default:
        return "th";
    }
  }

  public static String getAppString(int resId) {
    // Needs the App instance to exist; it supplies the resource lookup.
    return App.getInstance().getString(resId);
  }

  public static String getRelativeTime(String s) {
    try {
      SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
      dtf.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date then = dtf.parse(s);
      Date now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
      // A difference of 150000 ms gives "2 minutes ago" through integer division, and 90 minutes
      // gives "1 hours ago". A time in the future has a negative difference and also reads "Just
      // now".
      if (now.getTime() - then.getTime() < 1 * 60 * 1000) {
        s = "Just now";
      } else {
        if (now.getTime() - then.getTime() < 60 * 60 * 1000) {
          s = String.format("%s minutes ago", (now.getTime() - then.getTime()) / (1 * 60 * 1000));
        } else {
          if (now.getTime() - then.getTime() < 24 * 60 * 60 * 1000) {
            s = String.format("%s hours ago", (now.getTime() - then.getTime()) / (60 * 60 * 1000));
          } else {
            if (now.getTime() - then.getTime() < 48 * 60 * 60 * 1000) {
              s = "Yesterday";
            } else {
              s = formatDateOrdinal(then);
            }
          }
        }
      }
    } catch (ParseException e) {
      // When parsing fails, the input string is returned unchanged.
      Timber.e(e);
    }
    return s;
  }

  public static String formatCount(int count) {
    // The grouping separator follows the default locale; in English, 1234567 becomes "1,234,567".
    return String.format(Locale.getDefault(), "%,d", count);
  }

  /**
   * Recognized speech as the voice history shows it: first letter capitalized, in quotes.
   */
  public static String formatText(String text) {
    return quote(capitalize(text));
  }
}
