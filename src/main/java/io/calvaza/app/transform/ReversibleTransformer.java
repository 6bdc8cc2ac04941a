package io.calvaza.app.transform;

/**
 * Two-way string mapping: transform takes a calvaza URL and reverse takes a file URL.
 */
public interface ReversibleTransformer {

    public String transform(String calvazaUrl);

    public String reverse(String fileUrl);
}
