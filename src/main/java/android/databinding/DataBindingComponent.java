package android.databinding;

/**
 * Component that a data-binding build generates during compilation; the runtime aar leaves it
 * out. No binding adapters are declared in this project, so it has no methods and only serves as
 * the type that the mapper, DataBindingUtil and every binding pass around.
 */
public interface DataBindingComponent {
}
