/*
 * Maps each SharerType to a case number through its ordinal: SINA 1, TENC 2, WX 3, WX_PY 4, RRW 5,
 * WY 6, and any other constant 0.
 */
package com.brasatix;

import mobo.sns.sharer.SharerType;

class ShareTypeSwitchMap {

    static final int[] caseByOrdinal = new int[SharerType.values().length];

    static {
        // Each entry has its own try so a constant missing at run time raises NoSuchFieldError for
        // that entry only, leaving the others set and class setup intact.
        try {
            caseByOrdinal[SharerType.SHARER_SINA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[SharerType.SHARER_TENC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[SharerType.SHARER_WX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[SharerType.SHARER_WX_PY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[SharerType.SHARER_RRW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[SharerType.SHARER_WY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
