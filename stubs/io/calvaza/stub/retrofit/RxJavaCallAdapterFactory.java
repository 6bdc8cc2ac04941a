/*
 * Stands in for adapter-rxjava's RxJavaCallAdapterFactory as the app was built with it, against the
 * shrunk RxJava: service methods return e.f_2 (Single), e.a_2 (Completable) or e.b_2 (Observable),
 * which the served factory doesn't know. The served factory makes the adapter for the plain RxJava
 * type, and what it returns is handed on under the shrunk type.
 */
package io.calvaza.stub.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func0;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory served = retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create();

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> shrunk = getRawType(returnType);
        final Class<?> plain = shrunk == e.f_2.class ? Single.class : shrunk == e.a_2.class ? Completable.class
                : shrunk == e.b_2.class ? Observable.class : null;
        if (plain == null) {
            return served.get(returnType, annotations, retrofit);
        }
        Type plainType = plain;
        if (returnType instanceof ParameterizedType) {
            final Type[] arguments = ((ParameterizedType) returnType).getActualTypeArguments();
            plainType = new ParameterizedType() {
                @Override public Type[] getActualTypeArguments() { return arguments.clone(); }
                @Override public Type getRawType() { return plain; }
                @Override public Type getOwnerType() { return null; }
            };
        }
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) served.get(plainType, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                final Object result = adapter.adapt(call);
                if (shrunk == e.f_2.class) {
                    return e.f_2.a((Func0<Single<?>>) () -> (Single<?>) result);
                }
                if (shrunk == e.a_2.class) {
                    return e.a_2.a((Func0<Completable>) () -> (Completable) result);
                }
                return e.b_2.a((Func0<Observable<?>>) () -> (Observable<?>) result);
            }
        };
    }
}
