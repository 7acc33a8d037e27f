/*
 * Fills FragmentPublicEventBinding from an inflated tree. mapBindings puts the root in slot 0 and
 * the four listed ids in slots 1 to 4. The private constructor casts those slots and passes them
 * up, and mDirtyFlags records whether a rebind is pending. executeBindings only clears that flag.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;

public class FragmentPublicEventBindingImpl extends FragmentPublicEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot order differs from the field order: tablayout_publicevent is slot 3 and
        // publicevent_container is slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.img_publicevent_close, 2);
        sViewsWithIds.put(R.id.tablayout_publicevent, 3);
        sViewsWithIds.put(R.id.publicevent_container, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // pending rebind state; non-zero means bindings are outstanding
    private long mDirtyFlags = -1L;

    public FragmentPublicEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 5 is the four ids plus the root, and it must exceed every slot number above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPublicEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container argument takes bindings[4] and the tab layout takes bindings[3], which
        // matches the slot numbers rather than their order. A wrong cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        // The root must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests the first rebind once the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used, and any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so no view changes during a rebind.
            mDirtyFlags = 0;
        }
    }
}
