package androidx.databinding;

/**
 * The binding component type. The app's layouts use no instance binding adapters, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
