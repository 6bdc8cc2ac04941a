/*
 * Searches points of interest by free text, optionally narrowed by filter chips, and lists the
 * matches. Each text change writes the current text into the launching intent under a text-filter
 * extra and runs presenter.search. onCreate reads the same extra and searches again when it is not
 * empty. Picking a filter hides the keyboard, copies the repository's selected filters onto the
 * presenter and refreshes. Picking a result sends a text SearchEvent carrying the point's id. As
 * the presenter's LibraryView, the activity receives results and toggles the no-result view.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.model.block.Block;
import io.calvaza.android.rulesengine.engine.event.search.SearchEvent;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.converter.usage.UsageConverter;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.modules.tours.ServiceFactory;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.mvp.presenter.search.TextSearchPresenter;
import io.calvaza.app.domain.view.common.LibraryView;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.repository.search.filter.EmptySearchFilterRepository;
import io.calvaza.app.repository.search.filter.IntentSearchFilterRepository;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listener.TextWatcherAdapter;
import io.calvaza.app.views.poi.recyclerview.AbsPoiRecyclerView;
import io.calvaza.app.views.search.recyclerview.SearchFilterRecyclerView;

import java.util.List;
import java.util.Set;

@OrientationLocker.OrientationLocked
public class PoiTextSearchActivity extends HeaderActivity implements LibraryView {

    private TextSearchPresenter textPresenter;
    private EditText searchTextInput;
    private AbsPoiRecyclerView resultsView;
    private View noResultView;
    /**
     * The empty repository holds the place until onCreate swaps in one backed by the intent. The
     * filter listener reads this field at selection time, so it sees the replacement.
     */
    private EmptySearchFilterRepository searchFilterRepository = EmptySearchFilterRepository.INSTANCE;
    private final ItemSelectedListener<Poi> resultSelectedListener = new ItemSelectedListener<Poi>() {
        @Override
        public final void onItemSelected(View itemView, Poi selectedItem, int index) {
            // The selected point's id, not the typed text, becomes the search term, tagged as a
            // text search.
            RulesHolder.getRules().dispatch(SearchEvent.create(selectedItem.id, SearchType.TEXT));
        }
    };
    private final ItemSelectedListener<Block> filterSelectedListener = new ItemSelectedListener<Block>() {
        @Override
        public final void onItemSelected(View itemView, Block selectedItem, int index) {
            hideKeyboard(itemView);
            TextSearchPresenter textSearchPresenter = textPresenter;
            // The listener takes the repository's whole selected set, not just the tapped item,
            // and refresh reruns the search with those filters.
            Set<Block> selectedFilters = searchFilterRepository.getSelectedFilters();
            textSearchPresenter.filters = selectedFilters;
            textSearchPresenter.refresh();
        }
    };

    final class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search key only hides the keyboard and consumes the action, because results
            // already update on every keystroke. Other actions return false so that the default
            // handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    }

    final class SearchTextWatcher extends TextWatcherAdapter {

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // The listener reads the field's full text. Storing it in the intent keeps it under
            // the same extra that onCreate reads.
            String text = searchTextInput.getText().toString();
            getIntent().putExtra("io.calvaza.app.extra.TEXT_FILTER", text);
            textPresenter.search(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_text_search);

        searchTextInput = (EditText) findViewById(R.id.search_text_input);
        searchTextInput.setOnEditorActionListener(new EditorActionListener());
        searchTextInput.addTextChangedListener(new SearchTextWatcher());

        noResultView = findViewById(R.id.search_no_result);

        // The same repository object goes to the filter list, so selections made in the list are
        // what filterSelectedListener later reads.
        searchFilterRepository = new IntentSearchFilterRepository(getIntent());
        SearchFilterRecyclerView filterRecyclerView = (SearchFilterRecyclerView) findViewById(R.id.search_filters_recycler_view);
        filterRecyclerView.setSearchFilterRepository(searchFilterRepository);
        filterRecyclerView.setOnItemSelectedListener(filterSelectedListener);

        resultsView = (AbsPoiRecyclerView) findViewById(R.id.search_result);
        // Result items are passed through a UsageConverter built from the JavaScript rules.
        resultsView.setUsageConverter(new UsageConverter(RulesHolder.getJsRules()));
        resultsView.setOnItemSelectedListener(resultSelectedListener);

        // The tour id comes from an intent extra and scopes the presenter's searches.
        textPresenter = new TextSearchPresenter(
                this,
                ServiceFactory.createServices(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")
        );

        String textFilter = getIntent().getStringExtra("io.calvaza.app.extra.TEXT_FILTER");
        // For example, an extra of "abc" runs search("abc") at once. A null or empty extra runs no
        // search until the user types.
        if (StringUtils.isNotEmpty(textFilter)) {
            textPresenter.search(textFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending search so that its results do not reach a destroyed
        // activity.
        textPresenter.subscription.unsubscribe();
    }

    @Override
    public final void showResults(List<Landmark> results) {
        // The presenter's Landmark list goes to the recycler view through its legacy item setter.
        resultsView.setLegacyItems(results);
    }

    @Override
    public final void applyExitAnimation() {
        // Shows the no-result view. hideNoResults removes it again with GONE.
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideNoResults() {
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        return ScreenViewFactory.createScreenView(
                new NotificationCard.NotificationCardBuilder()
                        .backgroundImage("template.mobile2.search.text.screen.header.background.image")
                        .backgroundColor("template.mobile2.search.text.screen.header.background.color")
                        .leftButton("template.mobile2.search.text.screen.header.button.left.type", "template.mobile2.search.text.screen.header.button.left.image")
                        .titleContent("template.mobile2.search.text.screen.header.title.text.content")
                        .titleStyle("template.mobile2.search.text.screen.header.title.text.style")
                        .subjectContent("template.mobile2.search.text.screen.header.subject.text.content")
                        .subjectStyle("template.mobile2.search.text.screen.header.subject.text.style")
                        .build()
        );
    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to, with no extra flags.
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
