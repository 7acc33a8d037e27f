/*
 * Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding:databinding-runtime,
 * not served here). It inflates or binds a layout and makes the binding class that the data-binding
 * generator named after it: layout res/layout/fragment_main.xml of package P is bound by
 * P.databinding.FragmentMainBindingImpl, whose (DataBindingComponent, View) constructor finds the
 * views (the role of the generated DataBinderMapperImpl, which the app's sources do not have).
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    /** The component bindings get when none is given; the app sets none, so it is null. */
    public static DataBindingComponent getDefaultComponent() {
        // Always null, as there is no setDefaultComponent here; in the real DataBindingUtil it is
        // whatever that setter stored.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        int before = parent != null && attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // inflate answered the parent: the layout's root is the child it added
            view = parent.getChildAt(before);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * The binding of this view, made for its layout if it has none yet; null when no binding class
     * belongs to the layout.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String packageName = root.getResources().getResourcePackageName(layoutId);
        StringBuilder className = new StringBuilder(packageName).append(".databinding.");
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                className.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        className.append("BindingImpl");
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(className.toString(), true, DataBindingUtil.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (T) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + " cannot be made", e);
        }
    }
}
