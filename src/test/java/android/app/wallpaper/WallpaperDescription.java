// Test host shim, not app code: Robolectric's WallpaperManager shadow names this Android 16 type
// in a method signature, and the Android 15 (sdk 35) runtime jar the tests run on lacks it, so
// WallpaperManager could not even load. An empty type is enough for the shadow's methods to list.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
