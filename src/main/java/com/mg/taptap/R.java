package com.mg.taptap;

public final class R {
    private R() {
    }
}
