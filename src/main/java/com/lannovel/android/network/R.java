package com.lannovel.android.network;

public final class R {
    private R() {
        //hiding constructor.
    }

    public static final class string {
        public static final int app_name = 2131820652;

        private string() {
            //hiding constructor.
        }
    }
}
