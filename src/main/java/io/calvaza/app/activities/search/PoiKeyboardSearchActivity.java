/*
 * Provides a numeric keypad for entering a point-of-interest code and submitting it as a keyboard
 * search. The activity owns the buttons but edits the presenter's state directly. Digits append to
 * presenter.input up to presenter.maxLength, delete removes the last character, and a long press
 * on delete clears the input. Each edit hides the error and calls updateInput, which redraws the
 * text through showInput. Validate cancels any pending lookup and, when the input is not empty,
 * subscribes to the service's fetchLabel with the presenter's success and error actions. The
 * single stored subscription is cancelled in onDestroy.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.engine.event.search.SearchEvent;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.modules.tours.ServiceFactory;
import io.calvaza.app.mvp.presenter.search.KeyboardSearchPresenter;
import io.calvaza.app.domain.view.common.SearchView;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.ui.ClickListeners;
import io.calvaza.app.views.drawer.DrawerListeners;

/**
 * Implements SearchView so that the presenter can push the input text, the error state and the
 * final search back into this activity.
 */
@OrientationLocker.OrientationLocked
public class PoiKeyboardSearchActivity extends HeaderActivity implements SearchView, View.OnClickListener {

    private TextView searchInput;
    private View errorView;
    private View validateButton;
    private View deleteButton;
    /**
     * One shared listener serves all ten digit buttons and reads the digit from each button's tag
     * rather than from its text.
     */
    private final View.OnClickListener digitClickListener = new DigitClickListener();

    private KeyboardSearchPresenter keyboardPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_keyboard_search);

        searchInput = (TextView) findViewById(R.id.search_input);
        errorView = findViewById(R.id.error_view);
        validateButton = findViewById(R.id.keyboard_validate);
        deleteButton = findViewById(R.id.keyboard_delete);

        // Validate and delete both go to this activity's onClick, which tells them apart by view
        // identity.
        ClickListeners.setClickListeners(this, validateButton, deleteButton);
        deleteButton.setOnLongClickListener(new ClearOnLongClickListener());

        bindDigitButton((TextView) findViewById(R.id.keyboard_0), 0);
        bindDigitButton((TextView) findViewById(R.id.keyboard_1), 1);
        bindDigitButton((TextView) findViewById(R.id.keyboard_2), 2);
        bindDigitButton((TextView) findViewById(R.id.keyboard_3), 3);
        bindDigitButton((TextView) findViewById(R.id.keyboard_4), 4);
        bindDigitButton((TextView) findViewById(R.id.keyboard_5), 5);
        bindDigitButton((TextView) findViewById(R.id.keyboard_6), 6);
        bindDigitButton((TextView) findViewById(R.id.keyboard_7), 7);
        bindDigitButton((TextView) findViewById(R.id.keyboard_8), 8);
        bindDigitButton((TextView) findViewById(R.id.keyboard_9), 9);

        // The tour id comes from an intent extra and is passed to every fetchLabel call. Calling
        // updateInput right away shows the starting input before any key is pressed.
        keyboardPresenter = new KeyboardSearchPresenter(
                this,
                ServiceFactory.createServices(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        keyboardPresenter.updateInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending lookup stops its success or error action from running after the
        // activity is destroyed.
        keyboardPresenter.subscription.unsubscribe();
    }

    private void bindDigitButton(TextView digitButton, int digit) {
        digitButton.setText(String.valueOf(digit));
        // The digit is stored as a boxed Integer because DigitClickListener casts the tag back to
        // Integer.
        digitButton.setTag(digit);
        digitButton.setOnClickListener(digitClickListener);
    }

    @Override
    public final void showInput(String search) {
        searchInput.setText(search);
    }

    @Override
    public final void submitSearch(String search) {
        // Hands the resolved search to the shared rules engine, tagged as a keyboard search.
        RulesHolder.getRules().dispatch(SearchEvent.create(search, SearchType.KEYBOARD));
    }

    @Override
    public final void applyExitAnimation() {
        // Shows the error view. hideError hides it with INVISIBLE rather than GONE, so the keypad
        // layout does not shift.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideError() {
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == validateButton) {
            KeyboardSearchPresenter presenter = keyboardPresenter;
            presenter.view.hideError();
            // The previous lookup is cancelled before a new one starts, so only the latest
            // validate can deliver a result. With empty input this cancels the old lookup and
            // starts nothing.
            presenter.subscription.unsubscribe();
            String search = presenter.input.toString();
            if (StringUtils.isNotEmpty(search)) {
                presenter.subscription = presenter.service.fetchLabel(presenter.tourId, search)
                        .subscribe(new KeyboardSearchPresenter.SearchSuccessAction(presenter),
                                new KeyboardSearchPresenter.SearchErrorAction(presenter));
            }
        } else if (view == deleteButton) {
            KeyboardSearchPresenter presenter = keyboardPresenter;
            presenter.view.hideError();
            // Delete on empty input does nothing beyond hiding the error. For example, "407"
            // becomes "40" and updateInput shows it.
            if (presenter.input.length() > 0) {
                presenter.input.deleteCharAt(presenter.input.length() - 1);

                presenter.updateInput();
            }
        }
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // Every header property is given as a template key, and the factory resolves these keys.
        return ScreenViewFactory.createScreenView(
                new NotificationCard.NotificationCardBuilder()
                        .backgroundImage("template.mobile2.search.keyboard.screen.header.background.image")
                        .backgroundColor("template.mobile2.search.keyboard.screen.header.background.color")
                        .leftButton("template.mobile2.search.keyboard.screen.header.button.left.type", "template.mobile2.search.keyboard.screen.header.button.left.image")
                        .titleContent("template.mobile2.search.keyboard.screen.header.title.text.content")
                        .titleStyle("template.mobile2.search.keyboard.screen.header.title.text.style")
                        .subjectContent("template.mobile2.search.keyboard.screen.header.subject.text.content")
                        .subjectStyle("template.mobile2.search.keyboard.screen.header.subject.text.style")
                        .build()
        );
    }

    final class DigitClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            KeyboardSearchPresenter presenter = keyboardPresenter;
            int intValue = (Integer) view.getTag();
            presenter.view.hideError();
            // Input at the limit ignores further digits. For example, with maxLength 4 the input
            // "1234" stays "1234" when 5 is pressed.
            if (presenter.input.length() < presenter.maxLength) {
                // append(int) writes the digit's decimal text, which here is a single character.
                presenter.input.append(intValue);

                presenter.updateInput();
            }
        }
    }

    final class ClearOnLongClickListener implements View.OnLongClickListener {
        @Override
        public final boolean onLongClick(View view) {
            KeyboardSearchPresenter presenter = keyboardPresenter;
            presenter.view.hideError();
            // Clears the whole buffer in one step, whatever its length.
            presenter.input.delete(0, presenter.input.length());

            presenter.updateInput();
            // Returning true consumes the long press, so releasing the button does not also fire
            // the delete click.
            return true;
        }
    }
}
