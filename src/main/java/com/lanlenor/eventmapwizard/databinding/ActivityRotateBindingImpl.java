/*
 * Fills the ActivityRotateBinding fields from an inflated tree and tracks whether a rebind is
 * pending. The public constructor walks the root with mapBindings, which uses sViewsWithIds to put
 * each known view id into a numbered slot. The private constructor then casts each slot to its
 * view type and passes it up. A rebind changes no view, because executeBindings only clears
 * mDirtyFlags.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;

public class ActivityRotateBindingImpl extends ActivityRotateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ids take slots 1 to 20. Each number must equal the
        // bindings index cast for the same field below; for example, R.id.ivHeightNext is slot 10
        // and bindings[10] becomes ivHeightNext.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbMaintainRatio, 1);
        sViewsWithIds.put(R.id.llwidth, 2);
        sViewsWithIds.put(R.id.ivWidthPrevious, 3);
        sViewsWithIds.put(R.id.sbWidth, 4);
        sViewsWithIds.put(R.id.ivWidthNext, 5);
        sViewsWithIds.put(R.id.txtWidth, 6);
        sViewsWithIds.put(R.id.llHeight, 7);
        sViewsWithIds.put(R.id.ivHeightPrevious, 8);
        sViewsWithIds.put(R.id.sbHeight, 9);
        sViewsWithIds.put(R.id.ivHeightNext, 10);
        sViewsWithIds.put(R.id.txtHeight, 11);
        sViewsWithIds.put(R.id.llOpacity, 12);
        sViewsWithIds.put(R.id.ivOpacityPrevious, 13);
        sViewsWithIds.put(R.id.sbOpacity, 14);
        sViewsWithIds.put(R.id.ivOpacityNext, 15);
        sViewsWithIds.put(R.id.txtOpacity, 16);
        sViewsWithIds.put(R.id.footer, 17);
        sViewsWithIds.put(R.id.ivPrevious, 18);
        sViewsWithIds.put(R.id.sbRotate, 19);
        sViewsWithIds.put(R.id.ivNext, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // pending rebind state; non-zero means bindings are outstanding
    private long mDirtyFlags = -1L;

    public ActivityRotateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 21 covers the 20 mapped ids plus the root, and it must stay larger than
        // every slot number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRotateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are registered. A view whose type
        // differs from its cast, such as a slot 4 that is not a SeekBar, fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the layout root, and it must be a RelativeLayout for this cast to succeed.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared first, then setRootTag records this binding on the root view
        // so the binding can be looked up from it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending and 0x1L is the only bit used; the field's
                // initial -1L is overwritten here during construction.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flag, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and true is returned for any variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag under the lock and writes no view. Afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
