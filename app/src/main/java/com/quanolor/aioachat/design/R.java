package com.quanolor.aioachat.design;

public final class R {
    private R() {
    }
}
