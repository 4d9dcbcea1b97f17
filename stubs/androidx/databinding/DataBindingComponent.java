/* Stand-in for androidx.databinding (not served by any registry): the component handed to bindings; the app defines no adapters. */
package androidx.databinding;

/**
 * Marker for the binding adapters a binding may use. The app has none.
 */
public interface DataBindingComponent {
}
