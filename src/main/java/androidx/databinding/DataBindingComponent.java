package androidx.databinding;

/**
 * Generated for each app by the data-binding compiler, which this build does not run: the app
 * declares no binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
