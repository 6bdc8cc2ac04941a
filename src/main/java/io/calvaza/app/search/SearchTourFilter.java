/*
 * Filters tours in search by tag and by text. A tour fails whenever it has tags and none of them
 * appear in the search state's tags. If it passes that check, its title is matched as an accent-
 * and case-insensitive substring of the state's name, author or summary. A tour with an empty
 * title passes the text check.
 */
package io.calvaza.app.search;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.tour.TourFilter;
import io.calvaza.app.tour.TourInfo;
import io.calvaza.app.tour.TourRecord;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

public final class SearchTourFilter implements TourFilter
{
  private final Converter<String, String> converter;

  public SearchTourFilter(final Converter<String, String> converter)
  {
    this.converter = converter;
  }

  /**
   * The haystack goes through the converter first, and a null result counts as no match. Both
   * strings are then NFD-decomposed, stripped of combining marks and lower-cased in Locale.US. For
   * example, haystack "Café Tour" becomes "cafe tour", which contains the needle "CAFE" once that
   * is reduced to "cafe".
   */
  private boolean containsIgnoringAccents(final String haystack, final String needle)
  {
    final String converted = converter.convert(haystack);
    if (converted == null)
    {
      return false;
    }

    return Normalizer.normalize(converted, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.US)
      .contains(Normalizer.normalize(needle, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase(Locale.US));
  }

  @Override
  public boolean matches(final TourRecord tour, final TourInfo state)
  {
    final List<String> tags = tour.tags;
    final boolean tagsMatched;
    // A tour whose tags CollectionUtils reports as empty passes the tag check whatever tags the
    // state holds.
    if (CollectionUtils.isEmpty(tags))
    {
      tagsMatched = true;
    }
    else
    {
      // The labelled block stops at the first state tag the tour also has; if the loop ends
      // without one, the tag check fails.
      MATCH_CHECK:
      {
        for (final String tag : state.tags)
        {
          if (tags.contains(tag))
          {
            tagsMatched = true;
            break MATCH_CHECK;
          }
        }

        tagsMatched = false;
      }
    }

    if (!tagsMatched)
    {
      return false;
    }

    final String title = tour.title;
    // The title is the needle and each state field is the haystack, tried in order until one
    // contains it.
    return StringUtils.isEmpty(title) || containsIgnoringAccents(state.name, title) || containsIgnoringAccents(state.author, title) || containsIgnoringAccents(state.summary, title);
  }
}
