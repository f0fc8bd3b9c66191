package com.calsario.taptap;

public final class R {
    private R() {
    }
}
