/*
 * Shows the text passed in the intent on a reader screen with four buttons: larger font, smaller
 * font, swapped colours and read aloud. Font changes and colour swaps are animated over 300 ms.
 * Text and background colours come from the theme, defaulting to black on white. The TextToSpeech
 * engine is created in onCreate, gets its language in onInit once the engine is ready, and is shut
 * down in onDestroy.
 */
package io.calvaza.app.activities;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.ui.ClickListeners;
import io.calvaza.app.views.drawer.DrawerListeners;

import java.util.Locale;

/**
 * Reader screen activity; it is its own TextToSpeech init listener and the click listener for all
 * four buttons.
 */
@OrientationLocker.OrientationLocked
public class ReaderActivity extends HeaderActivity implements TextToSpeech.OnInitListener, View.OnClickListener {

    private View increaseFontButton;
    private View decreaseFontButton;
    private View invertButton;
    private View audioButton;
    TextView readerText;
    View rootView;
    private TextToSpeech tts;
    private int textColor;
    private int backgroundColor;
    /**
     * False means the theme colours are shown; it is toggled before each colour animation starts.
     */
    private boolean inverted = false;
    /**
     * Used to turn animated pixel sizes back into sp.
     */
    private static final float scaledDensity = AppContext.getResources().getDisplayMetrics().scaledDensity;
    /**
     * Each font button click changes the size by this many pixels (4 dp).
     */
    private static final float fontStepSize = DimensionUtils.dpToPx(4);

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_reader);

        TextStyle textStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.reader.screen.text.style");
        // A missing text style or a missing style colour both fall back to black.
        textColor = textStyle == null ? Color.BLACK : toColorOrDefault(textStyle.color);
        Integer themeBackgroundColor = ThemeRegistry.theme.getColor("template.mobile2.reader.screen.background.color");
        backgroundColor = themeBackgroundColor == null ? Color.WHITE : themeBackgroundColor;

        rootView = findViewById(R.id.reader_root);
        readerText = (TextView) findViewById(R.id.reader_text);
        readerText.setText(getIntent().getCharSequenceExtra("io.calvaza.android.rulesengine.intent.extra.TEXT"));

        increaseFontButton = findViewById(R.id.reader_increase_font);
        decreaseFontButton = findViewById(R.id.reader_decrease_font);
        invertButton = findViewById(R.id.reader_invert_contrast);
        audioButton = findViewById(R.id.reader_audiodescription);
        ClickListeners.setClickListeners(this, increaseFontButton, decreaseFontButton, invertButton, audioButton);

        // The engine starts asynchronously, so the language is only set once onInit is called.
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onDestroy() {
        // Speech is stopped before the engine is released.
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == increaseFontButton) {
            // getTextSize is in pixels, matching fontStepSize; setFontSize drops targets that are
            // out of range.
            setFontSize(readerText.getTextSize() + fontStepSize);
        } else if (v == decreaseFontButton) {
            setFontSize(readerText.getTextSize() - fontStepSize);
        } else if (v == invertButton) {

            inverted = !inverted;

            // On the first tap inverted becomes true, so the text fades from the text colour to
            // the background colour and the background fades the other way.
            int fromTextColor = inverted ? textColor : backgroundColor;
            int toTextColor = inverted ? backgroundColor : textColor;

            // Only the RGB channels are extracted, and Color.rgb rebuilds each frame as fully
            // opaque.
            final int fromTextRed = (fromTextColor >> 16) & 0xFF;
            final int fromTextGreen = (fromTextColor >> 8) & 0xFF;
            final int fromTextBlue = fromTextColor & 0xFF;

            final int toTextRed = (toTextColor >> 16) & 0xFF;
            final int toTextGreen = (toTextColor >> 8) & 0xFF;
            final int toTextBlue = toTextColor & 0xFF;

            // The listener reads only the animated fraction and interpolates each channel itself.
            ValueAnimator animator = ValueAnimator
                    .ofInt(fromTextColor, toTextColor)
                    .setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator a) {
                    float frac = a.getAnimatedFraction();

                    // For black to white at fraction 0.5, each channel is 0 + (int)(0.5 × 255) =
                    // 127.
                    int red = fromTextRed + (int) (frac * (toTextRed - fromTextRed));
                    int green = fromTextGreen + (int) (frac * (toTextGreen - fromTextGreen));
                    int blue = fromTextBlue + (int) (frac * (toTextBlue - fromTextBlue));
                    int textArgb = android.graphics.Color.rgb(red, green, blue);

                    // The background runs the opposite way, from the target colour back to the
                    // start colour, so at fraction 1 the text and background colours have swapped.
                    int bgRed = toTextRed + (int) (frac * (fromTextRed - toTextRed));
                    int bgGreen = toTextGreen + (int) (frac * (fromTextGreen - toTextGreen));
                    int bgBlue = toTextBlue + (int) (frac * (fromTextBlue - toTextBlue));
                    int backgroundArgb = android.graphics.Color.rgb(bgRed, bgGreen, bgBlue);

                    readerText.setTextColor(textArgb);
                    rootView.setBackgroundColor(backgroundArgb);
                }
            });
            animator.start();
        } else if (v == audioButton) {
            // The same button starts or stops speech; QUEUE_FLUSH drops anything already queued.
            if (tts.isSpeaking()) {
                tts.stop();
            } else {
                tts.speak(readerText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private static int toColorOrDefault(Integer colorOrNull) {
        return colorOrNull == null ? Color.BLACK : colorOrNull;
    }

    private void setFontSize(final float target) {
        final float source = readerText.getTextSize();
        // Both bounds are exclusive, and an out-of-range target is ignored rather than clamped: at
        // 30 dp, a 4 dp step up would give 34 dp, so nothing changes.
        if (target > DimensionUtils.dpToPx(10) && target < DimensionUtils.dpToPx(32)) { //prevent too small or too large font sizes
            ValueAnimator animator = ValueAnimator
                    .ofFloat(source, target)
                    .setDuration(300);
            animator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator a) {
                            readerText.setTextSize((Float) a.getAnimatedValue() / scaledDensity); //ValueAnimator callbacks use px, TextView.setTextSize use sp
                        }
                    }
            );
            animator.start();
        }
    }


    @Override
    public void onInit(int status) {
        // If initialisation failed, the engine keeps its default language.
        if (status != TextToSpeech.ERROR) {
            Locale locale = new Locale(LocaleModuleFactory.createLocaleModule().getLanguage());
            tts.setLanguage(locale);
        }
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // The reader header uses its own theme keys for background and left button and has no
        // title.
        return ScreenViewFactory.createScreenView(
                new NotificationCard.NotificationCardBuilder()
                        .backgroundColor("template.mobile2.reader.header.background.color")
                        .backgroundImage("template.mobile2.reader.header.background.image")
                        .leftButton("template.mobile2.reader.header.button.left.type",
                                "template.mobile2.reader.header.button.left.image")
                        .build()
        );
    }
}
