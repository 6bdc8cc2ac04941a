/*
 * Streams the entries of the primary file that match a language and a usage. When call runs it
 * first checks that the primary file can be opened, then builds an EQ criterion on the language
 * field chained to a CONTAINS criterion on the use field, turns that chain into a query string and
 * evaluates it against the primary file. Each matching element goes through source.entryMapper,
 * non-null results reach onNext and onCompleted follows; file failures reach onError instead.
 */
package io.calvaza.android.loader;

import com.b.a.a.a.h;
import com.b.a.a.a.i;
import com.b.a.a.f;
import com.b.a.e_2;
import com.b.a.j;
import com.b.a.l;
import com.google.a.g;

import e.h_2;

import io.calvaza.android.model.Item;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

/**
 * Queries the data source for entries matching a language and usage.
 *
 */
public final class AssetResolver$2 implements e.b_2.a_2<Item> {
    /**
     * The file suppliers and entryMapper are read from source on every call; language and usage go
     * into the query exactly as passed.
     */
    final AssetResolver source;
    final String language, usage;

    public AssetResolver$2(final AssetResolver localDataSource, final String language, final String usage) {
        source = localDataSource;
        this.language = language;
        this.usage = usage;
    }

    @Override
    public final void call(h_2<? super Item> sub) {

        try {

            // The query below reads the primary file, so a missing primary reports onError even
            // when the fallback exists.
            final FileReader primary = new FileReader(source.primaryFileSupplier.get());
            final FileReader reader = source.fallbackFileSupplier.get().exists() ?
                    new FileReader(source.fallbackFileSupplier.get()) : primary;
            reader.close();
            primary.close();

            final com.b.a.b_2 languageCriteria = new com.b.a.b_2(i.a((Object) com.b.a.b_2.a("language")));
            languageCriteria.c = h.EQ;
            languageCriteria.d = i.a((Object) language);

            // the first criteria must be complete before the next one is chained
            if (!(languageCriteria.b != null && languageCriteria.c != null && languageCriteria.d != null)) {
                throw new com.b.a.i("Criteria build exception. Complete on criteria before defining next.");
            }

            final com.b.a.b_2 languageUsageCriteria =
                    new com.b.a.b_2(languageCriteria.a, i.a((Object) com.b.a.b_2.a("use")));
            languageUsageCriteria.c = h.CONTAINS;
            languageUsageCriteria.d = i.a((Object) usage);

            // The query string is "$." followed by the text form of the chained criteria, so both
            // conditions apply together.
            final String longQuery = "$.".concat(String.valueOf(new e_2.a_2(languageUsageCriteria, (byte) 0)));

            com.b.a.a_2.a(new com.b.a.a_2.b_2() {
                private final com.b.a.b.b.c_2 adapter = new com.b.a.b.b.b_2();

                private final com.b.a.b.c.d_2 config = new com.b.a.b.c.a_2();

                @Override
                public com.b.a.b.b.c_2 a() {
                    return adapter;
                }

                @Override
                public Set<j> b() {
                    return EnumSet.noneOf(j.class);
                }

                @Override
                public com.b.a.b.c.d_2 c() {
                    return config;
                }
            });

            // The query is evaluated against the primary file only, never the fallback, and its
            // result is iterated below.
            final g array = new f()
                    .a(source.primaryFileSupplier.get())
                    .a(
                            longQuery, new l[0]
                    );

            // Items are emitted in the order the query returns them; an element the mapper turns
            // into null is skipped instead of ending the stream.
            for (com.google.a.i e : array) {
                Item item = source.entryMapper.convert(e.h());
                if (item != null) sub.onNext(item);
            }

            sub.onCompleted();
        } catch (FileNotFoundException e) {
            sub.onError(e);
        } catch (IOException e1) {
            e1.printStackTrace();
            sub.onError(e1);
        }
    }
}
