package com.ralroro;

public final class R {
    // No instances.
    private R() {}
}
