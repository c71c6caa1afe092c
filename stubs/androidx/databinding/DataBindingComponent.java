// Stand-in for the data-binding runtime's DataBindingComponent (not served): a marker handed to each binding.
package androidx.databinding;

public interface DataBindingComponent {
}
