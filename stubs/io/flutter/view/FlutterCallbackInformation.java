// Stand-in for the Flutter engine's io.flutter.view.FlutterCallbackInformation: only the members
// this project reads, plus a constructor so that callers can make one.
package io.flutter.view;

public final class FlutterCallbackInformation {
    public final String callbackName;
    public final String callbackLibraryPath;

    public FlutterCallbackInformation(String callbackName, String callbackLibraryPath) {
        this.callbackName = callbackName;
        this.callbackLibraryPath = callbackLibraryPath;
    }
}
