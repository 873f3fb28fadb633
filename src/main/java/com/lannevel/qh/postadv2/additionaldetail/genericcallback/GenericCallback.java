/*
 * Two-outcome callback that carries either a typed result or an exception, each with optional
 * extra arguments. Adapter gives empty defaults that subclasses can override.
 */
package com.lannevel.qh.postadv2.additionaldetail.genericcallback;

public interface GenericCallback<T> {
    void onSuccess(T params, Object... extras);

    void onError(Exception e, Object... extras);

    static class Adapter<T> implements GenericCallback<T> {
        @Override
        public void onError(Exception e, Object... extras) {

        }

        @Override
        public void onSuccess(final T t, final Object... extras) {
            // onSuccess does no work itself: it wraps the arguments in a Runnable passed to
            // submit, so onSuccessBGThread runs only when that Runnable runs.
            CFThreadPools.INSTANCE.es.submit(new Runnable() {
                @Override
                public void run() {
                    onSuccessBGThread(t, extras);
                }
            });
        }

        public void onSuccessBGThread(T t, Object... extras) {

        }

        public static final Adapter INSTANCE = new Adapter();

        /**
         * Every T shares the one raw INSTANCE, whose only action is that submit.
         */
        public static final <T> Adapter<T> noOpInstance() {
            return INSTANCE;
        }
    }
}
