package io.calvaza.android.map;

import android.content.Context;

import com.c.a.u;

import io.calvaza.android.function.Supplier;

/**
 * Process-wide static settings, shared by every reader; unassigned fields keep the Java defaults
 * null, 0 and false.
 */
public final class MapConfig
{
    public static u picasso;
    public static Supplier<String> tokenProvider;
    public static Supplier<Integer> countProvider;
    public static org.d.h.a.c.c_2 cacheStore;
    public static org.d.f.b.c_2 scheduler;
    public static int maxConcurrentTasks;
    public static boolean loggingEnabled;
    public static boolean offlineMode;
    public static boolean clustering;

    /**
     * All fields are public and mutable. Defaults: every flag off, a token supplier returning
     * null, a count of 0, and 0 retries.
     */
    public static final class Builder
    {
        public boolean enabled = false;
        public boolean verbose = false;
        public boolean cluster = false;
        public boolean offline = false;
        public Supplier<String> tokenSupplier = new Supplier<String>()
        {
            @Override
            public final String get()
            {
                return null;
            }
        };
        public Supplier<Integer> countSupplier = new Supplier<Integer>()
        {
            @Override
            public final Integer get()
            {
                return 0;
            }
        };
        public org.d.f.b.c_2 scheduler = org.d.f.b.e_2.a;
        public int retries = 0;
        public org.d.h.a.c.c_2 store;
        public u picasso;

        /**
         * Only the application context is passed on, so a shorter-lived context given here is not
         * handed to the store or picasso.
         */
        public Builder(final Context context)
        {
            this.store = new org.d.h.a.c.a_2(context.getApplicationContext());
            this.picasso = u.a(context.getApplicationContext());
        }
    }
}
