package io.calvaza.app.domain.view;

import java.util.List;

/**
 * Shows either one string value or a whole list of them.
 */
public interface StringListCallback {
    void showValue(String value);

    void showValues(List<String> list);
}
