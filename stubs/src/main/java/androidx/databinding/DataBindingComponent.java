/*
 * Stand-in for the data-binding DataBindingComponent (which the Android Gradle plugin generates
 * for each app; no build here generates it): the holder of an app's binding adapters. The app's
 * layouts use none, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
