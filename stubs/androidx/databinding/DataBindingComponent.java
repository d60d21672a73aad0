// Stand-in for the data-binding runtime's DataBindingComponent (not served): the component handed to bindings; the program's binding adapters are all static, so it carries nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
