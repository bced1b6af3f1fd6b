package android.databinding;

/**
 * What the data-binding compiler generates for the app: the component that supplies binding
 * adapters. The app's layouts use no instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
