package com.quanolor.aioachat.core;

public final class R {
   private R() {
   }
}
