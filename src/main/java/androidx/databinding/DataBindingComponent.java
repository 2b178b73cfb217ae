package androidx.databinding;

/** The app's data-binding component: its binding adapters are all static, so it asks for no instances. */
public interface DataBindingComponent {
}
