package com.netease.yunxin.flutter.plugins.callkit;

public final class R {

    private R() {}
}
