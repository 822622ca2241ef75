package android.databinding;

/**
 * The component that the bindings get their binding-adapter instances from. No layout here uses an
 * instance binding adapter, so the component has no getters; the bindings only pass it along.
 */
public interface DataBindingComponent {
}
