// Host side, not the game's: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
// the SDK 35 jar lacks, so WallpaperManager could not load at all. This empty class lets it load;
// only the SDK 36 calls that nothing here makes would use it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
