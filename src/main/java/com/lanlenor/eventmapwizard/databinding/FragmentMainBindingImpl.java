/*
 * Builds a FragmentMainBinding from an inflated fragment_main tree and tracks whether a rebind is
 * pending. mapBindings walks the root and places each view listed in sViewsWithIds into its slot.
 * The private constructor casts the slots to the field types and hands them to the superclass.
 * After that, invalidateAll sets mDirtyFlags and executeBindings clears it without touching any
 * view.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Snake-case ids such as fram_map and et_fragment_Search map to the camel-case fields
        // framMap and etFragmentSearch. Slot 0 is the root LinearLayout, so ids use slots 1 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fram_map, 1);
        sViewsWithIds.put(R.id.ivHome, 2);
        sViewsWithIds.put(R.id.stop, 3);
        sViewsWithIds.put(R.id.llSearch, 4);
        sViewsWithIds.put(R.id.img_fragment_search, 5);
        sViewsWithIds.put(R.id.et_fragment_Search, 6);
        sViewsWithIds.put(R.id.img_fragment_close, 7);
        sViewsWithIds.put(R.id.switchPin, 8);
        sViewsWithIds.put(R.id.footer, 9);
        sViewsWithIds.put(R.id.ivEventImage, 10);
        sViewsWithIds.put(R.id.tvLatLong, 11);
        sViewsWithIds.put(R.id.ivArrow, 12);
        sViewsWithIds.put(R.id.ivShare, 13);
        sViewsWithIds.put(R.id.ivAddFooter, 14);
        sViewsWithIds.put(R.id.constraintSports, 15);
        sViewsWithIds.put(R.id.llLabel, 16);
        sViewsWithIds.put(R.id.llSPorts, 17);
        sViewsWithIds.put(R.id.lnrLabels, 18);
        sViewsWithIds.put(R.id.lnrSports, 19);
        sViewsWithIds.put(R.id.lnrTrack, 20);
        sViewsWithIds.put(R.id.mCvSportsList, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // pending rebind state; non-zero means bindings are outstanding
    private long mDirtyFlags = -1L;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: 21 ids plus the root. Raise this number whenever an id is added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot its id was given above. For example,
        // et_fragment_Search is slot 6, so bindings[6] becomes etFragmentSearch, and stop is slot
        // 3, cast to FloatingActionButton. A slot holding a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.github.siyamed.shapeimageview.CircularImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[21]
            );
        // Slot 0 is the layout root, and it must be a LinearLayout for this cast to hold.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's tag, then records this binding on the root so it can be looked up from
        // that view.
        setRootTag(root);
        // Ends construction with the dirty flag set and a rebind scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1L marks a pending rebind and replaces the field's starting -1L
                // during construction.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means pending, which holds from construction until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change report never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag under the lock and updates no view, so pending stays false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
