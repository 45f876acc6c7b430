/*
 * Holds seven consecutive int constants in the nested class a_2; nothing in this file reads them.
 */
package com.google.android.gms.ads.d;

public final class a {

    public static final class a_2 {
        public static final int s1 = 2131755086;
        public static final int s2 = 2131755087;
        public static final int s3 = 2131755088;
        public static final int s4 = 2131755089;
        public static final int s5 = 2131755090;
        public static final int s6 = 2131755091;
        public static final int s7 = 2131755092;
    }
}
