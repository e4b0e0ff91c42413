package androidx.databinding;

/**
 * Holds the app's binding adapters. The app declares none, so the interface is empty; no artifact
 * ships it because each app normally gets it from its binding compiler.
 */
public interface DataBindingComponent {
}
