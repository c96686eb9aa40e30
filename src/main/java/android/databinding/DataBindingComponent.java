package android.databinding;

/**
 * What the data binding compiler generates for an app that declares no instance binding adapters:
 * an empty component, since every adapter the bindings call is static.
 */
public interface DataBindingComponent {
}
