package io.calvaza.app.domain.view;

import java.util.List;

/**
 * Shows a list of languages to choose from, and takes the chosen one.
 */
public interface StringListCallback {
    void onLanguageChosen(String value);

    void showLanguages(List<String> list);
}
